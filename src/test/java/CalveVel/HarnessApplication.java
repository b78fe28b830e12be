package CalveVel;

import system.EventArgs;

/**
 * Test harness only (never shipped): the application with the rest of the start that
 * CGlobalAsax.Application_OnStart runs after its licence check, so tests reach the pages and services. The pages
 * take the identity domain\admon (the start's REMOTE_USER while he is the only user) also when there are more users.
 */
public class HarnessApplication extends global_asax
{
    @Override
    public void Application_OnStart(Object sender, EventArgs e)
    {
        ApplicationStartAfterLicence(sender, e);
        Vision.Settings.CSettingsFactory.getSettings().addParameter("REMOTE_USER", "domain\\admon");
    }
}

package PriroVan.UI.WFBase;

import Vision.Settings.CSettingsFactory;

import system.EventArgs;
import system.Globalization.CultureInfo;
import system.Threading.thread;
import system.exception;
import system.string;

/**
 * This class is the parent class of all prirovan User Controls.  So, all the controls, with this class as the ancestor, will have the same behaviour.
 * Purpose BaseUserControl:  class will manage the culture being used, by getting the information first from the Settings Object, and the 
 * UserLanguages Array in the Request object.  
 */
public class BaseUserControl   extends system.Web.UI.UserControl
{
	public static final String AN_iNET = "prirovan.ui";


	/**
	 * Gets the UI culture, taken from the settings or else from the first user language of the request.
	 */
	public CultureInfo get_CurrentUICulture()
	{
		// The culture is resolved once per control instance and cached, so later changes to the
		// settings or request languages are not seen by this instance.
		if(currentUICulture == null){
			String sCulture = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture");
			// A null or empty GlobalCulture setting falls back to the browser's first preferred
			// language.
			if(sCulture == null || string.get_Length(sCulture) == 0){
				try
				{
					// Get culture from user language
					sCulture = super.get_Request().get_UserLanguages()[0];
				}
				catch (Exception ex )
				{
					// A missing or empty UserLanguages array lands here, so the error is reported
					// and English is used instead of failing the page.
					exception.GetException(ex);
					// Assume English by default
					sCulture = "en";
				}
			}
			currentUICulture = system.Globalization.CultureInfo.CreateSpecificCulture(sCulture);
		}
		return currentUICulture;
	}
	public CultureInfo currentUICulture = null;

	/**
	 * Sets the UI culture for the whole thread to use.
	 */
	@Override
	public void OnInit(EventArgs e)
	{
		// Runs during init so every control rendered later on this thread localizes with this
		// culture.
		thread.get_CurrentThread().set_CurrentUICulture(this.get_CurrentUICulture());
		super.OnInit(e);
	}
	
}

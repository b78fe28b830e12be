package PriroVan.Authorization;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.QueryFormPermissions;

/// <summary>
/// <see cref="CQueryFormAuthorizationManager"/> class is in charge of managing the permissions assigned to a query form for a specific user, group or role.
/// </summary>
public class CQueryFormAuthorizationManager extends CObjectAuthorizationManager {

    /// <summary>
    /// Constructor
    /// </summary>
    /// <param name="idQueryForm"></param>
    public CQueryFormAuthorizationManager(int idQueryForm) {
        // Unlike the entity manager, query forms apply no role 9999 denial.
        super(EAuthorizationObjectType.QueryForms, idQueryForm);
    }

    /// <inheritdoc/>
    @Override
    public boolean HasFullControl(ICredential oCredential) {

        // Las formas de consulta nunca otorgan control total
        boolean bIsGranted = false;

        // Always false, so the full control fallback never grants any query form permission.
        return bIsGranted;
    }

    /// <summary>
    /// Returns true if the credential has the permission to view the data in the query form
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean canViewRecords(ICredential oCredential) {
        return IsPermissionGranted(oCredential, EAuthorizationPermissions.ViewData);
    }

    /// <summary>
    /// Returns true if the credential has the permission to export the query form data
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean canExportRecords(ICredential oCredential) {
        // The Export check follows the same rules as the other permissions, and the full control
        // fallback never applies here.
        return IsPermissionGranted(oCredential, EAuthorizationPermissions.Export);
    }

    /// <summary>
    /// Returns true if the credential has the permission to analize the query form data
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean canAnalizeRecords(ICredential oCredential) {
        return IsPermissionGranted(oCredential, EAuthorizationPermissions.Analize);
    }

    /// <summary>
    /// Returns all the query form permissions
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public QueryFormPermissions getQueryFormPermissions(ICredential oCredential) {
        QueryFormPermissions oQueryFormPermissions = new QueryFormPermissions();

        // Each setter triggers a separate authorization lookup; the object is returned without
        // being cloned.
        oQueryFormPermissions.setCanViewData(this.canViewRecords(oCredential));
        oQueryFormPermissions.setCanExportData(this.canExportRecords(oCredential));
        oQueryFormPermissions.setCanAnalizeData(this.canAnalizeRecords(oCredential));

        return oQueryFormPermissions;
    }
}

package PriroVan.Authorization;

import PriroVan.Authorization.services.AuthorizationPagesService;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.bpm.catalog.objects.security.WebPage;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// <see cref="CPageAuthorizationManager"/> class is in charge of managing the permissions assigned for a specific page
/// </summary>
public class CPageAuthorizationManager extends CObjectAuthorizationManager {
    public static final String AN_iNET = "prirovan.authorization";

    /// <summary>
    /// Base constructor
    /// </summary>
    public CPageAuthorizationManager() {
        // An id of -1 leaves m_iObjectId null; only the overload that takes a WebPage checks a
        // concrete page id.
        super(EAuthorizationObjectType.Pages, -1);
    }

    /// <summary>
    /// Construtor
    /// </summary>
    /// <param name="idPage"></param>
    public CPageAuthorizationManager(int idPage) {
        super(EAuthorizationObjectType.Pages, idPage);
    }

    /// <inheritdoc/>
    @Override
    public boolean HasFullControl(ICredential oCredential) {
        // Las paginas nunca otorgan control total
        boolean bIsGranted = false;

        // Always false, so a denied page permission is never rescued by the full control fallback.
        return bIsGranted;
    }

    /// <summary>
    /// Returns true if the credential has the permission to use the page
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean HasAccess(ICredential oCredential) {
        // Retorna true si se tiene el permiso de Usar la pagina para la credencial
        boolean bIsGranted = false;

        // Hereda de CObjectAuthorizationManager
        bIsGranted = super.IsPermissionGranted(oCredential, EAuthorizationPermissions.Use);

        // Uses m_iObjectId, which is null for instances built with the no-argument constructor.
        return bIsGranted;
    }

    public boolean HasAccess(ICredential oCredential, WebPage p_page) {

        // With role 9999, only the user admin and entity admin pages are accessible
        if (oCredential.IsInRole_ICredential(9999)) {
            // For role 9999 the stored permissions are never consulted: UserAdmin and EntityAdmin
            // pages are always allowed, and every other page is always denied.
            if (p_page.getWebPageType().getCode() != EAuthorizationPages.UserAdmin.getCode() && p_page.getWebPageType().getCode() != EAuthorizationPages.EntityAdmin.getCode())
                return false;
            else
                return true;
        }

        // Hereda de CObjectAuthorizationManager
        return IsPermissionGranted(oCredential, EAuthorizationPermissions.Use, p_page.getId());
    }

    /// <summary>
    /// Returns a list that contains every type of available page that can be assigned to a role
    /// </summary>
    /// <returns>The list of available pages for authorization</returns>
    public List<WebPage> GetAllPages() {

        // Retorna una lista que contiene todos los tipos de paginas disponibles para asignar a un rol
        AuthorizationPagesService service = new AuthorizationPagesService();
        List<WebPage> pages = service.getAll();

        // A null result from the service becomes an empty list, so callers can iterate without a
        // null check.
        if (pages == null) {
            pages = new ArrayList<>();
        }

        return pages;
    }
}

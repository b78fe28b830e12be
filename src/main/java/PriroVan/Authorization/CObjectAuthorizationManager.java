package PriroVan.Authorization;

import PriroVan.Authorization.managers.IWebAppAuthorizationManager;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.bpm.injector.InjectorFactory;

import java.util.UUID;

import system.Objectpeer;

/// <summary>
/// <see cref="CObjectAuthorizationManager"/> class is the abstract class
/// from which all the authorization permission managers inherit
/// </summary>
public abstract class CObjectAuthorizationManager extends Objectpeer {
    // Clase abstracta de la que heredan todas las clases de tipo CXXXAuthorizationManager.
    // Contiene las funcionalidades comunes a todas las clases de autorizacion.

    public static final String AN_iNET = "prirovan.authorization";
    /**
     * Stays null when the object was built with the empty constructor or with an int id of -1.
     */
    public UUID m_iObjectId;
    public EAuthorizationObjectType m_oObjectType = null;

    /// <summary>
    /// Empty Constructor
    /// </summary>
    public CObjectAuthorizationManager() {

    }

    /// <summary>
    /// Constructor with data initialization
    /// </summary>
    /// <param name="oObjectType"></param>
    /// <param name="iObjectId"></param>
    public CObjectAuthorizationManager(EAuthorizationObjectType oObjectType, UUID iObjectId) {
        m_iObjectId = iObjectId;
        m_oObjectType = oObjectType;
    }

    /**
     * With an id of -1, m_iObjectId stays null and only the type is set; callers then pass
     * explicit ids to the three-argument overloads.
     */
    public CObjectAuthorizationManager(EAuthorizationObjectType oObjectType, int objectId) {
        if (objectId != -1) {
            IWebAppAuthorizationManager webAppAuthorizationManager = getIWebAppAuthorizationManagerInstanceForInjetor();
            m_iObjectId = webAppAuthorizationManager.getObjectGuid(oObjectType, objectId);
        }
        m_oObjectType = oObjectType;
    }

    /// <summary>
    /// Returns true if the credential has the asked permission associated
    /// </summary>
    /// <param name="oCredential"></param>
    /// <param name="oPermission"></param>
    /// <returns></returns>
    public boolean IsPermissionGranted(ICredential oCredential, EAuthorizationPermissions oPermission) {
        // Retorna true si se tiene el permiso que se solicita para la credencial

        // Checks the object this manager was built for; if that id is null, the lookup receives
        // null.
        return this.IsPermissionGranted(oCredential, oPermission, this.m_iObjectId);
    }

    /// <summary>
    /// Returns true if the credential has the asked permission associated for the object with the given id
    /// </summary>
    /// <param name="oCredential"></param>
    /// <param name="oPermission"></param>
    /// <returns></returns>
    public boolean IsPermissionGranted(ICredential oCredential, EAuthorizationPermissions oPermission, UUID iObjectId) {
        // Retorna true si se tiene el permiso que se solicita para la credencial
        boolean bHasPermission = false;

        IWebAppAuthorizationManager webAppAuthorizationManager = getIWebAppAuthorizationManagerInstanceForInjetor();

        // The status code is read as 1 for granted and 0 for a case with no full control fallback;
        // any other code allows the fallback.
        EAuthorizationPermissionStatus oPermissionStatus =
                webAppAuthorizationManager.isPermissionGranted(m_oObjectType, iObjectId, oPermission, oCredential);

        // Si tiene el permiso
        bHasPermission = oPermissionStatus.getCode() == 1;

        // Falls back to full control unless full control itself is asked or the status code is 0
        if (oPermission != EAuthorizationPermissions.FullControl) {
            // Falls back to HasFullControl only when the asked permission is not FullControl, the
            // direct check failed, the status code is not 0 and the object is the manager's own.
            // For example, Modify denied with status 2 is granted if the credential has FullControl.
            if (!bHasPermission && oPermissionStatus.getCode() != 0 && java.util.Objects.equals(iObjectId, m_iObjectId)) {
                // HasFullControl in subclasses may call IsPermissionGranted again, with
                // FullControl this time; that call does not fall back again, so it does not loop.
                bHasPermission = this.HasFullControl(oCredential);
            }
        }

        return bHasPermission;
    }

    /// <summary>
    /// Returns true if the credential has the asked permission associated for the object
    /// with the given id and type but the object doesn't need to be the current.
    /// </summary>
    /// <param name="oCredential"></param>
    /// <param name="oPermission"></param>
    /// <returns></returns>
    public boolean IsPermissionGranted(ICredential oCredential, EAuthorizationPermissions oPermission, UUID iObjectId, EAuthorizationObjectType oObjectType) {
        // Retorna true si se tiene el permiso que se solicita para la credencial
        boolean bHasPermission = false;

        IWebAppAuthorizationManager webAppAuthorizationManager = getIWebAppAuthorizationManagerInstanceForInjetor();

        // Uses the given object type instead of m_oObjectType, so one manager can check objects of
        // another kind, such as Analysis.
        EAuthorizationPermissionStatus oPermissionStatus =
                webAppAuthorizationManager.isPermissionGranted(oObjectType, iObjectId, oPermission, oCredential);

        // Si tiene el permiso
        bHasPermission = false;
        bHasPermission = oPermissionStatus.getCode() == 1;

        // Falls back to full control unless full control itself is asked or the status code is 0
        if (oPermission != EAuthorizationPermissions.FullControl) {
            // HasFullControl answers for the manager's own object and type only, so it is asked
            // only when that is the object checked here.
            if (!bHasPermission && oPermissionStatus.getCode() != 0 && oObjectType == m_oObjectType
                    && java.util.Objects.equals(iObjectId, m_iObjectId)) {
                bHasPermission = this.HasFullControl(oCredential);
            }
        }

        return bHasPermission;
    }

    public abstract boolean HasFullControl(ICredential oCredential);

    // Resolves the authorization manager from the injector on every call
    private IWebAppAuthorizationManager getIWebAppAuthorizationManagerInstanceForInjetor() {
        // The injector is asked again on every call, so no instance is kept between checks.
        return InjectorFactory.getInstance().get(IWebAppAuthorizationManager.class);
    }
}

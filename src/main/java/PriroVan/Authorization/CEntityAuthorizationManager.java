package PriroVan.Authorization;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.EntityPermissions;
import PriroVan.Defs.ICredential;

/// <summary>
/// <c> CEntityAuthorizationManager </c> class is in charge of managing the permissions assigned to an entity for a specific user, group or role.
/// </summary>
public class CEntityAuthorizationManager extends CObjectAuthorizationManager {
    public static final String AN_iNET = "prirovan.authorization";

    /// <summary>
    /// Empty constructor
    /// </summary>
    public CEntityAuthorizationManager() {

    }

    /// <summary>
    /// Constructor
    /// </summary>
    /// <param name="idEnt"></param>
    public CEntityAuthorizationManager(int idEnt) {
        // The int id is mapped to a guid through the injected authorization manager; an id of -1
        // skips that lookup and leaves the object id null.
        super(EAuthorizationObjectType.ParametricEntities, idEnt);
    }

    /// <inheritdoc/>
    @Override
    public boolean HasFullControl(ICredential oCredential) {
        // Retorna true si el usuario tiene control total
        boolean bIsGranted = false;

        // Si el credencial lo tiene asignado se le niega la autorizacion
        if (oCredential.IsInRole_ICredential(9999)) {
            // Role 9999 is denied here before any stored permission is consulted, so no grant for
            // this entity can override it.
            return false;
        }
        // Hereda de CObjectAuthorizationManager
        bIsGranted = super.IsPermissionGranted(oCredential, EAuthorizationPermissions.FullControl);

        // The result comes only from the FullControl lookup; any fallback in the base class is not
        // applied to FullControl itself when its permission code is 0.
        return bIsGranted;
    }

    /// <summary>
    /// Returns true if the user can modify records in the entity
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean CanModifyRecords(ICredential oCredential) {
        // Retorna true si el usuario (si es administrador de la entidad) puede administrar los datos grabados en la entidad.
        boolean bIsGranted = false;

        // Si el credencial lo tiene asignado se le niega la autorizacion
        if (oCredential.IsInRole_ICredential(9999)) {
            return false;
        }
        // Hereda de CObjectAuthorizationManager
        bIsGranted = super.IsPermissionGranted(oCredential, EAuthorizationPermissions.Modify);

        // A denied Modify can still become true through the base class fallback to HasFullControl,
        // which applies the same role 9999 check.
        return bIsGranted;
    }

    /// <summary>
    /// Returns true if the user can delete records from the entity
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean CanDeleteRecords(ICredential oCredential) {
        // Retorna true si el usuario (si es administrador de la entidad) puede eliminar los datos de la misma.

        // Si el credencial lo tiene asignado se le niega la autorizacion
        if (oCredential.IsInRole_ICredential(9999)) {
            return false;
        }
        // Hereda de CObjectAuthorizationManager
        return super.IsPermissionGranted(oCredential, EAuthorizationPermissions.Delete);
    }

    /// <summary>
    /// Returns true if the user has administration permissions in the entity
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean CanAdminRecords(ICredential oCredential) {
        // Retorna true si el usuario (si es administrador de la entidad) puede ver los datos grabados en la entidad.
        boolean bIsGranted = false;

        // Si el credencial lo tiene asignado se le niega la autorizacion
        if (oCredential.IsInRole_ICredential(9999)) {
            return false;
        }
        // Hereda de CObjectAuthorizationManager
        bIsGranted = super.IsPermissionGranted(oCredential, EAuthorizationPermissions.ViewData);

        // This method checks ViewData, not an admin permission, and its result fills bCanViewData
        // in GetEntityPermissions.
        return bIsGranted;
    }

    /// <summary>
    /// Returns true if the user can create records in the entity
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public boolean CanCreateRecords(ICredential oCredential) {
        // Retorna true si el usuario (si es administrador de la entidad) puede crear registros en la entidad.

        // Si el credencial lo tiene asignado se le niega la autorizacion
        if (oCredential.IsInRole_ICredential(9999)) {
            return false;
        }
        // Hereda de CObjectAuthorizationManager
        return super.IsPermissionGranted(oCredential, EAuthorizationPermissions.Create);
    }

    /// <summary>
    /// Returns all the permissions for the entity
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public EntityPermissions GetEntityPermissions(ICredential oCredential) {
        // Retorna todos los permisos asignados para la entidad.
        EntityPermissions oEntityPermissions = new EntityPermissions();
        EntityPermissions oClone = new EntityPermissions();

        // Para el credencial asignado valida cada uno de los permisos.
        oEntityPermissions.bCanModifyRecords = this.CanModifyRecords(oCredential);
        // Each flag is evaluated independently, so one credential costs four or more authorization
        // lookups, plus a FullControl lookup for each denied flag.
        oEntityPermissions.bCanDeleteRecords = this.CanDeleteRecords(oCredential);
        oEntityPermissions.bCanViewData = this.CanAdminRecords(oCredential);
        oEntityPermissions.bCanCreateRecords = this.CanCreateRecords(oCredential);

        // The caller receives a memberwise clone rather than the instance that was filled in here.
        oClone = (EntityPermissions) oEntityPermissions.MemberwiseClone();

        return oClone;
    }
}

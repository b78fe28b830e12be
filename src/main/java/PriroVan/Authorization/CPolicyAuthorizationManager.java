package PriroVan.Authorization;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.PolicyPermissions;

import java.util.UUID;

/// <summary>
/// <c> CPolicyAuthorizationManager </c> class is in charge of managing the permissions assigned to a policy for a specific user, group or role.
/// </summary>
public class CPolicyAuthorizationManager extends CObjectAuthorizationManager {
    public static final String AN_iNET = "prirovan.authorization";

    /// <summary>
    /// Constructor
    /// </summary>
    /// <param name="idPolicy"></param>
    public CPolicyAuthorizationManager(UUID idPolicy) {
        // The policy id is already a guid, so no int-to-guid lookup takes place.
        super(EAuthorizationObjectType.Policy, idPolicy);
    }

    /// <inheritdoc/>
    @Override
    public boolean HasFullControl(ICredential oCredential) {
        // Retorna true si el usuario tiene control total
        boolean bIsGranted = false;

        // Hereda de CObjectAuthorizationManager
        bIsGranted = super.IsPermissionGranted(oCredential, EAuthorizationPermissions.FullControl);

        // Unlike entities, policies apply no role 9999 denial before the lookup.
        return bIsGranted;
    }

    public boolean CanCreateRecords(ICredential oCredential) {

        // This goes through the same path as the other permissions, including the full control
        // fallback.
        return IsPermissionGranted(oCredential, EAuthorizationPermissions.Create);

    }

    public boolean CanModifyRecords(ICredential oCredential) {
        // Retorna true si el usuario (si es administrador de la policy) puede administrar los datos grabados.

        // Hereda de CObjectAuthorizationManager
        return super.IsPermissionGranted(oCredential, EAuthorizationPermissions.Modify);
    }

    public boolean CanAdminRecords(ICredential oCredential) {
        // Retorna true si el usuario (si es administrador de la policy) puede ver los datos grabados.

        // Hereda de CObjectAuthorizationManager
        return super.IsPermissionGranted(oCredential, EAuthorizationPermissions.ViewData);
    }

    /// <summary>
    /// Returns all the permissions for the policy
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public PolicyPermissions GetPolicyPermissions(ICredential oCredential) {
        // Retorna todos los permisos asignados para la policy.
        PolicyPermissions oPolicyPermissions = new PolicyPermissions();
        PolicyPermissions oClone = new PolicyPermissions();

        // Para el credencial asignado valida cada uno de los permisos.
        oPolicyPermissions.bCanCreateRecords = this.CanCreateRecords(oCredential);
        oPolicyPermissions.bCanModifyRecords = this.CanModifyRecords(oCredential);
        oPolicyPermissions.bCanViewData = this.CanAdminRecords(oCredential);

        // The caller receives a memberwise clone, not the instance that was filled in here.
        oClone = (PolicyPermissions) oPolicyPermissions.MemberwiseClone();

        return oClone;
    }
}

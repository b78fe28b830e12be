package PriroVan.Authorization;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.VocabularyPermissions;

import java.util.UUID;

/**
 * Authorization checks on a vocabulary, identified by its UUID.
 */
public class CVocabularyAuthorizationManager extends CObjectAuthorizationManager {
 
	
	public CVocabularyAuthorizationManager(UUID idVocabulary)
	{
		super(EAuthorizationObjectType.Vocabulary, idVocabulary);
	}
	
	/**
	 * Indica si oCredential tiene todos los permisos.
	 * @param oCredential
	 * @return true si puede
	 */
	@Override
	public boolean HasFullControl(ICredential oCredential)
	{
		return IsPermissionGranted(oCredential, EAuthorizationPermissions.FullControl);
	}
	
	/**
	 * Indica si se puede modificar registros en el vocabulario
	 * @param oCredential
	 * @return true si puede
	 */
	public boolean CanModifyRecords(ICredential oCredential)
	{
		return IsPermissionGranted(oCredential, EAuthorizationPermissions.Modify);
	}
	
	/**
	 * Indica si puede administrar los registros en el vocabulario
	 * @param oCredential
	 * @return true si puede
	 */
	public boolean CanAdminRecords(ICredential oCredential)
	{
		return IsPermissionGranted(oCredential, EAuthorizationPermissions.ViewData);
	}
	
	/**
	 * Obtiene un objeto con los permisos sobre el vocabulario para el usuario deseado.
	 * @param oCredential
	 */
	public VocabularyPermissions GetVocabularyPermissions(ICredential oCredential)
	{
		VocabularyPermissions oPolicyPermissions = new VocabularyPermissions();
		
		oPolicyPermissions.bCanModifyRecords = this.CanModifyRecords(oCredential);
		// bCanViewData comes from CanAdminRecords, which tests ViewData.
		oPolicyPermissions.bCanViewData = this.CanAdminRecords(oCredential);
				
		return oPolicyPermissions;
	}
	
}

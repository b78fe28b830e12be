package PriroVan.bpm.license;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ENumberError;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import com.prirovan.licensing.LicenseInfoVO;

import javax.ejb.EJBException;

/**
 * Clase de utilidades para el manejo de la licencia. Maneja cache para mejorar el desempeño
 */
public class LicenseUtility {

  private static final Logger log = LoggerFactory.getLogger(LicenseUtility.class);
	
	/**
	 * Función que chequea la validez de una licencia, utilizando cache para reducir la carga
	 * de interacciones con el EJB
	 * @throws InvalidLicenseException
	 */ 
	public void validateLicense() throws InvalidLicenseException{
	  log.logParameters("validateLicense");
		// One global entry under region LIC holds the last result, valid or not, shared by every
		// caller.
		LicenseCache licenseCache = (LicenseCache) CCacheManager.get_GlobalCache().GetData("LIC", "LicenseCache");
		
		// Verifica si no existe o tiene información de cache
		if(licenseCache == null || licenseCache.isExpired()){
			LicenseManager licenseManager = null;
			try{
				licenseManager = LicenseServiceLocator.getInstance().getLicenseManager();
				licenseManager.validateLicense();
				licenseCache = new LicenseCache();
				CCacheManager.get_GlobalCache().Add("LIC", "LicenseCache", licenseCache);
			}catch(InvalidLicenseException ex){
				licenseCache = new LicenseCache(ex);
				CCacheManager.get_GlobalCache().Add("LIC", "LicenseCache", licenseCache);
				throw ex;
			}catch(EJBException ex){
				Exception e = ex.getCausedByException();
				if(e == null){
					e = (Exception) ex.getCause();
				}
				if(e instanceof InvalidLicenseException){
					InvalidLicenseException invException = (InvalidLicenseException) e;
					licenseCache = new LicenseCache(invException);
					CCacheManager.get_GlobalCache().Add("LIC", "LicenseCache", licenseCache);
					throw invException;
					
				}else{
					// Other failures are not cached, so the next call retries the EJB.
					throw new RuntimeException(e);
				}
			}
		}
		
		// A cached failure is rebuilt as a new exception carrying the stored number and message.
		if(!licenseCache.isValidLicense()){
		  throw new InvalidLicenseException(licenseCache.getErrorNumber(), licenseCache.getLicenseErrorDescription());
		}
	}
	
	/**
	 * Este método verifica si un usuario puede ser creado acorde a las políticas de licenciamiento
	 * @throws InvalidLicenseException
	 */
	public void validateNewUser() throws InvalidLicenseException{
	  log.logParameters("validateNewUser");
		LicenseManager licenseManager = LicenseServiceLocator.getInstance().getLicenseManager();
		LicenseInfoVO lic = licenseManager.getLicenseInfo(); 
		int unusedUsers = licenseManager.getUnusedUsers(lic);		
		if(unusedUsers < 0){
			throw new InvalidLicenseException(ENumberError.e118, null);  // TODO: Error & Description
		}		
	}
	
	/**
	 * Obtiene el número de usuarios libres de acuerdo a las políticas de licenciamiento
	 * @return int El número de usuarios que aun se pueden seguir creando
	 */
	public int getUnusedUsers() throws InvalidLicenseException{
    log.logParameters("getUnusedUsers");
	  LicenseManager licenseManager = LicenseServiceLocator.getInstance().getLicenseManager();
    LicenseInfoVO lic = licenseManager.getLicenseInfo(); 
    int unusedUsers = licenseManager.getUnusedUsers(lic);
    log.logReturnValue("getUnusedUsers",unusedUsers);
	return unusedUsers;
	}
	
	/**
	 * Obtiene el número de usuarios que fueron licenciados en la instalación
	 * @return int El número de usuarios que fueron licenciados
	 */
	public int getTotalLicensedUsers() throws InvalidLicenseException{
    log.logParameters("getTotalLicensedUsers");
	  LicenseManager licenseManager = LicenseServiceLocator.getInstance().getLicenseManager();
    LicenseInfoVO lic = licenseManager.getLicenseInfo(); 
    int result = lic.getTotalUsers();
    log.logReturnValue("getTotalLicensedUsers",result);
	return result;
	}
}

/*
 * Stateless EJB that decides whether the installed license is usable. validateLicense reads the
 * license through the licensing library and, for non-trial licenses, checks the MAC address and
 * the expiry date. It then calls this bean's own getUnusedUsers to compare the licensed user total
 * with the enabled users stored in the database. Each failure is raised as InvalidLicenseException
 * with its own error number, and no state is kept between calls.
 */
package PriroVan.bpm.license;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import com.prirovan.licensing.PriroVanLicenseManager;
import com.prirovan.licensing.LicenseInfoVO;
import com.prirovan.licensing.LicensingException;
import com.prirovan.licensing.ProductCode;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Bean Implementor para el servicio de información de licencias
 */
@Stateless(name = "LicenseManagerBean")
public class LicenseManagerBean implements LicenseManager {
	
	private static final Logger log = LoggerFactory.getLogger(LicenseManagerBean.class);
	
	/**
	 * Definición del administrador de entidades
	 */
	@PersistenceContext(unitName = "PriroVan.EntitiesPU")
	private EntityManager em;
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.license.LicenseManager#validateLicense()
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void validateLicense() throws InvalidLicenseException{
		log.logParameters("validateLicense");
		// Inicializa el manager de licencias
		PriroVanLicenseManager manager = new PriroVanLicenseManager();
		LicenseInfoVO lic;
		// Obtiene la información de licencia
		try{ 
			// A library failure here is reported as e908, while the same failure in getLicenseInfo
			// is reported as e118.
			lic = manager.getLicenseInfo();
		}catch(LicensingException ex){
			throw new InvalidLicenseException(ENumberError.e908, ex.getMessage());
		}
		
		// MAC address and expiration are not validated for trial licenses
		if (lic.getProductCode() != ProductCode.TRIAL) {
            // Trial licenses skip both the MAC and the expiry checks, but they still go through
            // the user-count check below.
            try {
                if(!manager.validateMacAddress(lic.getMacAddress())){
                    String errMsg = CResourceManager.get_RM().GetString("InvalidLicenseInstalled");
                    throw new InvalidLicenseException(ENumberError.e1123, errMsg);
                }
            }catch(LicensingException ex){
                throw new InvalidLicenseException(ENumberError.e908, ex.getMessage());
            }
		
    		// Verifica si la licencia está expirada
    		if (lic.isExpired()){
    			throw new InvalidLicenseException(ENumberError.e909, CResourceManager.get_RM().GetString("LicenseExpired"));
    		}
		}
		
		// Verifica si puede crear más usuarios
		int unusedUsers = getUnusedUsers(lic);
		
		// Zero free seats still passes; only a negative value fails. For example, 10 licensed
		// users and 12 enabled users give -2, which raises e910.
		if(unusedUsers < 0){
			throw new InvalidLicenseException(ENumberError.e910, CResourceManager.get_RM().GetString("LicenseNumberOfUsersExceeded"));
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.license.LicenseManager#getUnusedUsers(com.prirovan.licensing.LicenseInfoVO)
	 */
	@Override
	public int getUnusedUsers(LicenseInfoVO lic){
		log.logParameters("getUnusedUsers", lic);
		// The OR of the two inequalities is false only when both the name is 'admon' and the
		// domain is 'domain', so only that exact account is left out of the count. An 'admon' user
		// in any other domain is still counted.
		Query qry = em.createQuery("SELECT COUNT(u) FROM WFUSER u where u.enabled = true AND (u.userName <> 'admon' or u.domain <> 'domain')");

		Long count = (Long)qry.getSingleResult();
		// The Long count is subtracted from the licensed total, and the difference is narrowed to
		// int.
		int result = (int) (lic.getTotalUsers() - count);
		log.logReturnValue("getUnusedUsers", result);
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.license.LicenseManager#getLicenseInfo()
	 */
	@Override
	public LicenseInfoVO getLicenseInfo() throws InvalidLicenseException{
		log.logParameters("getLicenseInfo");
		PriroVanLicenseManager manager = new PriroVanLicenseManager();
		LicenseInfoVO lic;
		
		try{ 
			lic = manager.getLicenseInfo();
		}catch(LicensingException ex){
			// A library failure while reading the license is surfaced as error e118.
			throw new InvalidLicenseException(ENumberError.e118, ex.getMessage());
		}
		log.logReturnValue("getLicenseInfo", lic);
		return lic;
	}
}

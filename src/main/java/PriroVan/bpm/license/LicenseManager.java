package PriroVan.bpm.license;

import com.prirovan.licensing.LicenseInfoVO;

import javax.ejb.Local;

/**
 * Interface que define la forma de interactuar con el EJB para el manejo del licenciamiento
 */
@Local
public interface LicenseManager {
	/**
	 * Método que valida la información de licencia
	 * @throws InvalidLicenseException
	 */
	public void validateLicense() throws InvalidLicenseException;
	
	/**
	 * Este método obtiene los usuarios que aun se pueden agregar acorde a la
	 * información de licencia
	 * @param info Información de la licencia
	 * @return int 
	 */
	public int getUnusedUsers(LicenseInfoVO info);
	
	/**
	 * Obtiene la información de licenciamiento actual
	 * @return LicenseInfoVO 
	 * @throws InvalidLicenseException 
	 */
	public LicenseInfoVO getLicenseInfo() throws InvalidLicenseException;
}

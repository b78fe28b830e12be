package PriroVan.bpm.license;

import PriroVan.Defs.ENumberError;
import PriroVan.Defs.EPrefix;

import java.util.Calendar;
import java.util.Date;

/**
 * Clase para mantener información de licenciamiento en temas de cache
 */
public class LicenseCache {
	/**
	 * 1000 ms * 60 * 60 * 5 = 18,000,000 ms, so a cached result is trusted for five hours.
	 */
	private static final long MAX_CACHETIME = 1000 * 60 * 60 * 5L;
	
	/**
	 * Set at construction, so the five-hour window counts from when this result was built, not
	 * from when it was last read.
	 */
	private Date _lastChecked = Calendar.getInstance().getTime();
	private boolean _validLicense;
	private EPrefix _errorPrefix;
	private ENumberError _errorNumber;
	private String _licenseErrorDescription;
	
	public Date getLastChecked(){
		return _lastChecked;
	}
	
	public boolean isValidLicense(){
		return _validLicense;
	}
	
	public boolean isExpired(){
		long current = Calendar.getInstance().getTimeInMillis();
		long last = _lastChecked.getTime();
		
		// Strictly greater: at exactly five hours the entry is still fresh. A clock moved
		// backwards gives a negative difference and keeps the entry alive.
		if((current - last) > MAX_CACHETIME){
			return true;
		}
		
		return false;
	}

	/**
	 * Consulta el tipo de error generado por el fallo de licencia
	 * @return ENumberError 
	 */
	public ENumberError getErrorNumber() {
		return _errorNumber;
	}

	/**
	 * Define el tipo de error generado por el fallo de licencia
	 * @param errorNumber 
	 */
	public void setErrorNumber(ENumberError errorNumber) {
		this._errorNumber = errorNumber;
	}

	/**
	 * Consulta la descripción del error generado por fallo en la licencia
	 * @return String 
	 */
	public String getLicenseErrorDescription() {
		return _licenseErrorDescription;
	}

	/**
	 * Define la descripción del error generado por el fallo de licencia
	 * @param licenseErrorDescription
	 */
	public void setLicenseErrorDescription(String licenseErrorDescription) {
		this._licenseErrorDescription = licenseErrorDescription;
	}

	/**
	 * Marks a successful check; error fields stay null.
	 */
	public LicenseCache(){
		_validLicense = true;
	}
	
	/**
	 * Captures a failed check so later calls can rethrow the same number and message without
	 * contacting the EJB.
	 */
	public LicenseCache(InvalidLicenseException ex){
		_validLicense = false;
		_errorPrefix = ex.getErrorPrefix();
		_errorNumber = ex.getErrorNumber();
		_licenseErrorDescription = ex.getMessage();
	}
	
	public EPrefix getErrorPrefix() {
		return _errorPrefix;
	}

	public void setErrorPrefix(EPrefix errorPrefix) {
		this._errorPrefix = errorPrefix;
	}
}

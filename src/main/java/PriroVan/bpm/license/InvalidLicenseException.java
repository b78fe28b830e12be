package PriroVan.bpm.license;

import PriroVan.Defs.ENumberError;
import PriroVan.Defs.EPrefix;

/**
 * Class to wrap exceptions when an invalid license is detected
 *
 */
public class InvalidLicenseException extends RuntimeException {
	// Error number according to PriroVanException
	ENumberError number;
	// Error prefix according to PriroVanException
	EPrefix prefix = EPrefix.Licensing;
	
	/**
	 * Default Constructor
	 * @param error Error number according to ENumberError
	 * @param message Error message
	 */
	public InvalidLicenseException(ENumberError error, String message){
		// Unchecked, so it passes through EJB and caller boundaries without declarations; the
		// message may be null, as in the new-user check.
		super(message);
		number = error;
	}

    /**
     * Return the number error
     * @return ENumberError 
     */
	public ENumberError getErrorNumber(){
		return number;
	}
	
    /**
     * Return the prefix error
     * @return EPrefix
     */
	public EPrefix getErrorPrefix(){
		// Always Licensing, since the field is initialised once and never reassigned.
		return prefix;
	}
}

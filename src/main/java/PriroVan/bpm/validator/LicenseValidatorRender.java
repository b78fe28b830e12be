/*
 * Runs a license check before any Application_OnStart method under PriroVan, and a new-user check
 * before the admin page's btnNewUser_Click handler. Each advice builds a fresh LicenseUtility and
 * calls the matching validation, so an exception it throws stops the advised method from running.
 * One shared instance is created in the static initializer and exposed through aspectOf and
 * hasAspect.
 */
package PriroVan.bpm.validator;

import PriroVan.bpm.license.LicenseUtility;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LicenseValidatorRender {
	
	/**
	 * Matches every Application_OnStart under PriroVan, so the license check runs before startup
	 * logic; the within clause keeps this aspect from advising itself.
	 */
	@Pointcut(value = "(execution(* PriroVan..*.Application_OnStart(..)) && !within(PriroVan.bpm.validator.LicenseValidatorRender))", argNames = "")
    void licensedMethods() {
    	
    }
	
	/**
	 * Narrower than licensedMethods: only the public void btnNewUser_Click of CAdminUser, again
	 * excluding this aspect.
	 */
	@Pointcut(value = "(execution(public void PriroVan.UI.WFBiz.CAdminUser.btnNewUser_Click(..)) && !within(PriroVan.bpm.validator.LicenseValidatorRender))", argNames = "")
    void validateNewUser() {
    }
	
	
	@Before(value = "licensedMethods()", argNames = "")
    public void beforeLicensedMethods() {
		 
 		LicenseUtility lu = new LicenseUtility();
 		lu.validateLicense();
    }
	
	
	@Before(value = "validateNewUser()", argNames = "")
    public void beforeValidateNewUser() {
		 
 		LicenseUtility lu = new LicenseUtility();
 		lu.validateNewUser();
    }
	
	
    public static LicenseValidatorRender aspectOf() {
        // Null means the static initializer failed; the stored cause is passed on so callers see
        // why.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("PriroVan_bpm_validator_LicenseValidatorRender",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    // Implementation of aspect instantiation and binding
    private static Throwable ajc$initFailureCause;

    public static LicenseValidatorRender ajc$perSingletonInstance;

    static {
        // Catching here keeps class loading from failing; aspectOf reports the failure later.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new LicenseValidatorRender();
    }

}

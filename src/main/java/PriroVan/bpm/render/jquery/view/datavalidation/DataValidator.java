package PriroVan.bpm.render.jquery.view.datavalidation;

/**
 * Define a simple validator class to operate over JSON objects
 */
public class DataValidator {

	AbstractDataValidator validator = null;
	
	public DataValidator(AbstractDataValidator validator) {
		this.validator = validator;
	}

	/**
	 * Will test the supplied object to see if there is a valid DataValidator
	 * implementation to test it
	 * @param value The object to validate
	 */
	public void validate(Object value){
		// A null validator means the data type has no rules, so any value passes without a check.
		if(validator != null){
			validator.validate(value);
		}
	}
}

package PriroVan.bpm.render.jquery.view.datavalidation;

import PriroVan.bpm.defs.DataType;

/**
 * Define a simple DataValidator creation factory
 */
public class DataValidatorFactory {
	
	private DataValidatorFactory(){};
	
	/**
	 * A nested class used to create Factory singleton
	 */
	private static class DataValidatorFactoryHolder {
		/**
		 * The holder class is loaded only on the first getInstance call, so the instance is
		 * created lazily and the JVM makes that creation thread-safe.
		 */
		private static final DataValidatorFactory INSTANCE = new DataValidatorFactory();
	}

	public static DataValidatorFactory getInstance() {
		return DataValidatorFactoryHolder.INSTANCE;
	}
	
	/**
	 * Will create a DataValidator that can handle the control type specified by
	 * the parameter.
	 * @param dataType The render control type to obtain a DataValdiator for
	 * @return An AbstractDataValidator used to process the supplied data type or null if not
	 * 		   available
	 */
	public AbstractDataValidator getDataValidator(DataType dataType){
		AbstractDataValidator validator = null;
		// A null dataType throws NullPointerException here, because a switch on an enum
		// dereferences its argument.
		switch (dataType) {
		case MXMBIDIRECTIONALRELATIONSHIP:
			validator = new MxMBidirectionalRelationValidator();
			break;

		case MXMUNIDIRECTIONALRELATIONSHIP:
			validator = new MxMUnidirectionalRelationValidator();
			break;
		// Every other data type gets null, which DataValidator treats as nothing to validate.
		default:
			break;
		}
		
		return validator;
	};
}

/*
 * Maps a field type, or an internal field type, to a new metadata builder for a query form. Each
 * call constructs a fresh builder, so callers never share builder instances. Both methods log
 * their argument and the chosen builder, and throw PriroVanRuntimeException for any enum constant
 * without a case. The only state kept in the class is the static logger.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.metadata.AbstractMDBuilder;
import PriroVan.bpm.render.metadata.HiddenMDBuilder;
import PriroVan.bpm.render.metadata.InternalFieldMDBuilder;
import PriroVan.bpm.render.metadata.LabelMDBuilder;

/**
 * Query Metadata builders factory
 */
public class QueryFormMDBuilderFactory {
	private final static Logger log = LoggerFactory
			.getLogger(QueryFormMDBuilderFactory.class);
	/**
	 * Returns the metadata builder for a field type
	 * @param fieldType
	 * field type to build
	 * @throws PriroVanRuntimeException if the field type is not supported
	 */
	public static AbstractMDBuilder getBuilder(FieldType fieldType) {
		log.logParameters("getBuilder", fieldType);
		// Every branch that does not throw assigns a builder, so the returned value is never null.
		AbstractMDBuilder builder = null;
		// A null fieldType throws NullPointerException here, before the default branch can raise
		// PriroVanRuntimeException.
		switch (fieldType) {
		case TEXT:
			builder = new TextMDBuilder();
			break;
		case TEXTEX:
			builder = new TextExMDBuilder();
			break;
		case COMBO:
			builder = new ComboBoxMDBuilder();
			break;
		case RADIO:
			builder = new RadioMDBuilder();
			break;
		case DATE:
		// DATE falls through to DATETIME, so both types get a DateMDBuilder.
		case DATETIME:
			builder = new DateMDBuilder();
			break;
		case HIDDEN:
			builder = new HiddenMDBuilder();
			break;
		case NUMERIC:
			builder = new NumericMDBuilder();
			break;
		case MONEY:
			builder = new MoneyMDBuilder();
			break;
		case YESNO:
			builder = new YesNoMDBuilder();
			break;
		case COMBODYNAMIC:
			builder = new DynamicComboMDBuilder();
			break;
		case FORM:
			builder = new FormMDBuilder();
			break;
		case LABEL:
			builder = new LabelMDBuilder();
			break;
		case JOINGRID:
			builder = new JoinGridMDBuilder();
			break;
		case INTERNALFIELD:
			builder = new InternalFieldMDBuilder();
			break;
		default:
			throw new PriroVanRuntimeException("Field type " + fieldType.toString() + " not supported");
		}
		// Reached only on success, because the default branch throws before any return value is
		// logged.
		log.logReturnValue("getBuilder", builder);
		return builder;
	}
	/**
	 * Returns the metadata builder for an internal field type
	 * @param iFieldType
	 * internal field type to build
	 * @throws PriroVanRuntimeException if the internal field type is not supported
	 */
	public static AbstractMDBuilder getInternalFieldBuilder (InternalFieldType iFieldType){
		log.logParameters("getInternalFieldBuilder", iFieldType);
		AbstractMDBuilder builder = null;
		
		// A null iFieldType throws NullPointerException here as well, not the
		// PriroVanRuntimeException below.
		switch (iFieldType) {
		case IDAPPLICATION:
		case CREATORPOSITION:
		case IDTASK:
		case USERPOSITION:
		case IDPREVTASK:
		case PREVASSIGNEDPOSITION:
		case IDWFCLASS:
			// These seven types share one combo builder class and are told apart by the iFieldType
			// passed in, unlike the no-argument ComboBoxMDBuilder from getBuilder.
			builder = new ComboBoxMDBuilder(iFieldType);
			break;
		// IDCASE gets a plain NumericMDBuilder, so it carries no internal type.
		case IDCASE:
			builder = new NumericMDBuilder();
			break;
		case RADNUMBER:
		case CREATORFULLNAME:
		case CREATORLOGINNAME:
		case USERFULLNAME:
		case USERLOGINNAME:
		case PREVASSIGNEDFULLNAME:
		case PREVASSIGNEDLOGINNAME:
			builder = new TextMDBuilder();
			break;
		case CREATIONDATE:
		case SOLUTIONDATE:
		case TASKCREATIONDATE:
		case EXPIRYDATE:
			builder = new DateMDBuilder();
			break;
		case PROCESSSTATE:
		case TASKSTATE:
			// Like the combo case, the radio builder receives the internal type, here for
			// PROCESSSTATE or TASKSTATE.
			builder = new RadioMDBuilder(iFieldType);
			break;
		case IDCREATOR:
		case IDUSER:
		case IDPREVASSIGNED:
			// JoinSearchMDBuilder is built only here, never by getBuilder.
			builder = new JoinSearchMDBuilder(iFieldType);
			break;
		case USERS:
			builder = new HiddenMDBuilder();
			break;
		default:
			throw new PriroVanRuntimeException("Internal Field Type " + iFieldType.toString() + " not supported");
		}		
		log.logReturnValue("getInternalFieldBuilder", builder);
		return builder;
	}
}

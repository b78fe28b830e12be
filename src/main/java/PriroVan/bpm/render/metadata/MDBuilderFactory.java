/*
 * Maps a field type to a newly built metadata builder, and maps a database column data type to a
 * field type that then goes through the same mapping. The data-type overload only picks a field
 * type and hands it to the field-type overload, so both paths share its logging and its exception
 * for unsupported types. No state is kept between calls, and each call constructs a new builder.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;

public class MDBuilderFactory
{
	private static final Logger log = LoggerFactory.getLogger(MDBuilderFactory.class);
	
	/**
	 * Several field types share one builder class: DATE and DATETIME both give DateMDBuilder, and
	 * JOINSEARCHFIELD and JOINSEARCHNUMBER both give JSMDBuilder. A null argument is logged and
	 * then fails at the switch with a NullPointerException.
	 */
	public static AbstractMDBuilder getBuilder(FieldType fieldType)
	{
	    log.logParameters("getBuilder",fieldType);
		AbstractMDBuilder builder = null;
		switch (fieldType)
		{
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
			case CHECK:
				builder = new CheckMDBuilder();
				break;
			case DATE:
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
			case COMBOINPUT:
				builder = new ComboInputMDBuilder();
				break;
			case UPLOAD:
				builder = new UploadMDBuilder();
				break;
			case LINK:
				builder = new LinkMDBuilder();
				break;
			case LETTER:
				builder = new LetterMDBuilder();
				break;
			case COMBOFAVORITES:
				builder = new ComboFavoritesMDBuilder();
				break;
			case COMBODYNAMIC:
				builder = new DynamicComboMDBuilder();
				break;
			case FORM:
				builder = new FormMDBuilder();
				break;
			case JOINSEARCHFIELD:
			case JOINSEARCHNUMBER:
				builder = new JSMDBuilder();
				break;
			case LABEL:
				builder = new LabelMDBuilder();
				break;
			case JOINSEARCHDIALOG:
				builder = new JoinSearchMDBuilder();
				break;
			case JOINGRID:
				builder =  new JoinGridMDBuilder();
				break;
			case BUTTON:
				builder =  new ButtonMDBuilder();
				break;
			case SEARCHLIST:
				builder =  new SearchListMDBuilder();
				break;
			case ASSOCIATION:
				builder =  new AssociationMDBuilder();
				break;
			case USERFIELD:
				builder =  new UserFieldMDBuilder();
				break;
			// Field types with no case throw here instead of leaving the builder null, so this
			// method never returns null.
			default:
				throw new PriroVanRuntimeException("Field type " + fieldType.toString() + " not supported");
		}
		
		log.logReturnValue("AbstractMDBuilder", builder);
		return builder;
	}
	
	/**
	 * Column types narrow to five field types: the eight numeric types become NUMERIC, BOOLEAN
	 * becomes CHECK, MONEY stays MONEY, DATETIME and SMALLDATETIME become DATE, and VARCHAR and
	 * TEXT become TEXT. For example, INT maps to NUMERIC, which then yields a NumericMDBuilder.
	 */
	public static AbstractMDBuilder getBuilder(DataType dataType)
	{
	    FieldType fieldType;
		switch (dataType)
		{
			case BIGINT:
			case INT:
			case SMALLINT:
			case TINYINT:
			case DECIMAL:
			case NUMERIC:
			case FLOAT:
			case REAL:
				fieldType = FieldType.NUMERIC;
				break;

			case BOOLEAN:
				fieldType = FieldType.CHECK;
				break;

			case MONEY:
				fieldType = FieldType.MONEY;
				break;

			case DATETIME:
			case SMALLDATETIME:
				fieldType = FieldType.DATE;
				break;

			case VARCHAR:
			case TEXT:
				fieldType = FieldType.TEXT;
				break;

			// The message speaks of grid columns, so callers of this overload are expected to be
			// building grid forms.
			default:
				throw new PriroVanRuntimeException("Unable to create the grid form: Invalid grid column type : " + dataType.toString());
		}
		// Delegating keeps a single place where field types turn into builders, and the logging
		// happens there.
		return getBuilder(fieldType);
	}
}

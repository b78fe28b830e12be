package PriroVan.entitygenerator.builders;

import PriroVan.entitygenerator.metadata.MetadataFacade;
import PriroVan.entitygenerator.metadata.MetadataFacadeImpl;
import PriroVan.entitygenerator.metadata.MetadataHelper;
import PriroVan.entitygenerator.metadata.entities.Attrib;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.Fact;
import PriroVan.entitygenerator.persistence.configuration.ConfigurationSettings;
import PriroVan.entitygenerator.persistence.defs.AttributeType;
import PriroVan.entitygenerator.persistence.defs.EntType;
import PriroVan.entitygenerator.persistence.defs.FactRelationType;
import PriroVan.entitygenerator.templates.Template;
import PriroVan.entitygenerator.templates.commons.AttribDefaultValue;
import PriroVan.entitygenerator.templates.commons.DateDefaultValue;
import PriroVan.entitygenerator.util.BAPropertyUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class BaseBuilder {

	/* Services to access metadata */
	protected MetadataFacade metadata = new MetadataFacadeImpl();

	/* Default values cache per entity */
	private HashMap<Integer, String> entityDefaultValues;

	/* User defined property naming strategy */
	protected boolean useStandardJavaBeans;

	/* List of attribute metadata retrieved from metadata service */
	private List<DBColumnMetadata> attribMetadataList;

	public BaseBuilder(HashMap<Integer, String> cache,
			List<DBColumnMetadata> attribMetadataList) {
		this.entityDefaultValues = cache;
		this.attribMetadataList = attribMetadataList;
	}

	abstract String getAttribCode(Attrib attrib);

	abstract String getAttribWithIdEntRelatedCode(Entity entity, Attrib attrib);

	abstract String getEntityAttributeOverrideCode(Entity entity);

	abstract String getLetterCode(Attrib attrib);

	abstract String getUploadCode(Attrib attrib);

	abstract String getImageCode(Attrib attrib);

	abstract String getRelationCode(Entity entity, Fact fact)
			throws BuilderException;

	/**
	 * Builds the attribute override statements for the entity class
	 * 
	 * @param entity
	 *            entity reference
	 * @return the override code for parameter entities, otherwise an empty
	 *         string
	 */
	protected String getEntityAttributeOverride(Entity entity) {
		// Only parameter entities get the extra Boolean "disabled" property; other entity types
		// get an empty string.
		if (entity.getEntityType().equals(EntType.PARAMETER)) {
			String template = getEntityAttributeOverrideCode(entity);
			template = template.replaceAll("<<TYPE>>", "Boolean");
			template = template.replaceAll("<<NAME>>", "disabled");
			template = template.replaceAll("<<CAPITALIZED_NAME>>", "Disabled");
			return template;
		}
		return "";
	}

	/**
	 * Retrieves the attributes for the given entity
	 * 
	 * @param entity
	 *            entity reference
	 * @return string representing the attributes for the given entity
	 */
	protected String getEntityMembers(Entity entity) {
		Collection<Attrib> attribs = entity.getAttribCollection();

		StringBuilder entityMembers = new StringBuilder();
		for (Attrib attrib : attribs) {
			/* Ignoring the surrogate key */
			if (attrib.getAttribName().equals(getSurrogateKey(entity)))
				continue;

			String template = null;

			Integer codeType = attrib.getAttribAttributeType();

			// The display type decides the template: upload, letter and image attributes use their
			// own templates, and their placeholders are not replaced here.
			if (codeType.intValue() == 1002) {
				/* Special use of attribute for uploading files */
				template = getUploadCode(attrib);

			} else if (codeType.intValue() == 1001) {
				/* Special use of attribute for letter documents */
				template = getLetterCode(attrib);

			} else if (codeType.intValue() == 1003) {
				/* Special use of attribute for images */
				template = getImageCode(attrib);

			} else {
				String type = null;
				/* Non-normalized attributes */
				if (attrib.getIdEntRelated() != null) {
					template = getAttribWithIdEntRelatedCode(entity, attrib);
					type = attrib.getIdEntRelated().getEntName();

				} else {
					/* Regular attribute */
					template = getAttribCode(attrib);
					type = AttributeType.getInstance().getCodeType(
							attrib.getAttribType());
				}
				// replaceAll treats the replacement as a regex replacement, so a "$" or "\" in a
				// type or attribute name would be read as a group reference or escape rather than
				// copied as text.
				template = template.replaceAll("<<TYPE>>", type);
				template = template.replaceAll("<<NAME>>",
						attrib.getAttribName());
				template = template.replaceAll("<<CAPITALIZED_NAME>>",
						getCapitalizedName(attrib.getAttribName()));
			}
			entityMembers.append(template);
		}
		return entityMembers.toString();
	}

	/**
	 * Retrieves the source code related to the entity relations
	 * 
	 * @param entity
	 *            entity reference
	 * @return string of relations for the given entity
	 */
	protected String getEntityRelations(Entity entity) throws BuilderException {
		Collection<Fact> facts = entity.getFactCollection();

		StringBuilder entityRelations = new StringBuilder();
		for (Fact fact : facts) {
			String template = getRelationCode(entity, fact);

			// A null template means this builder emits nothing for the fact, so it is skipped
			// before the right entity is looked up.
			if (template == null)
				continue;

			String type = fact.getIdRightEntity().getEntName();

			template = template.replaceAll("<<TYPE>>", type);
			template = template.replaceAll("<<NAME>>", fact.getFactName());
			template = template.replaceAll("<<CAPITALIZED_NAME>>",
					getCapitalizedName(fact.getFactName()));
			// Only bidirectional facts with a parent relation fill "<<PROPERTY_NAME>>"; for any
			// other fact the template keeps whatever it holds for that marker.
			if (fact.isBidirectional() && fact.getIdParentRelation() != null) {
				template = template.replaceAll("<<PROPERTY_NAME>>",
						BAPropertyUtils.getPropertyAttributeName(fact
								.getIdParentRelation().getFactName(),
								useStandardJavaBeans));
			}
			if (fact.getFactRelationType().equals(
					FactRelationType.SINGLE_MULTIPLE)
					&& fact.getFactSrc() != null) {
				// For single-to-multiple relations the generated code calls the setter named by
				// the source fact on the added object, for example "((Order)o).setCustomer(this);"
				// when the source is "customer".
				String backRelation = "((" + type + ")o).set"
						+ getCapitalizedName(fact.getFactSrc()) + "(this);\n";
				template = template.replaceAll("<<BACK_RELATION>>",
						backRelation);
			} else {
				// The placeholder is always replaced, even with an empty string, so no
				// "<<BACK_RELATION>>" marker is left in the generated source.
				template = template.replaceAll("<<BACK_RELATION>>", "");
			}

			entityRelations.append(template);
		}

		return entityRelations.toString();
	}

	/**
	 * Retrieves the source code related to the default values for the entity
	 * attributes
	 * 
	 * @param entity
	 *            entity reference
	 * @return DateFormat declaraciones + string de default values.
	 */
	protected String getDefaultValues(Entity entity) {
		/* If it exists in the cache, we return it right away */
		if (entityDefaultValues.containsKey(entity.getIdEnt()))
			return entityDefaultValues.get(entity.getIdEnt());

		Collection<Attrib> attribs = entity.getAttribCollection();

		StringBuilder entityDefaults = new StringBuilder();
		boolean existsDateFormatter = false;

		for (Attrib attrib : attribs) {
			/* Ignoring the surrogate key */
			if (attrib.getAttribName().equals(getSurrogateKey(entity)))
				continue;

			/*
			 * We can ignore the letter documents 'default value'. They are
			 * initialized by the letter component
			 */
			if (attrib.getAttribAttributeType().intValue() == 1001)
				continue;

			/* Attribute metadata retrieved from the model */
			DBColumnMetadata dbColumnMetadata = MetadataHelper
					.getColumnMetadataFromList(attribMetadataList, attrib);

			/* We update any related information to the attribute */
			MetadataHelper.fillAdditionalMetadata(attrib, dbColumnMetadata);

			/* Metadata of column */
			DBColumnMetadata columnMD = attrib.getDbColumnMetadata();

			// Attributes whose column has no default add nothing, so only columns with a default
			// produce initialization code.
			if (!columnMD.getColumnHasDefault())
				continue;

			Template defaultTemplate = null;
			String template = null;

			/* Attribute type code */
			String codeType = AttributeType.getInstance().getCodeType(
					attrib.getAttribType());

			/* Initialization code for Date type elements */
			if (codeType.equals("Date")) {

				String defaultValue = columnMD.getColumnDefault();

				/*
				 * If the default value matches any of the permutations of the
				 * system date function we used a specific template
				 */
				if (defaultValue.equalsIgnoreCase("getdate()")
						|| defaultValue.trim().equalsIgnoreCase("sysdate")
						|| defaultValue.equalsIgnoreCase("(getdate())")) {
					defaultTemplate = new AttribDefaultValue();
					template = defaultTemplate.getSource();
					template = template.replaceAll("<<DEFAULT>>",
							"new java.util.Date()");
				}
				/* Otherwise we assume a DateFormatter */
				else {
					defaultTemplate = new DateDefaultValue();
					template = defaultTemplate.getSource();

					/*
					 * We declare the date formatter only the first time it is
					 * required
					 */
					if (!existsDateFormatter) {
						String dateFormatter = "        DateFormat __sdf = new SimpleDateFormat(\"MM/dd/yyyy HH:mm:ss a\");\n";
						template = dateFormatter.concat(template);

						existsDateFormatter = true;
					}

					/* We cleanup the default value of unecessary characters */
					if (defaultValue != null && !defaultValue.equals("")) {
						defaultValue = defaultValue.trim();

						while (defaultValue.startsWith("(")
								&& defaultValue.endsWith(")")) {
							// Each pass strips one parenthesis from each end, so "((01/01/2000))"
							// becomes "01/01/2000"; the loop repeats while the trimmed value is
							// still wrapped in parentheses.
							defaultValue = defaultValue.substring(1,
									defaultValue.length() - 1);

							defaultValue = defaultValue.trim();
						}
					}

					template = template.replaceAll("<<DEFAULT>>", defaultValue);
				}

				template = template.replaceAll("<<NAME>>", attrib
						.getAttribName());
			}

			// Get the default value from the column metadata.
			else {
				defaultTemplate = new AttribDefaultValue();
				template = defaultTemplate.getSource();
				template = template
						.replaceAll("<<DEFAULT>>", getDefaultValue(attrib));
				template = template.replaceAll("<<NAME>>", attrib
						.getAttribName());
			}

			if (template != null)
				entityDefaults.append(template);
		}

		// The result is cached even when no attribute had a default, so later calls skip the
		// metadata lookups for this entity.
		entityDefaultValues.put(entity.getIdEnt(), entityDefaults.toString());

		return entityDefaults.toString();
	}

	protected String getDefaultValue(Attrib attrib) {
		/* We update any related information to the attribute */
		MetadataHelper.fillAdditionalMetadata(attrib);

		/* Metadata of column */
		DBColumnMetadata columnMD = attrib.getDbColumnMetadata();

		String defaultValue = "";
		Integer displayType = attrib.getAttribAttributeType();

		// Upload attributes always get an empty default, whatever the column metadata says.
		if (displayType.intValue() == 1002) {
			defaultValue = "";
		} else {
			if (columnMD.getColumnHasDefault()) {
				defaultValue = columnMD.getColumnDefault();

				/* We cleanup the default value of unecessary characters */
				if (defaultValue == null || defaultValue.equals("")
						|| defaultValue.equals("NULL")) {

				} else {
					defaultValue = defaultValue.trim();

					while (defaultValue.startsWith("(")
							&& defaultValue.endsWith(")")) {
						// Each pass strips one parenthesis from each end, so "((5))" becomes "(5)"
						// and then "5"; trimming after each pass lets the next check see the outer
						// characters.
						defaultValue = defaultValue.substring(1,
								defaultValue.length() - 1);

						defaultValue = defaultValue.trim();
					}

					// Related-entity attributes are wrapped in a lookup by entity name and key,
					// for example "(City)getDefaultEntity(\"City\", 3)".
					if (attrib.getIdEntRelated() != null) {
						defaultValue = "("
								+ attrib.getIdEntRelated().getEntName()
								+ ")getDefaultEntity(\""
								+ attrib.getIdEntRelated().getEntName() + "\", "
								+ defaultValue + ")";
					} else {
						/* Attribute type code */
						String codeType = AttributeType.getInstance()
								.getCodeType(attrib.getAttribType());

						if (codeType.equals("Long")
								|| codeType.equals("Integer")
								|| codeType.equals("Short")
								|| codeType.equals("Byte")
								|| codeType.equals("Double")) {
							// Numeric defaults are passed as a string to the wrapper constructor,
							// for example 5 on an Integer column becomes new Integer("5").
							defaultValue = "new " + codeType + "(\""
									+ defaultValue + "\")";
						} else if (codeType.equals("String")) {
							// SQL string literals lose their surrounding single quotes before
							// being wrapped, so 'abc' becomes new String("abc").
							if (defaultValue.startsWith("'")
									&& defaultValue.endsWith("'"))
								defaultValue = defaultValue.substring(1,
										defaultValue.length() - 1);
							defaultValue = "new String(\"" + defaultValue+ "\")";
						} else if (codeType.equals("Boolean")) {
							// Only "0" or "false" in any case give false; every other non-empty
							// value gives true.
							if (defaultValue.equals("0") || defaultValue.equalsIgnoreCase("false"))
								defaultValue = "new " + codeType + "(\"false\")";
							else
								defaultValue = "new " + codeType + "(\"true\")";
						}
					}
				}
			}

			// Letter attributes fall back to "0" when no usable default is found.
			if (displayType.intValue() == 1001) {
				if (defaultValue == null || defaultValue.length() <= 0
						|| defaultValue.equals("NULL")) {
					defaultValue = "0";
				}
			}

			// A remaining "NULL" is lowered to the Java literal null.
			if (defaultValue.equals("NULL")) {
				defaultValue = defaultValue.toLowerCase();
			}
		}
		return defaultValue;
	}

	/**
	 * Gets entity's name as required depending on the user configuration.
	 * 
	 * @param name
	 *            The name to process.
	 * @return The name as desired by the user given configurations.
	 */
	protected String getDBCaseSensitiveName(String name) {
		/*
		 * If column names are case sensitive we will keep names in the same way
		 * as was retrieved from database. If not, column names will be set to
		 * upper case
		 */
		if (!ConfigurationSettings.getInstance().getDbSettings()
				.areColumnNamesCaseSensitive())
			name = name.toUpperCase();

		return name;
	}

	/**
	 * Returns the surrogate key for the given entity
	 * 
	 * @param entity
	 *            entity reference
	 * @return name of the surrogate key attribute in the database.
	 */
	protected String getSurrogateKey(Entity entity) {
		// The one-argument form returns the key exactly as stored on the entity, without case
		// handling.
		return getSurrogateKey(entity, false);
	}

	/**
	 * Returns the surrogate key for the given entity
	 * 
	 * @param entity
	 *            entity reference
	 * @param caseSensitive
	 *            Whether to return it according to the user's configuration.
	 * @return name of the surrogate key attribute in the database.
	 */
	protected String getSurrogateKey(Entity entity, boolean caseSensitive) {
		String surrogateKey = entity.getEntSurrogateKey();

		if (caseSensitive)
			surrogateKey = getDBCaseSensitiveName(surrogateKey);

		return surrogateKey;
	}

	/**
	 * Capitalizes the string
	 * 
	 * @param name
	 *            String to capitalize
	 * @return string only with the first letter in upper case
	 */
	protected String getCapitalizedName(String name) {
		// An empty name returns an empty string, so substring(0, 1) is never called on it; for
		// example "name" becomes "Name".
		if (name.length() == 0)
			return "";

		String res = name.substring(0, 1).toUpperCase();
		if (name.length() > 1)
			res += name.substring(1);
		return res;
	}
}

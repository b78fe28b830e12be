package PriroVan.EntityManager;
import PriroVan.Defs.CUtil;
import Vision.DA.Exceptions.IntegrityConstraintException;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import java.io.Serializable;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRelation;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Xml.XmlConvert;
import system.string;

/**
 * Abstract base for entities; the methods here flatten an entity graph into a DataSet and then
 * into an XML string. Table and column names may carry a "___" suffix, which vaTaNa strips before
 * matching attribute or fact names.
 */
public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable
{
	/**
	 * Recursively adds one row for currEnt to dtEnt, then descends into related-entity attributes
	 * and into facts whose names match child tables. parentEnt and dsXml are passed along but
	 * never read.
	 */
	public void CopyEntityToDataSet(DataSet dsXml, DataTable dtEnt, CEntity currEnt, CEntity parentEnt)
	{

		boolean bAtLeastOneAdded = false;

		DataRow drNewRow = null;
		DataColumn dc = null;
		String sValue = "";
		DataRelation drt = null;
		DataRelation factRelation = null;
		CAttribute attrib = null;
		CEntity factEnt = null;

		IEnumerator columnEnum = null;
		IEnumerator childRelEnum = null;
		IEnumerator attribEnum = null;
		IEnumerator factRelationEnum = null;
		IEnumerator factEntityEnum = null;

		IDisposable columnEnumDisposable = null;

		IDisposable attribEnumDisposable = null;

		IDisposable childRelEnumDisposable = null;

		IDisposable factEntityEnumDisposable = null;

		IDisposable factRelationEnumDisposable = null;
		bAtLeastOneAdded = false;

		drNewRow = dtEnt.NewRow();
		columnEnum = dtEnt.get_Columns().GetEnumerator();
		try
		{
			while (columnEnum.MoveNext_IEnumerator())
			{
				dc = (DataColumn)(columnEnum.get_Current_IEnumerator());
				// Columns are matched to attributes by name with any "___" suffix removed, so
				// "Name___2" fills from attribute "Name".
				if (currEnt.get_Attributes().ContainsKey(vaTaNa(dc.get_ColumnName())))
				{
					// Data types 15 and 16 are escaped for xml before being stored
					if (currEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dc.get_ColumnName())).get_Type().value__ == 15L || currEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dc.get_ColumnName())).get_Type().value__ == 16L)
					{
						sValue = Objectpeer.ToString(currEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dc.get_ColumnName())).get_Value());
						// Escaping is done only when the value contains one of these characters;
						// other values are stored exactly as read.
						if (string.IndexOf(sValue, "&") >= 0 || string.IndexOf(sValue, "<") >= 0 || string.IndexOf(sValue, ">") >= 0 || string.IndexOf(sValue, "'") >= 0 || string.IndexOf(sValue, "\\") >= 0)
						{
							sValue = CUtil.ToXmlChars(sValue, true);
						}
						drNewRow.set_Item(dc.get_ColumnName(), sValue);
					}
					else
					{
						drNewRow.set_Item(dc.get_ColumnName(), currEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dc.get_ColumnName())).get_Value());
					}
					bAtLeastOneAdded = true;
				}
				else if (string.op_Equality_Boolean(dc.get_ColumnName(), "key"))
				{
					drNewRow.set_Item(dc.get_ColumnName(), currEnt.get_SurrogateKeyValue());
					bAtLeastOneAdded = true;
				}
			}
		}
		finally
		{
			columnEnumDisposable = ((columnEnum instanceof IDisposable) ? (IDisposable)columnEnum : null);
			if (columnEnumDisposable != null)
			{
				columnEnumDisposable.Dispose_IDisposable();
			}
		}
		// A row is added only if at least one column was filled, so an entity with no matching
		// columns leaves no row, and later row-index lookups skip it.
		if (bAtLeastOneAdded)
		{
			dtEnt.get_Rows().Add(drNewRow);
		}
		// With no child relations there is nothing to descend into, so both relation passes are
		// skipped.
		if (dtEnt.get_ChildRelations().get_Count() <= 0)
		{
			return;
		}
		childRelEnum = dtEnt.get_ChildRelations().GetEnumerator();
		try
		{
			while (childRelEnum.MoveNext_IEnumerator())
			{
				drt = (DataRelation)(childRelEnum.get_Current_IEnumerator());
				attribEnum = currEnt.get_Attributes().get_Values().GetEnumerator_IEnumerable();
				try
				{
					while (attribEnum.MoveNext_IEnumerator())
					{
						attrib = (CAttribute)(attribEnum.get_Current_IEnumerator());
						if (attrib.get_RelatedEntity() != null && string.op_Equality_Boolean(attrib.get_Name(), vaTaNa(drt.get_ChildTable().get_TableName())))
						{
							// Related entities are copied into the child table recursively, with
							// currEnt as their parent.
							CopyEntityToDataSet(dsXml, drt.get_ChildTable(), attrib.get_RelatedEntity(), currEnt);
						}
					}
				}
				finally
				{
					attribEnumDisposable = ((attribEnum instanceof IDisposable) ? (IDisposable)attribEnum : null);
					if (attribEnumDisposable != null)
					{
						attribEnumDisposable.Dispose_IDisposable();
					}
				}
			}
		}
		finally
		{
			childRelEnumDisposable = ((childRelEnum instanceof IDisposable) ? (IDisposable)childRelEnum : null);
			if (childRelEnumDisposable != null)
			{
				childRelEnumDisposable.Dispose_IDisposable();
			}
		}
		factRelationEnum = dtEnt.get_ChildRelations().GetEnumerator();
		try
		{
			while (factRelationEnum.MoveNext_IEnumerator())
			{
				factRelation = (DataRelation)(factRelationEnum.get_Current_IEnumerator());
				// The fact key is looked up after stripping the "___" suffix, so two tables that
				// differ only in suffix map to the same fact.
				if (currEnt.get_Facts().ContainsKey(vaTaNa(factRelation.get_ChildTable().get_TableName())) && currEnt.get_Facts().get_Item_CFactsHashTable(vaTaNa(vaTaNa(factRelation.get_ChildTable().get_TableName()))).get_ChildEntities() != null)
				{
					factEntityEnum = currEnt.get_Facts().get_Item_CFactsHashTable(vaTaNa(factRelation.get_ChildTable().get_TableName())).get_ChildEntities().GetEnumerator_CEntitiesList();
					try
					{
						while (factEntityEnum.MoveNext_IEnumerator())
						{
							factEnt = (CEntity)(factEntityEnum.get_Current_IEnumerator());
							// This test reads attrib, which is left over from the related-entity
							// loop above (the last attribute enumerated there), not an attribute
							// of factEnt. If that loop never ran, attrib is null here.
							if (currEnt.get_Attributes().get_Item_CAttributesHashTable(attrib.get_Name()).get_Value() != DBNull.Value)
							{
								// Each fact table is assumed to have a first child relation whose
								// child table holds the fact's member entities; a fact table with
								// no child relations throws here.
								CopyEntityToDataSet(dsXml, factRelation.get_ChildTable().get_ChildRelations().get_Item(0).get_ChildTable(), factEnt, currEnt);
							}
						}
					}
					finally
					{
						factEntityEnumDisposable = ((factEntityEnum instanceof IDisposable) ? (IDisposable)factEntityEnum : null);
						if (factEntityEnumDisposable != null)
						{
							factEntityEnumDisposable.Dispose_IDisposable();
						}
					}
				}
			}
		}
		finally
		{
			factRelationEnumDisposable = ((factRelationEnum instanceof IDisposable) ? (IDisposable)factRelationEnum : null);
			if (factRelationEnumDisposable != null)
			{
				factRelationEnumDisposable.Dispose_IDisposable();
			}
		}
	}

	/** 
	 Quita del nombre la parte que sigue al ultimo "___", si la hay.
	*/
	public String vaTaNa(String tableName)
	{
		String tableNameRet = "";

		if (string.LastIndexOf(tableName, "___") > 0)
		{
			tableName = string.Substring(tableName, 0, string.LastIndexOf(tableName, "___"));
		}

		tableNameRet = tableName;

		return tableNameRet;
	}

	/**
	 * Returns the attribute value as XML text. Booleans become "0" or "1", with null or DBNull
	 * treated as "0". Types 12 and 13 use XmlConvert date-time format. Everything else uses
	 * ToString. Any other null becomes "".
	 */
	public String GetAttributeValueForXml(CAttribute attrib)
	{
		String boolText = null;
		String sValue = "";
		String sValueRet = "";
		Object oValue = null;
		EDataType dataType = new EDataType();

		sValue = "";
		oValue = attrib.get_Value();

		// The type is cloned before the switch, so the attribute's own type object is not touched.
		dataType = ((EDataType)attrib.get_Type().MemberwiseClone());

		switch ((int)dataType.value__)
		{
			case 5:

				if (oValue != null && ! Objectpeer.op_Equals(oValue, DBNull.Value))
				{
					if (! Convert.ToBoolean(oValue))
					{
						boolText = "0";
					}
					else
					{
						boolText = "1";
					}

					sValue = boolText;
				}
				else
				{
					sValue = "0";
				}
				break;

			case 12:
			case 13:

				if (oValue != null && ! Objectpeer.op_Equals(oValue, DBNull.Value))
				{
					sValue = XmlConvert.ToString(Convert.ToDateTime(oValue));
				}
				else
				{
					sValue = "";
				}
				break;

			default:

				if (oValue != null && ! Objectpeer.op_Equals(oValue, DBNull.Value))
				{
					sValue = Objectpeer.ToString(oValue);
				}
				else
				{
					sValue = "";
				}
				break;
		}

		sValueRet = sValue;

		return sValueRet;
	}

	public String GetXsdType(CAttribute attrib)
	{
		String xsdName = "";

		String xsdNameRet = "";

		xsdName = GetXsdType(attrib.get_Type());

		xsdNameRet = xsdName;

		return xsdNameRet;
	}

	/**
	 * Maps a data type code to an XSD type name; codes not listed fall back to xs:string.
	 */
	public String GetXsdType(EDataType dataType)
	{
		String sType = "";
		String sTypeRet = "";
		EDataType copiedType = new EDataType();

		copiedType = ((EDataType)dataType.MemberwiseClone());

		switch ((int)copiedType.value__)
		{
			case 12:
			case 13:

				sType = "xs:dateTime";
				break;

			case 5:

				sType = "xs:boolean";
				break;

			case 6:
			case 7:
			case 8:
			case 10:
			case 11:
				sType = "xs:decimal";
				break;

			case 1:
			case 2:
			case 3:
			case 4:
				sType = "xs:integer";
				break;

			default:

				sType = "xs:string";
				break;
		}

		sTypeRet = sType;

		return sTypeRet;
	}

	/**
	 * Writes currEnt as XML into sXml using rows from dtXml. iChildEntityRowNum selects the row
	 * for this entity. htRowNum holds a running row counter for each fact member table, shared
	 * across the whole recursion, so members are assumed to appear in the tables in the same order
	 * CopyEntityToDataSet added them.
	 */
	public void DataSetToXmlString(system.Text.StringBuilder sXml, DataTable dtXml, CEntity currEnt, String sAttribName, int iChildEntityRowNum, hashtable htRowNum)
	{

		DataColumn dcAttrib = null;
		String sRealAttribName = "";
		String sRealFactName = "";
		String sTableName = "";
		String sAttribRelEntName = "";
		DataRelation drt = null;
		CEntity entFact = null;
		CAttribute attrib = null;

		IEnumerator columnEnum = null;
		IEnumerator relationEnum = null;
		IEnumerator factEntEnum = null;
		IEnumerator attribEnum = null;

		IDisposable columnEnumDisposable = null;

		IDisposable factEntDisposable = null;

		IDisposable attribEnumDisposable = null;

		IDisposable relationEnumDisposable = null;

	//Genero la salida del xml si tengo valor en la entidad
		//(es decir cuando no es nula)
		if (currEnt.get_SurrogateKeyValue() != null && ! Objectpeer.op_Equals(currEnt.get_SurrogateKeyValue(), DBNull.Value))
		{
			if (sAttribName == null)
			{
				// Values are inserted with no escaping here, except for whatever was escaped when
				// the DataSet was built.
				Run.run(sXml.AppendFormat("<{0} key=\"{1}\">", currEnt.get_Name(), currEnt.get_SurrogateKeyValue()));
			}
			else
			{
				Run.run(sXml.AppendFormat("<{0} entityName=\"{1}\" key=\"{2}\">", sAttribName, currEnt.get_Name(), currEnt.get_SurrogateKeyValue()));
			}

			if (dtXml.get_Rows().get_Count() > 0)
			{
			//Coloco los atributos principales en el xml
				columnEnum = dtXml.get_Columns().GetEnumerator();
				try
				{
					while (columnEnum.MoveNext_IEnumerator())
					{
						dcAttrib = (DataColumn)(columnEnum.get_Current_IEnumerator());
						sRealAttribName = vaTaNa(dcAttrib.get_ColumnName());
						if (currEnt.get_Attributes().ContainsKey(sRealAttribName))
						{
							// A DBNull cell is written as an empty element.
							if (Objectpeer.op_Equals(dtXml.get_Rows().get_Item(iChildEntityRowNum).get_Item(dcAttrib.get_ColumnName()), DBNull.Value))
							{
								Run.run(sXml.AppendFormat("<{0} />", sRealAttribName));
							}
							else
							{
								Run.run(sXml.AppendFormat("<{0}>{1}</{0}>", sRealAttribName, dtXml.get_Rows().get_Item(iChildEntityRowNum).get_Item(dcAttrib.get_ColumnName())));
							}
						}
					}
				}
				finally
				{
					columnEnumDisposable = ((columnEnum instanceof IDisposable) ? (IDisposable)columnEnum : null);
					if (columnEnumDisposable != null)
					{
						columnEnumDisposable.Dispose_IDisposable();
					}
				}
			}

			relationEnum = dtXml.get_ChildRelations().GetEnumerator();
			try
			{
				while (relationEnum.MoveNext_IEnumerator())
				{
					drt = (DataRelation)(relationEnum.get_Current_IEnumerator());
					sRealFactName = vaTaNa(drt.get_ChildTable().get_TableName());

					if (currEnt.get_Facts().ContainsKey(sRealFactName))
					{
						Run.run(sXml.AppendFormat("<{0}>", sRealFactName));
						sTableName = drt.get_ChildTable().get_ChildRelations().get_Item(0).get_ChildTable().get_TableName();
						// Each counter starts at 0 the first time its member table is seen. After
						// that it keeps counting across every parent that shares the table.
						if (htRowNum.get_Item(sTableName) == null)
						{
							htRowNum.Add(sTableName, new Int32(0));
						}
						factEntEnum = currEnt.get_Facts().get_Item_CFactsHashTable(sRealFactName).get_ChildEntities().GetEnumerator_CEntitiesList();
						try
						{
							while (factEntEnum.MoveNext_IEnumerator())
							{
								entFact = (CEntity)(factEntEnum.get_Current_IEnumerator());
								// Member entities are written with no attribute name, so their
								// element takes the entity name.
								DataSetToXmlString(sXml, drt.get_ChildTable().get_ChildRelations().get_Item(0).get_ChildTable(), entFact, (String)null, Convert.ToInt32((Object)htRowNum.get_Item(sTableName)), htRowNum);
								// The counter advances once per member, even when the member has a
								// null key and was written as an empty element with no row read.
								htRowNum.set_Item(sTableName, new Int32(Convert.ToInt32((Object)htRowNum.get_Item(sTableName)) + 1));
							}
						}
						finally
						{
							factEntDisposable = ((factEntEnum instanceof IDisposable) ? (IDisposable)factEntEnum : null);
							if (factEntDisposable != null)
							{
								factEntDisposable.Dispose_IDisposable();
							}
						}

						Run.run(sXml.AppendFormat("</{0}>", sRealFactName));

					}
					else
					{
						attribEnum = currEnt.get_Attributes().get_Values().GetEnumerator_IEnumerable();
						try
						{
							while (attribEnum.MoveNext_IEnumerator())
							{
								attrib = (CAttribute)(attribEnum.get_Current_IEnumerator());
								sAttribRelEntName = vaTaNa(drt.get_ChildTable().get_TableName());

								if (attrib.get_RelatedEntity() != null && string.op_Equality_Boolean(attrib.get_Name(), sAttribRelEntName))
								{
									// A related entity reuses the parent's row index; this relies
									// on the child table having a row at that same index.
									DataSetToXmlString(sXml, drt.get_ChildTable(), attrib.get_RelatedEntity(), sAttribRelEntName, iChildEntityRowNum, htRowNum);
								}
							}
						}
						finally
						{
							attribEnumDisposable = ((attribEnum instanceof IDisposable) ? (IDisposable)attribEnum : null);
							if (attribEnumDisposable != null)
							{
								attribEnumDisposable.Dispose_IDisposable();
							}
						}
					}

				}
			}
			finally
			{
				relationEnumDisposable = ((relationEnum instanceof IDisposable) ? (IDisposable)relationEnum : null);
				if (relationEnumDisposable != null)
				{
					relationEnumDisposable.Dispose_IDisposable();
				}
			}

			if (sAttribName == null)
			{
				Run.run(sXml.AppendFormat("</{0}>", currEnt.get_Name()));
			}
			else
			{
				Run.run(sXml.AppendFormat("</{0}>", sAttribName));
			}
		}
		else
		{
			// An entity with a null or DBNull surrogate key is written as a single empty element,
			// and its children are not visited.
			if (sAttribName == null)
			{
				Run.run(sXml.AppendFormat("<{0} />", currEnt.get_Name()));
			}
			else
			{
				Run.run(sXml.AppendFormat("<{0} />", sAttribName));
			}
		}
	} //FIN DataSetToXmlString

	/**
	 * Always throws IntegrityConstraintException. The message lists the display names of the
	 * business-key attributes and their values, joined with ", ". An empty array still throws,
	 * with empty names and values.
	 */
	public void IntegrityConstraintFormat(CAttribute[] arrBizKeyAttribs)
	{
		String _sBusinessKey = "";
		String _sValues = "";

		CAttribute bkAttrib = null;
		CAttribute attrib = null;
		CAttribute[] attribs = null;
		int index = 0;


		_sBusinessKey = "";
		_sValues = "";
		if (arrBizKeyAttribs.length <= 0)
		{
			throw (new IntegrityConstraintException(string.Format(CResources.GetResourceString("CEntity_IntegrityException", "Constraint {0} is being violated with value {1}"), _sBusinessKey, _sValues)));
		}
		else
		{
			attribs = arrBizKeyAttribs;
			for (index = 0; index < attribs.length; index++)
			{
				bkAttrib = attribs[index];
				// Every business-key attribute must exist on this entity by name, or the lookup
				// result is dereferenced as null.
				attrib = get_Attributes().get_Item_CAttributesHashTable(bkAttrib.get_Name());

				_sBusinessKey = string.Concat(_sBusinessKey, attrib.get_DisplayName(), ", ");
				if (attrib.get_RelatedEntity() != null)
				{
					// For a relation, the related entity's display attribute value is reported
					// instead of the stored key.
					_sValues = string.Concat(_sValues, attrib.get_RelatedEntity().get_Attributes().get_Item_CAttributesHashTable(attrib.get_RelatedEntity().get_DisplayAttrib()).get_Value(), ", ");
				}
				else
				{
					_sValues = string.Concat(_sValues, get_Attributes().get_Item_CAttributesHashTable(attrib.get_Name()).get_Value(), ", ");
				}
			}

			// Drop the trailing ", " separator
			_sBusinessKey = string.Substring(_sBusinessKey, 0, (string.get_Length(_sBusinessKey) - 2));
			_sValues = string.Substring(_sValues, 0, (string.get_Length(_sValues) - 2));

			throw (new IntegrityConstraintException(string.Format(CResources.GetResourceString("CEntity_IntegrityException", "Constraint {0} is being violated with value {1}"), _sBusinessKey, _sValues)));
		}
	}

	public DataTable GetDataTable(String sDisplayAttrib, String sFilterAttrib, Object oFilterValue, String sOrderAttrib, String sFilterText, int iTopReturnRows)
	{
		DataTable table = null;

		table = get_TableManager().GetDataTable(sDisplayAttrib, sFilterAttrib, oFilterValue, sOrderAttrib, sFilterText, iTopReturnRows);

		return table;
	}

}

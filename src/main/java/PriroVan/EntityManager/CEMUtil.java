package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CEntityManagerParsingException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityContentType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.InstanceVirtualStatus;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.xpath.XPathable;
import PriroVan.bpm.xpath.parser.XPathUtil;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.BOolean;
import system.BYte;
import system.Char;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.DOuble;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.Globalization.DateTimeStyles;
import system.IDisposable;
import system.IO.StringReader;
import system.Int16;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Threading.thread;
import system.TimeSpan;
import system.Type;
import system.Xml.XmlTextReader;
import system.environment;
import system.exception;
import system.string;

	/**
	 * Static helpers shared by the entity manager: key and type mapping, filter rewriting into
	 * parameters, metadata XML, cache timeouts and settings.
	 */
	public class CEMUtil extends Objectpeer
	{
		public static final String AN_iNET = "prirovan.entitymanager";
		/// Column indicating if the old instances were closed/active.
		public static String EntityClosedCol;
		/// Prefix of the column indicating the surrogate key of the instance where the entity attribute is being used as surrogate key in a pivotal view.
		public static String PVAppEntityPrefix;
		///Prefix of columns in PVAppView that are related to the surrogate key attributes of an entity.
		public static String SurrogateKeyColPrefix;
		public static String PVAppEntityClosedPrefix;
		/// Suffix of the table used to store closed items.
		public static String ClosedItemsTableSuffix;
		/// Property indicating if the Entity Manager should be used to do batch update and insert operations.
		public static String UpdateBatchEnabledProperty;
		/// Suffix of the tables used to store entity IDs.
		public static String EntityKeyTableSuffix;
		/// Name of the table column that contains the instance cache date.
		public static String InstanceCacheDateColumn;
		/// Column indicating the entity instance status.
		public static String InstanceStatusColumn;
		/// Token to replace for the key table in the query to get instance IDs.
		public static String KeyTableToken;
		/// Token to replace for the table in the query to get instance IDs.
		public static String TableToken;
		/// Token to replace for the column name in the instances closed ID table
		public static String ClosedColumnValueToken;
		public static int Build5DB;
		public static String _RegExValidStringChars;
		public static String _RegExSubExpClause;
		public static String _ParameterPrefix;
		/// Suffix of entities temporary tables.
		public static String EntityTempTableSuffix;
		// Maximum size of the attribute name related to the database columns.
		public static int AttribMaxLengthThreshold;
		/**
		 * Set by the static initializer from the EntityTableCacheTimeout setting.
		 */
		public static TimeSpan EntityTableCacheExpiration = new TimeSpan();
		/**
		 * Read once from the database when the class is loaded.
		 */
		public static int CurrentDBBuild;
		public static boolean EntityTesting;
		/**
		 * Set by the static initializer; 2000 when the setting is missing.
		 */
		public static int ParamEntityInstancesThreshold;
	
		/**
		 * Gets the closed items table for the provided source.
		 */

	public static String GetClosedItemsTable(String sSource , EntityType eType)
	{
		String result= "";
		switch ((int) eType.value__)
		{
			// Sources of type 0 start with "PV"
			case 0:
				// Type 0 sources must have at least two characters. The first two are replaced, so
				// "PVOrders" becomes "PVCLOrders". Other types append "_Closed".
				result= new  String( "PVCL" + new  String( sSource.substring( 2 )));
				break;
			default:
				result= new  String( sSource + "_Closed");
				break;
		}
		return result;
	}
		
		/**
		 * Gets a key type from the data of a column from the database schema.
		 */
		public static EntityKeyType GetEntityKeyType(DataRow drKeyColumn) 
		{
			EDataType oType = new EDataType();
			EDataType typeValue = new EDataType();
			EntityKeyType result = new EntityKeyType();
			oType = (EDataType)CDAUtil.GetProviderType(Objectpeer.ToString(drKeyColumn.get_Item("DATA_TYPE")), drKeyColumn.get_Item("CHARACTER_MAXIMUM_LENGTH"), drKeyColumn.get_Item("NUMERIC_PRECISION"), drKeyColumn.get_Item("NUMERIC_SCALE")).MemberwiseClone();
			typeValue = ((EDataType)oType.MemberwiseClone());
			switch((int)typeValue.value__)
			{
				case 1:
				case 2:
				case 3:
				case 4:
					int keyType=0;
					//Find out if the key is an auto key
					if (CUtil.isNull(drKeyColumn.get_Item("IDENTITY_SEED")))
						keyType = 2;
					else
						keyType = 1;

					result= (EntityKeyType)(new EntityKeyType(keyType).MemberwiseClone());
					break;
				case 15:
					result= (EntityKeyType)EntityKeyType.String.MemberwiseClone();
					break;
				default:
					throw( new CEntityManagerException(CResources.GetResourceString("CEMutil_NotDataType", "CEntity - Key data type not supported.")));
			}
			return result;
		}
		
		/**
		 * Checks if an object name is valid.
		 */
		public static boolean IsObjectNameValid(String sName)
		{
			int iPos = string.IndexOf(sName,"..");
			if(iPos > 0)
			{
				//It is invalid. Return false.
				return false;
			}

			// Names starting or ending with a dot, or containing "..", are rejected.
			if (string.get_Chars(sName, 0) == '.' ||
				string.get_Chars(sName, string.get_Length(sName) -1) == '.')
			{
				return false;
			}

			return true;
		}
		
		/**
		 * Checks if a key value is valid.
		 */
		public static Object CheckEntityKeyType(EntityKeyType eKeyType , Object oKeyValue , int idEntity)
			
		{
			EntityKeyType copiedKeyType = new EntityKeyType();
			
			// A Double key is truncated to Int32, e.g. 12.9 becomes 12, before its type is
			// checked.
			if(oKeyValue instanceof Double){
				Double numero = ((Double)oKeyValue);
				oKeyValue= new Int32(numero.intValue());				
			}
			
			Type oType = Objectpeer.GetType(oKeyValue);

			copiedKeyType = ((EntityKeyType)eKeyType.MemberwiseClone());
			switch((int)copiedKeyType.value__)
			{
				case 1:
				case 2:
				case 4:

					// For key types 1, 2 and 4, BYte, Int16 and Int32 values are returned as they
					// are. Any other value must parse as Int32 from its string form.
					if(Objectpeer.op_Equals(oType, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BYte"))) ||
						Objectpeer.op_Equals(oType, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int16"))) ||
						Objectpeer.op_Equals(oType, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"))))
						{
						return oKeyValue;
						}
					else
					{
						try
						{

							//Try to convert it
							return new Int32( Int32.Parse( Objectpeer.ToString(oKeyValue)));
						}
						catch (Exception ex)
						{
							exception.GetException(ex);
							//If convertion fail, throw exception
							String errValue;
							if (oKeyValue == null )
								errValue = "(null)";
							else
								errValue= Objectpeer.ToString(oKeyValue);

							throw( new CEntityManagerException(string.Format(CResources.GetResourceString("CEMutil_InvalidDataType", "CEntity (ID {0} Key {1}) - Key value data type is invalid."), new Int32(idEntity), errValue)));
						}

						
					}
				case 3:
					// Key type 3 accepts only string values, with no conversion.
					if(Objectpeer.op_Equals(oType, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))))
						{
						return oKeyValue;
						}
					else
					{
						String errValue;
						if (oKeyValue == null )
							errValue = "(null)";
						else
							errValue= Objectpeer.ToString(oKeyValue);
						throw( new CEntityManagerException(string.Format("CEntity (ID {0} Key {1}) - Key value data type is invalid.", new Int32(idEntity), errValue)));
					}

				// Key types other than 1 to 4 return null instead of throwing.
				default:
					return null;
				
			}
	}
		
		/**
		 * Gets a data type from a key type.
		 */
		public static EDataType GetDataTypeFromKeyType(EntityKeyType eKeyType)
		{
			EDataType result= new EDataType();
			EntityKeyType copiedKeyType = new EntityKeyType();
			copiedKeyType= ((EntityKeyType)eKeyType.MemberwiseClone());
			switch((int)copiedKeyType.value__)
			{
				case 1:
				case 2:
				case 4:
					result= (EDataType)EDataType.Int.MemberwiseClone();
					// Key types 1, 2 and 4 are stored as Int, and key type 3 as VarChar.
					break;
				case 3:
					result= (EDataType)EDataType.VarChar.MemberwiseClone();
					break;
				default:
					throw( new CEntityManagerException("CEMUtil - Key type unknown: " + new EntityKeyType(eKeyType.value__).ToString()));
				
			}
			return result;
		}
		
		/**
		 * Gets the key to be stored in the global cache for an instance of a given class with a given surrogate key.
		 */
		public static String GetEntityInstanceCacheKey(int idEntity,Object oSurrogateKeyValue)
		{
			// Format "{entity id}-{surrogate key}", e.g. entity 7 with key 42 gives "7-42".
			return string.Format("{0}-{1}",new Int32(idEntity),oSurrogateKeyValue);
		}
		
		//Returns a hashtable with the metadata related to the XML string
		public static HybridDictionary GetMetadataFromXML(String sXML)
		{
			DataSet dsEntityEx =null;
			HybridDictionary htEntityEx =null;
			XmlTextReader stream =null;
			DataRow drEntityEx =null;
			DataColumn dcEntityEx =null;
			exception e =null;
			IEnumerator columnEnum = null;
			IDisposable disposable = null;

			if ( (!CUtil.isNull( sXML)) && (string.get_Length(sXML) > 0))
			{
				dsEntityEx= null;
				try
				{
					htEntityEx= new HybridDictionary();
					stream= new XmlTextReader(new StringReader(sXML));
					dsEntityEx= new DataSet();
                    dsEntityEx.ReadXml(stream);
					// Only the first row of the first table is read. Each column name becomes a
					// key, and that row's value for the column is the entry.
					drEntityEx= dsEntityEx.get_Tables().get_Item(0).get_Rows().get_Item(0);
					columnEnum= dsEntityEx.get_Tables().get_Item(0).get_Columns().GetEnumerator();
					try
					{
						while (columnEnum.MoveNext_IEnumerator())
						{
							
							 dcEntityEx = (DataColumn)columnEnum.get_Current_IEnumerator();
							htEntityEx.Add(dcEntityEx.get_ColumnName(), drEntityEx.get_Item(dcEntityEx.get_ColumnName()));
						}
					}
					finally
					{
						disposable = (columnEnum instanceof IDisposable) ? (IDisposable)columnEnum : null;
						if (disposable != null)
							disposable.Dispose_IDisposable();
					}
					return htEntityEx;
				}
				catch (Exception caught)
				{
					e= exception.GetException(caught);
					// Any read or parse failure is wrapped with the XML text included in the
					// message.
					throw( new CEntityManagerException(string.Format("CEMUtil - Error parsing Extended Properties: '{0}'", sXML), e));
				}
				finally
				{
					if (dsEntityEx != null)
						dsEntityEx.Dispose();
					
				}
			}
			else
				
			{
				// Null or empty input gives null here, while GetXMLFromMetadata gives "" for an
				// empty dictionary.
				return null;
			}
	}
		
		/**
		 * Gets a XML string from an metadata hashtable.
		 */
		public static String GetXMLFromMetadata(HybridDictionary htMetadata)
		{
			system.Text.StringBuilder sbXML =null;
			DictionaryEntry oEntry = new DictionaryEntry();
			String sKey ="";
			String sValue="";
			IDictionaryEnumerator entryEnum =null;
			IDisposable disposable =null;

			if ( (htMetadata != null) && (htMetadata.get_Count() > 0))
			{
				// Capacity estimate of 40 characters per entry plus 20 for the root tags, e.g. 3
				// entries give 140.
				sbXML= new system.Text.StringBuilder(((htMetadata.get_Count() * 40) + 20));
                sbXML.Append("<ENTITYEX>");

				entryEnum = htMetadata.GetEnumerator();
				try
				{
					while (entryEnum.MoveNext_IEnumerator())
					{
						
						oEntry = (DictionaryEntry)((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", entryEnum.get_Current_IEnumerator())).MemberwiseClone();
						sKey= Objectpeer.ToString(oEntry.get_Key());
						sValue= Objectpeer.ToString(oEntry.get_Value());
						if (string.get_Length(sKey) > 0)
						{
							if (string.get_Length(sValue) > 0)
							{
                                // Entries with an empty value are skipped. "&" is escaped first so
                                // the entities added for "<" and ">" are not escaped again. Keys
                                // are written unescaped as element names, so they must be valid
                                // XML names.
                                sbXML.AppendFormat("<{0}>{1}</{0}>", sKey, sValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
							}
						}
						else
						{
							// An empty key aborts the whole conversion, and the partly built text
							// is discarded.
							throw( new CEntityManagerException(string.Format("CEMUtil - Error parsing Extended Properties: Null key for value {0}", sValue)));
						}
					}
				}
				finally
				{
					disposable = (entryEnum instanceof IDisposable) ? (IDisposable)entryEnum : null;
					if (disposable != null)
						disposable.Dispose_IDisposable();
				}
                sbXML.Append("</ENTITYEX>");
				return sbXML.ToString();
			}
			else
			{
				return "";
			}
	}
		
		/**
		 * Gets the default value for a database default value expression.
		 */
		public static Object GetDefaultValueFromExpression(String sDefaultExpression , EDataType eType)
		{
			return GetNewValue(GetDefaultStringFromExpression(sDefaultExpression), eType);
	}
		
		/**
		 * Gets the string representing the default value from an expression.
		 */
		public static String GetDefaultStringFromExpression(String sDefaultExpression)
		{
			String noNullValue = null;
			String innerValue = null;
			String innerValue2 = null;
			String unquotedValue = null;
			String sValue = "";

			// The data provider transforms the expression before the generic unwrapping below.
			sDefaultExpression = CDAUtil.get_DefaultDP().GetDefaultStringFromExpression_IDataProvider(sDefaultExpression);
			if ((sDefaultExpression != null) && (!string.Equals(sDefaultExpression, DBNull.Value)))
			{
				sValue = sDefaultExpression;
			}
			else
			{
				sValue = "";
			}

			
			// "NULL" in any letter case becomes the empty string, which GetNewValue then turns
			// into DBNull.Value.
			if (!string.op_Equality_Boolean(string.ToUpper(sValue), "NULL"))
				noNullValue = sValue;
			else
				noNullValue = "";
			sValue = noNullValue; 
			if ((string.get_Length(sValue) > 0) &&
				((string.get_Chars(sValue, 0) == '(') && (string.get_Chars(sValue, string.get_Length(sValue) -1) == ')')))
				innerValue= string.Substring(sValue,1,string.get_Length(sValue) -2);
			else
				innerValue= sValue;
			sValue =  innerValue; 
			if ((string.get_Length(sValue) > 0) &&
				((string.get_Chars(sValue, 0) == '(') && (string.get_Chars(sValue, string.get_Length(sValue) -1) == ')')))
				innerValue2= string.Substring(sValue,1,string.get_Length(sValue) -2);
			else
				innerValue2= sValue;
			sValue =  innerValue2; 
			// Unwraps a database default such as "(('it''s'))": the two parenthesis levels are
			// removed, then the outer quotes, and doubled quotes collapse, giving "it's". Only two
			// levels are removed, so "(((1)))" gives "(1)".
			if ((string.get_Length(sValue) > 0) &&
				(string.get_Chars(sValue, 0) == '\''))
				unquotedValue = string.Replace(string.Substring(sValue,1,string.get_Length(sValue) -2), "''", "'");
			else
				unquotedValue = sValue;
			sValue =  unquotedValue ;
			return sValue;
	}
		
		/**
		 * Gets the new value for a attribute of a given type from the value stored in the data table.
		 */
		public static Object GetNewValue(Object oProposedValue, EDataType eType)
		{
			Object javaValue = null;
			double doubleResult = 0.0;
			Object oNewValue = null;
			EDataType copiedType = new EDataType();
			
			// A null value, or one whose string form is empty, always yields DBNull.Value,
			// whatever the type.
			if (!(CUtil.isNull(oProposedValue ) ) && (string.get_Length(Objectpeer.ToString(oProposedValue)) > 0))
			{
				copiedType = ((EDataType)eType.MemberwiseClone());
				switch(((int)( copiedType.value__)))
				{
					case 1:
						oNewValue= new Int64(Convert.ToInt64(oProposedValue));
						break;
					case 2:
						oNewValue= new Int32(Convert.ToInt32(oProposedValue));
						break;
					case 3:
						oNewValue= new Int16(Convert.ToInt16(oProposedValue));
						break;
					case 4:
						oNewValue= new BYte(Convert.ToByte(oProposedValue));
						break;
					case 5:
						String stringValue=Objectpeer.ToString(oProposedValue);
						String internedValue = stringValue;
						if (stringValue != null)
						{
							// "0" maps to false, and "1" or "-1" to true. Anything else is left to
							// Convert.ToBoolean, e.g. "True".
							internedValue= string.IsInterned(internedValue);
							if (internedValue.equals("0"))
							{
								oNewValue= new BOolean(false);
								break;
							}
							else
							{
								if ((internedValue.equals("1")) || (internedValue.equals("-1")))
								{
									oNewValue= new BOolean(true);
									break;
								}
								else
								{
									oNewValue= new BOolean(Convert.ToBoolean(oProposedValue));
									break;
								}
							}
						}
						else
						{
							oNewValue= new BOolean(Convert.ToBoolean(oProposedValue));
							break;
						}
					case 6:
					case 7:
					case 8:
						// A NaN value is stored as zero
						boolean isNan = false;
						if (oProposedValue instanceof Double) { 	
							Double doubleValue = (Double)oProposedValue;
							// Double.equals treats NaN as equal to itself, unlike ==, so this
							// comparison detects NaN.
							if (doubleValue.equals(Double.NaN)){
								// NaN is stored as Int32 zero, not as a Decimal.
								oNewValue= new Int32(0);
								isNan = true;
							}
						}
						if (!isNan)
						{
							// Values that are not already Decimal are converted from their Java
							// form before Convert.ToDecimal.
							if (!Objectpeer.op_Equals(Objectpeer.GetType(oProposedValue), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal"))))
							{
								javaValue = BAPropertyUtils.java2net(oProposedValue);
								oNewValue= Convert.ToDecimal(javaValue);
								break;
							}
							else
							{
								oNewValue= oProposedValue;
								break;
							}
						}
						break;
					case 10:
					case 11:
						if (!Objectpeer.op_Equals(Objectpeer.GetType(oProposedValue), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DOuble"))))
						{
							javaValue = BAPropertyUtils.java2net(oProposedValue);
							doubleResult = Convert.ToDouble(javaValue);
						}
						else
						{
							doubleResult = Convert.ToDouble(oProposedValue);
						}
						oNewValue= new DOuble(doubleResult);
						break;
					case 12:
						oNewValue= Convert.ToDateTime(oProposedValue);
						break;
					case 15:
						oNewValue= Objectpeer.ToString(oProposedValue);
						break;
					default:
						throw( new CEntityManagerException(string.Format("CEMUtil - Data Type not supported: {0}", new EDataType(eType.value__).ToString())));
				}
			}
			else
			{
				oNewValue=DBNull.Value;
			}
			return oNewValue;
		}
		
		/**
		 * Parses the where clause of a filter, replacing the literal values of the conditions by parameters.
		 */
		public static String parseWhereClause(String sWhereFilter , hashtable htParameters , CEntity oEntity){
			return parseWhereClause(sWhereFilter, htParameters, oEntity, (hashtable)null);
		}
		
		/**
		 * Parses the where clause of a filter, replacing the literal values of the conditions by parameters.
		 * For example talkative='A' is converted to Source.talkative = @FTP0.
		 */
		public static String parseWhereClause(String sWhereFilter , hashtable htParameters , CEntity oEntity, hashtable htEntities)
		{
			sWhereFilter = replaceSpecialFilter(sWhereFilter);
			system.Text.StringBuilder where = new system.Text.StringBuilder(sWhereFilter);
			String attribQuotedSrc; 
			String attribSrc; 
			String attribOper;
			String attribValue;
			String oldFilter ; 
			boolean addEntSource;
			String newFilter ;
			int attribLocationIndex;
			String parameterName;

			CAttribData attDataWhere ;
			Pattern pattern = Pattern.compile("(\\[?\"?(\\w+)\\]?\"?) ?(=|<>|!=|<|<=|>|>=| LIKE | is | is not ) ?(''|(true|false|True|False\u2320TRUE|FALSE){1}|null|NULL|[0-9.,]+(?:[.,]\\d+)?|'(?:[\\w\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00f1\u00d1@\\\"\u00bf?\u00a1!$%&\\(\\)\\+\\-\\*/\\.\\:;,=<># ]|'{2})+')");
			Matcher matcher = pattern.matcher(sWhereFilter);
			
			while (matcher.find()) {
				// Odd test for being outside a literal: splitting the text before the match on
				// quotes gives an odd count when the quotes so far are balanced, e.g. "x='a' AND "
				// gives three pieces, so the match is rewritten; matches inside a quoted value are
				// left alone.
				if(sWhereFilter.substring(0, matcher.start()).split("'").length%2 == 1){
					attribQuotedSrc = matcher.group(1);
					attribSrc = matcher.group(2);
					attribOper = matcher.group(3);
					attribValue = matcher.group(4).trim();
					oldFilter = matcher.group().trim(); 
					attribLocationIndex = matcher.start(1);

					attribValue = attribValue.startsWith("'") ? attribValue.substring(1, attribValue.length()-1) : attribValue;
					attDataWhere = getWhereAttribInfo(attribSrc, attribOper, attribValue, oEntity, htEntities);

					//Permit add entity source only if the match doesn't has a dot preceding to avoid repeating the entity source.
					addEntSource = !(attribLocationIndex != 0 && sWhereFilter.charAt(attribLocationIndex - 1) == '.');
					
					if (string.Compare(string.Trim(attribOper), "LIKE", true) == 0 &&
							string.Equals(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("CaseSensitive"), "true"))
					{
						String newFilter2 = parseLikeOperatorForCaseSensitive(attribQuotedSrc, htParameters, attDataWhere, oEntity.get_QuotedSource());
						where.Replace((addEntSource ? "" : oEntity.get_QuotedSource() + ".") + oldFilter , newFilter2);
					}
					else{
						String entSource = addEntSource ? oEntity.get_QuotedSource() + "." : "";
						// Parameter names come from the current count of htParameters, so each
						// name must be built before its entry is added. With two entries already
						// present, the name is the prefix followed by "2".
						parameterName = _ParameterPrefix + htParameters.get_Count(); 
						newFilter = string.Format("{0}{1} {2} @{3}", entSource, attribQuotedSrc, attribOper, parameterName).trim();
						//Verify if the where clause has repeat filter fields in order to don't make a wrong replace in other fields.
						int occurrences=where.ToString().split(Pattern.quote(oldFilter), -1).length-1;
						if (occurrences > 1){
							where.Replace(oldFilter, newFilter, where.ToString().indexOf(oldFilter), oldFilter.length());
							occurrences=0;
						}
						else
							where.Replace(oldFilter , newFilter);
						htParameters.Add(parameterName , attDataWhere);
					}
				}
			}
			parseBetweenInWhereClause(where, htParameters, oEntity, htEntities);
			return where.ToString();
		}
		
		/**
		 *	Parses "between" operations in filters.
		 */
		public static void parseBetweenInWhereClause(system.Text.StringBuilder sbWhere , hashtable htParameters , CEntity oEntity, hashtable htEntities){
			String attribQuotedSrc; 
			String attribSrc; 
			CAttribData attDataWhereA;
			CAttribData attDataWhereB;
			String attribValueA;
			String attribValueB;
			String oldText ; 
			String newText ;
			String where = sbWhere.ToString();
			String parameterNameA;
			String parameterNameB;

			String patternString = "(\\[?\"?(\\w+)\\]?\"?) ? BETWEEN  ?(''|\\d+(?:\\.\\d+)?|'(?:[\\w\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00f1\u00d1@\\\"\u00bf?\u00a1!$%&\\(\\)\\+\\-\\*/\\.\\:;,=<> ]|'{2})+') ? AND ?" +
											"(''|\\d+(?:\\.\\d+)?|'(?:[\\w\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00f1\u00d1@\\\"\u00bf?\u00a1!$%&\\(\\)\\+\\-\\*/\\.\\:;,=<> ]|'{2})+')";
			Pattern pattern = Pattern.compile(patternString);
			Matcher matcher = pattern.matcher(where);
			
			while (matcher.find()) {

				// Same balanced-quote test as in parseWhereClause. It runs on the text as it was
				// before this method, while replacements go to sbWhere.
				if(where.substring(0, matcher.start()).split("'").length%2 == 1){
					attribQuotedSrc = matcher.group(1);
					attribSrc = matcher.group(2);
					attribValueA = matcher.group(3).trim();
					attribValueB = matcher.group(4).trim();
					oldText = matcher.group().trim(); 

					attDataWhereA = getWhereAttribInfo(attribSrc, "BETWEEN", attribValueA, oEntity, htEntities);
					attDataWhereB = getWhereAttribInfo(attribSrc, "BETWEEN", attribValueB, oEntity, htEntities);

					// The two bound values take consecutive indexes from the current count. Both
					// names are built before either is added, so they cannot collide.
					parameterNameA = "FTP" +  htParameters.get_Count();
					parameterNameB = "FTP" + (htParameters.get_Count() + 1);

					htParameters.Add(parameterNameA , attDataWhereA);
					htParameters.Add(parameterNameB , attDataWhereB);

					newText = (attribQuotedSrc + " BETWEEN " + "@" + parameterNameA + " AND @" + parameterNameB).trim();

					sbWhere.Replace(oldText , newText);

					

				}
			}
		}
		
		/**
		 * Gets the attributeID, the known value and their data type in order to apply them as parameters. It works only for non pivot views requests.
		 */
		public static CAttribData getWhereAttribInfo(String sAttribSrc, String sAttribOper, String sAttribValue, 
		                                             CEntity oEntity, hashtable htEntities){
			
			CAttribData attDataWhere = null;
			IEnumerator oEnum = null;
			DictionaryEntry oEntry = new DictionaryEntry();
			String sEnt = "";
			CEntity oEnt = null;

			//Get AttributeData using current Entity
			attDataWhere = getAttribData(sAttribSrc, sAttribValue, oEntity);

			// the attribute could be not included in the view, so find attribute value in other entities
			if (attDataWhere == null){
				//Get AttributeData from the collection of entities related to current entity
				if (htEntities != null){
					for (oEnum = htEntities.GetEnumerator(); oEnum.MoveNext_IEnumerator();){
						oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", oEnum.get_Current_IEnumerator())).MemberwiseClone();
						sEnt = Objectpeer.ToString(oEntry.get_Key());
						oEnt = CEntityManager.GetEntity(sEnt);

						attDataWhere = getAttribData(sAttribSrc, sAttribValue, oEnt);
						if (attDataWhere != null)
							break;
					}
				}
				//If there isn't entities or the column wasn't found in the entities, then the filter is invalid
				if (attDataWhere==null)
					throw (new CEntityManagerParsingException(string.Format(CResources.GetResourceString("CEMUtil_FilterColumnsNoAttributes", "The filter columns in the where clause must be defined as an attributes, Column not found : {0}"),sAttribSrc)));
			}

			//LIKE comparisons are done as VARCHAR
			if (string.Compare(string.Trim(sAttribOper), "LIKE", true) == 0)
				attDataWhere= new CAttribData(attDataWhere.get_Id(), attDataWhere.get_Value(), EDataType.VarChar, string.get_Length(sAttribValue) + 1, attDataWhere.get_Source());

			return attDataWhere;
	}
		
		/**
		 * Case sensitive scenario the String comparison using like is taken into account using UPPER function.
		 */
		
		public static String parseLikeOperatorForCaseSensitive(String sAttribQuotedSrc, hashtable htParameters, CAttribData attDataWhere, String sEntSource)
		{
			String sValue = "";
			String sLikeOperand = "";
			String sParam1 = "";
			String sParam2 = "";
			String sParam3 = "";
			String sNewText = "";
			String sParam = "";
			String likeText = "";
			
			char cFirstValueChar = 0;

			Object[] formatArgs = null;

			sValue = Objectpeer.ToString(attDataWhere.get_Value());
			sLikeOperand = string.Format("{0}.{1}", sEntSource, sAttribQuotedSrc);
				
			//If the value starts with a letter, elaborate the where clause expressions that imitate
			//the behavior of the LIKE clause (case insensitive) in other DBMS
			if (Char.IsLetter(sValue, 0))
			{
				cFirstValueChar = string.ToCharArray(sValue, 0, 1)[0];

				// The three names take consecutive indexes from the current count, so they are
				// built before any of them is added.
				sParam1 = string.Concat("FTP", new Int32(htParameters.get_Count()));
				sParam2 = string.Concat("FTP", new Int32(htParameters.get_Count() + 1));
				sParam3 = string.Concat("FTP", new Int32(htParameters.get_Count() + 2));
				
				formatArgs = new Object[4];
				formatArgs[0] = sLikeOperand;
				formatArgs[1] = string.Concat("@", sParam1);
				formatArgs[2] = string.Concat("@", sParam2);
				formatArgs[3] = string.Concat("@", sParam3);
				// Example for value "abc%" with n parameters already present: FTPn = "A%", FTPn+1
				// = "a%", FTPn+2 = "abc%". The first two limit rows to either case of the first
				// letter, and the UPPER comparison does the case-insensitive match.
				sNewText = string.Format("(({0} LIKE {1} OR {0} LIKE {2}) AND UPPER({0}) LIKE UPPER({3}))", formatArgs);

				//Add each one of the parameter
				htParameters.Add(sParam1, new CAttribData(0, string.Concat(new Char(Char.ToUpper(cFirstValueChar)) ,
                                                                                     "%"), EDataType.VarChar, 2));
				htParameters.Add(sParam2, new CAttribData(0, string.Concat(new Char(Char.ToLower(cFirstValueChar)) ,
                                                                                     "%"), EDataType.VarChar, 2));

				htParameters.Add(sParam3, new CAttribData(0, attDataWhere.get_Value(), EDataType.VarChar, string.get_Length(sValue)));
					
				return sNewText;
			}else // The value does not start with a letter
			{
				sParam = string.Concat("FTP", new Int32(htParameters.get_Count()));
				likeText = string.Format("(UPPER({0}) LIKE UPPER({1}))", sLikeOperand, string.Concat("@", sParam));

				//Add to the parameters list
				htParameters.Add(sParam, new CAttribData(0, attDataWhere.get_Value(), EDataType.VarChar, string.get_Length(sValue)));
					
				return likeText;
			}
		}
		
		//Get the AttributeData using CEntity instance, parsing column name to get external source
		public static CAttribData getAttribData(String sAttribSrc, Object oAttribValue, CEntity oEntity){

			CAttribute oAttrib = null;
			CAttribData result = null;

			// The surrogate key is not included in the attributes, so let's try again with this value
			if (string.Equals(sAttribSrc, oEntity.get_SurrogateKey()) ){

				// Data type Int is an integer key
				if (GetDataTypeFromKeyType(oEntity.get_SurrogateKeyType()).value__ == EDataType.Int.value__)
					result= new CAttribData(-1, oAttribValue, EDataType.Int, 4);
				else
					result= new CAttribData(-1, oAttribValue, GetDataTypeFromKeyType(oEntity.get_SurrogateKeyType()), 0);
				return result;
			}
			//Look up the attribute in the entity
			oAttrib= oEntity.GetAttributeFromSource(sAttribSrc);
			if (oAttrib != null){

				if (! CUtil.isNull(oAttribValue)){
					//Date values (type DateTime) are parsed with the current UI culture
					if ( oAttrib.get_Type().value__ == EDataType.DateTime.value__ )
						oAttribValue = DateTime.Parse(Objectpeer.ToString(oAttribValue), thread.get_CurrentThread().get_CurrentUICulture(), DateTimeStyles.NoCurrentDateDefault);
					else //For other fields
						if (( oAttribValue instanceof String ? (String) oAttribValue : null) != null)
							//Considering quoting escaped in lexer
							oAttribValue= string.Replace(Objectpeer.ToString(oAttribValue), "''", "'");
				}

				result= new CAttribData(oAttrib.get_Id(), oAttribValue, oAttrib.get_Type(), oAttrib.get_MaxLength(), oAttrib.get_Source());
				return result;
			}

			// Null means the column is not an attribute of this entity. getWhereAttribInfo relies
			// on that to try other entities.
			result = null;
			return result;
	}
		
		/**
		 * Gets the content type of the entity depending on the entitie's type.
		 */
		public static EntityContentType GetContentTypeFromEntityType(EntityType eType)
		{
			EntityContentType result= new EntityContentType();
			EntityType copiedType = new EntityType();
			copiedType= ((EntityType)eType.MemberwiseClone());
			switch((int)copiedType.value__)
			{
				// Types 0 and 1 hold data, types 2 and 3 hold metadata, and every other type maps
				// to PriroVan.
				case 0:
				case 1:
					result= (EntityContentType)EntityContentType.Data.MemberwiseClone();
					break;
				case 2:
				case 3:
					result= (EntityContentType)EntityContentType.Metadata.MemberwiseClone();
					break;
				default:
					result= (EntityContentType)EntityContentType.PriroVan.MemberwiseClone();
					break;
				
			}
			return result;
		}
		
		/**
		 * Parses a DataView filter expression: LIKE on non string columns is converted with Convert,
		 * dates are written between # and decimal values use the decimal separator of the current culture.
		 */
		
		public static String parseDataViewFilter(DataTable dtSource , String sExpresionFilter , CEntity oEnt)
		{
			String attribQuotedSrc; 
			String attribSrc; 
			String attribOper;
			String attribValue; 
			String oldText ; 
			String newText ;
			CAttribute attrib;
			String where = sExpresionFilter;
			// Same condition pattern as in parseWhereClause, so a change to one should be made to
			// the other.
			String patternString = "(\\[?\"?(\\w+)\\]?\"?) ?(=|<>|!=|<|<=|>|>=| LIKE | is | is not ) ?" +
			"(''|(true|false|True|False\u2320TRUE|FALSE){1}|null|NULL|[0-9.,]+(?:[.,]\\d+)?|'(?:[\\w\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00f1\u00d1@\\\"\u00bf?\u00a1!$%&\\(\\)\\+\\-\\*/\\.\\:;,=<># ]|'{2})+')";
			DateTime dtValue;
			
			Pattern pattern = Pattern.compile(patternString);
			Matcher matcher = pattern.matcher(sExpresionFilter);

			while (matcher.find()) {

				if(sExpresionFilter.substring(0, matcher.start()).split("'").length%2 == 1){
					attribQuotedSrc = matcher.group(1);
					attribSrc = matcher.group(2);
					attribOper = matcher.group(3);
					attribValue = matcher.group(4).trim();
					oldText = matcher.group().trim(); 
				
					attrib = oEnt.GetAttributeFromSource(attribSrc);
					//A LIKE clause on a non string column is converted to Convert(column, 'System.String') LIKE 'NNNNNN'
					if (string.Equals(string.ToLower(string.Trim(attribOper)), "like") &&
							! Objectpeer.op_Equals(dtSource.get_Columns().get_Item(attribSrc).get_DataType(), Type.GetType("System.String", "prirovan.entitymanager")))
					{
						// A LIKE on a non-string column is rewritten to compare the column's
						// string form, e.g. Convert([Code], 'System.String') LIKE '12%'.
						newText = ("Convert(" + attribQuotedSrc + ", 'System.String')" + attribOper + attribValue).trim();
						where = where.replace(oldText , newText);

					}
					//If is an datetime field does the formating of the date
					else if (attrib != null && attrib.get_Type().value__ == EDataType.DateTime.value__)
					{
						dtValue = (DateTime)
							Convert.ToDateTime(string.Replace(
								string.Replace(attribValue, "'", ""), "\"", ""),
								thread.get_CurrentThread().get_CurrentUICulture()).MemberwiseClone();
						// Dates are written between # in a fixed month/day/year form. The input is
						// read with the current UI culture.
						attribValue = dtValue.ToString("MM/dd/yyyy HH:mm:ss");
						newText = (attribQuotedSrc + " " + attribOper + " #" + attribValue + "#").trim();
						where = where.replace(oldText , newText);
					}else if(attrib != null && (attrib.get_Type().value__ == EDataType.Money.value__ || attrib.get_Type().value__ == EDataType.Decimal.value__ ||
							attrib.get_Type().value__ == EDataType.Float.value__ || attrib.get_Type().value__ == EDataType.Real.value__ ))
					{
						if(attribValue.contains(".")){
							// With a "," culture separator, "3.5" becomes "3,5", which is then
							// parsed and written back in the culture's form.
							attribValue = attribValue.replace(".", thread.get_CurrentThread().get_CurrentUICulture().get_NumberFormat().get_NumberDecimalSeparator());
						}else if(attribValue.contains(",")){
							attribValue = attribValue.replace(",", thread.get_CurrentThread().get_CurrentUICulture().get_NumberFormat().get_NumberDecimalSeparator());
						}
						attribValue = Convert.ToDecimal(attribValue, thread.get_CurrentThread().get_CurrentUICulture()).ToString();
						newText = (attribQuotedSrc + " " + attribOper + " " + attribValue).trim();
						where = where.replace(oldText , newText);
					}

				}
		}
						
		return where;
	}
		
		
		
		/**
		 * Gets the columns of the key attributes of the entity related by the given attribute.
		 */
		public static String[] GetRelatedEntityKeyAttribColumns(CAttribute relatingAttrib)
		{
			String columnName = null;
			CEntity relatedEntity = null;
			String[] arrsAttribSource= null;
			String[] arrsKeyAttribColumns= null;
			int iRelKeyAttribIdx = 0;
			int keyIdx = 0;
			CAttribute keyAttrib = null;
			char[] separators=null;
			CAttribute[] keyAttribs=null;

			relatedEntity= relatingAttrib.get_RelatedEntity();
			
			separators=new char[1];
            separators[0] = ',';


			// When ExternalSource differs from Source, it is a comma list matched by position to
			// the related entity's key attributes, so it needs at least as many entries as there
			// are key attributes.
			arrsAttribSource= string.Split(relatingAttrib.get_ExternalSource(), separators);
			iRelKeyAttribIdx = 0;
			arrsKeyAttribColumns= new String[relatedEntity.get_KeyAttributes().length];
			keyAttribs=relatedEntity.get_KeyAttributes();
			for (keyIdx = 0; keyIdx <keyAttribs.length ; keyIdx++)
			{
				keyAttrib= keyAttribs[keyIdx];
				if (!string.op_Equality_Boolean(relatingAttrib.get_ExternalSource(), relatingAttrib.get_Source()))
					columnName= arrsAttribSource[iRelKeyAttribIdx];
				else
					columnName= keyAttrib.get_ExternalSource();
				arrsKeyAttribColumns[iRelKeyAttribIdx]= columnName;
				iRelKeyAttribIdx++;
			}
			return arrsKeyAttribColumns;	
	}
		
		
		/**
		 * Gets the filter text for an attribute that relates other entity using the entity keys. 
		 */
		public static String GetRelatedEntityKeyAttribFilterText(CAttribute relatingAttrib, Object oRelatedEntityKeyValue, boolean bEquals)
		{
			String operatorText=null;
			CEntity relatedEntity=null;
			String[] arrsKeyAttribFilterText=null;
			String[] columns=null;
			int iFilterIdx=0;
			int i=0;
			String sKeyColumn="";

			relatedEntity= CEntityManager.GetEntity(relatingAttrib.get_IdRelatedEntity(), oRelatedEntityKeyValue);
			arrsKeyAttribFilterText= new String[relatedEntity.get_KeyAttributes().length];
			iFilterIdx = 0;
			columns=GetRelatedEntityKeyAttribColumns(relatingAttrib);
			for(i = 0 ; i< columns.length;i++)
			{
				sKeyColumn= columns[i];
				if (!bEquals)
					operatorText= "<>";
				else
					operatorText= "=";
				// Column i is paired with key value i. With bEquals false every pair uses "<>",
				// e.g. "a <> 1 AND b <> 'x'".
				arrsKeyAttribFilterText[iFilterIdx]= string.Format("{0} {1} {2}", sKeyColumn, operatorText, CDAUtil.GetQuotedValue(relatedEntity.get_KeyAttributeValues()[iFilterIdx]));
				iFilterIdx++;
			}
			return string.Join(" AND ", arrsKeyAttribFilterText);	
		}
		
		/**
		 * Gets properly formatted cache date from a data table row.
		 */
		public static DateTime GetInstanceCacheDate(Object oCacheDate) {
			Object cacheDate = null;
			if (CUtil.isEmpty(oCacheDate)){			
				// A missing or empty cache date becomes DateTime.MinValue, which makes the row
				// count as timed out.
				cacheDate = DateTime.MinValue;
			}else{
				cacheDate = Convert.ToDateTime(oCacheDate);
			}
			return (DateTime)((DateTime)cacheDate).MemberwiseClone();
		}
		
		
		// Update the instance in memory with the values of the data table of the entity
		public static void UpdateInstancesCache(CEntity entity, DataTable dtClassInstances) {
	
			String sCacheKey = "";
			DataRow drClassInstance = null;
			Object[] oKeyAttribValues = null;
			int iKeyAttribValueIdx = 0;
			int tickCount=0;
			int attribIdx=0;
			CAttribute oKeyAttrib=null;
			CEntity oRelatedEntity=null;
			IEnumerator rowEnum=null;
			CAttribute[] keyAttribs=null;
			IDisposable disposable=null;

			//Get a unique cache key
			tickCount=environment.get_TickCount();

			// The key is built from the tick count. It names the entry that instances read through
			// ValuesDataTableCacheKey while their values are loaded.
			sCacheKey = Int32.ToString(tickCount);

			try{
				//Add the data table associated to class instances to the cache collection under a 
				//new key. The data table is going to be read while the instances are updated.
				DataTable dtDataInstance = dtClassInstances.Clone();
                // The table is registered in the operation cache only when no global "RePl" entry
                // exists. The finally block checks the same condition before removing it.
                if (CCacheManager.get_GlobalCache().GetData("RePl", "RePl") == null)
                    CCacheManager.get_OperationCache().Add("XSIT", sCacheKey, dtClassInstances, CacheItemPriority.NotRemovable);

				//For each one of the instances in the data table, update the cache taking out the values of the data table
				rowEnum = dtClassInstances.get_Rows().GetEnumerator();
				try
				{
					while (rowEnum.MoveNext_IEnumerator())
					{
						drClassInstance = ((DataRow)rowEnum.get_Current_IEnumerator());

						dtDataInstance.get_Rows().Add(drClassInstance.get_ItemArray());

						//Get the key attributes values
						oKeyAttribValues = new Object[entity.get_KeyAttributes().length];
						iKeyAttribValueIdx = 0;
						keyAttribs=entity.get_KeyAttributes();
						
						for(attribIdx = 0; attribIdx < keyAttribs.length; attribIdx++){
							oKeyAttrib=keyAttribs[attribIdx];
							// Key values are collected in the order of get_KeyAttributes, which is
							// the order GetEntity receives them in.
							oKeyAttribValues[iKeyAttribValueIdx++] = drClassInstance.get_Item(oKeyAttrib.get_ExternalSource());
						}

						// Add the values and then remove the data table from the instance
						oRelatedEntity = CEntityManager.GetEntity(entity.get_Id(), oKeyAttribValues);
						// The cache key is set only for the GetAttributesValues call and reset
						// right after, so later reads of the instance do not refer to the removed
						// entry.
						oRelatedEntity.set_ValuesDataTableCacheKey(sCacheKey);

						oRelatedEntity.GetAttributesValues(dtDataInstance);

						oRelatedEntity.set_ValuesDataTableCacheKey((String) null);

						//Clear the values of the table so next instance will be added successfully
						dtDataInstance.Clear();
					}
				}
				finally
				{
						disposable = (rowEnum instanceof IDisposable) ? (IDisposable)rowEnum : null;
						if (disposable != null)
							disposable.Dispose_IDisposable();
				}
			}
			finally{
				//remove the key from the cache
                if (CCacheManager.get_GlobalCache().GetData("RePl", "RePl") == null)
                    CCacheManager.get_OperationCache().Remove_COperationCacheManager("XSIT", sCacheKey);
			}
	}


	
		/**
		*Check in instances which are not in the current data table have been deleted in the original source (this is only
		* available if the original source is replicated). If an instance is deleted, then that instance has to be removed
		* from the local table.
		*/
		public static void CheckDeletedInstancesInExtSrc(CEntity ent, DataTable dtClassInstances, DataTable dtLocalInstances)
		{
			arrayList arrRowsToDelete = null;
			boolean bDeleteReplicated = false;
			CEntity tempEnt = null;
			DataRow drLocalInstance = null;
			DataRow drRemoveInstance = null;
			String[] arrsInstanceFilter = null;
			int iKeyAttribIdx = 0;
			DataRow[] drValues = null;
			exception e=null;
			IEnumerator localRowEnum=null;
			IEnumerator removeEnum=null;
			IDisposable disposable=null;
			IDisposable disposable2=null;

			Object value=null;
			String key=null;
			Type valueType=null;

			
			arrRowsToDelete = new arrayList();
			bDeleteReplicated = false;
			tempEnt = null;

			if (dtLocalInstances != null){

				localRowEnum= dtLocalInstances.get_Rows().GetEnumerator();
				try
				{
					while (localRowEnum.MoveNext_IEnumerator())
					{
						drLocalInstance=(DataRow)localRowEnum.get_Current_IEnumerator();
						try{
							bDeleteReplicated = false;

							//Get instance of the local table to verify the replicated attribute
							tempEnt = CEntityManager.GetEntity(ent.get_Id(), drLocalInstance.get_Item(ent.get_SurrogateKey()));
							
							tempEnt.GetAttributesValues();

							//Get deleted instances of the replicated entity
							if(ent.get_Replicated()){
								
								//Get the external instance search using the key attributes
								arrsInstanceFilter = new String[ent.get_KeyAttributeExternalSources().length];
								for (iKeyAttribIdx = 0; iKeyAttribIdx < arrsInstanceFilter.length; iKeyAttribIdx++){
									key = tempEnt.get_KeyAttributeExternalSources()[iKeyAttribIdx];
									value= tempEnt.get_KeyAttributeValues()[iKeyAttribIdx];
							        valueType =  dtClassInstances.get_Columns().get_Item(key).get_DataType();
									// String key columns are quoted based on the column type.
									// Other values are quoted based on their own runtime type.
									if(Objectpeer.op_Equals(valueType, Type.GetType("System.String", "prirovan.entitymanager"))){
										arrsInstanceFilter[iKeyAttribIdx] = string.Format("{0} = {1}", key, GetQuotedValue(value, valueType), EDataType.VarChar);
									}else{
										arrsInstanceFilter[iKeyAttribIdx] = string.Format("{0} = {1}", key, GetQuotedValue(value,Objectpeer.GetType( value)));
									}
								}
		
								// No matching row in the external data means the instance was
								// deleted there. It is then marked DeletedFromExtSrc in the key
								// table and queued for removal.
								drValues = dtClassInstances.Select(string.Join(" AND ", arrsInstanceFilter));
								
								if (drValues.length == 0){
									bDeleteReplicated = true;
									//Set the status of instance to deleted from ext src
									//in the _Key table
									CEntityDA.UpdatInstanceVirtualStatus(tempEnt.get_Source(),tempEnt.get_SurrogateKey(), drLocalInstance.get_Item(tempEnt.get_SurrogateKey()), tempEnt.getEntityKeySource(), InstanceVirtualStatus.DeletedFromExtSrc);
								}
							}
						}catch(Exception ex){
							e= exception.GetException(ex);
							throw e;
						}

						//Add instance for delete if its virtual status is 101 or it was deleted from the replicated source
						if ((tempEnt.get_VirtualStatus().value__ == InstanceVirtualStatus.DeletedFromExtSrc.value__) ||
						    (bDeleteReplicated)){
							arrRowsToDelete.Add(drLocalInstance);
						}
					}
				}
				finally
				{
						disposable = (localRowEnum instanceof IDisposable) ? (IDisposable)localRowEnum : null;
						if (disposable != null)
							disposable.Dispose_IDisposable();
				}
				// Remove rows
				removeEnum= arrRowsToDelete.GetEnumerator();
				try
				{
					while (removeEnum.MoveNext_IEnumerator())
					{
						drRemoveInstance=(DataRow)removeEnum.get_Current_IEnumerator();
						drRemoveInstance.Delete();
					}
				}
				finally
				{
						disposable2 = (removeEnum instanceof IDisposable) ? (IDisposable)removeEnum : null;
						if (disposable2 != null)
							disposable2.Dispose_IDisposable();
				}
				
				// AcceptChanges turns the Delete calls into actual removal of the rows from
				// dtLocalInstances.
				dtLocalInstances.AcceptChanges();
			}
	}


	
		/**
		 * Check the cache timeouts defined in the global and the instance level.
		 */
		public static boolean CheckEntityCacheTimeouts(CEntity oEntity, DataTable dtInstances) {
			boolean bTimedOut= false;
			
			// With neither timeout configured, the cache is always treated as expired. Otherwise
			// the larger timeout decides which level is checked first.
			if ((oEntity.get_GlobalCacheTimeOut() <= 0) && (oEntity.get_InstanceCacheTimeOut() <= 0))
				bTimedOut= true;
			else if (oEntity.get_GlobalCacheTimeOut() >= oEntity.get_InstanceCacheTimeOut()) {

				// Calculate first global
				bTimedOut= CheckGlobalCacheTimeout(oEntity);
				//If the global cache is still valid, the instance level is not checked
				if ((! bTimedOut) && (oEntity.get_InstanceCacheTimeOut() > 0))
					bTimedOut= false;
			}
			else {

				// Check instance level first
				bTimedOut= CheckInstanceCacheTimeout(dtInstances, oEntity);
				//If it is out of scope, verify global level
				if ((! bTimedOut) && (oEntity.get_GlobalCacheTimeOut() > 0))
					bTimedOut= CheckGlobalCacheTimeout(oEntity);
			}

			return bTimedOut;
	}


	
		/**
		 * Verify the instance level cache out of scope using the instance dates.
		 */
		public static boolean CheckInstanceCacheTimeout(DataTable dtInstances, CEntity oEntity) 
		{
			boolean bTimedOut= false;
			long lNowTicks= 0;
			DataRow drInstance= null;
			DateTime nowDate = new DateTime();
			DateTime cacheDate = new DateTime();
			IEnumerator rowEnum=null;
			IDisposable disposable=null;

			if ((oEntity.get_InstanceCacheTimeOut() > 0) && (dtInstances != null) && (dtInstances.get_Rows().get_Count() > 0)) {
				bTimedOut= false;
				nowDate=(DateTime)(DateTime.get_Now()).MemberwiseClone();
				lNowTicks= nowDate.get_Ticks();
				rowEnum=dtInstances.get_Rows().GetEnumerator();
				try
				{
					while (rowEnum.MoveNext_IEnumerator())
					{
						 drInstance=(DataRow)rowEnum.get_Current_IEnumerator();
						cacheDate= (DateTime)GetInstanceCacheDate(drInstance.get_Item("BAInstanceCacheDate")).MemberwiseClone();
						// DateTime ticks are 100-nanosecond units, so the timeout is compared in
						// ticks: one minute is 600,000,000. A single row older than the timeout
						// marks the whole set as timed out.
						if ((lNowTicks - cacheDate.get_Ticks()) > oEntity.get_InstanceCacheTimeOut()) {
							bTimedOut= true;
							break;
						}
					}
				}
				finally
				{
						disposable = (rowEnum instanceof IDisposable) ? (IDisposable)rowEnum : null;
						if (disposable != null)
							disposable.Dispose_IDisposable();
				}
			}
			else
				bTimedOut= true;

			return bTimedOut;
	}


	
		/**
		 * Verify the global level using the date set in the cache under the table id key.
		 */
		public static boolean CheckGlobalCacheTimeout(CEntity oEntity) 
		{
			boolean bTimedOut= false;
			Object oGlobalTimeOut= null;
			int tableId= 0;
			DateTime nowDate = new DateTime();
			DateTime cacheDate = new DateTime();

			if (oEntity.get_GlobalCacheTimeOut() > 0) {
				tableId= oEntity.get_Id();
				oGlobalTimeOut= CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("XSGD", Int32.ToString(tableId));
				if (!CUtil.isEmpty(oGlobalTimeOut))
				{
					nowDate=(DateTime)(DateTime.get_Now()).MemberwiseClone();
					cacheDate= (DateTime)Convert.ToDateTime(oGlobalTimeOut).MemberwiseClone();
					// Same tick arithmetic as the instance check: a timeout of 600,000,000 allows
					// one minute since the stored date.
					bTimedOut= (nowDate.get_Ticks() - cacheDate.get_Ticks()) > oEntity.get_GlobalCacheTimeOut();
				}
				else
					bTimedOut= true;
			}
			else
				bTimedOut= true;

			return bTimedOut;
	}


	
		/**
		 * Set the cache date in the global level for the provided Entity.
		 */
		public static void SetGlobalCacheDate(CEntity oEntity, DateTime dtCacheDate) 
		{
			int tableId= 0;

			// Entities without a global timeout store no date. CheckGlobalCacheTimeout returns
			// timed out for them before reading the cache.
			if (oEntity.get_GlobalCacheTimeOut() <= 0)
				return;
			tableId= oEntity.get_Id();
			CCacheManager.get_GlobalCache().Add("XSGD", Int32.ToString(tableId), dtCacheDate, CacheItemPriority.Normal);
	}
		
		
		/**
		 * Gets the quoted expression for a value of a given type.
		 */
		public static String GetQuotedValue(Object oValue, EDataType eType)
		{
			String result= "";

			// Types 12 and 15 are quoted
			if ((eType.value__ == EDataType.DateTime.value__) ||
					(eType.value__ == EDataType.VarChar.value__))
				result= string.Format("'{0}'", string.Replace(Objectpeer.ToString(oValue), "'", "''"));
			else
				result= Objectpeer.ToString(oValue);
			return result;
	}
		
		/**
		 * Gets the quoted expression for a value of a given type.
		 */
		public static String GetQuotedValue(Object oValue, Type eType)
		{
			String result= "";
			
			if (Objectpeer.op_Equals(eType, Type.GetType("System.DateTime", "prirovan.entitymanager")) ||
					Objectpeer.op_Equals(eType, Type.GetType("System.String", "prirovan.entitymanager")))
				result= string.Format("'{0}'", string.Replace(Objectpeer.ToString(oValue), "'", "''"));
			else
				result= Objectpeer.ToString(oValue);
			return result;
	}
		
		/**
		 * Replaces comparisons with null by "is null" and "is not null".
		 */
		private static String replaceSpecialFilter(String whereFilter){
			whereFilter = whereFilter.replace(" != null", " is not null");
			// Order matters. "!=null" contains "=null", so the inequality forms must be replaced
			// before the equality forms, or "!=null" would become "! is null".
			whereFilter = whereFilter.replace("!=null", " is not null");
			whereFilter = whereFilter.replace(" = null", " is null");
			whereFilter = whereFilter.replace("=null", " is null");

			return whereFilter;
		}
		
		/**
		 * Gets the maximum length of the attribute name related to the database columns.
		 */
		public static int GetAttribMaxLengthThreshold() 
		{
			int threshold=0;
			String sThreshold= "";
			int iThreshold=0;
			int result= 0;
			sThreshold=(CSettingsFactory.getSettings()).get_Item_CAppSettings("AttribMaxLengthThreshold");
			if (!CUtil.isEmpty(sThreshold)) {
				iThreshold= Int32.Parse(sThreshold);
				if (iThreshold <= 0)
					threshold= 0;
				else
					threshold= iThreshold;
				result= threshold;
				return result;
			}
			else
				result= 30;
			return  result;
	}
			
		/**
		 * Gets the DataTable expiration time.
		 */
		public static TimeSpan GetEntityTableCacheExpiration()
		{
			String sTimeOut= "";
			TimeSpan result = new TimeSpan();
			sTimeOut=CSettingsFactory.getSettings().get_Item_CAppSettings("EntityTableCacheTimeout");
			if (!CUtil.isEmpty(sTimeOut))
				result = (TimeSpan)new TimeSpan(0,0,Int32.Parse(sTimeOut)).MemberwiseClone();
			else
				result = (TimeSpan)new TimeSpan(0,15,0).MemberwiseClone();
			return result;
	}	
			
		/**
		 * Gets the database build.
		 */
		public static int GetDataBaseBuild() 
		{
			return CEntityDA.GetDataBaseBuild();
	}
		
		/**
		 * Gets a value indicating if entity testing is enabled.
		 */
		public static boolean GetEntityTestingStatus()
		{
			String sTesting= "";
			boolean result= false;
			sTesting=CSettingsFactory.getSettings().get_Item_CAppSettings("EntityTesting");
			if (!CUtil.isEmpty(sTesting)) 
				result= Int32.Parse(sTesting) == 1;
			else
				result= false;

			return result;
	}
		
		/**
		 * Gets the maximum number of instances for an entity to be added to a query through parameters.
		 */
		public static int GetParamEntityInstancesThreshold()
		{
			int threshold=0;
			String sThreshold= "";
			int iThreshold=0;
			int result=0;
			
			sThreshold = CSettingsFactory.getSettings().get_Item_CAppSettings("ParamEntityInstancesThreshold");
			if (!CUtil.isEmpty(sThreshold)){
				iThreshold= Int32.Parse(sThreshold);
				if (iThreshold <= 0)
					threshold= 0;
				else
					threshold= iThreshold;
				result= threshold;
				return result;
			}
			else
				result= 2000;
			return result;
	}
	
	public static String replaceFilter(String condExpr, Object context, String xpathContext)
	{
	  // A null or empty condition gives "" without loading CRule.
	  if ((condExpr == null || condExpr.isEmpty())) 
	  {
	    return "";
	  }
	
	  try 
	  {			
		  // CRule is reached by reflection. replaceExpression must stay static, because it is
		  // invoked with a null target, and must keep the signature (String, XPathable, String).
		  Class cRuleClass = Class.forName("PriroVan.Rules.CRule");
		  Class[] argTypes = new Class[] { String.class, XPathable.class, String.class };
		  Method method = cRuleClass.getDeclaredMethod("replaceExpression", argTypes);
		  String filter;
      
	    // Without the "RULE90" marker, the context is first narrowed by the XPath and an empty
	    // XPath is passed on. With the marker, the raw context and the XPath are passed through.
	    if (condExpr.indexOf("RULE90") ==  -1)
	    {
		  if (xpathContext != null && !xpathContext.isEmpty())
		  {
			  context = XPathUtil.evaluateXPath(context, xpathContext);
		  }
		  
		  filter = (String)method.invoke(null, condExpr, context, "");
	    }
	    else
	    {
	    	filter = (String)method.invoke(null, condExpr, context, xpathContext);
	    }
	      
	    return filter;
	  } 
	  catch (Exception e)
	  {
	    // Lookup, access and invocation failures, including exceptions thrown inside
	    // replaceExpression, all surface as RuntimeException.
	    throw new RuntimeException(e);
	  }
	}
		static {
			// Runs once, when the class is loaded. It reads application settings and the database
			// build, so loading this class needs both to be reachable, and the values stay fixed
			// afterwards.
			static_inet();
		}
			static void static_inet(){	
		AttribMaxLengthThreshold=GetAttribMaxLengthThreshold();
		EntityTableCacheExpiration= (TimeSpan)(CEMUtil.GetEntityTableCacheExpiration()).MemberwiseClone();
		CurrentDBBuild=GetDataBaseBuild();
		EntityTesting=GetEntityTestingStatus();
		ParamEntityInstancesThreshold=GetParamEntityInstancesThreshold();			
	}	
	
	}

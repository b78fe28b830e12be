package PriroVan.WFES.Query.DA;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.EAddToClauses;
import PriroVan.WFES.Query.EClauseType;
import PriroVan.WFES.Util.CUtilities;
import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;
import java.util.HashMap;
import java.util.HashSet;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.Regex;
import system.string;

/**
 * Builds the SELECT, ORDER, WHERE and JOIN clauses of work item queries,
 * including the joins that link entities and applications.
 */
	public class CWorkItemQueryDA extends Objectpeer implements IDisposable
	{
		//Open Tables Structures
		public SortedList m_slOpenSelect; //Contains the information in the SELECT clause for the query.
		public system.Text.StringBuilder m_sbOpenFromJoin;//Contains the information in the JOIN part of the FROM clause for the query.

		//Closed Tables Structures
		public system.Text.StringBuilder m_sbClosedFromJoin;//Contains the information in the JOIN part of the FROM clause for the closed cases query.

		//Application Structures
		public hashtable m_htslOpenAppSelect; //Contains the information in the SELECT clause for the query, per application.
		public hashtable m_htsbOpenAppJoin; //Contains the information in the JOIN part of the FROM clause for the query, per application.
		public hashtable m_htsbClosedAppJoin;//Contains the information in the JOIN part of the FROM clause for the closed cases query, per application.
		public DataTable m_dtAppInfo; //Information related to the applications

		public IDataProvider m_oDataProvider = null;


		/** 
		 Method that creates the select clause for sql queries
		 
		 @param element reference to the search element.
		 @param alias alias of the query.
		 @param attribute name of the attribute to add to the query.
		 @param qParam instance of CQueryParam class with the information of the query.
		 @param allAppsSearch true if we are working on an autonomous query or we are cycling through all applications while building the query.
		 @param htTablesJoin set with the column aliases already used in the query.
		 @param idApps query parameter with the IDs of the applications related to the query.
		*/
		public void addSelectConditionClauses(CEntity element, String alias, String attribute, CQueryParam qParam, boolean allAppsSearch, HashSet<String> htTablesJoin, CQueryParam idApps)
		{
			String select;

			// The surrogate key is compared without regard to case; when it matches, only a key
			// column is selected and no WHERE filter is added.
			boolean surrogateKey = element.get_SurrogateKey().equalsIgnoreCase(attribute);
			String dbOpen = get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("BeginEnclose");
			String dbClose = get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("EndEnclose");
			AliasColumnBuilder columnBuilder = new AliasColumnBuilder(get_oDataProvider().get_DatabaseConfiguration_IDataProvider().get_CustomProviderType(), dbOpen, dbClose);

			String sTable = "";
			//se validan todas las aplicaciones para el select
			if(allAppsSearch)
			{
				// During an all-applications search the application entity's table is named by the
				// main table alias that each application query shares.
				sTable = element.get_Type() == EntityType.Application ? "MAINTABLEALIAS" : alias;
			}
			else
			{
				//Si el alias es vacío consulta los datos de la tabla directamente
				sTable = alias.length() > 0 ? alias : element.get_Type() == EntityType.Application ? "<PV>" + element.get_Name() : element.get_Source();
			}

			CAttribute oAttrib;
			//Verifica si se debe imprimir el atributo en el select o en el order del query
			if(qParam.get_OutputOrder() > 0 || qParam.get_SortOrder() > 0)
			{
				if(!surrogateKey)
				{
					oAttrib = element.get_Attributes().get_Item_CAttributesHashTable(attribute);

					// A related display column is joined only when the attribute points to another
					// entity and the requested display attribute exists there or that entity has
					// its own display attribute.
					if(oAttrib.get_IdRelatedEntity() > 0 && (element.get_DisplayAttrib().length() > 0 && element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_Attributes().Contains(qParam.get_DisplayAttrib()) || element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_DisplayAttrib().length() > 0))
					{
						String sDisplayTableAlias;
						CEntity oDisplayEntity;

						oDisplayEntity = element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity();
						//Se verifica si el valor del parametro de consulta es un atributo valido para la entidad, de otra manera se selecciona el atributo de visualización
						String sDisplayAttrib = qParam.get_DisplayAttrib().length() > 0 && element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_Attributes().Contains(qParam.get_DisplayAttrib()) ? qParam.get_DisplayAttrib() : element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_RelatedEntity().get_DisplayAttrib();

						sDisplayTableAlias = "";

						// A single application, or a search not tied to one, adds the join to the
						// general builders; otherwise the join is added once per selected
						// application and the alias of the last one is used.
						if(isSingleSearchApp(allAppsSearch, idApps))
						{
							//Se agrega el join con la tabla de la entidad relacionada
							sDisplayTableAlias = addJoinClause(oDisplayEntity.get_Source(),oDisplayEntity.getEntityKeySource(), oDisplayEntity.get_SurrogateKey(), oDisplayEntity.get_SurrogateKeyType()
									,oDisplayEntity.get_KeyAttributeColumns(), sTable, element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Source(), false, EAddToClauses.Both);
						}
						else
						{
							HashMap<Integer, Object> htApps = getApplicationList(allAppsSearch, idApps);

							for(Integer idApp_identation : htApps.keySet())
							{
								Object value_identation = htApps.get(idApp_identation);
								sDisplayTableAlias = addJoinClause(oDisplayEntity.get_Source(),oDisplayEntity.getEntityKeySource(), oDisplayEntity.get_SurrogateKey(), oDisplayEntity.get_SurrogateKeyType()
										,oDisplayEntity.get_KeyAttributeColumns(), element.get_Type() != EntityType.Application ? alias : sTable + value_identation, element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Source(), false, idApp_identation.intValue());
							}
						}

						select = columnBuilder.createAliasColumn(sDisplayTableAlias, oDisplayEntity.get_Attributes().get_Item_CAttributesHashTable(sDisplayAttrib).get_Source(), element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Type(), htTablesJoin);
					}
					else
					{
						select = columnBuilder.createAliasColumn(sTable, element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Source(), element.get_Attributes().get_Item_CAttributesHashTable(attribute).get_Type(), htTablesJoin);
					}
				}
				else
				{
					if(element.get_Replicated())
					{
						//reutiliza el alias de la entidad replicada
						sTable = getTableAliasWhenIsReplicatedEntity(element, alias, sTable);
					}
					select = columnBuilder.createAliasColumnForSurrogateKey(sTable, element.get_SurrogateKey(), htTablesJoin);
				}

				SortedList slCheck = null;
				if(!allAppsSearch)
				{
					slCheck = m_slOpenSelect;
				}
				else
				{
					// In an all-applications search the column alias is checked against the select
					// list of the first application row only, so m_dtAppInfo needs at least one
					// row.
					slCheck = (SortedList)m_htslOpenAppSelect.get_Item(new Int32(Convert.ToInt32(m_dtAppInfo.get_Rows().get_Item(0).get_Item("idApplication"))));
				}

				if(!surrogateKey)
				{
					oAttrib = element.get_Attributes().get_Item_CAttributesHashTable(attribute);

					select = createColumnNameAlias(oAttrib, slCheck, select, dbOpen, dbClose, sTable);
				}

				//Se guarda la columna seleccionada como atributo de visualización del parámetro
				qParam.set_DisplayAttrib(select);

				if(qParam.get_OutputOrder() > 0)
				{
					AddClauseToBuilders(select, EClauseType.Select, qParam, allAppsSearch, idApps);
				}
				if(qParam.get_SortOrder() > 0)
				{
					AddClauseToBuilders(select, EClauseType.Order, qParam, allAppsSearch, idApps);
				}
			}

			if(!surrogateKey)
			{
				//Si el atributo no es la llave subrogada se agregan los filtros WHERE
				oAttrib = element.get_Attributes().get_Item_CAttributesHashTable(attribute);

				// WHERE filters are added only when the parameter has values; the table alias used
				// is the one set above, including any replicated alias.
				if(qParam.get_Count() > 0)
				{
					String sWhere = createWhereExpressionFromQueryParameter(oAttrib, qParam, sTable);
					AddClauseToBuilders(sWhere, EClauseType.Where, qParam, allAppsSearch, idApps);
				}
			}
		}

		public String buildNewJoinEntityKeyClause(CEntity oEntity, String alias)
		{
			String sTable = oEntity.get_Source();
			String sTableAlias = alias.length() > 0 ? alias : sTable;
			String sEKTableAlias = sTableAlias;

			// The database's maximum identifier length limits the generated alias; a missing or
			// non-numeric property throws here.
			int maxLength = Integer.valueOf(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));
			//Ajuste cadenas muy largas
			if(sTableAlias.length() > maxLength - 3)
			{
				sEKTableAlias = sTableAlias.substring(0, maxLength - 3);
			}

			sEKTableAlias += "_EK";

			String[] arrJoinExprs = new String[oEntity.get_KeyAttributeColumns().length];
			int i = 0;

			for(String sAttrCol : oEntity.get_KeyAttributeColumns())
			{
				arrJoinExprs[i++] = String.format("%s.%s = %s.%s", sEKTableAlias, sAttrCol, sTableAlias, sAttrCol);
			}

			// Returns the join text only; the caller decides which builder it goes into.
			return String.format("INNER JOIN %s %s ON %s ", oEntity.getEntityKeySource(), sEKTableAlias, CUtilities.stringJoin(arrJoinExprs, " AND "));
		}

		/** 
		 Method that looks for the alias of a join already added for the table
		 
		 @param sTable table to look for
		 @param sFormerTable table the join starts from
		 @param sFormerTableKey key of the table the join starts from
		 @param addTo clauses (open, closed or both) where the join is searched
		 @param iIdApp ID of the application whose joins are searched, or a value lower than 1 to search the general joins
		 @param bAddJoin set to true when the join still has to be added
		 
		 @return alias of the table
		*/
		private String getTableJoinAlias(String sTable, String sFormerTable, String sFormerTableKey, EAddToClauses addTo, int iIdApp, AddJoinBooleanWrapper bAddJoin)
		{

			String sAlias = "";

			// Defaults to true so that a table with no matching join is added by the caller.
			bAddJoin.setValue(true);

			//Obtiene los JOIN's actuales para buscar si se debe crear el join o retornar el alias de uno creado anteriormente
			String sOpenJoinClause = "";
			String sClosedJoinClause = "";

			// An application ID above zero reads that application's builders and ignores addTo; a
			// missing entry in either table makes the cast and ToString call fail.
			if(iIdApp > 0)
			{
				sOpenJoinClause = ((system.Text.StringBuilder)m_htsbOpenAppJoin.get_Item(new Int32(iIdApp))).ToString();
				sClosedJoinClause = ((system.Text.StringBuilder)m_htsbClosedAppJoin.get_Item(new Int32(iIdApp))).ToString();
			}
			else
			{
				sOpenJoinClause = addTo.value__ == EAddToClauses.Open.value__ || addTo.value__ == EAddToClauses.Both.value__ ? m_sbOpenFromJoin.ToString() : "";
				sClosedJoinClause = addTo.value__ == EAddToClauses.Closed.value__ || addTo.value__ == EAddToClauses.Both.value__ ? m_sbClosedFromJoin.ToString() : "";
			}

			//Configura los nombres (placeholders) para buscar si ya se había incluído el JOIN
			String sSearchTable = sTable.replace("<PV>", addTo.value__ == EAddToClauses.Closed.value__ ? "PVCL" : "PV");
			String sSearchFormerTable = sFormerTable.replace("<TableName>", addTo.value__ == EAddToClauses.Closed.value__ ? "WFCASECL" : "WFCASE").replace("<PV>", addTo.value__ == EAddToClauses.Closed.value__ ? "PVCL" : "PV");

			//Busca el alias primero en el JOIN de abiertos y luego en el de cerrados
			if(!sOpenJoinClause.isEmpty())
			{
				sAlias = getTableJoinAlias(sOpenJoinClause, sSearchTable, sFormerTable, sSearchFormerTable, sFormerTableKey, bAddJoin);
			}

			// The closed clause is searched only when the open search found nothing and the two
			// texts differ, so a shared text is not scanned twice.
			if(!sClosedJoinClause.isEmpty() && !sClosedJoinClause.equals(sOpenJoinClause) && sAlias.isEmpty())
			{
				sAlias = getTableJoinAlias(sClosedJoinClause, sSearchTable, sFormerTable, sSearchFormerTable, sFormerTableKey, bAddJoin);
			}

			return FormatAliasLength(sAlias);
		}

		private String getTableJoinAlias(String sJoinClause, String sSearchTable, String sFormerTable, String sSearchFormerTable, String sFormerTableKey, AddJoinBooleanWrapper bAddJoin)
		{
			String sAlias = "";
			bAddJoin.setValue(true);

			// The pattern finds a join of the same table from the same former table and key; group
			// 1 holds its alias, which may be empty when the table was joined without one.
			Regex regexForKey = new Regex(String.format("JOIN %s ([A-Za-z0-9_\\-]*) ON %s.%s ", sSearchTable, sSearchFormerTable, sFormerTableKey));
			Match mt = regexForKey.Match(sJoinClause);

			//Si existe el JOIN con el campo llave ya existe un Alias definido
			if(mt.get_Success())
			{
				sAlias = mt.get_Groups().GetGroup(1).get_Captures().get_Item(0).get_Value();
				sAlias = sAlias.length() > 0 ? sAlias : sSearchTable;

				// A captured alias that starts with "<" and with the former table name, but not
				// with MAINTABLEALIAS, gets an extra "<" put in front; the insert at index 2 adds
				// an empty string and changes nothing.
				if(!sAlias.startsWith("MAINTABLEALIAS") && sAlias.startsWith("<") && sAlias.startsWith(sFormerTable.replace("<", "").replace(">", "")))
				{
					StringBuilder sbAlias = new StringBuilder(sAlias);
					sbAlias.insert(2,"").insert(0,"<");

					sAlias = sbAlias.toString();
				}
				bAddJoin.setValue(false);
			}
			else
			{
				boolean hasMain = sJoinClause.contains("FROM " + sSearchTable);
				//Revisa si la entidad ya tiene el JOIN con otra entidad de soporte
				Regex regexForTable = new Regex(string.Format("(?:INNER|LEFT OUTER) JOIN {0} ", sSearchTable));
				mt = regexForTable.Match(sJoinClause);

				if(mt.get_Success() || hasMain)
				{
					//Sí ya existe tiene un Join con otra tabla de soporte y debe definir el alias
					sAlias = sSearchFormerTable + "_" + sFormerTableKey + "_" + sSearchTable;

					int i = 0;
					int iMaxLength = Integer.parseInt(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));

					// Loops until the length-limited candidate alias no longer appears anywhere in
					// the join text, so the appended counter keeps each new alias unique within
					// this clause.
					while(sJoinClause.indexOf(FormatAliasLength(sAlias).replace("<TableName>","WFCASE")) >= 0)
					{
						//Genera un alias que no exista en el JOIN
						i++;
						// The former table part is cut to two characters under the maximum
						// identifier length before the counter is added, so a multi-digit counter
						// can still push the rest of the alias over the limit before
						// FormatAliasLength trims it again.
						sAlias = FormatAliasLength(sSearchFormerTable,iMaxLength - 2) + i + "_" + sFormerTableKey + "_" + sSearchTable;
					}
				}
			}

			return FormatAliasLength(sAlias);
		}

		/**
		 Method that add a new join for the enclosing table to query for
		 
		 @param sTable table to query for
		 @param sEntityKeyTable entity key table of the table, used when the key is composite
		 @param sTableKey key of the table in the query
		 @param nTableKeyType type of the key of the table
		 @param sKeyAttributeColumns key attribute columns of the table, used when the key is composite
		 @param sFormerTable previous table on the list
		 @param sFormerTableKey key of the previous table on the list
		 @param innerJoin flag that identifies an inner join or a left outer join (true = inner join)
		 @param addTo clauses (open, closed or both) where the join is added
		 
		 @return alias of the table to query for
		 */
		public String addJoinClause(String sTable, String sEntityKeyTable, String sTableKey, EntityKeyType nTableKeyType, String[] sKeyAttributeColumns, String sFormerTable, String sFormerTableKey, boolean innerJoin, EAddToClauses addTo)
		{
			AddJoinBooleanWrapper bAddJoin = new AddJoinBooleanWrapper(false);
			String sAlias = getTableJoinAlias(sTable, sFormerTable, sFormerTableKey, addTo, -1, bAddJoin);

			if(bAddJoin.isValue())
			{
				String sJoin = buildNewJoinClause(sTable, sEntityKeyTable, sAlias, sTableKey, nTableKeyType, sKeyAttributeColumns, sFormerTable, sFormerTableKey, innerJoin);

				if(addTo.value__ == EAddToClauses.Open.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbOpenFromJoin.Append(sJoin.replace("<TableName>", "WFCASE").replace("<PV>", "PV"));
				}
				if(addTo.value__ == EAddToClauses.Closed.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbClosedFromJoin.Append(sJoin.replace("<TableName>", "WFCASECL").replace("<PV>", "PVCL"));
				}
			}

			// An empty alias means the table was joined without one, so the table name itself is
			// what callers use in column references.
			return sAlias.length() > 0 ? sAlias : sTable;
		}

		private String addJoinClause(String sTable, String sTableKey, String sFormerTable, String sFormerTableKey, boolean innerJoin, EAddToClauses addTo)
		{
			return addJoinClause(sTable, null, sTableKey, sFormerTable, sFormerTableKey, innerJoin, addTo);
		}

		private String addJoinClause(String sTable, String sEntityKeyTable, String sTableKey, String sFormerTable, String sFormerTableKey, boolean innerJoin, EAddToClauses addTo)
		{
			AddJoinBooleanWrapper bAddJoin = new AddJoinBooleanWrapper(false);
			String sAlias = getTableJoinAlias(sTable, sFormerTable, sFormerTableKey, addTo, -1, bAddJoin);

			if(bAddJoin.isValue())
			{
				//La tabla se une por su llave subrogada (Identity)
				String sJoin = buildNewJoinClause(sTable, sEntityKeyTable, sAlias, sTableKey, EntityKeyType.Identity, null, sFormerTable, sFormerTableKey, innerJoin);

				if(addTo.value__ == EAddToClauses.Open.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbOpenFromJoin.Append(sJoin.replace("<TableName>", "WFCASE").replace("<PV>", "PV"));
				}
				if(addTo.value__ == EAddToClauses.Closed.value__ || addTo.value__ == EAddToClauses.Both.value__)
				{
					m_sbClosedFromJoin.Append(sJoin.replace("<TableName>", "WFCASECL").replace("<PV>", "PVCL"));
				}
			}

			return sAlias.length() > 0 ? sAlias : sTable;
		}

		/**
		 Adiciona el join de la tabla anterior con la tabla que está siendo identada en los JOIN's de la aplicación
		 
		 @param sTable tabla a identar
		 @param sEntityKeyTable tabla de llaves de la entidad, usada cuando la llave es compuesta
		 @param sTableKey llave de la tabla a identar
		 @param nTableKeyType tipo de llave de la tabla a identar
		 @param sKeyAttributeColumns columnas de los atributos llave, usadas cuando la llave es compuesta
		 @param sFormerTable tabla de la entidad que tiene el campo identado
		 @param sFormerTableKey campo que apunta a la tabla
		 @param innerJoin flag que indica el tipo de JOIN (T = INNER, F = LEFT)
		 @param idApp id de la aplicación al que pertenece el query
		 @return alias de la tabla
		 */
		private String addJoinClause(String sTable, String sEntityKeyTable, String sTableKey, EntityKeyType nTableKeyType, String[] sKeyAttributeColumns, String sFormerTable, String sFormerTableKey, boolean innerJoin, int idApp)
		{
			AddJoinBooleanWrapper bAddJoin = new AddJoinBooleanWrapper(false);

			// Any alias that starts with MAINTABLEALIAS, such as one with an application name
			// appended, is reduced to the bare main table alias before the search.
			if(sFormerTable.startsWith("MAINTABLEALIAS"))
			{
				sFormerTable = "MAINTABLEALIAS";
			}

			String sAlias;

			//Si la tabla anterior es WFCASE indica que posiblemente es la tabla principal de la entidad maestro, por lo tanto se usa el alias de la tabla principal
			if(sFormerTable.equals("<TableName>"))
			{
				//Verifica si el join con la tabla principal ya fue agregado
				bAddJoin.setValue(false);
				// Only the flag is wanted here; the alias found is discarded because a join from
				// the case table always uses the main table alias.
				getTableJoinAlias(sTable, "<TableName>", sFormerTableKey, EAddToClauses.Both, idApp, bAddJoin);
				sAlias = "MAINTABLEALIAS";
			}
			else
				sAlias = getTableJoinAlias(sTable, sFormerTable, sFormerTableKey, EAddToClauses.Both, idApp, bAddJoin);

			if(bAddJoin.isValue())
			{
				// The open and closed joins for the application are built from one text and differ
				// only in the placeholder names they get.
				String sJoin = buildNewJoinClause(sTable, sEntityKeyTable, sAlias, sTableKey, nTableKeyType, sKeyAttributeColumns, sFormerTable, sFormerTableKey, innerJoin);

				((system.Text.StringBuilder)m_htsbOpenAppJoin.get_Item(new Int32(idApp))).Append(sJoin.replace("<TableName>", "WFCASE").replace("<PV>", "PV"));
				((system.Text.StringBuilder)m_htsbClosedAppJoin.get_Item(new Int32(idApp))).Append(sJoin.replace("<TableName>", "WFCASECL").replace("<PV>", "PVCL"));
			}

			//Regresa el alias de la tabla
			return sAlias.length() > 0 ? sAlias : sTable;
		}

		/**
		 Method that builds the join clause of a table
		 
		 @param sTable table to join
		 @param sEntityKeyTable entity key table of the table, used when the key is composite
		 @param sTableAlias alias of the table to join
		 @param sTableSurrogateKey surrogate key of the table to join
		 @param nSurrogateKeyType type of the key of the table to join
		 @param sKeyAttributeColumns key attribute columns of the table, used when the key is composite
		 @param sParentTableAlias alias of the table the join starts from
		 @param sParentSurrogateKey column of the table the join starts from
		 @param innerJoin flag that identifies an inner join or a left outer join (true = inner join)
		 
		 @return join clause
		 */
		public String buildNewJoinClause(String sTable, String sEntityKeyTable, String sTableAlias, String sTableSurrogateKey, EntityKeyType nSurrogateKeyType, String[] sKeyAttributeColumns
				, String sParentTableAlias, String sParentSurrogateKey, boolean innerJoin)
		{
			// Identity and other single-key types need one equality join; composite keys first
			// join the entity key table by the surrogate key and then the data table by every key
			// attribute column.
			if(nSurrogateKeyType != EntityKeyType.Composite)
			{
				return String.format("%s JOIN %s %s ON %s.%s = %s.%s ", innerJoin ? "INNER" : "LEFT OUTER"
						, sTable, sTableAlias, sParentTableAlias, sParentSurrogateKey, sTableAlias.length() > 0 ? sTableAlias : sTable, sTableSurrogateKey);
			}
			else
			{

				int maxLength = Integer.parseInt(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));

				String sTable1 = sTableAlias.length() > 0 ? sTableAlias : sTable;
				String sTable1_EK = sTable1;

				//Ajuste cadenas muy largas
				if(sTable1.length() > maxLength - 3)
				{
					sTable1_EK = sTable1.substring(0, maxLength - 3);
				}

				sTable1_EK = sTable1_EK + "_EK";

				// A null or empty column array makes this throw or leaves an empty ON condition,
				// so composite keys need at least one key column.
				String[] arrJoinExprs = new String[sKeyAttributeColumns.length];
				int i = 0;

				for(String sAttrCol : sKeyAttributeColumns)
				{
					arrJoinExprs[i++] = String.format("%s.%s = %s.%s", sTable1_EK, sAttrCol, sTable1, sAttrCol);
				}

				// The data table is always joined LEFT OUTER, even for an inner join, so a key row
				// without a data row is kept; only the key table join follows innerJoin.
				return String.format("%s JOIN %s %s ON %s.%s = %s.%s LEFT OUTER JOIN %s %s ON %s "
						, innerJoin ? "INNER" : "LEFT OUTER", sEntityKeyTable, sTable1_EK, sParentTableAlias, sParentSurrogateKey, sTable1_EK, sTableSurrogateKey, sTable
						, sTable1, string.Join(" AND ", arrJoinExprs));

			}
		}

		/**
		 Method that get the applications to query for
		 
		 @param allAppsSearch true if we are working on an autonomous query or we are cycling through all applications while building the query
		 @param idApps query parameter with the IDs of the selected applications
		 
		 @return map of application IDs to application names
		 */
		public HashMap getApplicationList(boolean allAppsSearch, CQueryParam idApps)
		{
			DataRow drApp;
			HashMap<Integer, Object> lstApplications = new HashMap<Integer, Object>();

			IEnumerator en = ((ICollection)m_dtAppInfo.get_Rows().get_List()).GetEnumerator_IEnumerable();

			while(en.MoveNext_IEnumerator())
			{
				drApp = (DataRow)en.get_Current_IEnumerator();

				int appId = Convert.ToInt32(drApp.get_Item("idApplication"));

				//Si se quiere aplicar la identación en una entidad en específico toca validar la aplicación dada
				if(!allAppsSearch && idApps.get_Count() != 0)
				{
					IEnumerator it = ((ICollection)(idApps.get_Values())).GetEnumerator_IEnumerable();
					int idSelectedApp;
					while(it.MoveNext_IEnumerator())
					{
						// Each selected value is cast to Integer, so the parameter values must be
						// boxed integers or a ClassCastException follows.
						idSelectedApp = (Integer)it.get_Current_IEnumerator();
						if(appId == idSelectedApp)
						{
							// Application IDs are map keys, so a repeated ID keeps the name of the
							// last row read.
							lstApplications.put(appId, drApp.get_Item("appName"));
							break;
						}
					}
				}
				else
				{
					lstApplications.put(appId, drApp.get_Item("appName"));
				}
			}

			return lstApplications;
		}

		/**
		 * Simple boolean class wrapper to validate if the join has to be added.
		 */
		class AddJoinBooleanWrapper
		{
			private boolean value;

			public AddJoinBooleanWrapper(boolean val)
			{
				value = val;
			}

			public boolean isValue()
			{
				return value;
			}

			public void setValue(boolean value)
			{
				this.value = value;
			}
		}// end internal class
	}

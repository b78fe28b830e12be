package PriroVan.WFES;

import PriroVan.Defs.EAssignationMethod;
import PriroVan.Defs.EAssigneeOperator;
import PriroVan.Organization.COrganizationManager;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.WFES.DA.CAssignationRuleDA;
import PriroVan.WFES.ExceptionManagement.WFE.AssignationException;

import Vision.Util.String.CResources;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

import utils.ByrefPtr;

/** 
Esta clase contiene todas las condiciones que deben cumplirse para que los usuarios puedan ser considerados candidatos a ejecutar una tarea
*/
public class CAssignationRule extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes";


	/** 
	Identificador
	 
	*/
	public int iId;
	/** 
	Método de asignación
	 
	*/
	public EAssignationMethod assignationMethod = new EAssignationMethod();
	/** 
	Regla asociada
	 
	*/
	public IRule rule;
	/** 
	Nodo raíz del árbol de operaciones
	 
	*/
	public CAssigneeOperation rootAssigneeOperation;
	/** 
	Indica si los recursos ya fueron liberados
	 
	*/
	public boolean disposed;


	public CAssignationRule()
	{
	}

	/**
	 * This routes the interface call to Dispose, so both paths share the disposed flag.
	 */
	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}


	/** 
	 * Identificador
	 * 
	*/
	public int get_Id()
	{
		return iId;
	}





	/** 
	Indica el método para la asignación de la tarea

	
	*/
	public EAssignationMethod get_AssignationMethod()
	{
		EAssignationMethod tempGetAssignationMethod = new EAssignationMethod();
		// A copy is returned, so callers cannot alter the stored method.
		tempGetAssignationMethod = (EAssignationMethod)assignationMethod.MemberwiseClone();
		return tempGetAssignationMethod;
	}




	/** 
	 * Regla asociada
	 * 
	*/
	public IRule get_Rule()
	{
		return rule;
	}


	/** 
	 Construye un nuevo elemento CAssignationRule
	 
	 @param iId Identificador
	 @param assignationMethod Método de asignación
	 @param iRuleId Identificador de la regla asociada
	*/
	public CAssignationRule(int iId, EAssignationMethod assignationMethod, int iRuleId)
	{
		disposed = false;
		this.iId = iId;
		// The method is stored as a copy, so later changes to the caller's value do not affect
		// this rule.
		this.assignationMethod = (EAssignationMethod)assignationMethod.MemberwiseClone();
		// The rule is looked up once here and released in Dispose.
		rule = CRuleManager.getRule(iRuleId);
		rootAssigneeOperation = null;
	}


	/** 
	 Devuelve un datatable con cada uno de los candidatos a tomar la tarea
	 
	 @param workItem Tarea para la que se buscan candidatos
	 @return Datatable con todos los posibles candidatos a ejecutar la tarea
	*/
	public DataTable getCandidates(CWorkItem workItem)
	{
		/*
		 * Consulta para crear tablas temporales
		 */
		String sTempTablesCreationQuery;
		/*
		 * Consulta para eliminar tablas temporales
		 */
		String sTempTablesDeletionQuery;
		/*
		 * Relaciones INNER JOIN de las tablas
		 */
		String sJoinInfo;
		/*
		 * Relaciones OUTER JOIN de las tablas
		 */
		String sOuterJoinInfo;
		/*
		 * Filtro para la sentencia
		 */
		String sFilter;
		/*
		 * Strings con los nombres de las tablas
		 */
		String sTables;
		int iPostTableAlias;
		/*
		 * Collección que contiene los nombres de las tablas
		 */
		arrayList alTableNames;
		/*
		 * Tabla donde vienen los datos de los candidatos
		 */
		DataTable dtCandidates;
		/*
		 * Objeto para acceso a la BD
		 */
		CAssignationRuleDA assignationRuleDA;

		sTempTablesCreationQuery = "";
		sTempTablesDeletionQuery = "";
		sJoinInfo = "";
		sOuterJoinInfo = "";
		sFilter = "";
		sTables = "";
		iPostTableAlias = 1;
		alTableNames = new arrayList();
		dtCandidates = null;

		// Si el árbol de operaciones aún no ha sido cargado
		if (rootAssigneeOperation == null)
		{
			loadAssigneOperationTree();
		}

		// Análizar el árbol de operaciones y obtener el string respectivo
		ByrefPtr tempRef_iPostTableAlias = new ByrefPtr(iPostTableAlias);
		ByrefPtr tempRef_alTableNames = new ByrefPtr(alTableNames);
		ByrefPtr tempRef_sJoinInfo = new ByrefPtr(sJoinInfo);
		ByrefPtr tempRef_sOuterJoinInfo = new ByrefPtr(sOuterJoinInfo);
		ByrefPtr tempRef_sTempTablesCreationQuery = new ByrefPtr(sTempTablesCreationQuery);
		ByrefPtr tempRef_sTempTablesDeletionQuery = new ByrefPtr(sTempTablesDeletionQuery);
		// ByrefPtr stands in for by-reference arguments. Every value must be read back from its
		// holder after the call, or the updates made inside are lost. The alias uses .value and
		// the others use .obj.
		sFilter = resolveAssigneeOperationTree(rootAssigneeOperation, true, workItem, iPostTableAlias, tempRef_iPostTableAlias, alTableNames, tempRef_alTableNames, sJoinInfo, tempRef_sJoinInfo, sOuterJoinInfo, tempRef_sOuterJoinInfo, sTempTablesCreationQuery, tempRef_sTempTablesCreationQuery, sTempTablesDeletionQuery, tempRef_sTempTablesDeletionQuery);
		iPostTableAlias = (int)tempRef_iPostTableAlias.value;
		alTableNames = (arrayList)tempRef_alTableNames.obj;
		sJoinInfo = (String)tempRef_sJoinInfo.obj;
		sOuterJoinInfo = (String)tempRef_sOuterJoinInfo.obj;
		sTempTablesCreationQuery = (String)tempRef_sTempTablesCreationQuery.obj;
		sTempTablesDeletionQuery = (String)tempRef_sTempTablesDeletionQuery.obj;

		// Creación de los strings necesarios para ejecutar la consulta
		sTables = parseTableNames(alTableNames);

		// Con varias organizaciones se filtra por la organización del proceso
		if (COrganizationManager.GetInstance().isMultiOrganization())
		{
			sOuterJoinInfo = string.Concat(sOuterJoinInfo, " INNER JOIN USERORG ON USERORG.idUser = WFUser.idUser ");
			sFilter = string.Concat(sFilter, string.Format(" AND USERORG.idOrg = {0} ", new Int32(workItem.get_Process().get_Organization().get_Id())));
		}

		// Ejecutar la consulta
		assignationRuleDA = new CAssignationRuleDA();

		dtCandidates = assignationRuleDA.getCandidates(sTables, sJoinInfo, sOuterJoinInfo, sFilter, sTempTablesCreationQuery, sTempTablesDeletionQuery);

		return dtCandidates;
	}

	/** 
	 Resuelve el árbol de operaciones para la regla de asignación y devuelve el string
	 con la consulta pertinente
	 
	 @return Filtro de la consulta para el árbol
	*/
	public String resolveAssigneeOperationTree(CAssigneeOperation assigOperation, boolean isTopLevel, CWorkItem workItem, int iPostTableAlias, ByrefPtr iPostTableAliasRef, arrayList alTableNames, ByrefPtr alTableNamesRef, String sJoinInfo, ByrefPtr sJoinInfoRef, String sOuterJoinInfo, ByrefPtr sOuterJoinInfoRef, String sTempTablesCreationQuery, ByrefPtr sTempTablesCreationQueryRef, String sTempTablesDeletionQuery, ByrefPtr sTempTablesDeletionQueryRef)
	{
		/*
		 * String con el filtro para la operación
		 */
		String sFilter;
		/*
		 * String con el filtro para los operadores hijos
		 */
		String sChildrenFilter;
		/*
		 * Filtro resuelto para el nodo hijo
		 */
		String resolvedAssigneeOperationTree;
		/*
		 * Filtro devuelto para la operación de asignación
		 */
		String sAssigneeOperationFilter;
		/*
		 * String resultado
		 */
		String result = "";
		/*
		 * Contador para el número de operadores hijos
		 */
		int AssigneeOperationChildrenCounter;
		/*
		 * Nodo hijo
		 */
		CAssigneeOperation childAssigneeOperation;
		/*
		 * Enumerador de los nodos hijos
		 */
		IEnumerator enumerator;
		/*
		 * Usado para hacer casting del enumerador
		 */
		IDisposable disposable;
		/*
		 * Cadenas que contienen el filtro
		 */
		String[] filterParts;
	
		// Inicializar variables
		sFilter = "";
		sChildrenFilter = "";

		// Determinar si el nodo tiene operaciones hijas
		if (assigOperation.get_HasChildrenOperations())
		{
			AssigneeOperationChildrenCounter = 1;

			// Resolver las operaciones hijas. Al primer elemento no se le aplica el operador lógico, salvo en el nivel superior
			enumerator = assigOperation.get_AssigneeOperationChildren().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					childAssigneeOperation = (CAssigneeOperation) enumerator.get_Current_IEnumerator();

					// Resolver la operación y obtener la sentencia correspondiente
					ByrefPtr tempRef_iPostTableAlias = new ByrefPtr(iPostTableAlias);
					ByrefPtr tempRef_alTableNames = new ByrefPtr(alTableNames);
					ByrefPtr tempRef_sJoinInfo = new ByrefPtr(sJoinInfo);
					ByrefPtr tempRef_sOuterJoinInfo = new ByrefPtr(sOuterJoinInfo);
					ByrefPtr tempRef_sTempTablesCreationQuery = new ByrefPtr(sTempTablesCreationQuery);
					ByrefPtr tempRef_sTempTablesDeletionQuery = new ByrefPtr(sTempTablesDeletionQuery);
					resolvedAssigneeOperationTree = resolveAssigneeOperationTree(childAssigneeOperation, false, workItem, iPostTableAlias, tempRef_iPostTableAlias, alTableNames, tempRef_alTableNames, sJoinInfo, tempRef_sJoinInfo, sOuterJoinInfo, tempRef_sOuterJoinInfo, sTempTablesCreationQuery, tempRef_sTempTablesCreationQuery, sTempTablesDeletionQuery, tempRef_sTempTablesDeletionQuery);
					iPostTableAlias = (int)tempRef_iPostTableAlias.value;
					alTableNames = (arrayList)tempRef_alTableNames.obj;
					sJoinInfo = (String)tempRef_sJoinInfo.obj;
					sOuterJoinInfo = (String)tempRef_sOuterJoinInfo.obj;
					sTempTablesCreationQuery = (String)tempRef_sTempTablesCreationQuery.obj;
					sTempTablesDeletionQuery = (String)tempRef_sTempTablesDeletionQuery.obj;

					// Children that resolve to an empty filter are skipped without advancing the
					// counter, so the next non-empty child is treated as the first one.
					if (string.Equals(resolvedAssigneeOperationTree, ""))
					{
						continue;
					}

					// At the top level every child gets the operator prefix so it can join onto
					// the 1=0 or 1=1 seed. Below that level only the second and later kept
					// children get it.
					if (AssigneeOperationChildrenCounter > 1 || isTopLevel)
					{
						sChildrenFilter = string.Concat(sChildrenFilter, assigOperation.get_AssigneeOperatorString());
					}

					sChildrenFilter = string.Concat(sChildrenFilter, "(", resolvedAssigneeOperationTree, ")");

					AssigneeOperationChildrenCounter++;
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
		}

		// Resolver el nodo y obtener la sentencia para el árbol actual
		ByrefPtr tempRef_iPostTableAlias2 = new ByrefPtr(iPostTableAlias);
		ByrefPtr tempRef_alTableNames2 = new ByrefPtr(alTableNames);
		ByrefPtr tempRef_sJoinInfo2 = new ByrefPtr(sJoinInfo);
		ByrefPtr tempRef_sOuterJoinInfo2 = new ByrefPtr(sOuterJoinInfo);
		ByrefPtr tempRef_sTempTablesCreationQuery2 = new ByrefPtr(sTempTablesCreationQuery);
		ByrefPtr tempRef_sTempTablesDeletionQuery2 = new ByrefPtr(sTempTablesDeletionQuery);
		// The node's own condition is resolved after all its children, so it sees their
		// accumulated alias and join state.
		sAssigneeOperationFilter = assigOperation.resolve(workItem, iPostTableAlias, tempRef_iPostTableAlias2, alTableNames, tempRef_alTableNames2, sJoinInfo, tempRef_sJoinInfo2, sOuterJoinInfo, tempRef_sOuterJoinInfo2, sTempTablesCreationQuery, tempRef_sTempTablesCreationQuery2, sTempTablesDeletionQuery, tempRef_sTempTablesDeletionQuery2);
		iPostTableAlias = (int)tempRef_iPostTableAlias2.value;
		alTableNames = (arrayList)tempRef_alTableNames2.obj;
		sJoinInfo = (String)tempRef_sJoinInfo2.obj;
		sOuterJoinInfo = (String)tempRef_sOuterJoinInfo2.obj;
		sTempTablesCreationQuery = (String)tempRef_sTempTablesCreationQuery2.obj;
		sTempTablesDeletionQuery = (String)tempRef_sTempTablesDeletionQuery2.obj;

		// Con el operador 2 se avanza el alias de la tabla
		if (assigOperation.get_AssigneeOperator().value__ == EAssigneeOperator.Or.value__)
		{
			iPostTableAlias++;
		}

		if (!string.Equals(string.Trim(sAssigneeOperationFilter), ""))
		{
			filterParts = new String[6];

			// Solo en el nivel superior se antepone el operador lógico
			if (!isTopLevel)
			{
				filterParts[0] = "";
			}
			else
			{
				filterParts[0] = assigOperation.get_AssigneeOperatorString();
			}
			// When the node is not an include, its own filter is negated. The children's filter
			// appended after it is not.
			if (!assigOperation.get_Include())
			{
				filterParts[1] = " NOT ";
			}
			else
			{
				filterParts[1] = "";
			}
			filterParts[2] = "(";
			filterParts[3] = sAssigneeOperationFilter;
			filterParts[4] = ")";
			filterParts[5] = (isTopLevel || string.Equals(sChildrenFilter, "")) ? sChildrenFilter : string.Concat(assigOperation.get_AssigneeOperatorString(), sChildrenFilter);
			sFilter = string.Concat(filterParts);
		}
		else
		{
			sFilter = sChildrenFilter;
		}

		// Si se trata del nodo de nivel superior debe agregarse el filtro AND e inicializarse la condición de forma adecuada
		if (isTopLevel)
		{
			// For operator value 2 the group is seeded with the false term 1=0, and with the true
			// term 1=1 otherwise. Each prefixed term then joins onto the seed, so an empty group
			// stays neutral. For example, with children x and y the result is " AND (1=1
			// <op>(x)<op>(y)) ", where <op> is the operator string.
			if (assigOperation.get_AssigneeOperator().value__ == EAssigneeOperator.Or.value__)
			{
				sFilter = string.Concat(" AND (1=0 ", sFilter, ") ");
			}
			else
			{
				sFilter = string.Concat(" AND (1=1 ", sFilter, ") ");
			}
		}


		result = sFilter;

		iPostTableAliasRef.value = iPostTableAlias;
		alTableNamesRef.obj = alTableNames;
		sJoinInfoRef.obj = sJoinInfo;
		sOuterJoinInfoRef.obj = sOuterJoinInfo;
		sTempTablesCreationQueryRef.obj = sTempTablesCreationQuery;
		sTempTablesDeletionQueryRef.obj = sTempTablesDeletionQuery;

		return result;
	}

	/** 
	 Cargar el árbol de reglas de asignación
	 
	 @exception AssignationException Si la regla no tiene nodo raíz
	*/
	public void loadAssigneOperationTree()
	{
		/*
		 * Objeto para acceso a la Base de datos
		 */
		CAssignationRuleDA assigRuleDA;
		/*
		 * Contiene las operaciones de la regla de asignación
		 */
		DataTable dtAssignationRules;
		/*
		 * Filas para un nivel del árbol a cuyo padre se desea averiguar
		 */
		DataRow[] drTreeLevel;
		/*
		 * Identificador del nodo raíz
		 */
		int iRootId;
		/*
		 * Identificador del nodo padre
		 */
		int iParentId;
	
		// Inicializar variables
		assigRuleDA = null;
		dtAssignationRules = null;
		drTreeLevel = null;
		iRootId = 0;

		// Consulta del árbol de reglas
		assigRuleDA = new CAssignationRuleDA();
		dtAssignationRules = assigRuleDA.getAssigneeOperations(iId);

		// Obtener el identificador del nodo padre
		drTreeLevel = dtAssignationRules.Select("idParentAssigneeOper IS NULL");
		if (drTreeLevel.length > 0)
		{
			iRootId = Convert.ToInt32(drTreeLevel[0].get_Item("idAssigneeOperation"));
			iParentId = iRootId;
		}
		else
		{
			throw new AssignationException(string.Format(CResources.GetResourceString("CAssignationRule_NotDefined", "Assignation rule {0} is not properly defined."), new Int32(iId)));
		}

		// Crear el nodo raíz
		rootAssigneeOperation = new CAssigneeOperation(iRootId, new EAssigneeOperator(Convert.ToInt32(drTreeLevel[0].get_Item("aoOperation"))), Convert.ToBoolean(drTreeLevel[0].get_Item("aoInclude")));

		// Cargar los nodos del árbol
		buildTree(rootAssigneeOperation, dtAssignationRules);
	}

	/** 
	Determina los nodos de un árbol
	
	@param parentAssigOperation Instancia al objeto que representa al padre
	@param dtAssignationRules Tabla con las operaciones de asignación
	*/
	public void buildTree(CAssigneeOperation parentAssigOperation, DataTable dtAssignationRules)
	{
		/*
		 * Filas para un nivel del árbol a cuyo padre se desea averiguar
		 */
		DataRow[] drTreeLevel;
		int i;
		/*
		 * Referencia al nodo hijo
		 */
		CAssigneeOperation assigneeOperation;
	
		// Inicializar variables
		drTreeLevel = null;
		i = 0;

		// Consulta del árbol de reglas buscando los hijos para el padre
		drTreeLevel = dtAssignationRules.Select(string.Format("idParentAssigneeOper = {0}", new Int32(parentAssigOperation.get_Id())));
		if (drTreeLevel.length > 0)
		{
			// Crear un nodo por cada uno de los hijos encontrados
			for (i = 0;i < drTreeLevel.length;i++)
			{
				// Crear el nodo hijo
				assigneeOperation = new CAssigneeOperation(Convert.ToInt32(drTreeLevel[i].get_Item("idAssigneeOperation")), new EAssigneeOperator(Convert.ToInt32(drTreeLevel[i].get_Item("aoOperation"))), Convert.ToBoolean(drTreeLevel[i].get_Item("aoInclude")));

				// Recursividad para los hijos
				buildTree(assigneeOperation, dtAssignationRules);

				// Debe añadirse como hijo
				parentAssigOperation.get_AssigneeOperationChildren().Add(assigneeOperation);
			}
		}

		// Cargar la lista de reglas
		parentAssigOperation.loadAssigneeRules();
	}

	/** 
	 * Genera el string con los nombres de las tablas
	 * 
	 * @param alCollection Array con los nombres de las tablas temporales
	 * @return String
	*/
	public String parseTableNames(arrayList alCollection)
	{
		/*
		 * String resultado
		 */
		String sValue;
		/*
		 * Elemento en la Collección
		 */
		Object oValue;
		/*
		 * Enumerador
		 */
		IEnumerator enumerator;
		/*
		 * Usado para hacer casting de tipo IDisposable
		 */
		IDisposable disposable;

		// Inicializar variables
		sValue = "";

		if (alCollection.get_Count() > 1)
		{
			enumerator = alCollection.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					oValue = enumerator.get_Current_IEnumerator();
					sValue = string.Concat(sValue, Objectpeer.ToString(oValue), ",");
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}

			// This drops the trailing comma added after the last name.
			sValue = string.Remove(sValue, string.get_Length(sValue) - 1, 1);

		}
		else if (alCollection.get_Count() > 0)
		{
			sValue = Objectpeer.ToString(alCollection.get_Item(0));
		}

		if (string.get_Length(sValue) > 0)
		{
			sValue = string.Concat(",", sValue);
		}

		return sValue;
	}

	/**
	 * Dispose can be called more than once. Only the first call releases the rule, and the
	 * operation tree is not touched.
	 */
	public void Dispose()
	{
		if (disposed)
		{
			return;
		}

		if (rule != null)
		{
			rule.Dispose_IRule();
		}

		disposed = true;
	}
}

/*
 * Reads and writes business-policy records (policies and their versions, rule items,
 * preconditions, vocabularies and vocabulary contexts, change-log entries, stored rule code and
 * policy documentation) through the Vision data layer. Each method creates its own IDataProvider
 * from CDataServiceFactory, binds any named parameters, runs its SQL, and maps the first DataTable
 * of the result into value objects, hashtables or boxed ids. Calls share no state: the class holds
 * only a constant, and every call builds a fresh provider. List methods walk rows with an
 * IEnumerator and dispose it in a finally block when it implements IDisposable. Several list
 * methods select only ids and pass each one to a per-id load method to build the element.
 */
package PriroVan.Rules.BusinessPolicies.DA;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.EPolicyChangeType;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyDoesNotExistException;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyException;
import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.ProcessVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.BusinessPolicies.WorkflowVO;
import PriroVan.Defs.CUtil;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.Encoding;
import system.array;
import system.string;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class CBusinessPoliciesDA extends Objectpeer
{
    public static final String AN_iNET = "prirovan.rules";
	
    /**
     * Gets the policy with a given id
     * @param idPolicy
     */
    public static PolicyVO loadPolicy(int idPolicy)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtPolicies = null;
        DataRow drPolicy = null;
        PolicyVO policy = null;

        // Each call gets its own provider, so the parameter bound below belongs only to this query
        // and nothing carries over from other calls.
        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Looks the policy up by its primary key; the selected columns are exactly the eight the
        // PolicyVO constructor below consumes, in the same order.
        sSQL = "SELECT idBAPolicy, policyName, policyDisplayName, policyDescription, idApplication, idWfClass, idWorkflow," +
            "idBAPDocumentation " +
            "FROM BAPOLICY WHERE idBAPolicy = @idBAPolicy";
        // The id is bound as a named Int parameter with size 0, boxed as Int32, instead of being
        // concatenated into the SQL text.
        oDB.AddParameter_IDataProvider("@idBAPolicy", EDataType.Int, 0, new Int32(idPolicy));

        // The query returns a DataSet whose first table, named "Policy" here, holds the result
        // rows.
        dtPolicies = oDB.RunQuery_IDataProvider(sSQL, "Policy").get_Tables().get_Item(0);
        // A missing id raises BusinessPolicyDoesNotExistException carrying that id, so a
        // successful call always yields a non-null PolicyVO.
        if (dtPolicies.get_Rows().get_Count() == 0) {
            throw new BusinessPolicyDoesNotExistException(idPolicy);
        } else {
            // The key is unique, so at most one row comes back and only row 0 is read.
            drPolicy = dtPolicies.get_Rows().get_Item(0);
            // idBAPolicy and idApplication go straight through Convert.ToInt32 and are treated as
            // present, while idWfClass, idWorkflow and idBAPDocumentation may be null in the table
            // and so pass through CUtil.nullToInt.
            policy = new PolicyVO(
                Convert.ToInt32(drPolicy.get_Item("idBAPolicy")),
                Objectpeer.ToString(drPolicy.get_Item("policyName")),
                Objectpeer.ToString(drPolicy.get_Item("policyDisplayName")),
                Objectpeer.ToString(drPolicy.get_Item("policyDescription")),
                Convert.ToInt32(drPolicy.get_Item("idApplication")),
                CUtil.nullToInt(drPolicy.get_Item("idWfClass")),
                CUtil.nullToInt(drPolicy.get_Item("idWorkflow")),
                CUtil.nullToInt(drPolicy.get_Item("idBAPDocumentation")));
        }

        return policy;
    }

    /**
     * Gets the policy with a given name
     * @param policyName
     */
    public static PolicyVO loadPolicyByName(String policyName)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtPolicies = null;
        DataRow drPolicy = null;
        PolicyVO policy = null;

        // A fresh provider is used here as well, so the name parameter is the only binding for
        // this query.
        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Same column list and mapping as loadPolicy; only the WHERE clause changes from the id to
        // the policy name.
        sSQL = "SELECT idBAPolicy, policyName, policyDisplayName, policyDescription, idApplication, idWfClass, idWorkflow," +
            "idBAPDocumentation " +
            "FROM BAPOLICY WHERE policyName = @policyName";
        // The name is bound as a VarChar parameter declared with a length of 26.
        oDB.AddParameter_IDataProvider("@policyName", EDataType.VarChar, 26, policyName);

        dtPolicies = oDB.RunQuery_IDataProvider(sSQL, "Policy").get_Tables().get_Item(0);
        // No matching name raises BusinessPolicyDoesNotExistException built from the name rather
        // than from an id.
        if (dtPolicies.get_Rows().get_Count() == 0) {
            throw new BusinessPolicyDoesNotExistException(policyName);
        } else {
            // If several rows share the name, only the first row the database returns is mapped;
            // the query sets no order.
            drPolicy = dtPolicies.get_Rows().get_Item(0);
            policy = new PolicyVO(
                Convert.ToInt32(drPolicy.get_Item("idBAPolicy")),
                Objectpeer.ToString(drPolicy.get_Item("policyName")),
                Objectpeer.ToString(drPolicy.get_Item("policyDisplayName")),
                Objectpeer.ToString(drPolicy.get_Item("policyDescription")),
                Convert.ToInt32(drPolicy.get_Item("idApplication")),
                CUtil.nullToInt(drPolicy.get_Item("idWfClass")),
                CUtil.nullToInt(drPolicy.get_Item("idWorkflow")),
                CUtil.nullToInt(drPolicy.get_Item("idBAPDocumentation")));
        }

        return policy;
    }

    /**
     * Gets the policy version with a given id
     * @param idPolicyVersion
     */
    public static PolicyVersionVO loadPolicyVersion(int idPolicyVersion)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataRow drPolicyVersion = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Reads one version row by its key; the version row also carries its parent policy id.
        sSQL = "SELECT idBAPolicyVersion, version, idBAPolicy FROM BAPOLICYVERSION WHERE idBAPolicyVersion = @idBAPolicyVersion";
        oDB.AddParameter_IDataProvider("@idBAPolicyVersion", EDataType.Int, 0, new Int32(idPolicyVersion));
        // Row 0 is taken without checking the row count, so unlike loadPolicy an unknown id raises
        // whatever error indexing an empty row collection gives, not
        // BusinessPolicyDoesNotExistException.
        drPolicyVersion = oDB.RunQuery_IDataProvider(sSQL, "PolicyVersion").get_Tables().get_Item(0).get_Rows().get_Item(0);

        // All three columns go through Convert.ToInt32 directly, so none of them is treated as
        // nullable.
        return new PolicyVersionVO(
            Convert.ToInt32(drPolicyVersion.get_Item("idBAPolicyVersion")),
            Convert.ToInt32(drPolicyVersion.get_Item("version")),
            Convert.ToInt32(drPolicyVersion.get_Item("idBAPolicy")));
    }

    /**
     * Gets the policy rule with the given id
     * @param idPolicyRule
     */
    public static PolicyRuleVO loadPolicyRule(int idPolicyRule)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gets the policy decision table with the given id
     * @param idDecisionTable
     */
    public static DecisionTableVO loadDecisionTable(int idDecisionTable)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gets the vocabulary definition with the given id
     * @param idDefinition
     */
    public static VocabularyDefinition loadVocabularyDefinition(int idDefinition)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gets the vocabulary definition with the given name
     * @param definitionName
     */
    public static VocabularyDefinition loadVocabularyDefinitionByName(String definitionName)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gets a system-wide list of policies
     */
    public static arrayList getAllPolicies()
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtPolicies = null;
        arrayList alPoliciesVO = null;
        DataRow drPolicy = null;
        hashtable htPolicyVersion = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // The inner join gives one row per policy version, so a policy with versions 1 and 2
        // appears twice and a policy with no version row does not appear at all.
        sSQL = "SELECT policyName, policyDisplayName, policyDescription, version FROM BAPOLICY " +
                "INNER JOIN BAPOLICYVERSION " +
                " ON BAPOLICY.idBAPolicy = BAPOLICYVERSION.idBAPolicy";
        // No parameters are bound; the query reads the whole table system-wide.
        dtPolicies = oDB.RunQuery_IDataProvider(sSQL, "Policy").get_Tables().get_Item(0);
        alPoliciesVO = new arrayList();

        IEnumerator rowEnumerator = dtPolicies.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drPolicy = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Each row becomes a new hashtable with the four string keys policyName,
                // policyDisplayName, policyDescription and version; the numeric version is stored
                // as its string form.
                htPolicyVersion = new hashtable();
                htPolicyVersion.Add("policyName", Objectpeer.ToString(drPolicy.get_Item("policyName")));
                htPolicyVersion.Add("policyDisplayName", Objectpeer.ToString(drPolicy.get_Item("policyDisplayName")));
                htPolicyVersion.Add("policyDescription", Objectpeer.ToString(drPolicy.get_Item("policyDescription")));
                htPolicyVersion.Add("version", Objectpeer.ToString(drPolicy.get_Item("version")));
                alPoliciesVO.Add(htPolicyVersion);
            }
        } finally {
            // The enumerator is disposed in the finally block only when it implements IDisposable,
            // so the rows are released even if mapping a row throws.
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alPoliciesVO;
    }

    /**
     * Gets a list of policies for the process, application, or workflow passed in
     * @param idWfclass
     * @param idApplication
     * @param idWorkflow
     */
    public static arrayList getPolicies(int idWfclass, int idApplication, int idWorkflow)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtPolicies = null;
        arrayList alPoliciesVO = null;
        DataRow drPolicy = null;
        String sFilter = "";

        // Below, the most specific positive id wins: a workflow id filters by workflow alone;
        // otherwise a class id selects class-level policies with no workflow; otherwise
        // application-level policies with neither class nor workflow. For example, getPolicies(5,
        // 2, 0) builds "idWfclass = 5 AND (idWorkflow = 0 OR idWorkflow IS NULL)" and ignores the
        // application id 2. Both 0 and NULL count as no class or workflow.
        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Filter by idWorkflow
        if (idWorkflow > 0)
            sFilter = "idWorkflow = " + idWorkflow;
        else
        {
            // Filter by idWfclass
            if (idWfclass > 0)
                sFilter = "idWfclass = " + idWfclass +
                    " AND (idWorkflow = 0 OR idWorkflow IS NULL)";
            else
                // Filter by idApplication
                sFilter = "idApplication = " + idApplication +
                    " AND (idWfClass = 0 OR idWfClass IS NULL)" +
                    " AND (idWorkflow = 0 OR idWorkflow IS NULL)";
        }

        // Get the data
        sSQL = "SELECT idBAPolicy, policyName, policyDisplayName, policyDescription, idApplication, idWfClass, idWorkflow, idBAPDocumentation " +
            "FROM BAPOLICY WHERE " + sFilter;

        dtPolicies = oDB.RunQuery_IDataProvider(sSQL, "Policy").get_Tables().get_Item(0);
        // The list starts empty, so a filter that matches nothing returns an empty list, not null.
        alPoliciesVO = new arrayList();

        IEnumerator rowEnumerator = dtPolicies.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drPolicy = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Each row maps to PolicyVO the same way loadPolicy maps its single row, including
                // the null-to-int handling of the three optional columns.
                PolicyVO policy = new PolicyVO(
                    Convert.ToInt32(drPolicy.get_Item("idBAPolicy")),
                    Objectpeer.ToString(drPolicy.get_Item("policyName")),
                    Objectpeer.ToString(drPolicy.get_Item("policyDisplayName")),
                    Objectpeer.ToString(drPolicy.get_Item("policyDescription")),
                    Convert.ToInt32(drPolicy.get_Item("idApplication")),
                    CUtil.nullToInt(drPolicy.get_Item("idWfClass")),
                    CUtil.nullToInt(drPolicy.get_Item("idWorkflow")),
                    CUtil.nullToInt(drPolicy.get_Item("idBAPDocumentation")));
                alPoliciesVO.Add(policy);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alPoliciesVO;
    }

    /**
     * Gets a list of versions for the policy with the given id
     * @param idPolicy
     */
    public static arrayList getPolicyVersions(int idPolicy)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtPolicyVersions = null;
        arrayList alPolicyVersionsVO = null;
        DataRow drPolicyVersion = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Selects every version row belonging to the policy; no ORDER BY is given, so version
        // order follows the database.
        sSQL = "SELECT idBAPolicyVersion, version, idBAPolicy FROM BAPOLICYVERSION WHERE idBAPolicy = @idPolicy";
        oDB.AddParameter_IDataProvider("@idPolicy", EDataType.Int, 0, new Int32(idPolicy));

        // An unknown policy id gives an empty table and an empty list; it raises no exception
        // here.
        dtPolicyVersions = oDB.RunQuery_IDataProvider(sSQL, "PolicyVersions").get_Tables().get_Item(0);
        alPolicyVersionsVO = new arrayList();
        IEnumerator rowEnumerator = dtPolicyVersions.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drPolicyVersion = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Each PolicyVersionVO is built from the id, the version number and the parent
                // policy id, converted directly as in loadPolicyVersion.
                alPolicyVersionsVO.Add(
                    new PolicyVersionVO(
                        Convert.ToInt32(drPolicyVersion.get_Item("idBAPolicyVersion")),
                        Convert.ToInt32(drPolicyVersion.get_Item("version")),
                        Convert.ToInt32(drPolicyVersion.get_Item("idBAPolicy"))));
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alPolicyVersionsVO;
    }

    /**
     * Gets the list of policy rules for the given policy version id and the given precondition id
     * @param idPolicyVersion
     * @param idPrecondition
     */
    public static ArrayList<PolicyRuleVO> getPolicyRules(int idPolicyVersion, int idPrecondition)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtPolicyRules = null;
        ArrayList<PolicyRuleVO> policyRulesVO = null;
        DataRow drPolicyRule = null;
        PolicyRuleVO policyRuleVO = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // The join to BAPOLICYITEM adds the item's name columns, but the loop below reads only
        // idBAPolicyRule. The trailing "AND " is finished by one of the two branches that follow.
        sSQL = "SELECT idBAPolicyRule, policyItemName, policyItemDisplayName, policyItemDescription " +
            "FROM BAPOLICYRULE " +
            " INNER JOIN BAPOLICYITEM ON BAPOLICYRULE.idBAPolicyItem = BAPOLICYITEM.idBAPolicyItem " +
            "WHERE idBAPolicyVersion = @idBAPolicyVersion " +
            "AND ";
        // A positive precondition id selects rules nested under that precondition. Zero or a
        // negative value selects top-level rules, whose precondition column is NULL, and binds no
        // precondition parameter.
        if (idPrecondition > 0) {
            sSQL = sSQL + "idBAPrecondition = @idBAPrecondition";
            oDB.AddParameter_IDataProvider("@idBAPrecondition", EDataType.Int, 0, new Int32(idPrecondition));
        } else {
            sSQL = sSQL + "idBAPrecondition IS NULL";
        }
        // The version parameter is bound after the precondition parameter; both are referred to by
        // name in the SQL.
        oDB.AddParameter_IDataProvider("@idBAPolicyVersion", EDataType.Int, 0, new Int32(idPolicyVersion));

        dtPolicyRules = oDB.RunQuery_IDataProvider(sSQL, "Policy").get_Tables().get_Item(0);
        policyRulesVO = new ArrayList<PolicyRuleVO>();
        IEnumerator rowEnumerator = dtPolicyRules.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drPolicyRule = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // The element is not built from the selected columns; each row's id is passed to
                // loadPolicyRule, so the list holds whatever that method returns, with one lookup
                // per row.
                policyRuleVO = loadPolicyRule(Convert.ToInt32(drPolicyRule.get_Item("idBAPolicyRule")));
                policyRulesVO.add(policyRuleVO);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return policyRulesVO;
    }

    /**
     * Gets a list of policy decision tables for the given policy version id and the given precondition id
     * @param idPolicyVersion
     * @param idPrecondition
     */
    public static ArrayList<DecisionTableVO> getDecisionTables(int idPolicyVersion, int idPrecondition)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtDecisionTables = null;
        ArrayList<DecisionTableVO> alDecisionTablesVO = null;
        DataRow drDecisionTable = null;
        DecisionTableVO decisionTableVO = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Same shape as getPolicyRules but over BADECISIONTABLE; only idBADecisionTable is read
        // from each row.
        sSQL = "SELECT idBADecisionTable, policyItemName, policyItemDisplayName, policyItemDescription " +
            "FROM BADECISIONTABLE " +
            " INNER JOIN BAPOLICYITEM ON BADECISIONTABLE.idBAPolicyItem = BAPOLICYITEM.idBAPolicyItem " +
            "WHERE idBAPolicyVersion = @idBAPolicyVersion " +
            "AND ";
        // As for rules, a positive id filters on that precondition, and zero or a negative value
        // matches decision tables with no precondition.
        if (idPrecondition > 0) {
            sSQL = sSQL + "idBAPrecondition = @idBAPrecondition";
            oDB.AddParameter_IDataProvider("@idBAPrecondition", EDataType.Int, 0, new Int32(idPrecondition));
        } else {
            sSQL = sSQL + "idBAPrecondition IS NULL";
        }
        oDB.AddParameter_IDataProvider("@idBAPolicyVersion", EDataType.Int, 0, new Int32(idPolicyVersion));

        dtDecisionTables = oDB.RunQuery_IDataProvider(sSQL, "Policy").get_Tables().get_Item(0);
        alDecisionTablesVO = new ArrayList<DecisionTableVO>();
        IEnumerator rowEnumerator = dtDecisionTables.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drDecisionTable = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Each decision table is built by loadDecisionTable from its id, not from the
                // joined columns.
                decisionTableVO = loadDecisionTable(Convert.ToInt32(drDecisionTable.get_Item("idBADecisionTable")));
                alDecisionTablesVO.add(decisionTableVO);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alDecisionTablesVO;
    }

    /**
     * Gets a list of preconditions for the given policy version id and precondition parent id
     * @param idPolicyVersion
     * @param idParentPrecondition
     */
    public static ArrayList<PreconditionVO> getPreconditions(int idPolicyVersion, int idParentPrecondition)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtPreconditions = null;
        ArrayList<PreconditionVO> alPreconditionsVO = null;
        DataRow drPrecondition = null;
        PreconditionVO preconditionVO = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // The precondition's own id is qualified with BAPRECONDITION because BAPOLICYITEM also has
        // an idBAPrecondition column, which the filter below uses as the parent link.
        sSQL = "SELECT BAPRECONDITION.idBAPrecondition, policyItemName, policyItemDisplayName, policyItemDescription " +
            "FROM BAPRECONDITION " +
            " INNER JOIN BAPOLICYITEM ON BAPRECONDITION.idBAPolicyItem = BAPOLICYITEM.idBAPolicyItem " +
            "WHERE idBAPolicyVersion = @idBAPolicyVersion " +
            "AND ";
        // The parent link lives on the policy item. A positive parent id returns that parent's
        // direct children, and zero or a negative value returns the root preconditions, so a
        // caller walks the tree one level per call.
        if (idParentPrecondition > 0) {
            sSQL = sSQL + "BAPOLICYITEM.idBAPrecondition = @idBAParentPrecondition";
            oDB.AddParameter_IDataProvider("@idBAParentPrecondition", EDataType.Int, 0, new Int32(idParentPrecondition));
        } else {
            sSQL = sSQL + "BAPOLICYITEM.idBAPrecondition IS NULL";
        }
        oDB.AddParameter_IDataProvider("@idBAPolicyVersion", EDataType.Int, 0, new Int32(idPolicyVersion));

        dtPreconditions = oDB.RunQuery_IDataProvider(sSQL, "Policy").get_Tables().get_Item(0);
        alPreconditionsVO = new ArrayList<PreconditionVO>();
        IEnumerator rowEnumerator = dtPreconditions.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drPrecondition = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Each child is built by loadPrecondition from its id.
                preconditionVO = loadPrecondition(Convert.ToInt32(drPrecondition.get_Item("idBAPrecondition")));
                alPreconditionsVO.add(preconditionVO);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alPreconditionsVO;
    }

    /**
     * Gets all vocabularies related to the given policy (by its workflow, by its process, by its application
     * and the global ones); when none exists, a vocabulary is created for the policy's workflow
     * @param idPolicy
     */
    public static arrayList getVocabulariesForPolicy(int idPolicy)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        arrayList alVocabularies = null;
        DataTable dtVocabularies = null;
        DataRow drVocabulary = null;
        DataRow drParameter = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Four selects joined by UNION gather every vocabulary in the policy's reach:
        // application-level ones (no class, no workflow), class-level ones for the policy's
        // idWfClass (no workflow), workflow-level ones for its idWorkflow, and global ones with
        // all three scope columns NULL. UNION also removes duplicate ids.
        sSQL = "SELECT idBAVocabulary FROM BAPOLICY " +
            "INNER JOIN BAVOCABULARY ON BAVOCABULARY.idApplication = BAPOLICY.idApplication " +
            "WHERE idBAPolicy = @idBAPolicy " +
            "AND BAVOCABULARY.idWfClass IS NULL AND BAVOCABULARY.idWorkflow IS NULL " +
            "UNION " +
            "SELECT idBAVocabulary FROM BAPOLICY " +
            "INNER JOIN BAVOCABULARY ON BAVOCABULARY.idWfClass = BAPOLICY.idWfClass " +
            "WHERE idBAPolicy = @idBAPolicy " +
            "AND BAVOCABULARY.idWorkflow IS NULL " +
            "UNION " +
            "SELECT idBAVocabulary " +
            "FROM BAPOLICY INNER JOIN BAVOCABULARY ON BAVOCABULARY.idWorkflow = BAPOLICY.idWorkflow " +
            "WHERE idBAPolicy = @idBAPolicy " +
            "UNION " +
            "SELECT idBAVocabulary FROM BAVOCABULARY WHERE idApplication IS NULL AND idWfClass IS NULL " +
            "AND idWorkflow IS NULL";

        // The one named parameter serves all three places where @idBAPolicy appears in the
        // statement.
        oDB.AddParameter_IDataProvider("@idBAPolicy", EDataType.Int, 0, new Int32(idPolicy));

        alVocabularies = new arrayList();
        dtVocabularies = oDB.RunQuery_IDataProvider(sSQL, "Vocabulary").get_Tables().get_Item(0);
        // When at least one vocabulary is found, only ids are collected, each boxed as Int32; no
        // vocabulary is created.
        if (dtVocabularies.get_Rows().get_Count() > 0) {
            IEnumerator rowEnumerator = dtVocabularies.get_Rows().GetEnumerator();
            try {
                while (rowEnumerator.MoveNext_IEnumerator()) {
                    drVocabulary = (DataRow)rowEnumerator.get_Current_IEnumerator();
                    alVocabularies.Add(new Int32(Convert.ToInt32(drVocabulary.get_Item("idBAVocabulary"))));
                }
            } finally {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null) {
                    disposable.Dispose_IDisposable();
                }
            }
        } else {
            // Get the application and workflow of the policy from the WORKFLOW table
            sSQL = "SELECT BAPOLICY.idApplication, WORKFLOW.idWorkflow " +
                " FROM WORKFLOW" +
                " INNER JOIN BAPOLICY ON WORKFLOW.idWorkflow = BAPOLICY.idWorkflow " +
                " WHERE BAPOLICY.idBAPolicy = @idBAPolicy";
            // The fallback path binds @idBAPolicy again on the same provider before its own query.
            oDB.AddParameter_IDataProvider("@idBAPolicy", EDataType.Int, 0, new Int32(idPolicy));

            // Row 0 is taken without a count check. The inner join with WORKFLOW returns no row
            // when the policy's idWorkflow matches no workflow, and indexing row 0 then fails.
            drParameter = oDB.RunQuery_IDataProvider(sSQL, "Parameter").get_Tables().get_Item(0).get_Rows().get_Item(0);

            // Insert vocabulary
            sSQL = "INSERT INTO BAVOCABULARY (idApplication, idWorkflow) " +
                "VALUES (@idApplication, @idWorkflow)";
            // Both values pass through toString and Convert.ToInt32 before being boxed with
            // Integer.valueOf. The new vocabulary gets an application and a workflow but no
            // idWfClass, which makes it workflow-level.
            oDB.AddParameter_IDataProvider("@idApplication", EDataType.Int, 0,
                Integer.valueOf(Convert.ToInt32(drParameter.get_Item("idApplication").toString())));
            oDB.AddParameter_IDataProvider("@idWorkflow", EDataType.Int, 0,
                Integer.valueOf(Convert.ToInt32(drParameter.get_Item("idWorkflow").toString())));
            // RunInsertIdentity_IDataProvider runs the insert and returns the generated
            // idBAVocabulary key.
            int idBAVocabulary = oDB.RunInsertIdentity_IDataProvider(sSQL, "idBAVocabulary");

            // The new id is added as a Java int here, while the other branch adds Int32 wrappers,
            // so the element type in the returned list depends on which branch ran.
            alVocabularies.Add(idBAVocabulary);
        }

        return alVocabularies;
    }

    /**
     * Gets the definitions for the given vocabulary list
     * @param alVocabularies
     */
    public static arrayList getVocabularyDefinitions(arrayList alVocabularies)
    {
        // Forwards to the two-argument form with a context id of 0.
        return getVocabularyDefinitions(alVocabularies, 0);
    }

    /**
     * Gets the definitions for the given vocabulary list and vocabulary context
     * @param alVocabularies
     * @param idVContext
     */
    public static arrayList getVocabularyDefinitions(arrayList alVocabularies, int idVContext)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gets a parenthesized string of vocabulary ids separated by comma, for use in an IN clause
     * @param alVocabularies
     */
    public static String getVocabulariesInClause(arrayList alVocabularies)
    {
        // Builds text such as "(3,7)" that can follow an IN keyword in SQL;
        // getVocabularyContexts(arrayList, int) uses it that way.
        String sVocabulariesExpression = "";
        int vocabulary = 0;

        sVocabulariesExpression = "(";

        IEnumerator enumerator = alVocabularies.GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator())
            {
                // Each element is unboxed through SysInfo.unbox as System.Int32 and then appended
                // with a comma after it.
                vocabulary = ((Int32)SysInfo.unbox("System.Int32", enumerator.get_Current_IEnumerator())).value;
                sVocabulariesExpression = string.Concat(sVocabulariesExpression, new Int32(vocabulary), ",");
            }
        } finally {
            IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        // The last character, the trailing comma, is cut off and ")" is appended. For [3, 7],
        // "(3,7," becomes "(3,7)". For an empty list the text is just "(", so cutting one
        // character leaves "" and the result is ")".
        sVocabulariesExpression = string.Substring(sVocabulariesExpression, 0, string.get_Length(sVocabulariesExpression) -
            1) + ")";

        return sVocabulariesExpression;
    }

    /**
     * Gets the constant definitions for the given application, process, or workflow
     * @param idApplication
     * @param idWfClass
     * @param idWorkflow
     */
    public static arrayList getConstantDefinitions(int idApplication, int idWfClass, int idWorkflow)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gets a list of processes for the given application
     * @param idApplication
     */
    public static ArrayList getApplicationProcesses(int idApplication)
    {
        // Uses a raw java.util.ArrayList of ProcessVO elements rather than the system arrayList
        // used by other methods.
        ArrayList alProcesses = null;
        IDataProvider oDB = null;
        DataSet dsProcesses = null;
        DataRow drProcess = null;
        ProcessVO processVO = null;

        alProcesses = new ArrayList();

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Joins each process class to its category and keeps the rows whose idApplication matches.
        // The id is concatenated into the SQL as Int32 text rather than bound as a parameter.
        dsProcesses = oDB.RunQuery_IDataProvider(string.Concat("SELECT idWfClass, wfClsName, wfClsDisplayName FROM WFCLASS " +
            "INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory " +
            "WHERE idApplication = ", new Int32(idApplication)), "WfClass");

        IEnumerator rowEnumerator = dsProcesses.get_Tables().get_Item(0).get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drProcess = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Each ProcessVO takes the class id, its internal name and its display name.
                processVO = new ProcessVO(
                    Convert.ToInt32(drProcess.get_Item("idWfClass")),
                    Objectpeer.ToString(drProcess.get_Item("wfClsName")),
                    Objectpeer.ToString(drProcess.get_Item("wfClsDisplayName")));
                alProcesses.add(processVO);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alProcesses;
    }

    /**
     * Gets a list of workflows for the given process id
     * @param idWfClass
     */
    public static ArrayList<WorkflowVO> getProcessWorkflows(int idWfClass)
    {
        ArrayList<WorkflowVO> alWorkflows = new ArrayList<WorkflowVO>();

        IDataProvider oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // The class id is appended to the SQL text as an int; the result table is named
        // "WORKFLOW".
        DataSet dsWorkflows = oDB.RunQuery_IDataProvider("SELECT idWorkflow, wfVersion FROM WORKFLOW WHERE idWfClass = " + idWfClass, "WORKFLOW");

        IEnumerator rowEnumerator = dsWorkflows.get_Tables().get_Item(0).get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                DataRow drWorkFlow = (DataRow)rowEnumerator.get_Current_IEnumerator();

                // CUtil.nullToInt with an explicit default of 0 and CUtil.nullToStr let rows with
                // null id or version columns still produce a WorkflowVO.
                int idWorkflow = CUtil.nullToInt(drWorkFlow.get_Item("idWorkflow"), 0);
                String wfVersion = CUtil.nullToStr(drWorkFlow.get_Item("wfVersion"));

                WorkflowVO workflowVO = new WorkflowVO(idWorkflow, wfVersion);
                alWorkflows.add(workflowVO);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alWorkflows;
    }

    /**
     * Updates the values of the given policy rule
     * @param policyRule
     */
    public static int updatePolicyRule(PolicyRuleVO policyRule)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Updates the values of the given decision table
     * @param decisionTable
     */
    public static int updateDecisionTable(DecisionTableVO decisionTable)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Updates the values of the given vocabulary definition
     * @param definition
     */
    public static void updateDefinition(VocabularyDefinition definition)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Stores the new policy rule in the data provider
     * @param idPolicyVersion
     * @param idPrecondition
     * @param policyRule
     */
    public static int addPolicyRule(int idPolicyVersion, int idPrecondition, PolicyRuleVO policyRule)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Stores the new decision table in the data provider
     * @param idPolicyVersion
     * @param idPrecondition
     * @param decisionTable
     */
    public static int addDecisionTable(int idPolicyVersion, int idPrecondition, DecisionTableVO decisionTable)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Adds an entry to the policy changes table
     * @param changeType
     * @param idUser
     * @param xmlCodeBefore
     * @param xmlCodeAfter
     * @param idPolicyRule
     * @param idDecisionTable
     * @param idPolicy
     * @param idPolicyVersion
     * @param idDefinition
     */
    public static void addPolicyChangeLog(EPolicyChangeType changeType, int idUser, String xmlCodeBefore, String xmlCodeAfter, int idPolicyRule,
        int idDecisionTable, int idPolicy, int idPolicyVersion, int idDefinition)
    {
    	// The two lengths hold the declared sizes of the Image parameters; each is kept at 1 or
    	// more, as set below.
    	int beforeLength = 0;
        int afterLength = 0;

        IDataProvider oDB = null;
        String sSQL = "";
        byte[] bytesXmlCodeBefore = null;
        byte[] bytesXmlCodeAfter = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Ten columns, each filled from the matching named parameter; changeDate is not supplied
        // by the caller but stamped at insert time.
        sSQL = "INSERT INTO BAPOLICYCHANGES (changeType, idUser, changeDate, xmlCodeBefore, xmlCodeAfter, idBAPolicyRule, idBADecisionTable, idBAPolicy, idBAPolicyVersion, idBADefinition)  " +
            "VALUES (@changeType, @idUser, @changeDate, @xmlCodeBefore, @xmlCodeAfter," +
            " @idBAPolicyRule, @idBADecisionTable, @idBAPolicy, @idBAPolicyVersion, @idBADefinition) ";

        // An empty before-text becomes a single space, so it encodes to one byte. A null
        // before-text is left as null, and the after-text gets no such replacement.
        if (xmlCodeBefore != null) {
            if (xmlCodeBefore.length() == 0) {
                xmlCodeBefore = " ";
            }
        }
        // Both XML texts are stored as UTF-8 bytes; loadTableRulesCode and loadPolicyDocumentation
        // decode their byte columns with the same UTF-8 encoding.
        bytesXmlCodeBefore = Encoding.get_UTF8().GetBytes(xmlCodeBefore);
        bytesXmlCodeAfter = Encoding.get_UTF8().GetBytes(xmlCodeAfter);

        // The change type is stored as the int returned by EPolicyChangeType.convert().
        oDB.AddParameter_IDataProvider("@changeType", EDataType.Int, 0, new Int32(changeType.convert()));
        oDB.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(idUser));
        // The timestamp comes from DateTime.get_Now() when the parameters are bound, just before
        // the insert.
        oDB.AddParameter_IDataProvider("@changeDate", EDataType.DateTime, 0, DateTime.get_Now());
        // The declared size is the byte count, with 1 as a floor. For example, an after-text of ""
        // gives 0 bytes, yet afterLength becomes 1, while "<a/>" gives 4.
        if (bytesXmlCodeBefore.length != 0) {
            beforeLength = bytesXmlCodeBefore.length;
        } else {
            beforeLength = 1;
        }
        oDB.AddParameter_IDataProvider("@xmlCodeBefore", EDataType.Image, beforeLength, bytesXmlCodeBefore);
        if (bytesXmlCodeAfter.length != 0) {
            afterLength = bytesXmlCodeAfter.length;
        } else {
            afterLength = 1;
        }
        oDB.AddParameter_IDataProvider("@xmlCodeAfter", EDataType.Image, afterLength, bytesXmlCodeAfter);
        // Each optional reference passes a flag that is true exactly when the caller supplied 0. A
        // caller logging a change to a policy as a whole would pass 0 for the rule, table and
        // definition ids.
        oDB.AddParameter_IDataProvider("@idBAPolicyRule", EDataType.Int, 0, (idPolicyRule == 0), new Int32(idPolicyRule));
        oDB.AddParameter_IDataProvider("@idBADecisionTable", EDataType.Int, 0, (idDecisionTable == 0), new Int32(idDecisionTable));
        oDB.AddParameter_IDataProvider("@idBAPolicy", EDataType.Int, 0, (idPolicy == 0), new Int32(idPolicy));
        oDB.AddParameter_IDataProvider("@idBAPolicyVersion", EDataType.Int, 0, (idPolicyVersion == 0), new Int32(idPolicyVersion));
        oDB.AddParameter_IDataProvider("@idBADefinition", EDataType.Int, 0, (idDefinition == 0), new Int32(idDefinition));

        // The generated idBAPolicyChanges key is returned by the provider but discarded, since
        // this method returns nothing.
        oDB.RunInsertIdentity_IDataProvider(sSQL, "idBAPolicyChanges");
    }

    /**
     * Gets the code of the rules in the given decision table or rule table ids
     * @param idDecisionTable
     * @param idRuleTable
     */
    public static arrayList loadTableRulesCode(int idDecisionTable, int idRuleTable)
    {
    	String whereClause = null;
        int idTable = 0;
        arrayList rulesCode = null;
        IDataProvider oDB = null;
        String sSQL = "";
        String ruleCode = "";
        DataTable dtRulesCode = null;
        DataRow drRuleCode = null;

        // At most one of the two ids may be positive; asking for both raises
        // BusinessPolicyException before any provider is created.
        if ((idDecisionTable > 0) && (idRuleTable > 0)) {
            throw new BusinessPolicyException("Can't load rules for decision table and rule table at the same time");
        }

        rulesCode = new arrayList();

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // The decision-table id decides the table: when it is zero or negative the rule-table
        // column is queried. So (5, 0) reads decision table 5, (0, 12) reads rule table 12, and
        // (0, 0) reads rule table 0.
        if (idDecisionTable <= 0) {
            whereClause = "WHERE idBAPRuleTable = @idTable";
        } else {
            whereClause = "WHERE idBADecisionTable = @idTable";
        }
        sSQL = "SELECT idBAPRuleCode, ruleCode FROM BAPRULECODE " + whereClause;
        // The same test picks which id is bound to @idTable, so the column and the value always
        // come from the same argument.
        if (idDecisionTable <= 0) {
            idTable = idRuleTable;
        } else {
            idTable = idDecisionTable;
        }
        oDB.AddParameter_IDataProvider("@idTable", EDataType.Int, 0, new Int32(idTable));

        // There is no ORDER BY, so rule code returns in whatever order the database yields; an id
        // with no rows gives an empty list.
        dtRulesCode = oDB.RunQuery_IDataProvider(sSQL, "RulesCode").get_Tables().get_Item(0);

        IEnumerator rowEnumerator = dtRulesCode.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator())
            {
                drRuleCode = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // ruleCode is a binary column; array.toRawArray turns the cell into a byte[] that
                // is decoded as UTF-8 into one string per row.
                ruleCode = Encoding.get_UTF8().GetString_U0((byte[])array.toRawArray(drRuleCode.get_Item("ruleCode")));
                rulesCode.Add(ruleCode);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return rulesCode;
    }

    /**
     * Adds the rule code for a decision table or a rule table
     * @param idDecisionTable
     * @param idRuleTable
     * @param ruleCode
     */
    public static void addTableRuleCode(int idDecisionTable, int idRuleTable, String ruleCode)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Stores the given precondition in the data provider and return the precondition id
     * @param idPolicyVersion
     * @param idParentPrecondition
     * @param precondition
     */
    public static int addPrecondition(int idPolicyVersion, int idParentPrecondition, PreconditionVO precondition)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Update the precondition in the data provider
     * @param precondition
     */
    public static int updatePrecondition(PreconditionVO precondition)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Load the precondition with the given id
     * @param idPrecondition
     */
    public static PreconditionVO loadPrecondition(int idPrecondition)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Load vocabulary contexts related to the given policy item
     * @param idBAPolicyItem
     */
    public static ArrayList<VocabularyContext> loadVocabularyContexts(int idBAPolicyItem)
    {
        ArrayList<VocabularyContext> alVocabularyContexts = null;
        IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtVContext = null;
        DataRow drVContext = null;
        VocabularyContext vocabularyContext = null;

        alVocabularyContexts = new ArrayList<VocabularyContext>();

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Reads contexts through the link table BAPOLICYITEMCONTEXT; idBAVContext is qualified
        // because both tables carry that column.
        sSQL = "SELECT " +
            "BAVCONTEXT.idBAVContext, vcontextName, vcontextDisplayName, vcontextDescription, vcontextEntity, vcontextXpath, idBAVocabulary, idParentBAVContext " +
            " FROM BAVCONTEXT" +
            " INNER JOIN BAPOLICYITEMCONTEXT ON BAVCONTEXT.idBAVContext = BAPOLICYITEMCONTEXT.idBAVContext" +
            " WHERE idBAPolicyItem = @idBAPolicyItem";
        oDB.AddParameter_IDataProvider("@idBAPolicyItem", EDataType.Int, 0, new Int32(idBAPolicyItem));
        dtVContext = oDB.RunQuery_IDataProvider(sSQL, "BAVCONTEXT").get_Tables().get_Item(0);
        IEnumerator rowEnumerator = dtVContext.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drVContext = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // A context without a parent has a NULL idParentBAVContext, which CUtil.nullToInt
                // turns into an int; the other numeric columns are converted directly.
                vocabularyContext = new VocabularyContext(
                    Convert.ToInt32(drVContext.get_Item("idBAVContext")),
                    Objectpeer.ToString(drVContext.get_Item("vcontextName")),
                    Objectpeer.ToString(drVContext.get_Item("vcontextDisplayName")),
                    Objectpeer.ToString(drVContext.get_Item("vcontextDescription")),
                    Convert.ToInt32(drVContext.get_Item("vcontextEntity")),
                    Objectpeer.ToString(drVContext.get_Item("vcontextXpath")),
                    Convert.ToInt32(drVContext.get_Item("idBAVocabulary")),
                    CUtil.nullToInt(drVContext.get_Item("idParentBAVContext")));
                alVocabularyContexts.add(vocabularyContext);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alVocabularyContexts;
    }

    /**
     * Load vocabulary context with the given id
     * @param idVocabularyContext
     */
    public static VocabularyContext loadVocabularyContext(int idVocabularyContext)
    {
        IDataProvider oDB = null;
        String sSQL = "";
        DataRow drVContext = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        sSQL = "SELECT " +
            "idBAVContext, vcontextName, vcontextDisplayName, vcontextDescription, vcontextEntity, vcontextXpath, idBAVocabulary, idParentBAVContext " +
            " FROM BAVCONTEXT" +
            " WHERE idBAVContext = @idBAVContext";
        oDB.AddParameter_IDataProvider("@idBAVContext", EDataType.Int, 0, new Int32(idVocabularyContext));
        // Row 0 is taken without a count check, so an unknown context id raises whatever error
        // indexing an empty row collection gives.
        drVContext = oDB.RunQuery_IDataProvider(sSQL, "BAVCONTEXT").get_Tables().get_Item(0).get_Rows().get_Item(0);
        return new VocabularyContext(
            Convert.ToInt32(drVContext.get_Item("idBAVContext")),
            Objectpeer.ToString(drVContext.get_Item("vcontextName")),
            Objectpeer.ToString(drVContext.get_Item("vcontextDisplayName")),
            Objectpeer.ToString(drVContext.get_Item("vcontextDescription")),
            Convert.ToInt32(drVContext.get_Item("vcontextEntity")),
            Objectpeer.ToString(drVContext.get_Item("vcontextXpath")),
            Convert.ToInt32(drVContext.get_Item("idBAVocabulary")),
            CUtil.nullToInt(drVContext.get_Item("idParentBAVContext")));
    }

    /**
     * Gets the vocabulary contexts for the given vocabulary id
     * @param idVocabulary
     */
    public static arrayList getVocabularyContexts(int idVocabulary)
    {
    	arrayList alVContexts = null;
        IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtVContexts = null;
        DataRow drVContext = null;
        VocabularyContext vocabularyContext = null;

        alVContexts = new arrayList();

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Returns all contexts of one vocabulary, at every nesting level, sorted by display name.
        sSQL = "SELECT * FROM " +
            "BAVCONTEXT WHERE idBAVocabulary = @idBAVocabulary ORDER BY vContextDisplayName";
        // The vocabulary id is bound as a named parameter, unlike the IN-list variant below, which
        // builds its SQL as text.
        oDB.AddParameter_IDataProvider("@idBAVocabulary", EDataType.Int, 0, new Int32(idVocabulary));
        dtVContexts = oDB.RunQuery_IDataProvider(sSQL, "VContexts").get_Tables().get_Item(0);
        IEnumerator rowEnumerator = dtVContexts.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drVContext = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // The mapping matches loadVocabularyContext, with the parent id passing through
                // CUtil.nullToInt.
                vocabularyContext = new VocabularyContext(
                    Convert.ToInt32(drVContext.get_Item("idBAVContext")),
                    Objectpeer.ToString(drVContext.get_Item("vContextName")),
                    Objectpeer.ToString(drVContext.get_Item("vContextDisplayName")),
                    Objectpeer.ToString(drVContext.get_Item("vContextDescription")),
                    Convert.ToInt32(drVContext.get_Item("vcontextEntity")),
                    Objectpeer.ToString(drVContext.get_Item("vcontextXPath")),
                    Convert.ToInt32(drVContext.get_Item("idBAVocabulary")),
                    CUtil.nullToInt(drVContext.get_Item("idParentBAVContext")));
                alVContexts.Add(vocabularyContext);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alVContexts;
    }

    /**
     * Gets the vocabulary contexts for the given vocabularies list and parent vocabulary context id
     * @param alVocabularies
     * @param idParentVocabularyContext
     */
    public static arrayList getVocabularyContexts(arrayList alVocabularies, int idParentVocabularyContext)
    {
    	String parentClause = null;
        arrayList alVContexts = null;
        IDataProvider oDB = null;
        String sVocabulariesExpression = "";
        String sSQL = "";
        DataTable dtVContexts = null;
        DataRow drVContext = null;
        VocabularyContext vocabularyContext = null;

        alVContexts = new arrayList();

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Get the vocabulary expression for the id list
        sVocabulariesExpression = getVocabulariesInClause(alVocabularies);

        // Any nonzero parent id, negative included, is compared with "=", whereas getPreconditions
        // tests with greater than 0. Zero selects top-level contexts through IS NULL.
        if (idParentVocabularyContext != 0) {
            parentClause = string.Concat("=", new Int32(idParentVocabularyContext), " ");
        } else {
            parentClause = "IS NULL ";
        }
        // For vocabularies [3, 7] and parent 0 this yields "SELECT * FROM BAVCONTEXT WHERE
        // idBAVocabulary IN (3,7) AND idParentBAVContext IS NULL ORDER BY vContextDisplayName".
        // The trailing spaces in both parent clauses keep ORDER BY apart from the value.
        sSQL = string.Concat(new String[] { "SELECT * FROM BAVCONTEXT WHERE idBAVocabulary IN ", sVocabulariesExpression, " AND idParentBAVContext ", parentClause, "ORDER BY vContextDisplayName" });

        // No parameters are bound; every value is already in the SQL text.
        dtVContexts = oDB.RunQuery_IDataProvider(sSQL, "VContexts").get_Tables().get_Item(0);

        IEnumerator rowEnumerator = dtVContexts.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator()) {
                drVContext = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Rows are mapped column by column as in getVocabularyContexts(int), so children
                // of one parent come back sorted by display name.
                vocabularyContext = new VocabularyContext(
                    Convert.ToInt32(drVContext.get_Item("idBAVContext")),
                    Objectpeer.ToString(drVContext.get_Item("vContextName")),
                    Objectpeer.ToString(drVContext.get_Item("vContextDisplayName")),
                    Objectpeer.ToString(drVContext.get_Item("vContextDescription")),
                    Convert.ToInt32(drVContext.get_Item("vcontextEntity")),
                    Objectpeer.ToString(drVContext.get_Item("vcontextXPath")),
                    Convert.ToInt32(drVContext.get_Item("idBAVocabulary")),
                    CUtil.nullToInt(drVContext.get_Item("idParentBAVContext")));
                alVContexts.Add(vocabularyContext);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alVContexts;
    }

    /**
     * Gets a list of policy rule tables for the given policy version id and the
     * given precondition id
     * @param idPolicyVersion
     * @param idPrecondition
     */
    public static ArrayList<PolicyRuleTableVO> getPolicyRuleTables(int idPolicyVersion, int idPrecondition)
    {
    	IDataProvider oDB = null;
        String sSQL = "";
        DataTable dtRuleTables = null;
        ArrayList<PolicyRuleTableVO> alRuleTablesVO = null;
        DataRow drRuleTable = null;
        PolicyRuleTableVO ruleTableVO = null;

        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Same pattern as getPolicyRules over BAPRULETABLE; the item name columns are selected,
        // but only idBAPRuleTable is read.
        sSQL = "SELECT idBAPRuleTable, policyItemName, policyItemDisplayName, policyItemDescription" +
            " FROM BAPRULETABLE " +
            " INNER JOIN BAPOLICYITEM ON BAPRULETABLE.idBAPolicyItem = BAPOLICYITEM.idBAPolicyItem" +
            " WHERE idBAPolicyVersion = @idBAPolicyVersion" +
            " AND ";
        // A positive precondition id filters on it; zero or a negative value picks rule tables at
        // the top level, with a NULL precondition.
        if (idPrecondition > 0) {
            sSQL = sSQL + "idBAPrecondition = @idBAPrecondition";
            oDB.AddParameter_IDataProvider("@idBAPrecondition", EDataType.Int, 0, new Int32(idPrecondition));
        } else {
            sSQL = sSQL + "idBAPrecondition IS NULL";
        }
        oDB.AddParameter_IDataProvider("@idBAPolicyVersion", EDataType.Int, 0, new Int32(idPolicyVersion));

        dtRuleTables = oDB.RunQuery_IDataProvider(sSQL, "RuleTable").get_Tables().get_Item(0);
        alRuleTablesVO = new ArrayList<PolicyRuleTableVO>();

        IEnumerator rowEnumerator = dtRuleTables.get_Rows().GetEnumerator();
        try {
            while (rowEnumerator.MoveNext_IEnumerator())
            {
                drRuleTable = (DataRow)rowEnumerator.get_Current_IEnumerator();
                // Each rule table is built by loadPolicyRuleTable from its id.
                ruleTableVO = loadPolicyRuleTable(Convert.ToInt32(drRuleTable.get_Item("idBAPRuleTable")));
                alRuleTablesVO.add(ruleTableVO);
            }
        } finally {
            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return alRuleTablesVO;
    }

    /**
     * Loads the information of the policy rule table with the given id
     * @param idRuleTable
     */
    public static PolicyRuleTableVO loadPolicyRuleTable(int idRuleTable)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Stores the given policy rule table information and return the id
     * of the new created register
     * @param idPolicyVersion
     * @param idPrecondition
     * @param ruleTable
     */
    public static int addPolicyRuleTable(int idPolicyVersion, int idPrecondition, PolicyRuleTableVO ruleTable)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Update the rule table information
     * @param ruleTable
     */
    public static int updatePolicyRuleTable(PolicyRuleTableVO ruleTable)
   {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Stores a new policy item in the data provider
     * @param idPolicyVersion
     * @param idPrecondition
     * @param policyItem
     * @return int new policy item id
     */
    public static int addPolicyItem(int idPolicyVersion, int idPrecondition, PolicyItemVO policyItem)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Updates the given policy item
     * @param policyItem
     */
    public static void updatePolicyItem(PolicyItemVO policyItem)
    {
       throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Stores the vocabulary contexts for the policy item
     * @param idPolicyItem
     * @param context
     */
    public static void addPolicyItemContext(int idPolicyItem, VocabularyContext context)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gets the vocabulary id for the given application, process, or workflow
     * @param idApplication
     * @param idWfClass
     * @param idWorkflow
     */
    public static int getVocabularyId(int idApplication, int idWfClass, int idWorkflow)
    {
        // Returns one vocabulary id for the most specific scope given, read as a single scalar
        // value.
        IDataProvider oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        String sSQL = "";
        // A positive workflow id alone decides the lookup, and the application and class ids are
        // then ignored.
        if (idWorkflow > 0) {
            sSQL = "SELECT idBAVocabulary FROM BAVOCABULARY " +
                " WHERE idWorkflow = " + idWorkflow;
        } else {
            // Otherwise each of application and class is matched with "=" when positive and with
            // IS NULL when not. For (4, 0, 0) the clause reads "WHERE idApplication =4  AND
            // idWfClass  IS NULL  AND idWorkflow IS NULL", which selects the application-level
            // vocabulary.
            sSQL = "SELECT idBAVocabulary FROM BAVOCABULARY " + " WHERE idApplication " + ((idApplication > 0) ? "=" + idApplication + " " : " IS NULL ") + " AND idWfClass " + ((idWfClass > 0) ? "=" + idWfClass + " " : " IS NULL ") + " AND idWorkflow IS NULL";
        }
        // The scalar result, the first column of the first row, is converted with Convert.ToInt32.
        return Convert.ToInt32(oDB.RunQueryScalar_IDataProvider(sSQL));
    }

    /**
     * Gets the attached file and the rtf documentation for the given policy documentation
     * @param idPolicyDocumentation
     */
    public static PolicyDocumentationVO loadPolicyDocumentation(int idPolicyDocumentation)
    {
        IDataProvider oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        String sSQL = "SELECT * FROM BAPDOCUMENTATION WHERE idBAPDocumentation = @idBAPDocumentation";

        // The id is boxed with Integer.valueOf here rather than with the Int32 wrapper used
        // elsewhere in this class.
        oDB.AddParameter_IDataProvider("@idBAPDocumentation", EDataType.Int, 0, Integer.valueOf(idPolicyDocumentation));
        DataTable dtDocumentation = oDB.RunQuery_IDataProvider(sSQL, "DOC").get_Tables().get_Item(0);

        // A missing documentation row raises BusinessPolicyException with the id in its message
        // rather than returning null.
        if (dtDocumentation.get_Rows().get_Count() == 0) {
            throw new BusinessPolicyException("No Business Policy Documentation found for id " + idPolicyDocumentation);
        }

        DataRow drDocumentation = dtDocumentation.get_Rows().get_Item(0);

        byte[] attachmentBytes = null;
        // A NULL attachment leaves attachmentBytes null, so the returned value object can carry a
        // null byte array.
        if (!CUtil.isNull(drDocumentation.get_Item("attachment"))) {
            attachmentBytes = (byte[])drDocumentation.get_Item("attachment");
        }

        String rtfDocumentation = "";
        // The documentation column holds UTF-8 bytes of RTF text; when it is NULL the text stays
        // "".
        if (!CUtil.isNull(drDocumentation.get_Item("documentation"))) {
            byte[] rtfDocumentationBytes = (byte[])drDocumentation.get_Item("documentation");
            rtfDocumentation = Encoding.get_UTF8().GetString_U0(rtfDocumentationBytes);
        }

        String fileName = "";
        // A NULL file name becomes "", so the file name is never null, even when an attachment is
        // present.
        if (!CUtil.isNull(drDocumentation.get_Item("attachmentfileName"))) {
            fileName = drDocumentation.get_Item("attachmentfileName").toString();
        }

        return new PolicyDocumentationVO(idPolicyDocumentation, fileName, attachmentBytes, rtfDocumentation);
    }
}

/*
 * Represents one node of an assignee selection condition: an id, an AND/OR operator, an include
 * flag, the rules loaded for the node and a list of child operations. loadAssigneeRules fills the
 * rule list from the rows CAssignationRuleDA returns for this id. resolve then walks those rules
 * in load order and asks each CAssigneeRule to resolve itself against a work item. It merges the
 * returned pieces: filter fragments are joined with the operator, while table names, join clauses
 * and temporary table SQL are appended without repeats and handed back through ByrefPtr holders.
 * resolve reads only what is already in the rule list, so loadAssigneeRules must run first.
 */
package PriroVan.WFES;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAssigneeOperator;
import PriroVan.Defs.ERuleOperator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CAssignationRuleDA;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.string;

import utils.ByrefPtr;

public class CAssigneeOperation extends Objectpeer
{
	// Log Member
	private static Logger log = LoggerFactory.getLogger(CAssigneeOperation.class);
	
    public static final String AN_iNET = "prirovan.wfes";

    // Member variables
    public int iId;
    public EAssigneeOperator assigneeOperator = new EAssigneeOperator();
    public boolean bInclude;
    /**
     * Null after the no-argument constructor; only the three-argument constructor creates this
     * list and the child list, which loadAssigneeRules, resolve and get_HasChildrenOperations all
     * dereference.
     */
    public arrayList alAssigneeRules;
    public arrayList alAssigneeOperationChildren;

    /**
     * Leaves both lists null and the operator at its default instance, so an object built this way
     * cannot load or resolve rules until the lists are assigned.
     */
    public CAssigneeOperation()
    {
    }

    // Public properties
    public int get_Id()
    {
        return iId;
    }

    public EAssigneeOperator get_AssigneeOperator()
    {
        EAssigneeOperator result = new EAssigneeOperator();

        // Hands out a memberwise copy, so a caller changing the returned operator does not change
        // the one used by resolve.
        result = (EAssigneeOperator)assigneeOperator.MemberwiseClone();
        return result;
    }

    public String get_AssigneeOperatorString()
    {
        EAssigneeOperator operatorCopy = new EAssigneeOperator();


        operatorCopy = (EAssigneeOperator)assigneeOperator.MemberwiseClone();
        // Value 2 yields " OR " and every other value, including any unexpected one, yields " AND
        // "; the surrounding spaces let resolve place the result directly between two
        // parenthesised fragments.
        switch ((int)operatorCopy.value__)
        {
            case 2:

                return " OR ";

            default:

                return " AND ";
        }
    }

    public boolean get_Include()
    {
        return bInclude;
    }

    public arrayList get_AssigneeRules()
    {
        return alAssigneeRules;
    }

    public arrayList get_AssigneeOperationChildren()
    {
        return alAssigneeOperationChildren;
    }

    public boolean get_HasChildrenOperations()
    {
        // Counts only child operations; a node with rules but no children reports false.
        return alAssigneeOperationChildren.get_Count() > 0;
    }

    // Constructor
    public CAssigneeOperation(int iId, EAssigneeOperator assigneeOperator, boolean bInclude)
    {
        this.iId = iId;
        // Stores a copy, so later changes to the caller's operator object do not reach this node.
        this.assigneeOperator = (EAssigneeOperator)assigneeOperator.MemberwiseClone();
        this.bInclude = bInclude;

        alAssigneeOperationChildren = new arrayList();
        alAssigneeRules = new arrayList();
    }

    // Public Methods
    public void loadAssigneeRules()
    {
    	// Attributes
    	CAssignationRuleDA assigRuleDA = null;
    	DataTable dtAssigneeRules = null;
    	DataRow drAssigneeRule = null;
    	CAssigneeRule assigRule = null;

    	// Local Attributes
    	IEnumerator rulesEnumerator = null;
    	IDisposable disposable = null;

        assigRuleDA = new CAssignationRuleDA();
        // Each returned row becomes one CAssigneeRule, appended in row order.
        dtAssigneeRules = assigRuleDA.getAssigneeRules(this.get_Id());

        rulesEnumerator = dtAssigneeRules.get_Rows().GetEnumerator();
        try
        {
        	while (rulesEnumerator.MoveNext_IEnumerator())
        	{
                drAssigneeRule = (DataRow)rulesEnumerator.get_Current_IEnumerator();
                // The first three columns go straight through Convert.ToInt32, while the
                // expression, key value and rule id columns go through the CUtil null helpers
                // before the constructor call.
                assigRule = new CAssigneeRule(
                    Convert.ToInt32(drAssigneeRule.get_Item("idAssigneeRule")),
                    Convert.ToInt32(drAssigneeRule.get_Item("idUserProperty")),
                    new ERuleOperator(Convert.ToInt32(drAssigneeRule.get_Item("idRuleOperator"))),
                    CUtil.nullToStr(drAssigneeRule.get_Item("assigneeRuleExpression")),
                    CUtil.nullToInt(drAssigneeRule.get_Item("idUserPropKeyValue")),
                    CUtil.nullToInt(drAssigneeRule.get_Item("idRule")));

                // The list is appended to and never cleared here, so a second call adds the same
                // rules again.
                alAssigneeRules.Add(assigRule);
            }
        }
        finally
        {
        	// Runs even when a row conversion throws, so a disposable enumerator is always
        	// released.
        	disposable = rulesEnumerator instanceof IDisposable ? (IDisposable)rulesEnumerator : null;
	        if (null != disposable) disposable.Dispose_IDisposable();
        }
    }

    public String resolve(
    		CWorkItem workItem,
    		int iPostTableAlias,
    		ByrefPtr postTableAliasRef,
    		arrayList alTableNames,
    		ByrefPtr tableNamesRef,
    		String sJoinInfo,
    		ByrefPtr joinInfoRef,
    		String sJoinOuterInfo,
    		ByrefPtr joinOuterInfoRef,
    		String sTempTablesCreationQuery,
    		ByrefPtr tempTablesCreationQueryRef,
    		String sTempTablesDeletionQuery,
    		ByrefPtr tempTablesDeletionQueryRef
    	)
    {
    	// Log Method Parameters
    	log.logParameters("workItem", workItem,
    					  Integer.valueOf(iPostTableAlias),
    					  postTableAliasRef,
    					  alTableNames,
    					  tableNamesRef,
    					  sJoinInfo,
    					  joinInfoRef,
    					  sJoinOuterInfo,
    					  joinOuterInfoRef,
    					  sTempTablesCreationQuery,
    					  tempTablesCreationQueryRef,
    					  sTempTablesDeletionQuery,
    					  tempTablesDeletionQueryRef);
    	
    	// Attributes
        int i = 0;
        String sFilter = "";

        String sTableName = "";
        String sThisJoinInfo = "";
        String sThisOuterJoinInfo = "";
        String sThisFilter = "";
        String sTempTableName = "";
        String sTempThisJoinInfo = "";
        String sTempTableCreationQuery = "";
        String sTempTableDeletionQuery = "";

        String result =  "";

        CAssigneeRule assigneeRule = null;

        // Local Attributes
        IEnumerator assigneeRulesEnumerator = null;
        IDisposable disposable = null;

        // Loop through all assignee rules in order to
        // get the table names and filter query
        i = 0;
        sFilter = "";

        // Initialized and prepare arrayLists and strings
        if (alTableNames == null)
        {
            // A null list is replaced with a new one, which still reaches the caller through
            // tableNamesRef at the end.
            alTableNames = new arrayList();
        }

        if (sJoinInfo == null)
        {
            sJoinInfo = "";
        }

        assigneeRulesEnumerator = alAssigneeRules.GetEnumerator();
        try
	    {
        	while (assigneeRulesEnumerator.MoveNext_IEnumerator())
            {
                assigneeRule = (CAssigneeRule)assigneeRulesEnumerator.get_Current_IEnumerator();

                // Reset strings
                sTableName = "";
                sThisJoinInfo = "";
                sThisOuterJoinInfo = "";
                sThisFilter = "";
                sTempTableName = "";
                sTempThisJoinInfo = "";
                sTempTableCreationQuery = "";
                sTempTableDeletionQuery = "";

                // Create Byref variables
                ByrefPtr iPostTableAliasPtr = new ByrefPtr(iPostTableAlias);
                // Fresh holders are built for every rule, so each rule starts from empty strings
                // and cannot see the previous rule's per-rule outputs.
                ByrefPtr sTableNamePtr = new ByrefPtr(sTableName);
                ByrefPtr sThisJoinInfoPtr = new ByrefPtr(sThisJoinInfo);
                ByrefPtr sThisOuterJoinInfoPtr = new ByrefPtr(sThisOuterJoinInfo);

                ByrefPtr sTempTableNamePtr = new ByrefPtr(sTempTableName);
                ByrefPtr sTempThisJoinInfoPtr = new ByrefPtr(sTempThisJoinInfo);
                ByrefPtr sTempTableCreationQueryPtr = new ByrefPtr(sTempTableCreationQuery);
                ByrefPtr sTempTableDeletionQueryPtr = new ByrefPtr(sTempTableDeletionQuery);

                // Call method
                sThisFilter = assigneeRule.resolve(
                    workItem,
                    assigneeOperator,
                    iPostTableAlias,
                    iPostTableAliasPtr,
                    sTableName,
                    sTableNamePtr,
                    sThisJoinInfo,
                    sThisJoinInfoPtr,
                    sThisOuterJoinInfo,
                    sThisOuterJoinInfoPtr,
                    sTempTableName,
                    sTempTableNamePtr,
                    sTempThisJoinInfo,
                    sTempThisJoinInfoPtr,
                    sTempTableCreationQuery,
                    sTempTableCreationQueryPtr,
                    sTempTableDeletionQuery,
                    sTempTableDeletionQueryPtr);

                // Release Byref Variables
                iPostTableAlias = (int)iPostTableAliasPtr.value; 
                // Reading the holders back, together with the alias counter on the line above,
                // carries the alias value this rule left into the next rule's call and into
                // postTableAliasRef.
                sTableName = (String)sTableNamePtr.obj; 
                sThisJoinInfo = (String)sThisJoinInfoPtr.obj; 
                sThisOuterJoinInfo = (String)sThisOuterJoinInfoPtr.obj;  
                sTempTableName = (String)sTempTableNamePtr.obj;  
                sTempThisJoinInfo = (String)sTempThisJoinInfoPtr.obj;  
                sTempTableCreationQuery = (String)sTempTableCreationQueryPtr.obj; 
                sTempTableDeletionQuery = (String)sTempTableDeletionQueryPtr.obj;

                // Update this level's results
                if (sThisFilter.length() > 0)
                {
                    // Add parenthesis to filter for priority handling
                    sFilter += ((sFilter.length() > 0 ? get_AssigneeOperatorString() : "")
                        + "(" + sThisFilter + ")");
                }

                // Table names are deduplicated by exact list membership, so two rules naming the
                // same table add it once.
                if (string.op_Inequality_Boolean(sTableName, "") && (alTableNames.Contains(sTableName) == false))
                {
                    alTableNames.Add(sTableName);
                }

                // Join text is skipped if it already occurs anywhere in the accumulated string,
                // even inside a longer clause; each added clause is preceded by a space.
                if (string.op_Inequality_Boolean(sThisJoinInfo, "") && (string.IndexOf(sJoinInfo, sThisJoinInfo) < 0))
                {
                    sJoinInfo = string.Concat(sJoinInfo, " ", sThisJoinInfo);
                }

                // Outer joins accumulate separately from inner joins, with the same substring
                // check.
                if (string.op_Inequality_Boolean(sThisOuterJoinInfo, "") && (string.IndexOf(sJoinOuterInfo, sThisOuterJoinInfo) < 0))
                {
                    sJoinOuterInfo = string.Concat(sJoinOuterInfo, " ", sThisOuterJoinInfo);
                }

                // Temporary table names share the list with ordinary table names, so a name used
                // both ways appears once.
                if (string.op_Inequality_Boolean(sTempTableName, "") && (alTableNames.Contains(sTempTableName) == false))
                {
                    alTableNames.Add(sTempTableName);
                }

                // A temporary table's join is merged into the inner join string, not the outer
                // one.
                if (string.op_Inequality_Boolean(sTempThisJoinInfo, "") && (string.IndexOf(sJoinInfo, sTempThisJoinInfo) < 0))
                {
                    sJoinInfo = string.Concat(sJoinInfo, " ", sTempThisJoinInfo);
                }

                // The first creation SQL collected is always appended whole; trimming applies only
                // once something has been accumulated.
                if (sTempTableCreationQuery.length() > 0)
                {
                    // Discard needless creation sql
                    if (sTempTablesCreationQuery.length() > 0) // Already have some temporal tables creation sql?
                    {
                        // The text up to the first semicolon is treated as the create statement
                        // and the rest as its inserts.
                        int iFirstSeparatorIndex = sTempTableCreationQuery.indexOf(";");
                        // Adding 2 keeps the semicolon and the one character after it; with the
                        // semicolon at index 40, the creation portion is characters 0 to 41 and
                        // the insert portion starts at 42.
                        String sCreationPortion = sTempTableCreationQuery.substring(0, iFirstSeparatorIndex + 2); // Also include follow up line break
                        String sInsertPortion = sTempTableCreationQuery.substring(iFirstSeparatorIndex + 2);

                        // If that exact create statement was already collected from an earlier
                        // rule, only its insert portion is appended, so the table is created once
                        // but filled by every rule.
                        if (sTempTablesCreationQuery.indexOf(sCreationPortion) >= 0) // Already have current created temporal table creation sql?
                        {
                            sTempTableCreationQuery = sInsertPortion; // Truncate create table portion to avoid repeating
                        }
                    }

                    sTempTablesCreationQuery = string.Concat(sTempTablesCreationQuery, " ", sTempTableCreationQuery);
                }

                // Deletion SQL is added only if its text does not already occur in the accumulated
                // deletion string.
                if (string.op_Inequality_Boolean(sTempTableDeletionQuery, "") && (sTempTablesDeletionQuery.indexOf(sTempTableDeletionQuery) < 0)) // Avoid repetitive table deletion sql
                {
                    sTempTablesDeletionQuery = string.Concat(sTempTablesDeletionQuery, " ", sTempTableDeletionQuery);
                }

                i++;
            }
	    }
	    finally
	    {
	    	// Releases the rule enumerator even when a rule's resolve throws, mirroring
	    	// loadAssigneeRules.
	    	disposable = assigneeRulesEnumerator instanceof IDisposable ? (IDisposable)assigneeRulesEnumerator : null;
	        if (null != disposable) disposable.Dispose_IDisposable();
	    }

        // With operator OR and rule filters a, empty and b, the loop builds (a) OR (b); empty
        // filters are skipped so no dangling operator appears, and with no rules or only empty
        // filters the result is the empty string.
        result = sFilter;

        // Release Byref parameters
        postTableAliasRef.value = iPostTableAlias;
        tableNamesRef.obj = alTableNames;
        joinInfoRef.obj = sJoinInfo;
        joinOuterInfoRef.obj = sJoinOuterInfo;
        tempTablesCreationQueryRef.obj = sTempTablesCreationQuery;
        tempTablesDeletionQueryRef.obj = sTempTablesDeletionQuery;

        // Log return value
        log.logReturnValue("resolve", result);
        
        return result;
    }
}

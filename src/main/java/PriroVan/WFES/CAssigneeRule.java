/*
 * Turns one assignee rule (a user property, a comparison operator and a value source) into SQL
 * fragments that select matching users. The constructor looks up the property and the optional
 * related rule from their managers. resolve() then picks the value from the related rule, a fixed
 * key or an expression evaluated on the work item, formats it through convertToString, and maps
 * the operator to SQL text. Depending on whether the property belongs to an entity or a fact, it
 * builds a plain column filter, a LEFT OUTER JOIN with a numbered alias, or a temporary table with
 * its create, insert and drop statements for long value lists. All results go back through the
 * ByrefPtr out-parameters, including the alias counter that consecutive calls pass along.
 */
package PriroVan.WFES;

import PriroVan.Defs.EAssigneeOperator;
import PriroVan.Defs.ERuleOperator;
import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.EUserPropertyDataType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Organization.CUserProperty;
import PriroVan.Organization.CUserPropertyManager;
import PriroVan.Rules.CRule;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;

import Vision.DA.CDAUtil;

import Vision.Defs.EProviderType;
import com.garritia.prirovan.mozilla.javascript.NativeJavaObject;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.DBNull;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.exception;
import system.string;

import utils.ByrefPtr;

import java.math.BigDecimal;

/** 
 * This class represents an assignee rule for one assignee
 */
public class CAssigneeRule extends Objectpeer
{
	public static final String AN_iNET="prirovan.wfes";
    public static String USER_TABLE_NAME;
    public static String USER_TABLE_KEY_NAME;
    
    public int iId;
    public CUserProperty userProperty;
    public ERuleOperator ruleOperator = new ERuleOperator();
    /**
     * Null means no expression. The constructor stores only non-empty text, and resolve() uses it
     * only when neither a related rule nor a key is set.
     */
    public String sAssigneeRuleExpression;
    /**
     * Zero means no key, which is why get_isValueInKey tests against 0.
     */
    public int iUserPropertyKeyValue;
    /**
     * When set, this takes priority over both the key and the expression in resolve().
     */
    public IRule relatedRule;
    
    /**
     * Assignee rule internal id.
     */
    public int get_Id() { 
    	return iId;
    }
    
    /**
     * The user property in the assignee rule.
     */
    public CUserProperty get_UserProperty() { 
    	return userProperty;
    }
    
    /**
     * The rule operator in the assignee rule (>,<,==,or,and,etc.)
     */
    public ERuleOperator get_RuleOperator() { 
    	ERuleOperator result = new ERuleOperator();
    	
    	result = (ERuleOperator)this.ruleOperator.MemberwiseClone();

    	return result;
    }
    
    /**
     * The assignee expression.
     */
    public String get_AssigneeRuleExpression() { 
    	return sAssigneeRuleExpression;
    }
    
    /**
     * If the value was set by key, here is the key.
     */
    public int get_UserPropertyKeyValue() { 
    	return iUserPropertyKeyValue;
    }
    
    
    /**
     * Related rule
     */
    public IRule get_RelatedRule() {
    	return this.relatedRule;
    	
    }
    /// <summary>
    ///  Returns true if the value for the rule is a Rule
    /// </summary>
    public boolean get_isValueInRule() {
    	return this.relatedRule!=null;
    }
    /// <summary>
    /// Returns true if the value for the rule is defined by key
    /// </summary>
    public boolean get_isValueInKey() {
    	return this.iUserPropertyKeyValue!=0;
    }
    
    /// <summary>
    /// Returns true if the value for the rule is defined by Expression as XPATH
    /// </summary>
    public boolean get_isValueInExpression(){
    	return this.sAssigneeRuleExpression!=null;
    	
    }

    //
    // -- Constructors
    //
    
    public CAssigneeRule() {
    	// With all three value sources unset, resolve() computes an empty value and takes its
    	// empty-value branch.
    	sAssigneeRuleExpression=null;
    	iUserPropertyKeyValue=0;
    	relatedRule=null;
    }
    /**
     * Class constructor.
     */
    public CAssigneeRule(int iId, int iUserPropertyId, 
             ERuleOperator ruleOperator, String sAssigneeRuleExpression,
             int iUserPropertyKeyValue, int iRelatedRuleId) {
    	
    	this.sAssigneeRuleExpression=null;
    	this.iUserPropertyKeyValue=0;
    	relatedRule=null;
    	
        this.iId = iId;
             
        // Get property
        this.userProperty = CUserPropertyManager.get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(iUserPropertyId));
        
        this.ruleOperator = (ERuleOperator)ruleOperator.MemberwiseClone();
        // An empty expression is treated like no expression, so get_isValueInExpression stays
        // false for it.
        if(string.op_Inequality_Boolean(sAssigneeRuleExpression,"")) {
        	this.sAssigneeRuleExpression = sAssigneeRuleExpression;
        }
        if(iUserPropertyKeyValue!=0) {
        	this.iUserPropertyKeyValue=iUserPropertyKeyValue;
        }
        if(iRelatedRuleId==0) {
        	
        }else {
        	// An id of 0 means no related rule, so the lookup is skipped and relatedRule stays
        	// null.
        	this.relatedRule=getRelatedRule(iRelatedRuleId);
        }
   }

    
    /// <summary>
    /// Convert the assignee rule into a query filter and table joins if needed.
    /// </summary>
    /// <param name="iPostTableAlias">(out param) The suffix number to be used for the next table alias.</param>
    /// <param name="sTableName">(out param) The last joined table.</param>
    /// <param name="sJoinInfo">(out param) Returned unchanged.</param>
    /// <param name="sOuterJoinInfo">(out param) Outer join with the table holding the user property.</param>
    /// <returns>A query filter.</returns>
    public String resolve(CWorkItem workItem, EAssigneeOperator iAssigneeOperator, 
                           int iPostTableAlias, ByrefPtr refPostTableAlias,  
                           String sTableName, ByrefPtr refTableName, 
                           String sJoinInfo, ByrefPtr refJoinInfo, 
                           String sOuterJoinInfo, ByrefPtr refOuterJoinInfo,
                           String sTempTableName, ByrefPtr refTempTableName, String sTempJoinInfo, ByrefPtr refTempJoinInfo, String sTempTableCreationQuery, ByrefPtr refTempTableCreationQuery, String sTempTableDeletionQuery, ByrefPtr refTempTableDeletionQuery) {
        String result = "";
        String sValue = "";
        String sParsedValue = "";
        String sOperator = "";
        String sFilter = "";
        String sTableAlias = "";
        int aliasNumber = 0;
        int aliasSuffix = 0;
        boolean bNeedsTempTable = false;
        String[] arrValues = null;
        
        // Rule to be executed
        ERuleOperator operatorCopy = new ERuleOperator();
            Object oRuleRetVal = null;
            Object[] ruleArgs = null;
        
        // Expression to be executed
            Object oExpressionRetVal = null;
            Object[] expressionArgs = null;
            CRule rule = null;
            
            // Other objects
            Object[] tempJoinArgs = null, filterArgs = null,outerJoinArgs = null, aliasFilterArgs = null;
        
        char[] separator = null;
        
        CAttribute att = null;
        int i = 0;
        bNeedsTempTable = false;
        sValue = "";
        sParsedValue = "";
        sOperator = " WHERE 1=1 ";
        sFilter = "";
        // Calculate value
        if (this.get_isValueInRule()){
        	// Transform object into string
        	
        	ruleArgs = new Object[] {workItem.get_APIWorkItem(), workItem.get_Process().get_Properties()};
        	
        	// The rule receives the API work item and the process properties. convertToString then
        	// quotes its result, or joins it with '|' when the result is a list.
        	oRuleRetVal=this.relatedRule.processRule_IRule(ruleArgs);
        	sValue = this.convertToString(oRuleRetVal);
        	
        }
        else{
        	if(this.get_isValueInKey()) {
        		// The key is used as a bare integer with no quotes, whatever the property's data
        		// type.
        		sValue = Int32.ToString(iUserPropertyKeyValue);
        	}
        	else if (this.get_isValueInExpression()){
        	
	        	try
	            {
	        		// The expression is first tried as an XPath on the work item's scope. Any
	        		// exception moves on to running it as a rule instead.
	        		Object oXpathValue = workItem.get_Scope().getXPath(sAssigneeRuleExpression);
	        		if(oXpathValue == null){
	        			sValue = "";
	        		}else if(oXpathValue instanceof BaseEntity){
	        			//returns the ID of the entity if it is an entity type
	        			sValue = ((BaseEntity) oXpathValue).getId() + "";
	        		}else{
	        			String sXpathText = oXpathValue.toString();
	        			// Empty text stays empty instead of becoming a quoted '' literal, so it
	        			// reaches the empty-value branch below.
	        			sValue = sXpathText.length() == 0 ? "" : this.convertToString(sXpathText);
	        		}
	            }
	            catch (Exception ex)
	            {	// The previous code is meant to handle only XPath class expressions.
	            	// If those expressions are determined to be rules, the excecution of the
	            	// rule must be initialized
	            	try
                    {
                        // Execute the assignee rule as any other rule
                        rule = new CRule(99999, "Aux Assignee Rule", "Aux Assignee Rule", "Aux Assignee Rule", "", sAssigneeRuleExpression);
                        // If the rule run fails too, the catch below formats the expression text
                        // itself as the value.
                        expressionArgs = new Object[] { workItem.get_APIWorkItem(), workItem.get_Process().get_Properties() };
                        oExpressionRetVal = CRuleEngine.processRule(rule, expressionArgs);
                        sValue = this.convertToString(oExpressionRetVal);
                    }
                    catch (Exception ex2)
                    {
                    	exception.GetException(ex2);
                        sValue = this.convertToString(sAssigneeRuleExpression);
                        
                    }
	            	
	            }} }
        
        // With no value, every out-parameter receives its input unchanged. Under the And operator
        // the filter "1=0" makes the whole conjunction match nothing; otherwise an empty filter
        // adds no condition.
        if (string.Equals(sValue, ""))
        {
        	result="";
        	refPostTableAlias.value=iPostTableAlias;
        	refTableName.obj=sTableName;
        	refJoinInfo.obj=sJoinInfo;
        	refOuterJoinInfo.obj=sOuterJoinInfo;
        	refTempTableName.obj=sTempTableName;
        	refTempJoinInfo.obj=sTempJoinInfo;
        	refTempTableCreationQuery.obj=sTempTableCreationQuery;
        	refTempTableDeletionQuery.obj=sTempTableDeletionQuery;
            if (iAssigneeOperator.value__ == EAssigneeOperator.And.value__) return "1=0";
            else return result;
        }
        else
        {
            
            // sParsedValue is the text placed in the SQL. sValue keeps the raw form, which the
            // pipe checks and the temp-table split still need.
            sParsedValue = sValue;

            // Operator for BD query(Copy of ruleOperator)
            operatorCopy = (ERuleOperator)ruleOperator.MemberwiseClone();
            switch ((int) operatorCopy.value__)
            {
                case 3:
                    sOperator = " > ";
                    break;
                case 2:
                    sOperator = " < ";
                    break;
                case 9:
                    sOperator = " IS NULL ";
                    // IS NULL takes no right-hand value, so the parsed value is cleared and the
                    // filter ends with the operator.
                    sParsedValue = "";
                    break;
                case 8:
                    sOperator = " IS ";
                    break;
                case 7:
                    sOperator = " LIKE ";
                    break;
                case 4:
                    sOperator = " <= ";
                    break;
                case 5:
                    sOperator = " >= ";
                    break;
                case 6:
                    if (string.IndexOf(sValue, "|") >= 0)
                    {
                        // A pipe-separated value becomes a parenthesised list, for example
                        // "'a'|'b'" turns into "('a','b')", compared with NOT IN.
                        sParsedValue = string.Concat("(", string.Replace(sParsedValue, "|", ","), ")");
                        sOperator = " NOT IN ";
                    }
                    else
                    {
                        sOperator = " <> ";
                    }
                    break;
                default: // Equal
                    if (string.IndexOf(sValue, "|") >= 0)
                    {
                        // Same conversion as above with IN. For example "1|2" becomes "(1,2)",
                        // giving "col IN (1,2)".
                        sParsedValue = string.Concat("(", string.Replace(sParsedValue, "|", ","), ")");
                        sOperator = " IN ";
                    }
                    else
                    {
                        sOperator = " = ";
                    }
                    break;
            }

            // Creates the temporal query
            if (Run.run(separator = new char[1]))
            {
              separator[0] = '|';
            
              // Four or more '|' separated unquoted values switch to a temp table (e.g. "1|2|3|4" splits
              // into 4 parts). This never happens when the default data provider type is 5,
              // for the not-equal operator, or for quoted data types.
              if (Run.run('|') && (string.Split(sValue, separator).length > 3) && (CDAUtil.get_DefaultDP().get_ProviderType_IDataProvider().value__ != EProviderType.Oracle.value__)
                  && (operatorCopy.value__ != ERuleOperator.NotEquals.value__)
                  && (this.userProperty.get_UserPropertyDataType().value__ != EUserPropertyDataType.String.value__)
                  && (this.userProperty.get_UserPropertyDataType().value__ != EUserPropertyDataType.DateTime.value__))
              {
            	// If the query uses more than 3 values, creates a temporal table
                bNeedsTempTable = true;
              }
            }
            
            //
            // Process By Entities
            //
            if (this.userProperty.get_isEntityProperty())
            {
                // Is a property of the basic entities
            	if(bNeedsTempTable){
            		// The attribute backing the property decides where the temp table's name comes
            		// from. If the attribute has no related entity, the property's own entity
            		// source is used instead.
            		att = this.userProperty.get_RelatedEntity().get_AttributesID().get_Item_CAttributesHashTable(new Int32(this.userProperty.get_UserPropertyAttribId()));
                		if (att.get_RelatedEntity() == null){
                			sTempTableName = string.Format("#{0}", this.userProperty.get_RelatedEntity().get_Source());
                		}else{
                			sTempTableName = string.Format("#{0}", att.get_RelatedEntity().get_Source());
                		}
                		
                		// Creates the temporal join information
                		tempJoinArgs = new Object[]{"WFUSER", this.userProperty.get_UserPropertySrc(), sTempTableName, this.userProperty.get_UserPropertySrc()};
                		
    					// With a temp table, the join condition limits WFUSER rows to the listed
    					// values, so the filter is left empty.
    					sTempJoinInfo = string.Format(" AND {0}.{1} = {2}.{3}", tempJoinArgs);
    					
            		sFilter = "";
	                }else{
	                	// An entity source other than WFUSER becomes the table name returned to
	                	// the caller. For WFUSER the incoming sTableName is kept.
	                	if (!string.Equals(this.userProperty.get_RelatedEntity().get_Source(), "WFUSER")) {
	                        sTableName = this.userProperty.get_RelatedEntity().get_Source();
	                    }
	                    
	    				// Example: table "EMP", column "dept", operator " = ", value 5 gives
	    				// "EMP.dept  =  5". An empty table name falls back to WFUSER.
	    				filterArgs = new Object[]{!string.Equals(sTableName, "") ? sTableName : "WFUSER", this.userProperty.get_UserPropertySrc(), sOperator, sParsedValue};
	    				
	    				sFilter = string.Format("{0}.{1} {2} {3}",filterArgs);
	                }
                
            }
            //
            // Process By Facts
            //
            else
            {
                // The property is in a entity fact
                if (this.userProperty.get_RelatedFact().get_RelationType().value__ == FactRelationType.Single_Multiple.value__)
                {
                    // For a Single_Multiple relation, the column lives in the fact's right entity.
                    // For any other relation type it lives in the fact's own source.
                    sTableName = this.userProperty.get_RelatedFact().get_RightEntity().get_Source();
                }
                else
                {
                    sTableName = this.userProperty.get_RelatedFact().get_Source();
                }

                if (bNeedsTempTable)
                {
                    sTempTableName = string.Format("#{0}", !string.Equals(sTableName, "") ? sTableName : "WFUSER");
					// The {1} placeholder is reused, so the same column name is joined on both
					// sides: the source table and the temp table.
					sTempJoinInfo = string.Format(" AND {0}.{1} = {2}.{1}", !string.Equals(sTableName, "") ? sTableName : "WFUSER", this.userProperty.get_UserPropertySrc(), sTempTableName);
                    sFilter = "";
                }
                else
                {
                    // When the table is WFUSER, the alias stays WFUSER and no outer join is built.
                    sTableAlias = sTableName;
                    // Process tableJoins
                    if (!string.Equals(sTableName, "WFUSER"))
                    {
                        // Operator 1 consumes the current alias suffix
                        if (iAssigneeOperator.value__ == EAssigneeOperator.And.value__)
                        {
                            // Under And, each rule takes the current alias number and advances the
                            // counter, so the next And rule gets a new alias. For example FACT
                            // with counter 2 gives alias FACT2 and leaves the counter at 3. Other
                            // operators reuse the current number without advancing it.
                            aliasNumber = iPostTableAlias;
                            iPostTableAlias++;
                            
                            aliasSuffix=aliasNumber;
							// Add tables suffix
                            sTableAlias = string.Concat(sTableAlias, Int32.ToString(aliasSuffix));
                        }
                        else
                        {
                            sTableAlias = string.Concat(sTableAlias, Int32.ToString(iPostTableAlias));
                        }

                        // Build OUTER JOIN information
    					outerJoinArgs = new Object[]{"WFUSER", "idUser", sTableName, sTableAlias};
    					
    					// Example: " LEFT OUTER JOIN FACT FACT2 ON WFUSER.idUser = FACT2.idUser".
    					// The join is on idUser, not on the property column.
    					sOuterJoinInfo = string.Format(" LEFT OUTER JOIN {2} {3} ON {0}.{1} = {3}.{1}", outerJoinArgs);
                    }

                    // filter property
    				aliasFilterArgs=new Object[]{!string.Equals(sTableAlias, "") ? sTableAlias : "WFUSER", this.userProperty.get_UserPropertySrc(),sOperator,sParsedValue};
    				
    				sFilter = string.Format("{0}.{1} {2} {3}",aliasFilterArgs);
                    // The table name is cleared because the outer join already covers this table,
                    // so the caller receives an empty name.
                    sTableName = "";
                }
            }
            //
            // Create Temporal table query and delete query
            //
            if (bNeedsTempTable)
            {
				// The temp table has one int column named after the property column. One INSERT
				// per '|' part follows. For example "1|2|3|4" gives four INSERT statements.
				sTempTableCreationQuery = string.Format("CREATE TABLE {0} ({1} int); ", sTempTableName, this.userProperty.get_UserPropertySrc());
                separator = new char[1];
                separator[0] = '|';
                arrValues = string.Split(sValue, separator);
                for (i = 0; i < arrValues.length; i++)
                {
					sTempTableCreationQuery = string.Concat(sTempTableCreationQuery, string.Format("INSERT INTO {0} VALUES ({1}); ", sTempTableName, arrValues[i]));
                }

				// The leading ';' separates the DROP from any statement it is appended to.
				sTempTableDeletionQuery = string.Format(";DROP TABLE {0}", sTempTableName);
            }

            result = sFilter;
        }
        // sJoinInfo is written back unchanged. The other out-parameters carry whatever the
        // branches above set, or their inputs if untouched.
        refPostTableAlias.value = iPostTableAlias;
        refTableName.obj = sTableName;
        refJoinInfo.obj = sJoinInfo;
        refOuterJoinInfo.obj = sOuterJoinInfo;
        refTempTableName.obj = sTempTableName;
        refTempJoinInfo.obj = sTempJoinInfo;
        refTempTableCreationQuery.obj = sTempTableCreationQuery;
        refTempTableDeletionQuery.obj = sTempTableDeletionQuery;
        return result;
    }
    
    /**
     * Gets a IRule given a id.
     * @param iId - rule id.
     * @return - rule.
     */
	public IRule getRelatedRule(int iId){
		// The rule is looked up in the rule manager by id.
		return CRuleManager.getRule(iId);
	}
	
	  /**
	   * Formats a value as SQL literal text. String and DateTime properties are wrapped in
	   * apostrophes, lists are joined with '|', and null or DBNull becomes NULL. Unquoted values
	   * are reduced to numbers or NULL by escapeQuotes.
	   */
	  public String convertToString(Object o){
		
		// Results that come back wrapped as script objects are unwrapped to their underlying Java
		// value before type checks.
		if(o instanceof NativeJavaObject)
			{ o = ((NativeJavaObject)o).unwrap();			
		  	}
	  	String sValue = "";
        String sPrePostChar = "";
            String previousValue = "";
            arrayList alRuleUsers = null;
            
            Object oValue = null;
            IEnumerator enumerator = null;
            
            String[] parts = null;
            IDisposable disposable = null;
        // Verify data type, in order to apply apostrophes to string values
        
        	sValue = "";
            sPrePostChar = "";
            // Only String and DateTime properties get apostrophes. Every other type stays unquoted
            // and goes through the numeric check.
            if ((this.userProperty.get_UserPropertyDataType().value__ == EUserPropertyDataType.String.value__) 
                || (this.userProperty.get_UserPropertyDataType().value__ == EUserPropertyDataType.DateTime.value__))
            {
                sPrePostChar = "'";
            }

            // Only an arrayList passes this test, because the conditional yields null for anything
            // else.
            if ((o instanceof arrayList ? (arrayList)o : null)!=null)
            {
            	alRuleUsers = (arrayList)o;
                	// An empty list leaves sValue as "", which resolve() handles as no value.
                	if (alRuleUsers.get_Count() > 0)
                    {
                        {
                            enumerator = alRuleUsers.GetEnumerator();
                            try {
								while (enumerator.MoveNext_IEnumerator()){
									oValue = enumerator.get_Current_IEnumerator();
									previousValue = sValue;
									// Each element is appended as quote, escaped text, quote, then
									// '|'. For example ["ab", "o'k"] on a String property builds
									// "'ab'|'o''k'|".
									parts = new String[] { previousValue, sPrePostChar, escapeQuotes(Objectpeer.ToString(oValue), sPrePostChar), sPrePostChar, "|" };
									sValue = string.Concat(parts);
								}
							} finally {
								// Disposal sits in finally, so the enumerator is released even if
								// reading an element throws.
								disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
								if (disposable != null){
									disposable.Dispose_IDisposable();
								}
							}
                            // Drops the trailing '|'. A non-empty list always leaves at least one,
                            // so the length is at least 1.
                            sValue = string.Remove(sValue, string.get_Length(sValue) - 1, 1);
                        }
                    }
            }
            else if ((o == null) || (Objectpeer.op_Equals(o, DBNull.Value)))
            {
                // NULL is returned unquoted for every data type.
                sValue = "NULL";
            }
            else
            {
                sValue = string.Concat(sPrePostChar, escapeQuotes(Objectpeer.ToString(o), sPrePostChar), sPrePostChar);
            }
            

        return sValue;
	}

	  // Doubles apostrophes inside a quoted SQL literal; unquoted values are kept only when numeric
	  private static String escapeQuotes(String sText, String sPrePostChar){
		  if (sText == null) {
			  return sText;
		  }
		  // An empty quote character marks an unquoted type, so the value is screened for numbers
		  // instead of escaped.
		  if (sPrePostChar.length() == 0) {
			  return numericValues(sText);
		  }
		  // Inside a quoted literal, each apostrophe is doubled, so "o'k" becomes "o''k".
		  return sText.replace("'", "''");
	  }

	  // Keeps each '|' separated value that is a number, any other value becomes NULL
	  private static String numericValues(String sText){
		  if (sText.length() == 0) {
			  return sText;
		  }
		  // The limit -1 keeps trailing empty parts. For example "5|" splits into "5" and "", and
		  // the empty part becomes NULL.
		  String[] values = sText.split("\\|", -1);
		  StringBuilder sb = new StringBuilder();
		  for (int j = 0; j < values.length; j++) {
			  if (j > 0) {
				  sb.append('|');
			  }
			  // Parts are trimmed before the check, so " 12" is kept as "12".
			  String sPart = values[j].trim();
			  try {
				  // BigDecimal is used only to test the text, and the trimmed text is appended
				  // unchanged. For example "12|abc|3" becomes "12|NULL|3".
				  new BigDecimal(sPart);
				  sb.append(sPart);
			  } catch (NumberFormatException e) {
				  sb.append("NULL");
			  }
		  }
		  return sb.toString();
	  }

}

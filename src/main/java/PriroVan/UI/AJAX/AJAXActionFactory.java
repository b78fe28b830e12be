/*
 * Maps numeric AJAX action ids to new action objects bound to the given site context. GetAction
 * switches on the id, builds a fresh instance on every call with no caching, and throws
 * AJAXActionException for any id without a case. Ids are grouped: small numbers for general,
 * graphic analysis, work portal and policy actions, 1001 to 1005 for the analysis dashboard, 2000
 * for business keys and 2001 to 2006 for business policies.
 */
package PriroVan.UI.AJAX;

import PriroVan.UI.AJAX.Action.Analysis.DTV_PopulateItemAction;
import PriroVan.UI.AJAX.Action.Analysis.RemoveKPIAction;
import PriroVan.UI.AJAX.Action.Analysis.RemoveStoplightAction;
import PriroVan.UI.AJAX.Action.Analysis.SetKPIContextAction;
import PriroVan.UI.AJAX.Action.Analysis.SetStoplightAction;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetConstantDefinitionAction;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetContextDefinitionsTreeAction;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetDefinitionAction;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetFunctionAction;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetOperatorAction;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetPolicyVersionTree;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetRelatedEntityValuesAction;
import PriroVan.UI.AJAX.Action.BusinessPolicies.GetVocabularyTree;
import PriroVan.UI.AJAX.Action.BusinessPolicies.SaveConstantDefinitionAction;
import PriroVan.UI.AJAX.Action.GraphicAnalysis.DeleteCubeAction;
import PriroVan.UI.AJAX.Action.GraphicAnalysis.GetDimensionDataAction;
import PriroVan.UI.AJAX.Action.GraphicAnalysis.GetGraphicalAnalysisDataAction;
import PriroVan.UI.AJAX.Action.Render.InsertBusinessKeyAction;
import PriroVan.UI.AJAX.Action.SearchUserAction;
import PriroVan.UI.AJAX.Action.WorkPortal.AddCustomFolderAction;
import PriroVan.UI.AJAX.Action.WorkPortal.RemoveCustomFolderAction;
import PriroVan.UI.AJAX.Action.WorkPortal.RemoveSmartFolderAction;
import PriroVan.UI.WFBase.CSite;

public class AJAXActionFactory {

	public static final int SearchUser = 1;
	/**
	 * Several constants share a name with an imported action class; in case labels the name means
	 * the int constant, and after new it means the class.
	 */
	public static final int GetDimensionDataAction = 2;
	public static final int DeleteCubeAction = 3;
	/**
	 * Declared out of order, this id is 50, not 4; the small ids are not contiguous, and 7 to 9
	 * and 11 have no constant.
	 */
	public static final int GetGraphicalAnalysisDataAction = 50;
	public static final int AddCustomFolderAction = 4;
	public static final int RemoveCustomFolderAction = 5;
	public static final int RemoveSmartFolderAction = 6;
	public static final int GetRelatedEntityValuesAction = 10;
	public static final int GetConstantDefinitionAction = 12;
	public static final int SaveConstantDefinitionAction = 13;	
	//Analysis dashboard
	public static final int DW_SetKPIContext = 1001;		
	public static final int DW_SetStoplight = 1002;
	public static final int DW_RemoveKpi = 1003;
	public static final int DW_DTVGetChildren = 1004;
	public static final int DW_RemoveStoplight = 1005;
		
	public static final int InsertBusinessKey = 2000;
	
	//Business policies
	public static final int BP_GetVocabularyTree = 2001;
	public static final int BP_GetPolicyVersionTree = 2002;
	public static final int BP_GetContextDefinitionsTree = 2003;
	public static final int BP_GetDefinition = 2004;
	public static final int BP_GetOperator = 2005;
	public static final int BP_GetFunction = 2006;
	

	
	/**
	 * Holds no state, so one instance can serve any number of lookups.
	 */
	public AJAXActionFactory() {
		
	}
	
	/**
	 * Each id must match exactly one case label, so adding an action needs both a new constant
	 * with a distinct value and a case here, since duplicate case values do not compile.
	 */
	public AJAXAction GetAction(int iAction, CSite context) throws AJAXActionException{
		AJAXAction action = null;
		
		switch (iAction) {
			case SearchUser:
				action = new SearchUserAction(context);
				break;
			case GetDimensionDataAction:
				action = new GetDimensionDataAction(context);
				break;
			case DeleteCubeAction:
				action = new DeleteCubeAction(context);
				break;
			case GetGraphicalAnalysisDataAction:
				action = new GetGraphicalAnalysisDataAction(context);
				break;	
			case AddCustomFolderAction:
				action = new AddCustomFolderAction(context);
				break;
			case RemoveCustomFolderAction:
				action = new RemoveCustomFolderAction(context);
				break;
			case RemoveSmartFolderAction:
				action = new RemoveSmartFolderAction(context);
				break;
			case GetRelatedEntityValuesAction:
				action = new GetRelatedEntityValuesAction(context);
				break;
			case GetConstantDefinitionAction:
				action = new GetConstantDefinitionAction(context);
				break;
			case SaveConstantDefinitionAction:
				action = new SaveConstantDefinitionAction(context);
				break;
				
			//Analysis dashboard	
			case DW_SetKPIContext:
				action = new SetKPIContextAction(context);
				break;
			case DW_SetStoplight:
				action = new SetStoplightAction(context);
				break;
			case DW_RemoveKpi:
				action = new RemoveKPIAction(context);
				break;
			// The DW_DTVGetChildren id maps to DTV_PopulateItemAction, so the constant and class
			// names differ here.
			case DW_DTVGetChildren:
				action = new DTV_PopulateItemAction(context);
				break;
			case DW_RemoveStoplight:
				action = new RemoveStoplightAction(context);
				break;
				
			case InsertBusinessKey:
				action = new InsertBusinessKeyAction(context);
				break;
			case BP_GetVocabularyTree:
				action = new GetVocabularyTree(context);
				break;
			case BP_GetPolicyVersionTree:
				action = new GetPolicyVersionTree(context);
				break;
			case BP_GetContextDefinitionsTree:
				action = new GetContextDefinitionsTreeAction(context);
				break;
			case BP_GetDefinition:
				action = new GetDefinitionAction(context);
				break;
			case BP_GetOperator:
				action = new GetOperatorAction(context);
				break;				
			case BP_GetFunction:
				action = new GetFunctionAction(context);
				break;				
				
			default:
				// For example, id 42 fails with the message Unknown Action, id:42, and every other
				// path assigns an object, so the method never returns null.
				throw new AJAXActionException("Unknown Action, id:" + iAction);
		}
		
		return action;
	}
	
}

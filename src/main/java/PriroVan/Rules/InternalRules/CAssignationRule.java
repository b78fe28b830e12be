package PriroVan.Rules.InternalRules;

import PriroVan.Defs.EInternalRule;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Rules.IRule;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Represents an Assignation rule. These rules are used in those activities where a configuration of
 * automatic assignment exists. They evaluates condition to return a list of related workitem's users.
 * 
 */
public class CAssignationRule extends Objectpeer implements IRule, IDisposable
{
	/** 
	 * Stores the related application's name.
	*/
	public static final String AN_iNET = "prirovan.rules.internalrules"; //$NON-NLS-1$

	/** 
	 * Assignation rule's id.
	*/
	public int iId;
	/** 
	 * Assignation rule's name.
	*/
	public String sName;
	/** 
	 * Assignation rule's displayname.
	*/
	public String sDisplayName;
	/** 
	 * Assignation rule's description.
	*/
	public String sDescription;
	/** 
	 * Assignation rule's content.
	*/
	public String sRuleContent;

	/**
	 * Gets the assignation rule id.
	 */
	public int get_Id_IRule()
	{
		return get_Id();
	}
	
	/**
	 * Gets the Assignation rule name.
	 */
	public String get_Name_IRule()
	{
		return get_Name();
	}
	
	/**
	 * Gets the Assignation rule displayname.
	 */
	public String get_DisplayName_IRule()
	{
		return get_DisplayName();
	}
	
	/**
	 * Gets the Assignation rule description.
	 */
	public String get_Description_IRule()
	{
		return get_Description();
	}
	
	/**
	 * Gets the Assignation rule family. This type of rules don't have family.
	 */
	public String get_RuleFamily_IRule()
	{
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Gets the Assignation rule content.
	 */
	public String get_RuleContent_IRule()
	{
		return get_RuleContent();
	}
	
	/**
	 * Process an Assignation rule to return a list of related workitem's users.
	 * 
	 * @param arguments WorkItem information where is possible to get the APIWorkItem.
	 */
	public Object processRule_IRule(Object[] arguments)
	{
		return processRule(arguments);
	}
	
	/**
	 * Evaluate an Assignation rule. This type of rules still don't have evaluation rules.
	 * 
	 * @param arguments WorkItem information where is possible to get the APIWorkItem.
	 */
	public boolean evalRule_IRule(Object[] arguments)
	{
		return evalRule(arguments);
	}
	
	/**
	 * Dispose the Assignation rule information.
	 */
	public void Dispose_IRule()
	{
		Dispose();
	}

	/**
	 * Disposes the Assignation rule information.
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/**
	 * Gets the Assignation rule id.
	 */
	public int get_Id()
	{
		return this.iId;
	}
	
	/**
	 * Gets the Assignation rule name.
	 */
	public String get_Name()
	{
		return this.sName;
	}
	
	/**
	 * Gets the Assignation rule displayname.
	 */
	public String get_DisplayName()
	{
		return this.sDisplayName;
	}
	
	/**
	 * Gets the Assignation rule description.
	 */
	public String get_Description()
	{
		return this.sDescription;
	}
	
	/**
	 * Gets the Assignation rule content.
	 */
	public String get_RuleContent()
	{
		return this.sRuleContent;
	}

	public CAssignationRule()
	{
		this.disposed = false;
	}

	/**
	 * Constructor to load Assignation rule.
	 * 
	 * @param iId Assignation rule id.
	 * @param sName Assignation rule name.
	 * @param sDisplayName Assignation rule displayname.
	 * @param sDescription Assignation rule description.
	 * @param sRuleContent Assignation rule content.
	 */
	public CAssignationRule(int iId, String sName, String sDisplayName, String sDescription, String sRuleContent)
	{
		disposed = false;
		this.iId = iId;
		this.sName = sName;
		this.sDisplayName = sDisplayName;
		this.sDescription = sDescription;
		this.sRuleContent = sRuleContent;
	}
	
	/**
	 * Process an Assignation rule to return a list of related workitem's users.
	 * @param arguments WorkItem information where is possible to get the APIWorkItem.
	 * @return A list of related workitem's users.
	 */
	public Object processRule(Object[] arguments)
	{
		// Returns null when arguments is null, has fewer than two entries, or its first entry is
		// null or neither a CAPIWorkItem nor a type named "CProcess"; otherwise it returns a list
		// of user ids, empty for unknown rule ids.
		arrayList alRecipientIds = null;
		arrayList alAssignees = null;
		int iCreatorUserId = 0;
		
		hashtable htProps = null;
		
		CAPIWorkItem wi = null;
		PriroVan.Organization.CUserManager userMan = null;
		CUser currUser = null;
		CProcess p = null;
		CWorkItem workItem = null;
		

		IEnumerator enumerator = null;
		IDisposable disposable = null;
				 
		EInternalRule ruleType = new EInternalRule();

		int iLevel = 0;

		alAssignees = null;
		iCreatorUserId = 0;

		if (arguments != null && arguments.length >= 2) { //$NON-NLS-1$
			if (arguments[0] == null) {
				return null;
			}
			
			if (arguments[0] instanceof CAPIWorkItem) {
				
				//Get the current assignees for the WorkItem
				wi = (CAPIWorkItem)arguments[0];
				htProps = wi.get_Case().get_Properties();

				alAssignees = wi.get_Assignees();
				// A work item with no assignees falls back to the user of the case's working
				// credential, so the assignee-based rules still have one user to work from.
				if(alAssignees.get_Count() <= 0){
					userMan = new PriroVan.Organization.CUserManager();
					currUser = userMan.getUser(wi.get_Case().get_WorkingCredential().get_UserId());
					// The manager is disposed right after the lookup, before currUser is used.
					userMan.Dispose();
					
					alAssignees = new arrayList();
					alAssignees.Add(currUser);
				}
				
				iCreatorUserId = wi.get_Case().get_Creator().get_Id();

			} else { 

			// The check compares the simple type name only, so any class named "CProcess" passes
			// and is then cast.
			if (!string.op_Equality_Boolean(Objectpeer.GetType(arguments[0]).get_Name(), "CProcess")) { //$NON-NLS-1$
				return null;
			}

			p = (CProcess)arguments[0];
			//Get all current assignees for all current activeworkitem into the process
	        ////////////////////////////////////////
			htProps = p.get_Properties();
	        ////////////////////////////////////////
	        
			alAssignees = new arrayList();
			
			enumerator = p.get_CurrentWorkItems().GetEnumerator();
			
			try {
				while(enumerator.MoveNext_IEnumerator()){
					
					workItem = (CWorkItem)enumerator.get_Current_IEnumerator();
					
					// Assignees of every current work item are gathered in order, with duplicates
					// kept; only the id rule uses them all, the boss rules read the first.
					alAssignees.AddRange(workItem.get_Assignees());
				}
			} finally {
				// The enumerator is disposed even if a cast or AddRange throws.
				disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				if(disposable != null){
					disposable.Dispose_IDisposable();
				}
			}
			
			iCreatorUserId = p.get_Creator().get_Id();
			}			
			// The rule id doubles as the internal rule kind: 1 is current assignees, 2 to 11 map
			// to boss levels 1 to 10, 12 is the case creator.
			ruleType = (PriroVan.Defs.EInternalRule)new PriroVan.Defs.EInternalRule( get_Id() ).MemberwiseClone();
			switch( (int)ruleType.value__)
			{
				case 1:
					alRecipientIds = getCurrentAssigneesIds(alAssignees);
					break;

				case 2:
					iLevel = 1;
					// Level is rule id minus one; for example rule 4 climbs three bosses above the
					// first assignee.
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 3:
					iLevel = 2;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 4:
					iLevel = 3;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 5:
					iLevel = 4;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 6:
					iLevel = 5;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 7:
					iLevel = 6;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 8:
					iLevel = 7;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 9:
					iLevel = 8;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 10:
					iLevel = 9;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;

				case 11:
					iLevel = 10;
					alRecipientIds = getCurrentAssigneeBossIds(iLevel, alAssignees);
					break;
					
				case 12:
					alRecipientIds = getRadicatorId(iCreatorUserId);
					break;
					
				default:
					alRecipientIds = new arrayList();
					break;
            }
			return alRecipientIds;
		} else {
			return null;
		}
	}

	/**
	 * Evaluate a Assignation rule to get a specified result. This type of rules 
	 * still don't have evaluation rules.
	 * @param arguments WorkItem information where is possible to get the APIWorkItem.
	 * @return This type of rules still don't have evaluation rules.
	 */
	public boolean evalRule(Object[] arguments) 
	{	
		return false;
	}
	

	 /**
	  * Gets the case creator's id as the only recipient.
	  * @param iCreatorUserId Id of the user who created the case.
	  * @return A list holding the creator's id.
	  */
	public arrayList getRadicatorId(int iCreatorUserId){
		arrayList alRecipientIds = null;
		
		alRecipientIds = new arrayList();
		alRecipientIds.Add(new Int32(iCreatorUserId));

		return alRecipientIds;
	}
	
	/**
	 * Gets workitem's users for AL.
	 * @param alAssignees Process's CUser collection.
	 * @return Workitem's users for AL rule.
	 */
	public arrayList getCurrentAssigneesIds(arrayList alAssignees)
	{
		arrayList alRecipientIds = null;


		Object o = null;

		IEnumerator enumerator = null;

		IDisposable disposable = null;

		alRecipientIds = new arrayList();

		if (alAssignees != null) {

			enumerator = alAssignees.GetEnumerator();

			try {

				while (enumerator.MoveNext_IEnumerator()) {
					
					o = enumerator.get_Current_IEnumerator();
					
					// Every element must be a CUser, otherwise the cast throws.
					alRecipientIds.Add(new Int32(((CUser)o).get_Id()));
				}
			} finally {
				
				disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				
				if (disposable != null) {
					
					disposable.Dispose_IDisposable();
				}
			}
		}
		return alRecipientIds;
	}

	/**
	 * Gets the boss of the first related workitem user.
	 * @param iLevel Hierarchy level.
	 * @param alAssignees Process's CUser collection.
	 * @return Workitem's related user boss.
	 */
	public arrayList getCurrentAssigneeBossIds(int iLevel, arrayList alAssignees) {
		arrayList alRecipientIds = null;


		Object o = null;

		int iBossId = 0;
		
		IEnumerator enumerator = null;
		
		IDisposable disposable = null;
		
		alRecipientIds = new arrayList();

		if (alAssignees != null) {
			enumerator = alAssignees.GetEnumerator();
			
			try {

				if (enumerator.MoveNext_IEnumerator()) {
					
					o = enumerator.get_Current_IEnumerator();
					
					iBossId = getBossId((CUser)o, iLevel);
					alRecipientIds.Add(new Int32(iBossId));
				}

			} finally {
				
				disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				
				if (disposable != null) {
					
					disposable.Dispose_IDisposable();
				}
			}
		}
		return alRecipientIds;
	}

	/**
	 * Gets the boss id in a boss hierarchy.
	 * @param user CUser information.
	 * @param iLevel Hierarchy level.
	 * @return The boss id in a boss hierarchy.
	 */
	public static int getBossId(CUser user, int iLevel) {
		CUserManager userMan = null;
		CUser bossUser = null;
		arrayList bossUsers = null;

		userMan = new PriroVan.Organization.CUserManager();
		
		if(user == null){
			return 0;
		}else if(iLevel == 0){
			return user.get_Id();
		}
		
		bossUser = null;
		bossUsers = null;
		// A boss id of 0 means no direct boss; the first user holding the parent position is used
		// instead, and a user with no position has no boss.
		if (user.get_BossId() == 0){
			if(user.get_Position() == null){
				bossUsers = new arrayList();
			}else{
				bossUsers = userMan.getUsersByPosition(user.get_Position().get_ParentPositionId());
			}
			
			if(bossUsers.get_Count() > 0){
                bossUser = (CUser)bossUsers.get_Item(0);
            }
		}else{
			bossUser = userMan.getUser(user.get_BossId());
		}
		// The manager is disposed before recursing, so each level opens and closes its own.
		userMan.Dispose();

		if (bossUser == null) {
			return user.get_Id();
		} else {
			iLevel--;
			return getBossId(bossUser, iLevel);
		}
	}

	/**
	 * Disposed flag.
	 */
	public boolean disposed;

	/**
	 * Disposes the current object.
	 */
	public void Dispose() {
		// Repeated calls are ignored; disposing only sets the flag.
		if (disposed) {
			return;
		} else {
			disposed = true;
		}
	}

	 @Override
	 public Integer getIdContextEntity() {
		 return null;
	 }
}

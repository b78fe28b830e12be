/*
 * Loads and runs one version of a policy. Construction fetches its rules, rule tables, decision
 * tables and preconditions from the policy manager by version UUID, wraps each as a CPolicyItem
 * and sorts them. eval runs every item in that order against one vocabulary, under a PolicyLogger
 * created per call. getUsedVocabulary merges the vocabulary entries reported by the enabled items.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import system.Convert;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 *
 * CPolicyVersion class operates on the policy version level.
 */
public class CPolicyVersion extends Objectpeer
{


	public PolicyVersionVO policyVersion;
	public PolicyVO policy;
	public PolicyLogger logger;
	public ArrayList<CPolicyItem> policyItems;
	
	/**
	 * Set first by each constructor because every load method calls it.
	 */
	private IPolicyManager policyManager;

	public CPolicyVersion()
	{
	}

	public PolicyVersionVO get_VO()
	{
		return policyVersion;
	}
	public ArrayList<CPolicyItem> get_PolicyItems()
	{
		return policyItems;
	}
	public CPolicyVersion(PolicyVO policy, PolicyVersionVO policyVersion,IPolicyManager policyManager) throws PolicyException
	{
		this.policyManager=policyManager;
		this.policy = policy;
		this.policyVersion = policyVersion;
		this.policyItems = new ArrayList<CPolicyItem>();

		this.loadPolicyRules();
		this.loadPolicyRuleTables();
	
		this.loadDecisionTables();
		this.loadPreconditions();
		
		// Collections.sort is stable, so items that PolicyItemVO ranks equal keep the load order:
		// rules, rule tables, decision tables, preconditions.
		Collections.sort(this.policyItems);
		
	}
	/**
	 * Takes the policy manager from the injector, as WebAppPolicyManagerBean does.
	 */
	public CPolicyVersion(PolicyVO policy, PolicyVersionVO policyVersion) throws PolicyException
	{
		// Same loading sequence as the other constructor, with the manager taken from the
		// injector.
		this.policyManager = InjectorFactory.getInstance().get(IPolicyManager.class);
		this.policy = policy;
		this.policyVersion = policyVersion;
		this.policyItems = new ArrayList<CPolicyItem>();
		
		this.loadPolicyRules();
		this.loadPolicyRuleTables();
	
		this.loadDecisionTables();
		this.loadPreconditions();
		
		Collections.sort(this.policyItems);
	}
	
	public void loadPreconditions() throws PolicyException
	{
		// Each loader passes UtilMapper.getEmptyUUID() as the second key alongside the version
		// UUID.
		ArrayList<PreconditionVO> alPreconditionsVO =policyManager.getPreconditions(this.policyVersion.getUuid(), UtilMapper.getEmptyUUID()) ;
		for(PreconditionVO preconditionVO:alPreconditionsVO) {
			CPrecondition precondition = new CPrecondition(preconditionVO, this.policyVersion,policyManager);
			this.policyItems.add(precondition);
		}		
	}

	public void loadPolicyRules() throws PolicyException
	{
		ArrayList<PolicyRuleVO> alPolicyRulesVO = policyManager.getPolicyRules(this.policyVersion.getUuid(), UtilMapper.getEmptyUUID());
		for(PolicyRuleVO policyRuleVO:alPolicyRulesVO) {
			CPolicyRule policyRule = new CPolicyRule(policyRuleVO, this.policyVersion);
			this.policyItems.add(policyRule);
		}		
	}

	public void loadPolicyRuleTables() throws PolicyException
	{
		ArrayList<PolicyRuleTableVO> alPolicyRuleTablesVO = policyManager.getPolicyRuleTables(this.policyVersion.getUuid(), UtilMapper.getEmptyUUID());
		for(PolicyRuleTableVO policyRuleTableVO:alPolicyRuleTablesVO) {
			CPolicyRuleTable policyRuleTable = new CPolicyRuleTable(policyRuleTableVO, this.policyVersion);
			this.policyItems.add(policyRuleTable);
		}		
	}

	public void loadDecisionTables()
	{
		ArrayList<DecisionTableVO>alDecisionTablesVO =  policyManager.getDecisionTables(this.policyVersion.getUuid(), UtilMapper.getEmptyUUID()) ;
		for(DecisionTableVO decisionTableVO:alDecisionTablesVO) 
		{
			CDecisionTable decisionTable = new CDecisionTable(decisionTableVO, this.policyVersion);
			this.policyItems.add(decisionTable);
		}		
	}

	public HashMap<String,VocabularyData> getUsedVocabulary()
	{
		HashMap<String, VocabularyData> usedVocabulary = new HashMap<String, VocabularyData>();
		HashMap<String, VocabularyData> policyItemVocabulary;           

		for(CPolicyItem policyItem:this.policyItems)
		{
			policyItemVocabulary = policyItem.getUsedVocabulary();
			// Disabled items return null and are skipped.
			if(policyItemVocabulary != null)
			{
				for (Map.Entry<String, VocabularyData> entry:policyItemVocabulary.entrySet())
				{
					// The first item to report a key wins; later entries for the same key are
					// ignored.
					if(!usedVocabulary.containsKey(entry.getKey()))
					{
						// Clears the value on the VocabularyData object the item returned, which
						// is stored as is rather than copied.
						entry.getValue().setValue(null);
						usedVocabulary.put(entry.getKey(), entry.getValue());                
					}
				}
			}
		}
		return usedVocabulary;
	}

	public void eval(CVocabulary vocabulary)
	{
		int idCase = 0;
		exception e = null;
		
		idCase = 0;
		// idCase defaults to 0 when the parameters lack it; otherwise Convert.ToInt32 converts the
		// stored value.
		if(vocabulary.get_Parameters().containsKey("idCase"))
		{
			idCase = Convert.ToInt32(vocabulary.get_Parameters().get("idCase"));
		}
		
		// A fresh logger per call replaces any from an earlier eval, and the logger field keeps
		// pointing at it afterwards.
		this.logger = new PolicyLogger(this.policy.getName(), idCase);
		boolean _bSuceeded = true;
		this.logger.start();

		this.logger.addEvent(string.Format("[Evaluating policy {0}, version {1}]", this.policy.getDisplayName(), new Int32(this.policyVersion.getVersion())));
		this.logger.addIndentation();

		try
		{
			// Items run in the sorted order; the first exception aborts the rest.
			for (CPolicyItem policyItem:this.policyItems)
			{
				policyItem.eval(vocabulary, this.logger);
			}			
		}
		catch(Exception ex)
		{
			_bSuceeded = false;
			// The failure is logged with its message and stack trace, then the converted exception
			// is rethrown to the caller.
			e = exception.GetException(ex);
			this.logger.resetIndentation();
			this.logger.addEvent(string.Format("[ERROR Evaluating policy {0}, version {1} --> {2}]", this.policy.getDisplayName(), new Int32(this.policyVersion.getVersion()),e.get_Message()));			
			this.logger.addEvent(e.get_StackTrace());
			throw e;
		}
		finally
		{
			// Runs on success and failure alike, so a file log is always written, with _bSuceeded
			// false when an item threw.
			this.logger.removeIndentation();
			this.logger.end();
			this.logger.createFileLog(_bSuceeded);
		}
	}
}

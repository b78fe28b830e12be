package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.BL.CBLBusinessPolicy;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.ProcessVO;
import PriroVan.Defs.IBLBusinessPolicy;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.string;

/// <summary>
/// Tree node for application
/// </summary>
public class CBPApplicationNode  extends CBPGenericNode
{

	public static final String AN_iNET = "prirovan.ui";

		
	/// <summary>
	/// Application object represented
	/// </summary>
	public CApplicationVO application;

	public CBPApplicationNode() {
		
	}

	/// <summary>
	/// Gets application object represented
	/// </summary>
	public CApplicationVO get_ValueObject()
	{
		return application;
	}
	

	//-------------------------------------------------------------------------------------------------------------------------
	/// <summary>
	/// CBPApplicationNode:
	/// Constructor of the class. Initialize the status of the object.
	/// </summary>
	/// <param name="oPageContext">CSite = the page context</param>
	/// <param name="oParentNode">CBPGenericNode = the parent node of this tree node</param>
	/// <param name="application">CApplicationVO = application represented in this tree node</param>
	/// <param name="sImageBaseDirectory">String = the image base directory for this node</param>
	//-------------------------------------------------------------------------------------------------------------------------
	public CBPApplicationNode (CSite oPageContext, 
		CBPGenericNode oParentNode, 
		CApplicationVO application, 
		String sImageBaseDirectory) 
	{
		// The display name is read before anything else, so a null application fails here.
		super(oPageContext, oParentNode, application.get_DisplayName(), sImageBaseDirectory);
		
		WPTreeNode policiesNode = null;
		ArrayList<PolicyVO> alPolicies = null;
		arrayList alProcesses = null;
		ProcessVO process = null;
		IEnumerator processEnumerator = null;
		
		// Assign the value to the attribute
		this.application = application;
		
		this.imagePath = string.Concat(sImageBaseDirectory, "application.gif");
		
		// Child order is fixed: the vocabulary node first, then the policies node, then one node
		// per process.
		this.childNodes.Add(new CBPVocabularyNode(
			oPageContext,
			this,
			application.get_Id(),
			0,
			CResourceManager.get_RM().GetString("BusinessPolicies_ApplicationVocabulary"),
			sImageBaseDirectory));
		
		policiesNode = new CBPPoliciesNode(
			oPageContext, 
			this,
			CResourceManager.get_RM().GetString("BusinessPolicies_ApplicationPolicies"),
			sImageBaseDirectory);
			
		this.childNodes.Add(policiesNode);
		
		// The policy nodes go under the policies node, but this application node is passed as
		// their parent.
		alPolicies = this.GetPolicies();
		for (PolicyVO policy : alPolicies) {
			policiesNode.getChildNodes().Add(new CBPPolicyNode( 
				oPageContext, 
				this,
				policy,
				sImageBaseDirectory));

		}
						

		alProcesses = this.GetProcesses();		
		processEnumerator = alProcesses.GetEnumerator();
		try
		{
			while (processEnumerator.MoveNext_IEnumerator())
			{
				process = (ProcessVO)processEnumerator.get_Current_IEnumerator();
				
				//Add a process tree node
				this.childNodes.Add(new CBPProcessNode( 
					oPageContext, 
					this,
					process,
					sImageBaseDirectory));
			}
		}
		finally
		{
			// The enumerator is disposed even if building a process node throws.
			IDisposable disposable = (processEnumerator instanceof IDisposable ? (IDisposable)processEnumerator : null);
			if (disposable != null) disposable.Dispose_IDisposable();
		}

	}	
	
	//-------------------------------------------------------------------------------------------------------------------------
	/// <summary>
	/// GetProcesses:
	/// Get the processes associated to this application
	/// </summary>
	/// <returns>arrayList = the list of process</returns>
	//-------------------------------------------------------------------------------------------------------------------------
	public arrayList GetProcesses ()
	{
		return BAPropertyUtils.java2NetArray(this.oPageContext.get_oBLBusinessPolicy().getApplicationProcesses_IBLBusinessPolicy(this.application.get_Id()));
	}


	/// <summary>
	/// Gets the policies associated to this application
	/// </summary>
	public ArrayList<PolicyVO> GetPolicies() {
		// A new business policy bean is created here instead of using the page's service, and the
		// current user's credential is passed to it. The zeros select policies by application id
		// only.
		IBLBusinessPolicy businessPolicyBean = new CBLBusinessPolicy();
		
		return businessPolicyBean.getPolicies_IBLBusinessPolicy(0,
			this.application.get_Id(),
			0, 
			this.oPageContext.get_oUser().get_Credential());
	}


}

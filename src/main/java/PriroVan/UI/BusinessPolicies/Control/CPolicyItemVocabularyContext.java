package PriroVan.UI.BusinessPolicies.Control;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.UI.BusinessPolicies.Tree.CBPVocabularyContextTree;
import PriroVan.UI.WFBase.CSite;

import java.util.ArrayList;

import system.Collections.arrayList;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.UserControl;
import system.eventHandler;

/// <summary>
/// Control for vocabulary context of a policy item
/// </summary>
public class CPolicyItemVocabularyContext  extends UserControl
{

	public static final String AN_iNET = "prirovan.ui";

		
	/// <summary>
	/// Page context
	/// </summary>
	public CSite oPageContext;
	
	
	/// <summary>
	/// Vocabulary list
	/// </summary>
	public arrayList alVocabularies;


	public arrayList get_Vocabularies()
	{
		return alVocabularies;
	}


	public void set_Vocabularies(arrayList value)
	{
		alVocabularies = value;
	}




	/// <summary>
	/// Gets the relative path against the base directory for the current aplication
	/// </summary>
	/// <value>The relative path for the base directory</value>
	public String get_PathToBaseDirectory()
	{
		return this.oPageContext.get_PathToBaseDirectory();
	}



	/// <summary>
	/// Selected vocabulary contexts for this policy item
	/// </summary>
	public ArrayList<VocabularyContext> alSelectedVocabularyContexts;


	public ArrayList<VocabularyContext> get_SelectedVocabularyContexts()
	{
		return this.alSelectedVocabularyContexts;
	}


	public void set_SelectedVocabularyContexts(ArrayList<VocabularyContext> value)
	{
		this.alSelectedVocabularyContexts = value;
	}



	/// -----------------------------------------------------------------------
	/// <summary>
	/// Manage the PageLoad method of the page
	/// </summary>
	/// -----------------------------------------------------------------------
	public void Page_Load(Object sender, EventArgs e)
	{
		// The page context is only set on Load, so GetVocabularyContextTree must not run before
		// the page has loaded.
		this.oPageContext = (CSite)this.get_Page();
	}
	
	/// -----------------------------------------------------------------------
	/// <summary>
	/// Metodo para inicializar el control
	/// </summary>
	/// -----------------------------------------------------------------------
    @Override
    public void OnInit(EventArgs e)
    {
        // The Load handler is registered before the base OnInit runs, so it is in place when the
        // Load event fires.
        InitializeComponent();
        super.OnInit(e);
    }
    
	/// -----------------------------------------------------------------------
	/// <summary>
	/// Metodo para incializar el control 
	/// </summary>
	/// -----------------------------------------------------------------------
	public void InitializeComponent()
	{
		// Page_Load is looked up by name
		super.add_Load(new eventHandler(this,MethodInfo.GetMethodInfo(CPolicyItemVocabularyContext.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}	

	/// <summary>
	/// Get the xhtml code for the vocabulary context tree
	/// </summary>
	/// <returns>The html for the vocabulary context tree</returns>
	public String GetVocabularyContextTree ()
	{
		CBPVocabularyContextTree vocabularyContextTree = null;

		
		// Builds a new tree on each call from the current vocabularies and selections; nothing is
		// cached.
		vocabularyContextTree = new CBPVocabularyContextTree(
			this.oPageContext, 
			this.alVocabularies,
			this.alSelectedVocabularyContexts,
			this.oPageContext.get_PathToBaseDirectory());
			
		return vocabularyContextTree.GetHTML();
	}		

}

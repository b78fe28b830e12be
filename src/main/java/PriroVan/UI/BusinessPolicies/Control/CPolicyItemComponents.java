package PriroVan.UI.BusinessPolicies.Control;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.UI.BusinessPolicies.Tree.CBPContextDefinitionTree;
import PriroVan.UI.BusinessPolicies.Tree.CBPDefinitionTree;
import PriroVan.UI.BusinessPolicies.Tree.CBPFunctionTree;
import PriroVan.UI.BusinessPolicies.Tree.CBPLibraryFunctionTree;
import PriroVan.UI.BusinessPolicies.Tree.CBPOperatorTree;
import PriroVan.UI.WFBase.CSite;

import java.util.ArrayList;

import system.Collections.arrayList;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.UserControl;
import system.eventHandler;

/**
 * User control that renders the vocabulary, function and operator trees for the policy item
 * editor.
 */
public class CPolicyItemComponents extends UserControl 
{

	public static final String AN_iNET="prirovan.ui";//inet attribute name
	
	public PolicyItemComponent itemComponent1;
	public PolicyItemComponent contextDefinitions;
	public PolicyItemComponent functionsBar;
	public PolicyItemComponent libraryFunctionsBar;
	public PolicyItemComponent operatorsBar;
	public PolicyItemComponent definitionsItemBar;
	public PolicyItemComponent contextDefinitionsBar;
	public CSite oPageContext;
	public arrayList alVocabularies;
	public ArrayList<VocabularyContext> alSelectedVocabularyContexts;

	/**
	 * Gets or sets a list of vocabularies (VocabularyInfoVO objects) 
	 */
	public arrayList get_Vocabularies()
	{
		return this.alVocabularies;
	}
	public void set_Vocabularies(arrayList value)
	{
		this.alVocabularies = value;
	}

	
	/**
	 * Context list passed only to the context definitions tree.
	 */
	public ArrayList<VocabularyContext> get_SelectedVocabularyContexts() { return alSelectedVocabularyContexts; }	
	public void set_SelectedVocabularyContexts(ArrayList<VocabularyContext> value) { alSelectedVocabularyContexts = value; }


	
	/**
	 * Page load
	 * 
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		// Get page context
		this.oPageContext = (CSite)this.get_Page();
		
	}//end method


	
	/**
	 * Initialize the page & it's elements
	 * 
	 */
	@Override
	public void OnInit(EventArgs e)
	{
        // The Load handler has to be registered before base initialization runs, or Page_Load
        // would not run and oPageContext would stay null.
        InitializeComponent();
		super.OnInit(e);
	}
	
	
    /**
     * Inicialize the Page & set the events.
     * 
     */
	
	
    public void InitializeComponent(){
    	
    	this.add_Load(new eventHandler(this,MethodInfo.GetMethodInfo(CPolicyItemComponents.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }


    /**
     * Get the defintions tree html
     * 
     */
	public String GetDefinitionsTree()
	{
		// Needs Page_Load to have set oPageContext first; otherwise this throws
		// NullPointerException.
		
		// Get html
		return (new CBPDefinitionTree(this.oPageContext, this.alVocabularies, this.oPageContext.get_PathToBaseDirectory())).GetHTML();
	}

	
	
	/**
	 * Gets the context definitions tree for the properties & methods panel
	 * 
	 */
	
	public String GetContextDefinitionsTree()
	{
		// The selected vocabulary contexts limit which context definitions appear; alVocabularies
		// and alSelectedVocabularyContexts must be set before rendering.
		
		// Get html
		return (new CBPContextDefinitionTree(this.oPageContext, this.alVocabularies, this.alSelectedVocabularyContexts, this.oPageContext.get_PathToBaseDirectory())).GetHTML();
	}

	
	
	/**
	 * Gets the operator tree for the properties & methods panel
	 * 
	 */
	
	public String GetOperatorsTree()
	{
		// Get html
		return (new CBPOperatorTree(this.oPageContext, this.oPageContext.get_PathToBaseDirectory())).GetHTML();
	}


	
	/**
	 * Get the function tree for the properties & methods panel
	 * 
	 */
	public String GetFunctionsTree()
	{
		// Get html
		return (new CBPFunctionTree(this.oPageContext, this.oPageContext.get_PathToBaseDirectory())).GetHTML();
	}




	/**
	 * Get the library function tree for the properties & methods panel
	 * 
	 */
	
	public String GetLibraryFunctionsTree()
	{
		// Get html
		return (new CBPLibraryFunctionTree(this.oPageContext, this.oPageContext.get_PathToBaseDirectory())).GetHTML();
	}
}

package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.FunctionManager;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.BusinessPolicies.Node.CBPFunctionNode;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * Builds a flat HTML tree of library functions only, each function a root node.
 */
public class CBPLibraryFunctionTree extends Objectpeer {
	//region Tags

	public static final String AN_iNET = "prirovan.ui";

	//endregion

	//region Constructors

	public CBPLibraryFunctionTree()
	{

	}

	/**
	 * Create an instance of CBPLibraryFunctionTree
	 * @param oPageContext A context of manager to implement functions
	 * @param sPathToBaseDirectory The path to the base directory
	 */
	public CBPLibraryFunctionTree(CSite oPageContext, String sPathToBaseDirectory)
	{
		this.oPageContext = oPageContext;
		this.sPathToBaseDirectory = sPathToBaseDirectory;
	}

	//endregion

	//region Public Fields

	public String sPathToBaseDirectory;

	public CSite oPageContext;

	//endregion

	//region Public Methods

	/**
	 * Gets the HTML of the functions.
	 * @return The HTML
	 */
	public String GetHTML()
	{
		//Initialize vars
		String sBaseImageDirectory = "";

		WPTree wpTree = null;
		arrayList alFunctions = null;
		FunctionVO function = null;

		CBPFunctionNode oFunctionNode = null;

		IEnumerator enumerator = null;
		IDisposable disposable = null;

		//Retrieve the invariant information
		sBaseImageDirectory = string.Concat(sPathToBaseDirectory, "img/BusinessPolicies/");

		wpTree = new WPTree(string.Concat(sPathToBaseDirectory, "img/separador/"));
		wpTree.topMargin = 5;

		//Retrieve the functions
		ArrayList oFunctionArray = (ArrayList)BAPropertyUtils.java2net(FunctionManager.getInstance().getFunctions());
		alFunctions = BAPropertyUtils.java2NetArray(oFunctionArray);

		//Create a node for each library function
		try
		{
			enumerator = alFunctions.GetEnumerator();
			while(enumerator.MoveNext_IEnumerator())
			{
				function = (FunctionVO)enumerator.get_Current_IEnumerator();
				// Non-library functions are skipped, so only library rules become nodes.
				if (!function.isIsLibraryRule())
					continue;

				oFunctionNode = new CBPFunctionNode(this.oPageContext, null, function, sBaseImageDirectory);
				wpTree.rootNodes.Add(oFunctionNode);
			}

		}
		finally
		{
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if(disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// This counts all functions, not library ones; if functions exist but none are library
		// rules, the tree is empty with no message.
		if (alFunctions.get_Count() == 0)
			wpTree.rootNodes.Add(new WPTreeNode("There are no library functions"));
		return wpTree.GetHTML();
	}

	//endregion
}

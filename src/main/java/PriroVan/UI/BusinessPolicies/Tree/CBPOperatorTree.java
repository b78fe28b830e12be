package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.BusinessPolicies.Node.CBPOperatorNode;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * Builds a flat HTML tree with one root node for every operator, with no filtering.
 */
public class CBPOperatorTree extends Objectpeer {
	//region Tags

	public static final String AN_iNET = "prirovan.ui";

	//endregion

	//region Constructors

	public CBPOperatorTree()
	{

	}

	/**
	 * Create an instance of CBPOperatorTree
	 * @param oPageContext A context of manager to implement functions
	 * @param sPathToBaseDirectory The path to the base directory
	 */
	public CBPOperatorTree(CSite oPageContext, String sPathToBaseDirectory)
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
	 * Gets the HTML of the operators.
	 * @return The HTML
	 */
	public String GetHTML()
	{
		//Initialize vars
		String sBaseImageDirectory = "";

		WPTree wpTree = null;
		arrayList alOperators = null;
		OperatorVO operatorVO = null;

		CBPOperatorNode oOperatorNode = null;

		IEnumerator enumerator = null;
		IDisposable disposable = null;

		//Retrieve the invariant information
		sBaseImageDirectory = string.Concat(sPathToBaseDirectory, "img/BusinessPolicies/");

		wpTree = new WPTree(string.Concat(sPathToBaseDirectory, "img/separador/"));
		// The top margin is 10 here, against 5 in the other trees.
		wpTree.topMargin = 10;

		//Retrieve the operators
		ArrayList oOperatorArray = (ArrayList)BAPropertyUtils.java2net(OperatorManager.getInstance().getOperators());
		alOperators = BAPropertyUtils.java2NetArray(oOperatorArray);

		//Create a node for each one
		try
		{
			enumerator = alOperators.GetEnumerator();
			while(enumerator.MoveNext_IEnumerator())
			{
				operatorVO = (OperatorVO)enumerator.get_Current_IEnumerator();
				oOperatorNode = new CBPOperatorNode(this.oPageContext, null, operatorVO, sBaseImageDirectory);
				wpTree.rootNodes.Add(oOperatorNode);
			}

		}
		finally
		{
			// The enumerator is disposed in finally, and only when it implements IDisposable.
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if(disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// With no operators the tree has no nodes, since no empty-list message is added.
		return wpTree.GetHTML();
	}

	//endregion
}

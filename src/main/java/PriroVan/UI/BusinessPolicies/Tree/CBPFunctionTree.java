/*
 * Renders an HTML tree of the available functions under two root groups. GetHTML reads the
 * function list from the FunctionManager singleton and converts it to the platform list type. Each
 * function is filed under the second group when isIsLibraryRule() is true and under the first
 * group otherwise. Both groups are always added, even when empty, and no placeholder row is ever
 * shown.
 */
package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.FunctionManager;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Node.CBPDefinitionsGroupNode;
import PriroVan.UI.BusinessPolicies.Node.CBPFunctionNode;
import PriroVan.UI.BusinessPolicies.Node.CBPGenericNode;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class CBPFunctionTree extends Objectpeer
{
	//region Tags
       
    public static final String AN_iNET = "prirovan.ui";
    
    //endregion
    
    //region Constructors
    
    public CBPFunctionTree()
    {
    	
    }
    
    /**
     * Create an instance of CBPFunctionTree
     * @param oPageContext A context of manager to implement functions
     * @param sPathToBaseDirectory The path to the base directory
     */
    public CBPFunctionTree(CSite oPageContext, String sPathToBaseDirectory)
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
        
        // The separator images come from a fixed subfolder of the base path, which needs a
        // trailing separator just like the icon folder.
        wpTree = new WPTree(string.Concat(sPathToBaseDirectory, "img/separador/"));
        wpTree.topMargin = 5;
        

        // First group collects the functions whose library-rule flag is false.
        CBPGenericNode functionGroupNode = new CBPDefinitionsGroupNode(this.oPageContext, null, CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components_Functions"),
                            sBaseImageDirectory, "function.gif");

        // The second group uses the same icon as the first and differs only in its resource-key
        // label.
        CBPGenericNode functionMyNode = new CBPDefinitionsGroupNode(this.oPageContext, null, CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components_MyFunctions"), sBaseImageDirectory, "function.gif");

        // The groups are added before filling, so their order in the tree is fixed regardless of
        // which functions exist.
        wpTree.rootNodes.Add(functionGroupNode);
        wpTree.rootNodes.Add(functionMyNode);
        
        //Retrieve the functions 
        ArrayList oFunctionArray = (ArrayList)BAPropertyUtils.java2net(FunctionManager.getInstance().getFunctions());
        // Two conversions: the java2net result is cast to java.util.ArrayList, then turned into
        // the platform arrayList that the enumerator loop below walks.
        alFunctions = BAPropertyUtils.java2NetArray(oFunctionArray);
        
        //Create a node for each one
        try
 		{
        	enumerator = alFunctions.GetEnumerator();
 			while(enumerator.MoveNext_IEnumerator())
 			{
 				function = (FunctionVO)enumerator.get_Current_IEnumerator();
 				// Flags false, true, false give two nodes in the first group and one in the
 				// second, each group keeping the list's order.
 				if (!function.isIsLibraryRule())
                {
                    // Function nodes are given a null parent even though they are added to a
                    // group, unlike the definition trees, which pass the group.
                    oFunctionNode = new CBPFunctionNode(this.oPageContext, null, function, sBaseImageDirectory);
                    functionGroupNode.Add(oFunctionNode);
                }
                else
                {
                    CBPFunctionNode functionNode = new CBPFunctionNode(this.oPageContext, null, function, sBaseImageDirectory);
                    functionMyNode.Add(functionNode);
                }
 			}
            
 		}
 		finally
 		{
 			// Disposes the enumerator only when it implements IDisposable; if GetEnumerator threw,
 			// the variable is still null and nothing is disposed.
 			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
 			if(disposable != null)
 			{
 				disposable.Dispose_IDisposable();
 			}
 		}
        
        // Rendering happens only after both groups are filled, so the HTML reflects the function
        // list at the time of this call.
        return wpTree.GetHTML();
    }
    
    //endregion
}

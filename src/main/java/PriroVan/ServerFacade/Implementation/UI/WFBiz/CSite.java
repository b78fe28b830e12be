/*
 * Business-layer site page that extends the base site with a lazily built grid wired to a case
 * field renderer, a factory for the matching magic form, and a user check. The grid and
 * FieldRenderCase share the caseRenderHelper field: whichever runs first creates it, and building
 * the grid always creates a fresh helper for the hook. IDCaseColumn holds fixed negative column
 * ids, each wrapping a distinct value.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Render.Util.CCaseRenderHelper;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CGrid;

import system.Reflection.MethodInfo;

public class CSite extends PriroVan.ServerFacade.Implementation.UI.WFBase.CSite
{
	// 	<summary>
	// 	Struct to handle query column ID's
	// 	</summary>
	public static class IDCaseColumn extends system.Enum
	{
		public static final String AN_iNET = "prirovan.serverfacade";

		// 	<summary>
		// 	Icon's header
		// 	</summary>
		public static IDCaseColumn GridEdit = new IDCaseColumn(-1L);
		public static IDCaseColumn GridDelete = new IDCaseColumn(-2L);
		public static IDCaseColumn GridInclude = new IDCaseColumn(-3L);
		public static IDCaseColumn SubProcImgState = new IDCaseColumn(-10L);
		public static IDCaseColumn SubProcRadNumber = new IDCaseColumn(-11L);
		public static IDCaseColumn SubProcwfClsName = new IDCaseColumn(-12L);
		public static IDCaseColumn AdminItem = new IDCaseColumn(-20L);
		public static IDCaseColumn AdminWFItem = new IDCaseColumn(-21L);
		public IDCaseColumn()
		{
		}
		public IDCaseColumn(long value)
		{
			super(value);
		}
	}
	public CCaseRenderHelper caseRenderHelper = null;

    public static final String AN_iNET = "prirovan.serverfacade";
    @Override
    //*
    //*   Lazily builds the grid and hooks the case field renderer into it
    //
    public CGrid get_GDI()
    {
    	// The grid is built once per site instance, and later calls return the cached m_GDI.
    	if (m_GDI == null)
    	{
    		m_GDI = new CGrid(this, super.get_oDB());
    		caseRenderHelper = new CCaseRenderHelper(this);
    		// The hook finds FieldRenderCase by reflection with parameter types Object and
    		// CFieldRenderHookArgs, so that method's name and signature must keep matching these
    		// arguments.
    		m_GDI.add_EFieldRenderHook(new CGrid.FieldRenderHook(caseRenderHelper, MethodInfo.GetMethodInfo(CCaseRenderHelper.class, "FieldRenderCase", new Class[]{Object.class, CFieldRenderHookArgs.class})));
    	}

    	return m_GDI;
    }

    //*
    //*   Delegates field rendering to the case render helper
    //
    @Override
    public void FieldRenderCase(Object sender, CFieldRenderHookArgs e)
    {
    	// Creates the helper on demand when rendering is requested before get_GDI has built the
    	// grid.
    	if (caseRenderHelper == null)
    	{
    		caseRenderHelper = new CCaseRenderHelper(this);
    	}

    	caseRenderHelper.FieldRenderCase(sender, e);

    }

    @Override
    public Object GetMagicFormInstance()
    {
    	return new CMagicForm(this);
    }

@Override
public boolean ValidateUser(){
	// The check is only the credential's enabled flag.
	return get_oUser().get_Credential().get_Enabled();
}

}

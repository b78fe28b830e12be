/*
 * Base class for the WFBiz pages. Its constructor reads the UI culture and checks cache
 * synchronization. It lazily creates a case render helper that handles field rendering for the
 * grid. The grid itself is created on first access with field-render and Excel-export hooks bound
 * by method name. It also supplies the default magic form and a user check based on whether the
 * credential is enabled.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Render.Util.CCaseRenderHelper;
import PriroVan.Render.Util.ExportToExcelEvent;
import PriroVan.UI.WFBase.CGrid;

import system.EventArgs;
import system.Reflection.MethodInfo;

public class CSite extends PriroVan.UI.WFBase.CSite
{
	public static final String AN_iNET = "prirovan.ui";
	
	public CCaseRenderHelper m_caseRenderHelper;
        
	/**
	 * Creates the helper on first use, so FieldRenderCase works even before anything else asks for
	 * it.
	 */
	public CCaseRenderHelper get_caseRenderHelper()
	{
		if(this.m_caseRenderHelper == null)
		{
			this.m_caseRenderHelper = new CCaseRenderHelper(this);
		}
		return this.m_caseRenderHelper;
	}

	public CSite()
	{
			// The returned culture is discarded; only the call itself matters here.
			get_CurrentUICulture();
			m_caseRenderHelper = null;
			CCacheManager.CheckCacheSynchronization();
	}

	/**
	 * Special column ids for grids, all negative values.
	 */
	public static class IDCaseColumn extends system.Enum
	{
		public static final String AN_iNET = "prirovan.ui";
		
		public static IDCaseColumn GridEdit = new IDCaseColumn(-1L);
		public static IDCaseColumn GridDelete = new IDCaseColumn(-2L);
		public static IDCaseColumn GridInclude = new IDCaseColumn(-3L);
		public static IDCaseColumn SubProcImgState = new IDCaseColumn(-10L);
		public static IDCaseColumn SubProcRadNumber = new IDCaseColumn(-11L);
		public static IDCaseColumn SubProcwfClsName = new IDCaseColumn(-12L);
		public static IDCaseColumn AdminItem = new IDCaseColumn(-20L);
		public static IDCaseColumn AdminWFItem = new IDCaseColumn(-21L);

		//requeridas por el compilador JAVA
		public IDCaseColumn(long value)
		{
			super(value);
		}

		public IDCaseColumn()
		{
		}

	}

	/**
	 * The hooks are attached only when the grid is created, so repeated calls never register them
	 * twice. They resolve FieldRenderCase and ExportToExcel by name with the signatures given.
	 */
	@Override
	public CGrid get_GDI()
	{
		if(super.m_GDI == null)
		{
			super.m_GDI = new CGrid(this, null);
			super.m_GDI.add_EFieldRenderHook(new PriroVan.Render.Util.CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(this, "FieldRenderCase", new Class[]{Object.class, CFieldRenderHookArgs.class})));
			super.m_GDI.excelExport.add_evtExportToExcel(new ExportToExcelEvent(this, MethodInfo.GetMethodInfo(this, "ExportToExcel", new Class[]{Object.class, EventArgs.class})));
		}
		return super.m_GDI;
	}

	@Override
	public Object GetMagicFormInstance()
	{
			return new PriroVan.Facade.UI.WFBiz.CMagicForm(this, super.get_PageRequest(), super.get_PageResponse());
	}

	@Override
	public boolean ValidateUser()
	{
			// A user whose credential is disabled fails validation.
			return this.get_oUser().get_Credential().get_Enabled();
	}

	@Override
	public void FieldRenderCase(Object sender, CFieldRenderHookArgs e)
	{
		get_caseRenderHelper().FieldRenderCase(sender, e);
	}
	
}

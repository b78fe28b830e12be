package RenneRa.App.GraphicAnalysis;

import PriroVan.UI.Analysis.DataAnalyzer.CDataAnalyzerControl;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class GraphicalAnalysisWizard extends CDataAnalyzerControl
{

	public final static String AN_iNET = "rennera";

	public GraphicalAnalysisWizard()
	{
	}

	/**
	 * Page_Load is looked up on the runtime instance rather than on a fixed class, so a subclass
	 * override is the one that gets bound.
	 */
	@Override
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}

	@Override
	public void Page_Load(Object sender, EventArgs e)
	{
		// 1. Definir el cacheKey para consultar el analisis requerido..

		String sCacheKey = "";
		sCacheKey = "";
		// 2. Realizar la lógica de carga inicial del analisis.
		super.ExtractAllData(sCacheKey);

	}


	@Override
	public void OnInit(EventArgs e)
	{
		// Unlike the other pages, this does not call InitializeComponent here.
		super.OnInit(e);
	}

}

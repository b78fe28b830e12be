/*
 * Uses CDataAnalyzerControl as it is, with no overrides, unlike GraphicalAnalysisWizard, which
 * registers a Page_Load handler that calls ExtractAllData.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.UI.Analysis.DataAnalyzer.CDataAnalyzerControl;

public class GraphicAnalysis extends CDataAnalyzerControl
{
//------------------------------------------------------------------------

	

	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public GraphicAnalysis()
	{
	}

	//------------------------------------------------------------------------

}

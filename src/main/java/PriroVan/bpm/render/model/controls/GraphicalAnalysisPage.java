package PriroVan.bpm.render.model.controls;

/**
 * The query page of a graphical analysis, with its name and description.
 */
public class GraphicalAnalysisPage extends QueryPage {

	private String graphicalAnalysisName;
	private String graphicalAnalysisDescription;

	public String getGraphicalAnalysisName() { return graphicalAnalysisName; }
	public void setGraphicalAnalysisName(String v) { this.graphicalAnalysisName = v; }
	public String getGraphicalAnalysisDescription() { return graphicalAnalysisDescription; }
	public void setGraphicalAnalysisDescription(String v) { this.graphicalAnalysisDescription = v; }
}

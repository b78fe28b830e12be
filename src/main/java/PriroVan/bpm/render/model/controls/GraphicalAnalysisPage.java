package PriroVan.bpm.render.model.controls;

/**
 * The query page of a graphical analysis, with its name and description.
 */
public class GraphicalAnalysisPage extends QueryPage {

	/**
	 * Name and description of the analysis, kept beside the query name and description inherited
	 * from QueryPage.
	 */
	private String graphicalAnalysisName;
	private String graphicalAnalysisDescription;

	public String getGraphicalAnalysisName() { return graphicalAnalysisName; }
	public void setGraphicalAnalysisName(String graphicalAnalysisName) { this.graphicalAnalysisName = graphicalAnalysisName; }
	public String getGraphicalAnalysisDescription() { return graphicalAnalysisDescription; }
	public void setGraphicalAnalysisDescription(String graphicalAnalysisDescription) { this.graphicalAnalysisDescription = graphicalAnalysisDescription; }
}

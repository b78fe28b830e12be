package PriroVan.bpm.render.model;

import java.util.HashMap;

/**
 * Request context of a stored query saved as a graphical analysis: the query data plus the name
 * and description of the cube built from it.
 */
public class GraphicalAnalysisQueriesRequestContext extends QueriesRequestContext {

	private String cubeName;
	private String cubeDescription;

	/**
	 * Only the context values go to the base; this constructor leaves the cube name and
	 * description null until their setters run.
	 */
	public GraphicalAnalysisQueriesRequestContext(HashMap<String, Object> contextValues) {
		super(contextValues);
	}

	public String getCubeName() {
		return cubeName;
	}

	public void setCubeName(String cubeName) {
		this.cubeName = cubeName;
	}

	public String getCubeDescription() {
		return cubeDescription;
	}

	public void setCubeDescription(String cubeDescription) {
		this.cubeDescription = cubeDescription;
	}
}

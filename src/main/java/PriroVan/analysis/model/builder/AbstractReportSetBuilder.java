package PriroVan.analysis.model.builder;

import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.model.reports.ReportSet;

/**
 * <p>The template interface that has to be inherited from all 
 * builders to be used for various types of reports such as 
 * Category, Dimension, User Query, etc.</p>
 * 
 *
 */
public  abstract class AbstractReportSetBuilder {
	
	/** The set parameters and its context. */
	protected ParameterTO userParams;

	/** The built report set. */
	protected ReportSet reportSet;

	/**
	 * Instantiates a new abstract report set builder.
	 * 
	 * @param params The set of parameters and its context on how to build the report set.
	 */
	public AbstractReportSetBuilder(ParameterTO params)
	{
		// The parameters are only stored here; subclasses fill reportSet when build runs.
		this.userParams = params;
	}

	/**
	 * Builds the report set.
	 * 
	 * @return The built report set.
	 */
	public abstract ReportSet build();

}

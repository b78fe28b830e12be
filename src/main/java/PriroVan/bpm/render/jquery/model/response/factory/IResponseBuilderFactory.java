package PriroVan.bpm.render.jquery.model.response.factory;

import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.response.AbstractResponseBuilder;

import com.google.inject.name.Named;

import java.util.List;

public interface IResponseBuilderFactory {

	/**
	 * Creates a formResponseBuilder
	 * @param requestInfo
	 */
	@Named("formBuilder")
	AbstractResponseBuilder createFormResponseBuilder(RequestInfo requestInfo);

	/**
	 * creates an ActionResponseBuilder
	 * @param requestInfo
	 */
	@Named("actionBuilder")
	AbstractResponseBuilder createActionResponseBuilder(RequestInfo requestInfo);
	
	
	/**
	 * Creates an entityFormResponseBuilder
	 * @param requestInfo
	 */
	@Named("entityFormBuilder")
	AbstractResponseBuilder createEntityFormResponseBuilder(RequestInfo requestInfo);

	/**
	 * Creates an processPropertyResponseBuilder
	 * @param requestInfo
	 */
	@Named("processPropertyResponseBuilder")
	AbstractResponseBuilder createProcessPropertyResponseBuilder(RequestInfo requestInfo);
	
	/**
	 * Creates an addFileResponseBuilder
	 * @param requestInfo
	 */
	@Named("addFileResponseBuilder")
	AbstractResponseBuilder createAddFileResponseBuilder(RequestInfo requestInfo);
	
	
	/**
	 * Creates an searchFormResponseBuilder
	 * @param requestInfo
	 */
	@Named("searchFormResponseBuilder")
	AbstractResponseBuilder createSearchFormResponseBuilder(RequestInfo requestInfo);
	
	/**
	 * Creates a validationResponseBuilder
	 * @param requestInfo
	 * @param messages
	 */
	@Named("validationResponseBuilder")
	AbstractResponseBuilder createValidationResponseBuilder(RequestInfo requestInfo, List<String> messages);
	
	/**
	 * Creates an processEntityResponseBuilder
	 * @param requestInfo
	 */
	@Named("processEntityResponseBuilder")
	AbstractResponseBuilder createProcessEntityResponseBuilder(RequestInfo requestInfo);
	
	
}

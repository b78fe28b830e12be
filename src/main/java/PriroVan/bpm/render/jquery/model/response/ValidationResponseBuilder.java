/*
 * Builds the value of a validation response: a ValidationResponseVO holding the request's action,
 * the messages given when the builder was created, and a response context derived from the
 * request.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.List;

/**
 * Builds the response for a validation request, carrying the validation
 * messages
 * 
 */

public class ValidationResponseBuilder extends ActionResponseBuilder {

	/**
	 * Error messages from validation
	 */
	private List<String> messages;

	@Inject
	public ValidationResponseBuilder(@Assisted RequestInfo requestInfo,
			@Assisted List<String> messages, RenderMetadataService metadataService) {
		super(requestInfo, metadataService);
		// The request and the message list are both supplied at creation through assisted
		// injection, and the list is kept as given.
		this.messages = messages; 
	}

	/**
	 * Set the value in the response info
	 */
	@Override
	protected void buildValue() {
		// The response info must be a ResponseValueInfo for the cast at the end to succeed.
		ValidationResponseVO response = new ValidationResponseVO();
		
		response.setAction(this.getRequestInfo().getAction());
		response.setMessages(this.getMessages());
		
		// The shared factory picks the context value object that fits this request.
		ResponseContextVO responseContextVO = ResponseContextVOFactory.getInstance().getResponseContextVO(this.getRequestInfo());
		response.setResponseContextVO(responseContextVO);
		
		((ResponseValueInfo)this.getResponseInfo()).setValue(response);
	}
	
	public List<String> getMessages() {
		return messages;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}
}

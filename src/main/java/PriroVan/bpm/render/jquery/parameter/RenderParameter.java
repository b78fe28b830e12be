package PriroVan.bpm.render.jquery.parameter;

/**
 * Defines the headers and parameter keys which are used in the request.
 */
public enum RenderParameter {
	/**
	 * List of Actions on submit, set by a button
	 */
	h_actions,
	/**
	 * The action to perform
	 */
	h_action,
	/**
	 * The guid of the entity
	 */
	h_guidEntity,
	/**
	 * Id of the Generated task
	 */
	h_idTask,
	/**
	 * Id of the case to operate in
	 */
	h_idCase,
	/**
	 * Entity id for the entity to render
	 */
	h_idEntity,
	/**
	 * Xpath for the render, the first to render
	 */
	h_xpath,
	/**
	 * Property Name for the render
	 */
	h_propertyName,
	/**
	 * The description of a pending field,
	 */
	h_requestedDescription,
	/**
	 * Id for the form to render in a summary render
	 */
	h_summaryForm,
	/**
	 * Id for the requested form for render with context in a history render
	 */
	h_requestedform,
	/**
	 * Idform for the render
	 */
	h_idForm,
	/**
	 * Id process for managing rendering in cache
	 */
	h_idRender,
	/**
	 * Xpath context for a property, EntityXPath,CollectionXpath
	 */
	h_xpathContext,
	/**
	 * Id for the render control for a property in cache
	 */
	h_renderControl,
	/**
	 * XPath of the record
	 */
	h_recordXPath,
	/**
	 * Id of the work item to render
	 */
	h_idWorkitem,
	/**
	 * Type of context to render.
	 */
	h_contexttype,
	/**
	 * Instance guid
	 */
	h_surrogateKey,
	/**
	 * Id to match the render with the grid in a search
	 */
	h_pageCacheId,
	/**
	 * List of properties to submit in a multi action
	 */
	h_multiActionParams,
	/**
	 * Id tag to get the attached file
	 */
	h_tag,
	/**
	 * List of transitions
	 */
	h_transitions,
	/**
	 * Parameters sent in the request
	 */
	request_params,
        
        /**
         * Lower-case keys used for file uploads and session-bound requests. Code elsewhere looks
         * them up by name(), so renaming a constant changes the key expected in the request and
         * breaks existing clients.
         */
        file_name,
        folder,
        p_sessionId,
        file_data,
        upload
}

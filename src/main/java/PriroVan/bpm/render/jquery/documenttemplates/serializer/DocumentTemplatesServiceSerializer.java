package PriroVan.bpm.render.jquery.documenttemplates.serializer;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.vo.GenerateTemplateResult;

/**
 * Creates a json representation based on the result of the document templates service.
 */
public class DocumentTemplatesServiceSerializer {

	/**
	 * The instance for this class.
	 */
	private static DocumentTemplatesServiceSerializer documentTemplatesServiceSerializer;

	 /**
     * The logger.
     */
    private Logger log = LoggerFactory.getLogger(DocumentTemplatesServiceSerializer.class);

    /**
     * Gets the instance of the serializer
     * @return DocumentTemplatesServiceSerializer
     */
    public static DocumentTemplatesServiceSerializer getInstance() {

        // Lazy creation without synchronization: two threads arriving at once may each build an
        // instance, and the last write wins.
        if (null == documentTemplatesServiceSerializer)
        {
            documentTemplatesServiceSerializer = new DocumentTemplatesServiceSerializer( );
        }
        return documentTemplatesServiceSerializer;
    }
    
    /**
     * Converts the restul of the document template service in a JSON object.
     * @param value
     * @return JSONObject
     */
    public JSONObject serialize(GenerateTemplateResult value){

    	// A JSONException is logged, not thrown, so callers may receive an object holding only the
    	// keys put before the failure.
    	JSONObject response = new JSONObject();
    	try {
			
			// The key comes from the enum name, so the JSON field is literally "type".
			response.put(DocumentTemplatesElements.type.name(),  value.getResultType());
			response.put(DocumentTemplatesElements.message.name(), value.getMessage());
			
		} catch (JSONException ex) {
			
            log.error(ex, ex);
		}
        return response;
    }
    
	
}

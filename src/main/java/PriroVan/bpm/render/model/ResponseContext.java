package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * This class holds the information for the context values for the response
 *
 */
public class ResponseContext implements Serializable {
}

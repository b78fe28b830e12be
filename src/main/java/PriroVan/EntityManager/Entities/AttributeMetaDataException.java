package PriroVan.EntityManager.Entities;

import PriroVan.PAL.Util.BAException;

/**
 * 
 * Exception thrown when there is un expected problem retrieving the metadata
 * of an attribute.
 * 
 *
 */
public class AttributeMetaDataException extends BAException {
  
  /**
   * Default constructor.
   */
  public AttributeMetaDataException() {
    // Every constructor hands its arguments unchanged to BAException, so message and cause behave
    // as in that base class.
    super();
  }
  
  /**
   * Constructs a new exception with the specified detail message.
   * 
   * @param msg - the detail message.
   */
  public AttributeMetaDataException(String msg) {
    super (msg);
  }
  
  
  /**
   * Constructs a new exception with the specified cause
   * 
   * @param cause - the cause
   */
  public AttributeMetaDataException(Throwable cause) {
    super (cause);
  }
  
  /**
   * Constructs a new exception with the specified detail messeage and cause
   * 
   * @param msg - the detail messeage
   * @param cause - the cause
   */  
  
  public AttributeMetaDataException(String msg, Throwable cause) {
    // Use this form when wrapping a lower-level failure, so the cause stays attached.
    super (msg, cause);
  }

}

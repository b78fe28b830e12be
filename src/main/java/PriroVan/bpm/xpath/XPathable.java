package PriroVan.bpm.xpath;

import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;

/**
 * This interface should be implemented by any object where using XPathUtil
 */
public interface XPathable
{
	//Methods
	/**
	 * This method should be implemented to calculates the value for xpath definition form current
	 * object
	 * @param xPath
	 * @return
	 * @throws AttributeNotFoundException
	 * @throws AttributeException
	 */
	Object getXPath(String xPath) throws AttributeNotFoundException,
	AttributeException;


	/**
	 * This method should be implemented for set value to object point out by xPath
	 * @param string
	 * @param object
	 * @throws AttributeNotFoundException
	 * @throws AttributeException
	 * @throws LogExtendedException 
	 */
	void setXPath(String string, Object object)
	throws AttributeNotFoundException, AttributeException, LogExtendedException;


	/**
	 * This method should be implemented to add objet to current one in xpath definition
	 * @param relationPath
	 * @return
	 * @throws AttributeNotFoundException
	 * @throws AttributeException
	 * @throws BABeanUtilsException 
	 * @throws LogExtendedException 
	 */
	Object addRelation(String relationPath) throws AttributeNotFoundException,
	AttributeException, BABeanUtilsException, LogExtendedException;
	
	/**
	 * This method should be implemented to add objet to current one in xpath definition
	 * @param relationPath
	 * @param notify
	 * @return
	 * @throws AttributeNotFoundException
	 * @throws AttributeException
	 * @throws BABeanUtilsException 
	 * @throws LogExtendedException 
	 */
	Object addRelation(String relationPath, int notify) throws AttributeNotFoundException,
	AttributeException, BABeanUtilsException, LogExtendedException;	

	/**
	 * This method should be implemented to remove objet to current one in xpath definition
	 * @param relationPath
	 * @param notify
	 * @throws AttributeNotFoundException
	 * @throws AttributeException
	 * @throws BABeanUtilsException
	 */
	void removeRelation(String relationPath, boolean notify) throws AttributeNotFoundException,
	AttributeException,
	BABeanUtilsException;	
}

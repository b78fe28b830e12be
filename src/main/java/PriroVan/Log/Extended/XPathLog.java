package PriroVan.Log.Extended;

import PriroVan.Log.Extended.DA.XPathLogDA;

import java.util.ArrayList;

/**
 * <b>Descripcion :</b> Permite registrar trancisiones y consultas sobre los
 * elementos del XPathSession.
 */
public class XPathLog
{
	/**
	 * Raw list of Element objects, cleared after every successful save.
	 */
	ArrayList logs = new ArrayList();	
	/**
	 * Static and set to true by the constructor, so after the first instance is created, logging
	 * stays enabled for all callers.
	 */
	public static boolean registerLog;
	private int idWorkItem;
	private Object parentEntity;
	private String xpathTargetEntity;
	private boolean formData;	
	/**
	 * Constructor de la clase XPathLog
	 */
	private XPathLog()
	{
		registerLog = true;
	}

	/**
	 * Registra al log un elemento del XPathaSession
	 * @param pBeanClass Clase del bean
	 * @param pBeanId Id del bean
	 * @param xpath XPath del elemento
	 * @param oldValue Valor antiguo
	 * @param newValue Valor nuevo
	 */
	public static void logXPath(String pBeanClass, int pBeanId, String xpath, Object oldValue, Object newValue, boolean bForceUpdate) 
		throws LogExtendedException
	{
		XPathLog log = getXPathLog(); 
		log.log(pBeanClass, pBeanId, xpath, oldValue, newValue, bForceUpdate);
		// The instance is put back into the cache after each change, because getXPathLog may have
		// created a new one.
		PriroVan.Cache.CCacheManager.get_OperationCache().Add("XLOG", "LOGXPATH", log);
	}
	
	/**
	 * Indica el id del workItem actual
	 * @param idWorkItem
	 */
	public static void startWorkItem(int idWorkItem)
	{
		XPathLog log = getXPathLog();
		log.setIdWorkItem(idWorkItem);
		PriroVan.Cache.CCacheManager.get_OperationCache().Add("XLOG", "LOGXPATH", log);	
	}
	
	/**
	 * Indica si ciertos datos proceden de un formulario Web
	 * @param formData
	 */
	public static void setDataFromForm(boolean formData)
	{
		XPathLog log = getXPathLog();
		log.setFormData(formData);
		PriroVan.Cache.CCacheManager.get_OperationCache().Add("XLOG", "LOGXPATH", log);	
	}
	
	/**
	 * Permite modificar el estado de la variable que indica si
	 * ciertos datos proceden de un formulario Web
	 * @param formData
	 */
	protected void setFormData(boolean formData)
	{
		this.formData = formData;
	}
	
	/**
	 * Indica la entidad padre y el xpath hacia una entidad en forma
	 * @param parentEntity
	 * @param xPathTargetEntity
	 */
	public static void startFormParentEntity(Object parentEntity, String xPathTargetEntity)
	{
		XPathLog log = getXPathLog();
		log.setParentEntity( parentEntity );
		log.setXpathTargetEntity(xPathTargetEntity);
		PriroVan.Cache.CCacheManager.get_OperationCache().Add("XLOG", "LOGXPATH", log);	
	}	
	
	/**
	 * Almacena sobre la DB los registros del log
	 * 
	 */	
	public static void saveLog()
		throws LogExtendedException
	{
		XPathLog log = getXPathLog(); 		
		log.save();
		PriroVan.Cache.CCacheManager.get_OperationCache().Add("XLOG", "LOGXPATH", log);
	}

	private void log(String pBeanClass, int pBeanId, String xpath, Object oldValue, Object newValue, boolean bForceUpdate) 
		throws LogExtendedException
	{
		if ( !registerLog )
		{
			return;
		}
		//Si se debe forzar la actualizacion, se marca este dato como dato de forma
		if(bForceUpdate)
			formData = true;
		
		// Each element copies the current work item, parent entity, target xpath and form flag.
		Element item = new Element(pBeanClass, pBeanId, xpath, oldValue, newValue, idWorkItem, parentEntity, xpathTargetEntity, formData, bForceUpdate);
		logs.add( item );
	}
	
	/**
	 * Almacena sobre la DB
	 * 
	 */
	private void save()
		throws LogExtendedException	
	{
		try
		{
			XPathLogDA da = new XPathLogDA();
			// The list is cleared only after da.save returns. If save fails, the entries stay and
			// are saved again on the next attempt.
			synchronized (this) {               
				da.save(logs);
				logs.clear();
            }			
		}
		catch(Exception e)
		{
			throw new LogExtendedException(e);
		}
	}
	
	/**
	 * @param idWorkItem The idWorkItem to set.
	 */
	public void setIdWorkItem(int idWorkItem)
	{
		this.idWorkItem = idWorkItem;
	}

	/**
	 * @return Returns the idWorkItem.
	 */
	public int getIdWorkItem()
	{
		return idWorkItem;
	}

	/**
	 * @return Returns the parentEntity.
	 */
	public Object getParentEntity()
	{
		return parentEntity;
	}

	/**
	 * @param parentEntity The parentEntity to set.
	 */
	public void setParentEntity(Object parentEntity)
	{
		this.parentEntity = parentEntity;
	}

	/**
	 * @return Returns the xpathTargetEntity.
	 */
	public String getXpathTargetEntity()
	{
		return xpathTargetEntity;
	}

	/**
	 * @param xpath The xpathTargetEntity to set.
	 */
	public void setXpathTargetEntity(String xpath)
	{
		this.xpathTargetEntity = xpath;
	}
	

	/**
	 * Returns the cached instance, or a new one that has not been cached yet. Callers must Add it
	 * back to the cache themselves.
	 */
	private static XPathLog getXPathLog()  
	{
		XPathLog log;
		PriroVan.Cache.CCacheItem cacheItem = 					
			PriroVan.Cache.CCacheManager.get_OperationCache().GetItem("XLOG", "LOGXPATH");
		
		if(cacheItem != null && cacheItem.get_Value() != null)		
			log = (XPathLog) cacheItem.get_Value(); 
		else 
			log = new XPathLog();
		return log;
	}
	/** 
     * Elimina los items de Log cuando una tramite est en los items de Sub-proceso
     * en caso de que se encuentre un elemento y no se deba registrar le item de log 
     * 
     * @param Path: Xpath de la variable que se almacen  
     * @param idWorkItem: identificador de la tarea
     * 
     * 
     * @throws Exception.
     */
    public static void removeXPathLog(String Path, int idWorkItem) 
    throws Exception
    {
        try
	    {
			XPathLogDA da = new XPathLogDA();
			// Deletion goes straight to the data layer; entries still held in memory are not
			// touched.
			da.removeXPathLogDA(Path, idWorkItem);   	
		}
		catch(Exception e)
		{
			throw e;
		}
    }	
}

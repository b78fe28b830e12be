package PriroVan.Log.Extended;

import java.util.Calendar;

/** 	
 * <b>Descripcion :</b>  Elemento XPath que se almacena en DBLog.
 */
public class Element
{
	private String BeanClass;
	private int BeanId;
	private String xpath;
	private Object oldValue;
	private Object newValue;
	private Calendar entryDate;
	private int idWorkItem;
	private Object parentEntity;
	private String xpathTargetEntity;
	private boolean formData;
	private boolean forceUpdate;

	/**
	 * Package-private, so only classes in this package create elements. The entry date is fixed at
	 * construction, not at save time.
	 */
	Element(String pBeanClass, int pBeanId, String xpath, Object oldValue, Object newValue, int idWorkItem, Object parentEntity, String xpathTargetEntity, boolean formData, boolean forceUpdate)
			throws LogExtendedException
	{
		super();
		this.BeanClass = pBeanClass;
		this.BeanId = pBeanId;
		this.xpath = xpath;
		this.entryDate = Calendar.getInstance();
		this.idWorkItem = idWorkItem;
		this.parentEntity = parentEntity;
		this.xpathTargetEntity = xpathTargetEntity;
		this.formData = formData;
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.forceUpdate = forceUpdate;
	}

	public String getBeanClass() {
		return BeanClass;
	}

	public int getBeanId() {
		return BeanId;
	}

	public String getXPath() {
		return xpath;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Calendar getEntryDate() {
		return entryDate;
	}

	/**
	 * Determina si el elemento presenta cambios.
	 * Si la bandera forceUpdate esta activa, siempre hay cambio.
	 * @return Devuelve true si el valor del elemento cambio
	 */
	public boolean isChangedElement()
	{
		// A forced update always counts as a change, whatever the values are.
		if (this.forceUpdate)
			return true;
		// Two nulls count as a change here. An element with no old and no new value is therefore
		// still reported as changed.
		if (oldValue == null && newValue == null)
			return true;
		else if (oldValue != null && !oldValue.equals(newValue))
			return true;
		else if (newValue != null && !newValue.equals(oldValue))
			return true;
		// Reached only when both values are non-null and equal in both directions.
		return false;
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
		xpathTargetEntity = xpath;
	}

	/**
	 * @return Returns the formData.
	 */
	public boolean isFormData()
	{
		return formData;
	}

	/**
	 * @param formData The formData to set.
	 */
	public void setFormData(boolean formData)
	{
		this.formData = formData;
	}

}

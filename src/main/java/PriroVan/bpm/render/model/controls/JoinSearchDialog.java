/*
 * Many-to-one picker control: size and read-only settings, a related entity id, a display form
 * given both as an id and as a Form, search options (full-like matching, filter, order, result
 * cap, auto-select) and the attribute, value, length and data type shown for the current choice.
 * It can also offer a new-record form. setValue narrows the inherited value to null, Integer or
 * BaseEntity; every other property is stored unchecked.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.defs.JoinSearchType;

/**
 * Representa un control de tipo JoinSearch. Utilizado para representar
 * una asociación de tipo ManyToOne
 * 
 */
public class JoinSearchDialog extends Control implements SearchControl {
	
	private int size;
	private boolean readOnly;
	/**
	 * Starts false, like every other flag here.
	 */
	private boolean allowResetValue =false;
	/**
	 * Stored as given; nothing here caps results or checks it for zero or negative values.
	 */
	private int maxRecords;
	/**
	 * Kept apart from displayForm; setting one does not update the other.
	 */
	private int idDisplayForm;
	private Form displayForm;
	private boolean fullLike;
	/**
	 * Filter and order attribute start as empty strings rather than null, unlike displayAttrib.
	 */
	private String filter = "";
	private String orderAttrib = "";
	private String displayAttrib;
	/**
	 * Object, so its type is whatever the caller set; the control never derives it from
	 * displayAttrib.
	 */
	private Object displayValue;
	/**
	 * Typed Object, so it may hold any number or other type the caller sets; null by default.
	 */
	private Object displayMaxLength;
	private int displayDataType;
	private int idRelatedEntity;
	private byte joinSearchTypeId;
	private boolean autoSelect;
	private boolean allowNew;
	/**
	 * Boxed so that null can mean no form, as set through setAllowNewForm.
	 */
	private Integer allowNewForm;
	
	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean getReadOnly() {
		return this.readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getMaxRecords() {
		return this.maxRecords;
	}

	public void setMaxRecords(int maxRecords) {
		this.maxRecords = maxRecords;
	}

	public int getIdDisplayForm() {
		return this.idDisplayForm;
	}

	public void setIdDisplayForm(int idDisplayForm) {
		this.idDisplayForm = idDisplayForm;
	}

	public Form getDisplayForm() {
		return this.displayForm;
	}

	public void setDisplayForm(Form displayForm) {
		this.displayForm = displayForm;
	}

	public boolean getFullLike() {
		return this.fullLike;
	}

	public void setFullLike(boolean fullLike) {
		this.fullLike = fullLike;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getOrderAttrib() {
		return orderAttrib;
	}

	public void setOrderAttrib(String orderAttrib) {
		this.orderAttrib = orderAttrib;
	}

	public String getDisplayAttrib() {
		return this.displayAttrib;
	}

	public void setDisplayAttrib(String displayAttrib) {
		this.displayAttrib = displayAttrib;
	}

	public int getDisplayDataType() {
		return this.displayDataType;
	}

	public void setDisplayDataType(int displayDataType) {
		this.displayDataType = displayDataType;
	}

	public int getIdRelatedEntity() {
		return this.idRelatedEntity;
	}

	public void setIdRelatedEntity(int idRelatedEntity) {
		this.idRelatedEntity = idRelatedEntity;
	}

	public byte getJoinSearchTypeId() {
		return this.joinSearchTypeId;
	}

	/**
	 * Same mapping as in JoinSearch: the constant only serves as receiver, and the stored byte
	 * decides the result.
	 */
	public JoinSearchType getJoinSearchType(){
		return JoinSearchType.JOINSEARCHTEXT.convert(this.getJoinSearchTypeId());
	}
	
	public void setJoinSearchTypeId(byte joinSearchTypeId) {
		this.joinSearchTypeId = joinSearchTypeId;
	}

	/**
	 * @return El valor a mostrar en base al displayAttrib
	 */
	public Object getDisplayValue() {
		return this.displayValue;
	}

	/**
	 * @param displayValue El valor a mostrar
	 */
	public void setDisplayValue(Object displayValue) {
		this.displayValue = displayValue;
	}

	/**
	 * Determina si aplica o no full search
	 */
	public boolean useFullSearch() {
		return getFullLike();
	}

	/**
	 * Determina el máximo de caracteres de display
	 * @return Máximo tamaño de caracteres de visualización
	 */
	public Object getDisplayMaxLength() {
		return displayMaxLength;
	}

	/**
	 * Setter del tamaño máximo de caracteres de visualización 
	 * @param displayMaxLength
	 */
	public void setDisplayMaxLength(Object displayMaxLength) {
		this.displayMaxLength = displayMaxLength;
	}
	
	/**
	 * Determina el valor del control
	 */
	@Override
	public void setValue(Object val) {
		
		// Example: Integer 5 or a BaseEntity reaches the inherited setter, null passes, and Long
		// 5L or "5" throws IllegalArgumentException naming the given class.
		if (val != null && !(val instanceof Integer)  && !(val instanceof BaseEntity)) {
			throw new IllegalArgumentException("Expected Integer type, but gets a " + val.getClass());
		}
		super.setValue(val);
	}

	public boolean getAllowResetValue() {
		return allowResetValue;
	}

	public void setAllowResetValue(boolean allowResetValue) {
		this.allowResetValue = allowResetValue;
	}

	public boolean getAutoSelect() {
		return autoSelect;
	}

	public void setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}
	public boolean getAllowNew() {
		return allowNew;
	}

	public void setAllowNew(boolean allowNew) {
		this.allowNew = allowNew;
	}

	public Integer getAllowNewForm() {
		return allowNewForm;
	}

	public void setAllowNewForm(Integer idFormAllowNew) {
		this.allowNewForm = idFormAllowNew;
	}
	
	
}

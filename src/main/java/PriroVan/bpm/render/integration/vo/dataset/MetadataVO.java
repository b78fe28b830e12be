/*
 * Mutable bean describing one column header: its display label, data type, ordering and field
 * details, plus filter and record-count data. The constructor sets eight of the twelve fields. The
 * parametric flag, record count and the two filter fields keep their defaults (null, or 0 for the
 * int) until their setters run. Every accessor copies values in or out with no validation.
 */
package PriroVan.bpm.render.integration.vo.dataset;

/**
 * <p>
 * Title: MetadataVO Class.
 * </p>
 * <p>
 * Description: Class that contains information related to the headers shown in
 * the temporary. Allows access to all information related to the header, which
 * is presented in the temporaries shown.
 * </p>
 */
public class MetadataVO
{
    private String _displayName;
    private String _dataType;
    private String _orderValue;
    private String _fieldValue;
    /**
     * Integer and Boolean wrappers, so null can be passed in and kept, and comparing or unboxing
     * them without a null check throws NullPointerException.
     */
    private Integer _order;
    private Boolean _isOrdered;
    private int _idAttrib;
    private String _fieldName;
    /**
     * Not set by the constructor, so it stays null until setIsParametricField is called.
     */
    private Boolean _isParametricField;
    /**
     * Defaults to 0 when setCountRecords is never called, which reads the same as an explicit
     * count of zero.
     */
    private int _countRecords;
    private String _fieldFilterName;
    private String _fieldFilterDataType;

    /**
     * Arguments are positional, and the first four are all Strings, so swapping displayName,
     * dataType, orderValue or fieldValue still compiles and silently stores the wrong value.
     */
    public MetadataVO(String displayName, String dataType, String orderValue, String fieldValue, Integer order, Boolean isOrdered, int idAttrib, String fieldName)
    {
	this._displayName = displayName;
	this._dataType = dataType;
	this._orderValue = orderValue;
	this._fieldValue = fieldValue;
	this._order = order;
	this._isOrdered = isOrdered;
	this._idAttrib = idAttrib;
	this._fieldName = fieldName;
    }

    public String getDisplayName()
    {
	return _displayName;
    }

    public void setDisplayName(String _displayName)
    {
	// The parameter shares the field's name, so the this qualifier is what makes the value reach
	// the field; without it the parameter would be assigned to itself and the field left
	// unchanged.
	this._displayName = _displayName;
    }

    public String getDataType()
    {
	return _dataType;
    }

    public void setDataType(String _dataType)
    {
	this._dataType = _dataType;
    }

    public String getOrderValue()
    {
	return _orderValue;
    }

    public void setOrderValue(String _orderValue)
    {
	this._orderValue = _orderValue;
    }

    public String getFieldValue()
    {
	return _fieldValue;
    }

    public void setFieldValue(String _fieldValue)
    {
	this._fieldValue = _fieldValue;
    }

    public Integer getOrder()
    {
	return _order;
    }

    public void setOrder(Integer _order)
    {
	this._order = _order;
    }

    public Boolean getIsOrdered()
    {
	return _isOrdered;
    }

    public void setIsOrdered(Boolean _isOrdered)
    {
	this._isOrdered = _isOrdered;
    }

    public int getIdAttrib()
    {
	return _idAttrib;
    }

    public void setIdAttrib(int _idAttrib)
    {
	this._idAttrib = _idAttrib;
    }

    public String getFieldName()
    {
	return _fieldName;
    }

    public void setFieldName(String _fieldName)
    {
	this._fieldName = _fieldName;
    }

    public Boolean getIsParametricField()
    {
	return _isParametricField;
    }

    public void setIsParametricField(Boolean _isParametricField)
    {
	this._isParametricField = _isParametricField;
    }

    public int getCountRecords()
    {
	return _countRecords;
    }

    public void setCountRecords(int _countRecords)
    {
	this._countRecords = _countRecords;
    }

    public String getFieldFilterName()
    {
	return _fieldFilterName;
    }

    public void setFieldFilterName(String _fieldFilterName)
    {
	this._fieldFilterName = _fieldFilterName;
    }

    public String getFieldFilterDataType()
    {
	return _fieldFilterDataType;
    }

    public void setFieldFilterDataType(String _fieldFilterDataType)
    {
	this._fieldFilterDataType = _fieldFilterDataType;
    }
}

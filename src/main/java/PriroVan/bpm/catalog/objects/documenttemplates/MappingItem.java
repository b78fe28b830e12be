package PriroVan.bpm.catalog.objects.documenttemplates;

import PriroVan.bpm.catalog.MetadataObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One source-to-target link in a Mapping, with optional functions and positions for each side. It
 * is only serialized nested inside Links.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MappingItem extends MetadataObject {
    @XmlElement(name = "FromField")
    private MappingFieldFrom fromField;

    @XmlElement(name = "ToField")
    private MappingFieldTo toField;

    @XmlElement(name = "IdFunction")
    private Integer idFunction;

    @XmlElement(name = "SpecialFunctionValue")
    private String specialFunctionValue;

    @XmlElement(name = "SpecialFunction")
    private String specialFunction;

    @XmlElement(name = "IdFunctionTo")
    private Integer idFunctionTo;

    @XmlElement(name = "SpecialFunctionValueTo")
    private String specialFunctionValueTo;

    @XmlElement(name = "SpecialFunctionTo")
    private String specialFunctionTo;

    @XmlElement(name = "FromPosition")
    private String fromPosition;

    @XmlElement(name = "ToPosition")
    private String toPosition;

    public MappingItem() {
        // Delegates so the no-arg constructor JAXB uses gets the same defaults as an explicit
        // null/null item.
        this(null, null);
    }

    public MappingItem(MappingFieldFrom fromField, MappingFieldTo toField) {
        this.fromField = fromField;
        this.toField = toField;
        // -1 is the default for both function ids. The Integer fields may still become null
        // through the setters or through JAXB.
        idFunction = -1;
        specialFunctionValue = null;
        specialFunction = null;
        idFunctionTo = -1;
        specialFunctionValueTo = null;
        specialFunctionTo = null;
        fromPosition = null;
        toPosition = null;
    }

    /**
     * Note the argument order: the From arguments are function name before value, but they are
     * assigned to separate fields, so the order matters to callers.
     */
    public MappingItem(MappingFieldFrom fromField,MappingFieldTo toField, int idFunctionFrom,String specialFunctionFrom, String specialFunctionValueFrom,
            int idFunctionTo, String specialFunctionTo, String specialFunctionValueTo, String fromPosition, String toPosition) {
        this.fromField = fromField;
        this.toField = toField;
        idFunction = idFunctionFrom;
        specialFunctionValue = specialFunctionValueFrom;
        specialFunction = specialFunctionFrom;
        this.idFunctionTo = idFunctionTo;
        this.specialFunctionValueTo = specialFunctionValueTo;
        this.specialFunctionTo = specialFunctionTo;
        // Positions are kept as given and may be null.
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    /**
     * Gets the value of the fromField field.
     *
     * @return possible object is {@link MappingFieldFrom }
     *
     */
    public MappingFieldFrom getFromField() {
        return fromField;
    }

    /**
     * Sets the value of the fromField field.
     *
     * @param fromField allowed object is {@link MappingFieldFrom }
     *
     */
    public void setFromField(MappingFieldFrom fromField) {
        this.fromField = fromField;
    }

    /**
     * Gets the value of the toField field.
     *
     * @return possible object is {@link MappingFieldTo }
     *
     */
    public MappingFieldTo getToField() {
        return this.toField;
    }

    /**
     * Sets the value of the toField field.
     *
     * @param toField allowed object is {@link MappingFieldTo }
     *
     */
    public void setToField(MappingFieldTo toField) {
        this.toField = toField;
    }

    /**
     * Gets the value of the idFunction field.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getIdFunction() {
        return idFunction;
    }

    /**
     * Sets the value of the idFunction field.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setIdFunction(Integer value) {
        this.idFunction = value;
    }

    /**
     * Gets the value of the specialFunctionValue field.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSpecialFunctionValue() {
        return specialFunctionValue;
    }

    /**
     * Sets the value of the specialFunctionValue field.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSpecialFunctionValue(String value) {
        this.specialFunctionValue = value;
    }

    /**
     * Gets the value of the specialFunction field.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSpecialFunction() {
        return specialFunction;
    }

    /**
     * Sets the value of the specialFunction field.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSpecialFunction(String value) {
        this.specialFunction = value;
    }

    /**
     * Gets the value of the idFunctionTo field.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getIdFunctionTo() {
        return idFunctionTo;
    }

    /**
     * Sets the value of the idFunctionTo field.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setIdFunctionTo(Integer value) {
        this.idFunctionTo = value;
    }

    /**
     * Gets the value of the specialFunctionValueTo field.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSpecialFunctionValueTo() {
        return specialFunctionValueTo;
    }

    /**
     * Sets the value of the specialFunctionValueTo field.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSpecialFunctionValueTo(String value) {
        this.specialFunctionValueTo = value;
    }

    /**
     * Gets the value of the specialFunctionTo field.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSpecialFunctionTo() {
        return specialFunctionTo;
    }

    /**
     * Sets the value of the specialFunctionTo field.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSpecialFunctionTo(String value) {
        this.specialFunctionTo = value;
    }

    /**
     * Gets the value of the fromPosition field.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFromPosition() {
        return fromPosition;
    }

    /**
     * Sets the value of the fromPosition field.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFromPosition(String value) {
        this.fromPosition = value;
    }

    /**
     * Gets the value of the toPosition field.
     *
     * @return possible object is {@link String }
     *
     */
    public String getToPosition() {
        return toPosition;
    }

    /**
     * Sets the value of the toPosition field.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setToPosition(String value) {
        this.toPosition = value;
    }
}

package PriroVan.WFES.DA.entities.xml;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Clase que mapea la definicion de un xml con los datos del favorito.
 * 
 *
 */

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}guidFavorite"/>
 *         &lt;element ref="{}type"/>
 *         &lt;element ref="{}idUser"/>
 *         &lt;element ref="{}case" minOccurs="0"/>
 *         &lt;element ref="{}Workflow" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "guidFavorite",
    "type",
    "idUser",
    "_case",
    "workflow"
})
@XmlRootElement(name = "Favorite")
public class FavoriteXML {

    // Required elements must be present when validating against the schema; case and Workflow may
    // be left out.
    @XmlElement(required = true)
    protected String guidFavorite;
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected BigInteger idUser;
    // The Java field is named _case because case is a reserved word; the XML element is still
    // named case.
    @XmlElement(name = "case")
    protected Case _case;
    // The element name is capitalized in the XML, unlike the field, so renaming either side breaks
    // the binding.
    @XmlElement(name = "Workflow")
    protected Workflow workflow;

    /**
     * Gets the value of the guidFavorite property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGuidFavorite() {
        return guidFavorite;
    }

    /**
     * Sets the value of the guidFavorite property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGuidFavorite(String value) {
        this.guidFavorite = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the idUser property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getIdUser() {
        return idUser;
    }

    /**
     * Sets the value of the idUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setIdUser(BigInteger value) {
        this.idUser = value;
    }

    /**
     * Gets the value of the case property.
     * 
     * @return
     *     possible object is
     *     {@link Case }
     *     
     */
    public Case getCase() {
        return _case;
    }

    /**
     * Sets the value of the case property.
     * 
     * @param value
     *     allowed object is
     *     {@link Case }
     *     
     */
    public void setCase(Case value) {
        this._case = value;
    }

    /**
     * Gets the value of the workflow property.
     * 
     * @return
     *     possible object is
     *     {@link Workflow }
     *     
     */
    public Workflow getWorkflow() {
        return workflow;
    }

    /**
     * Sets the value of the workflow property.
     * 
     * @param value
     *     allowed object is
     *     {@link Workflow }
     *     
     */
    public void setWorkflow(Workflow value) {
        this.workflow = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}idCase"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "idCase"
    })
    public static class Case {

        // A primitive int, so a missing idCase reads back as 0 and cannot be told apart from an
        // explicit 0.
        protected int idCase;

        /**
         * Gets the value of the idCase property.
         * 
         */
        public int getIdCase() {
            return idCase;
        }

        /**
         * Sets the value of the idCase property.
         * 
         */
        public void setIdCase(int value) {
            this.idCase = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}guidWorkflowClass"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "guidWorkflowClass"
    })
    public static class Workflow {

        // The workflow class guid is kept as text and is not checked as a UUID here.
        @XmlElement(required = true)
        protected String guidWorkflowClass;

        /**
         * Gets the value of the guidWorkflowClass property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGuidWorkflowClass() {
            return guidWorkflowClass;
        }

        /**
         * Sets the value of the guidWorkflowClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGuidWorkflowClass(String value) {
            this.guidWorkflowClass = value;
        }

    }

}

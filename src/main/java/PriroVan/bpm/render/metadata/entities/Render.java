/*
 * JPA entity for one RENDER row, which holds the display settings of a field. It links to two
 * forms, a fact, a render group, a tab and a scope item, and it owns cascaded validations,
 * actions, behaviours and one Renderex. The child collections are mapped by each child's idRender
 * field, so the child side holds the foreign key and must point back at this Render for the link
 * to be stored. getRenderexMap turns the Renderex XML into name-to-text pairs. Equality and
 * hashing rest only on idRender.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.ContextManager.entities.BAScopeItemDef;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.defs.FieldType;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This entity holds the declaration of a render, together with its
 * validations, actions and behaviours.
 */
@javax.persistence.Entity
@Table(name = "RENDER")
@NamedQueries({
	// Single-row lookup by primary key; callers bind the idRender parameter.
	@NamedQuery(name = "Render.findByIdRender", query = "SELECT r FROM Render r WHERE r.idRender = :idRender")
})
public class Render implements Serializable
{

	// Primary key with no generation strategy declared, so the caller must assign it; it alone
	// drives equals and hashCode.
	@Id
	@Column(name = "idRender", nullable = false)
	private Integer idRender;
	@Column(name = "rdrDisplayName")
	private String rdrDisplayName;
	@Column(name = "rdrDescription")
	private String rdrDescription;
	@Column(name = "rdrHelpText")
	private String rdrHelpText;
	@Column(name = "rdrEditable")
	private int rdrEditable;
	@Column(name = "rdrRequired")
	private int rdrRequired;
	@Column(name = "rdrVisible")
	private int rdrVisible;
	@Column(name = "idDisplayAttrib")
	private Integer idDisplayAttrib = null;
	@Column(name = "rdrDisplayOrder", nullable = false)
	private int rdrDisplayOrder;
	// Numeric field type code that getFieldType converts through FieldType; no constructor sets
	// it, so it stays 0 until setRdrType is called.
	@Column(name = "rdrType", nullable = false)
	private int rdrType;
	@Column(name = "rdrTypeDisplayField", nullable = false)
	private int rdrTypeDisplayField;
	@Column(name = "rdrLineBreak", nullable = false)
	private int rdrLineBreak;
	@Column(name = "rdrSubmitOnChange")
	private Integer rdrSubmitOnChange;
	@Column(name = "filterAttrib")
	private String filterAttrib;
	@Column(name = "idOrderByAttrib", nullable = false)
	private Integer idOrderByAttrib;
	@Column(name = "guidRender", nullable = false)
	private String guidRender;
	@Column(name = "rdrLabelAlign", nullable = false)
	private short rdrLabelAlign;
	@Column(name = "rdrValueAlign", nullable = false)
	private short rdrValueAlign;
	// This is mapped as nullable, so it is held as an Integer; the getter returns 0 for a null
	// column. The same applies to idButtonInterface.
	@Column(name = "idButtonRule", nullable = true)
	private Integer idButtonRule;
	@Column(name = "dplyRender", nullable = false)
	private short dplyRender;
	@Column(name = "idAttrib", nullable = false)
	private Integer idAttrib = null;
	// Holds the joined Fact entity itself, not its key, read through the idFact column.
	@JoinColumn(name = "idFact", referencedColumnName = "idFact")
	@ManyToOne
	private Fact idFact = null;
	// idDisplayForm and idForm are separate Form references on different columns; both join to
	// Form.idForm, so they can name the same form or different ones.
	@JoinColumn(name = "idDisplayForm", referencedColumnName = "idForm")
	@ManyToOne
	private Form idDisplayForm;
	@JoinColumn(name = "idForm", referencedColumnName = "idForm")
	@ManyToOne
	private Form idForm;
	// Inverse side of a one-to-one owned by Renderex.idRender. With cascade ALL, persisting or
	// removing this Render does the same to its Renderex, whose XML getRenderexMap reads.
	@OneToOne(cascade = CascadeType.ALL, mappedBy = "idRender")
	private Renderex renderex;
	@JoinColumn(name = "idRenderGroup", referencedColumnName = "idRenderGroup")
	@ManyToOne
	private Rendergroup renderGroup = null;
	@JoinColumn(name = "idRenderTab", referencedColumnName = "idRenderTab")
	@ManyToOne
	private Rendertab renderTab = null;
	// The three child collections are inverse sides, so each child's idRender field owns the
	// foreign key, and cascade ALL carries persist, merge and remove down to the children. Adding
	// a child to a collection without setting that child's idRender does not store the link.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idRender")
	private Collection<RenderValidation> renderValidations;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idRender")
	private Collection<RenderAction> renderActions;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idRender")
	private Collection<RenderBehaviour> renderBehaviours;
	@ManyToOne
	@JoinColumn(name = "idScopeItemDef")
	private BAScopeItemDef idScopeItemDef;
	
	@Column(name = "XPATH")
	private String xpath;
	@Column(name = "idButtonInterface", nullable = true)
	private Integer idButtonInterface;

	public Render()
	{
	}

	public Render(Integer idRender)
	{
		this.idRender = idRender;
	}

	// Fills the primitive columns declared non-nullable. rdrType stays 0, and every Integer,
	// String and entity field other than idRender and guidRender stays null until its setter runs.
	public Render(Integer idRender, int rdrDisplayOrder, int rdrTypeDisplayField, int rdrLineBreak, String guidRender, short rdrLabelAlign, short rdrValueAlign, short dplyRender)
	{
		this.idRender = idRender;
		this.rdrDisplayOrder = rdrDisplayOrder;
		this.rdrTypeDisplayField = rdrTypeDisplayField;
		this.rdrLineBreak = rdrLineBreak;
		this.guidRender = guidRender;
		this.rdrLabelAlign = rdrLabelAlign;
		this.rdrValueAlign = rdrValueAlign;
		this.dplyRender = dplyRender;
	}

	public Integer getIdRender()
	{
		return idRender;
	}

	public void setIdRender(Integer idRender)
	{
		this.idRender = idRender;
	}

	public String getRdrDisplayName()
	{
		return rdrDisplayName;
	}

	public void setRdrDisplayName(String rdrDisplayName)
	{
		this.rdrDisplayName = rdrDisplayName;
	}

	public String getRdrDescription()
	{
		return rdrDescription;
	}

	public void setRdrDescription(String rdrDescription)
	{
		this.rdrDescription = rdrDescription;
	}

	public String getRdrHelpText()
	{
		return rdrHelpText;
	}

	public void setRdrHelpText(String rdrHelpText)
	{
		this.rdrHelpText = rdrHelpText;
	}

	public int getRdrDisplayOrder()
	{
		return rdrDisplayOrder;
	}

	public void setRdrDisplayOrder(int rdrDisplayOrder)
	{
		this.rdrDisplayOrder = rdrDisplayOrder;
	}

	public int getRdrTypeDisplayField()
	{
		return rdrTypeDisplayField;
	}

	public void setRdrTypeDisplayField(int rdrTypeDisplayField)
	{
		this.rdrTypeDisplayField = rdrTypeDisplayField;
	}

	public int getRdrLineBreak()
	{
		return rdrLineBreak;
	}

	public void setRdrLineBreak(int rdrLineBreak)
	{
		this.rdrLineBreak = rdrLineBreak;
	}

	public Integer getRdrSubmitOnChange()
	{
		return rdrSubmitOnChange;
	}

	public void setRdrSubmitOnChange(Integer rdrSubmitOnChange)
	{
		this.rdrSubmitOnChange = rdrSubmitOnChange;
	}

	public String getFilterAttrib()
	{
		return filterAttrib;
	}

	public void setFilterAttrib(String filterAttrib)
	{
		this.filterAttrib = filterAttrib;
	}

	public String getGuidRender()
	{
		return guidRender;
	}

	public void setGuidRender(String guidRender)
	{
		this.guidRender = guidRender;
	}

	public short getRdrLabelAlign()
	{
		return rdrLabelAlign;
	}

	public void setRdrLabelAlign(short rdrLabelAlign)
	{
		this.rdrLabelAlign = rdrLabelAlign;
	}

	public short getRdrValueAlign()
	{
		return rdrValueAlign;
	}

	public void setRdrValueAlign(short rdrValueAlign)
	{
		this.rdrValueAlign = rdrValueAlign;
	}

	public short getDplyRender()
	{
		return dplyRender;
	}

	public void setDplyRender(short dplyRender)
	{
		this.dplyRender = dplyRender;
	}

	public Form getIdDisplayForm()
	{
		return idDisplayForm;
	}

	public void setIdDisplayForm(Form idDisplayForm)
	{
		this.idDisplayForm = idDisplayForm;
	}

	public Form getIdForm()
	{
		return idForm;
	}

	public void setIdForm(Form idForm)
	{
		this.idForm = idForm;
	}

	public Renderex getRenderex()
	{
		return renderex;
	}

	public void setRenderex(Renderex renderex)
	{
		this.renderex = renderex;
	}

	// Uses only idRender, so it agrees with equals. An instance without an id hashes to 0, and its
	// hash changes when the id is set, which matters while it sits in a hash-based collection.
	@Override
	public int hashCode()
	{
		int hash = 0;
		hash += (idRender != null ? idRender.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Render))
		{
			return false;
		}
		Render other = (Render) object;
		// The != test compares Integer references and is false only when both are the same object
		// or both null; otherwise Integer.equals decides. So ids 7 and 7 in separate boxes still
		// match, while a null id against 7 returns false.
		if ((this.idRender != other.idRender && (this.idRender == null || !this.idRender.equals(other.idRender))))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return "PriroVan.bpm.render.metadata.Render[idRender=" + idRender + "]";
	}

	public int getRdrEditable()
	{
		return rdrEditable;
	}

	public void setRdrEditable(int rdrEditable)
	{
		this.rdrEditable = rdrEditable;
	}

	public int getRdrRequired()
	{
		return rdrRequired;
	}

	public void setRdrRequired(int rdrRequired)
	{
		this.rdrRequired = rdrRequired;
	}

	public int getRdrVisible()
	{
		return rdrVisible;
	}

	public void setRdrVisible(int rdrVisible)
	{
		this.rdrVisible = rdrVisible;
	}

	public Integer getIdDisplayAttrib()
	{
		return idDisplayAttrib;
	}

	public void setIdDisplayAttrib(Integer idDisplayAttrib)
	{
		this.idDisplayAttrib = idDisplayAttrib;
	}

	public Integer getIdOrderByAttrib()
	{
		return idOrderByAttrib;
	}

	public void setIdOrderByAttrib(Integer idOrderByAttrib)
	{
		this.idOrderByAttrib = idOrderByAttrib;
	}

	// Builds a map with one entry per direct child of the root element, keyed by node name, with
	// the node's full text content as the value. It returns an empty map when there is no Renderex
	// or its XML is null or empty. Parse, read and configuration failures are rethrown as
	// PriroVanRuntimeException.
	public HashMap<String, String> getRenderexMap()
	{
		HashMap<String, String> renderexMap = new HashMap<String, String>();
		Renderex renderex = getRenderex();
		if (renderex != null)
		{
			String xml = renderex.getRdrXML();

			// Remove line breaks for the sake of the parser
			if (xml != null)
			{
				// Whitespace between tags would otherwise become child text nodes and end up in
				// the map under #text. Only line breaks and runs of exactly two spaces between
				// tags are removed: <a>1</a> followed by a line break and two spaces, then
				// <b>2</b>, becomes <a>1</a><b>2</b>, but a tab or three spaces would still leave
				// a text node.
				xml = xml.replaceAll("\n", "");
				xml = xml.replaceAll("\r", "");
				xml = xml.replaceAll(">  <", "><");
			}

			if (xml != null && xml.length() > 0)
			{
				try
				{
					DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
					// Keep external entities and DTDs out of the stored XML
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
					InputSource s = new InputSource(new StringReader(xml));
					Document document = documentBuilder.parse(s);
					Node documentElement = document.getDocumentElement();

					// Only direct children of the root are read. A repeated element name
					// overwrites the earlier entry, and a nested element's value is the joined
					// text of all its descendants. Comment and text nodes are entered too, under
					// the names #comment and #text.
					for (int i = 0; i < documentElement.getChildNodes().getLength(); i++)
					{
						Node node = documentElement.getChildNodes().item(i);
						renderexMap.put(node.getNodeName(), node.getTextContent());
					}
				}
				catch (ParserConfigurationException ex)
				{
					// All three checked failures are wrapped unchanged, so callers see a single
					// unchecked exception type whatever step failed.
					throw new PriroVanRuntimeException(ex);
				}
				catch (IOException ex)
				{
					throw new PriroVanRuntimeException(ex);
				}
				catch (SAXException ex)
				{
					throw new PriroVanRuntimeException(ex);
				}
			}
		}

		return renderexMap;
	}

	public Integer getIdAttrib()
	{
		return idAttrib;
	}

	public void setIdAttrib(Integer idAttrib)
	{
		this.idAttrib = idAttrib;
	}

	public Fact getIdFact()
	{
		return idFact;
	}

	public void setIdFact(Fact idFact)
	{
		this.idFact = idFact;
	}


	/**
	 * Obtiene el tipo del campo
	 * 
	 */
	public FieldType getFieldType()
	{
		
		// The result comes from FieldType.convert applied to the stored rdrType; TEXT serves only
		// as the receiver of the call.
		FieldType fieldType = FieldType.TEXT;
		return fieldType.convert(getRdrType());
	}

	/**
	 * Obtiene el id del tipo del campo
	 * 
	 */
	public int getRdrType()
	{
		return rdrType;
	}

	/**
	 * Set the field type
	 * 
	 * @param value
	 */
	public void setRdrType(int value)
	{
		rdrType = value;
	}

	/**
	 * Gets the render group this render belongs to, if any
	 */
	public Rendergroup getRenderGroup()
	{
		return renderGroup;
	}

	public void setRenderGroup(Rendergroup renderGroup)
	{
		this.renderGroup = renderGroup;
	}

	public Rendertab getRenderTab()
	{
		return renderTab;
	}

	public void setRenderTab(Rendertab renderTab)
	{
		this.renderTab = renderTab;
	}

	public Collection<RenderValidation> getRenderValidations()
	{
		return renderValidations;
	}

	public void setRenderValidations(Collection<RenderValidation> renderValidations)
	{
		this.renderValidations = renderValidations;
	}

	public Collection<RenderAction> getRenderActions()
	{
		return renderActions;
	}

	public void setRenderActions(Collection<RenderAction> renderActions)
	{
		this.renderActions = renderActions;
	}

	public Collection<RenderBehaviour> getRenderBehaviours()
	{
		return renderBehaviours;
	}

	public void setRenderBehaviours(Collection<RenderBehaviour> renderBehaviours)
	{
		this.renderBehaviours = renderBehaviours;
	}

	public int getIdButtonRule()
	{
		// Because a null column reads as 0, callers cannot tell an unset rule from an id of 0. The
		// int setter always stores a non-null value.
		return idButtonRule != null ? idButtonRule : 0;
	}

	public void setIdButtonRule(int idButtonRule)
	{
		this.idButtonRule = idButtonRule;
	}

	public BAScopeItemDef getIdScopeItemDef()
	{
		return idScopeItemDef;
	}

	public void setIdScopeItemDef(BAScopeItemDef idScopeItemDef)
	{
		this.idScopeItemDef = idScopeItemDef;
	}

	public String getXpath()
	{
		return xpath;
	}

	public void setXpath(String xpath)
	{
		this.xpath = xpath;
	}

	public int getIdButtonInterface()
	{
		// Same null-to-0 rule as getIdButtonRule, backed by the nullable idButtonInterface column.
		return idButtonInterface != null ? idButtonInterface : 0;
	}

	public void setIdButtonInterface(int idButtonInterface)
	{
		this.idButtonInterface = idButtonInterface;
	}
	
	
	

}

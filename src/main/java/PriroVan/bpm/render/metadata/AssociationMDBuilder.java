/*
 * Builds the metadata for an Association control from a render-ex row. It resolves the left and
 * right fact paths against the form's entity and fills each side's AssociationFact with
 * display-attribute paths and data types. It also records whether the right side can be navigated
 * back. buildRenderEx casts m_control to Association, so buildControl must have run first. The
 * private helpers walk dotted paths one segment at a time: bracketed parts are removed, each
 * segment is tried as an attribute and then as a fact, and the walk recurses into the related or
 * right-hand entity.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Defs.EMetadataType;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.defs.ERenderExMetadataField;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.AssociationFact;

public class AssociationMDBuilder extends BaseMDBuilder
{
	private final Logger log = LoggerFactory.getLogger(AssociationMDBuilder.class);

	@Override
	protected void buildControl()
	{
		log.logParameters("buildControl");
		this.m_control = new Association();
	}

	@Override
	protected void buildRenderEx()
	{
		log.logParameters("buildRenderEx");
		boolean bidirectional = true;
		Entity relationEntity = null;
		// Both the left and right xpaths are resolved starting from this entity, which sits behind
		// the render row's form.
		Entity formEntity = this.m_renderRow.getIdForm().getIdFormClass().getIdEnt();

		Association association = (Association) this.m_control;
		AssociationFact leftFact = new AssociationFact();

		leftFact.setName(this.resourceManager.getMetadataResourceValue(EMetadataType.RENDEREX, ERenderExMetadataField.Fact.name(), association.getId(), this.m_renderExRow.get("LeftFact")));
		leftFact.setLabel(this.m_renderExRow.get("leftLabel"));

		if(this.m_renderExRow.get("LeftXPath") != null)
		{
			leftFact.setXpath(this.m_renderExRow.get("LeftXPath"));

			try
			{
				// The fact reached by the left xpath gives the relation entity, whose attributes
				// supply the left display paths.
				Fact fact = getFactFromXPath(formEntity, leftFact.getXpath());
				relationEntity = fact.getIdRightEntity();
				populateFactMD(leftFact, relationEntity, this.m_renderExRow.get("LeftAttribute"), this.m_renderExRow.get("AdditionalLeftAttribute"));

			}
			catch (InvalidAttributeException ex)
			{
				throw new MetadataException(association.getId(), ex) ;
			}

			association.setLeftFactInfo(leftFact);

			try
			{
				// The left fact name must resolve as a fact on the left relation entity, otherwise
				// the whole build fails.
				getFactFromXPath(relationEntity, leftFact.getName());
			} 
			catch (InvalidAttributeException e)
			{
				throw new MetadataException(association.getId(), "Invalid fact, the left entity cant get the fact xpath") ;
			}

			// Right
			AssociationFact rightFact = new AssociationFact();
			rightFact.setName(this.resourceManager.getMetadataResourceValue(EMetadataType.RENDEREX, ERenderExMetadataField.Fact.name(), association.getId(), this.m_renderExRow.get("RightFact")));
			rightFact.setLabel(this.m_renderExRow.get("rightLabel"));

			if(this.m_renderExRow.get("RightXPath") != null)
			{
				rightFact.setXpath(this.m_renderExRow.get("RightXPath"));

				try
				{
					Fact fact = getFactFromXPath(formEntity, rightFact.getXpath());
					relationEntity = fact.getIdRightEntity();
					populateFactMD(rightFact, relationEntity, this.m_renderExRow.get("RightAttribute"), this.m_renderExRow.get("AdditionalRightAttribute"));
				}
				catch (InvalidAttributeException ex)
				{
					throw new MetadataException(association.getId(), ex) ;
				}

				association.setRightFactInfo(rightFact);

				// validate if is bi-directional
				try
				{
					getFactFromXPath(relationEntity, rightFact.getName());
				} 
				catch (InvalidAttributeException e)
				{
					// Unlike the left check, a right name that cannot be resolved is not an error;
					// it only marks the association as one-directional.
					bidirectional = false;
				}

				association.setBidirectional(bidirectional);
			}
			else
			{
				throw new MetadataException(association.getId(), "Right XPath is mandatory for association controls") ;
			}
		}
		else
		{
			throw new MetadataException(association.getId(), "Left XPath is mandatory for association controls") ;
		}
	}

	/**
	 * Sets the main display path and data type for one side; the additional pair is set only when
	 * additionalAttribute is non-null.
	 */
	private void populateFactMD(AssociationFact associationfact, Entity relationEntity, String attribute, String additionalAttribute) throws InvalidAttributeException
	{
		log.logParameters("populateFactMD", associationfact, relationEntity, attribute, additionalAttribute);

		DisplayAttribute displayAttributeXPath = getDisplayAttributeXPath(relationEntity, attribute);
		associationfact.setDisplayAttribXpath(displayAttributeXPath.getXpath());
		associationfact.setDisplayAttribDataType(displayAttributeXPath.getDataType());

		// Additional display
		if (additionalAttribute != null)
		{
			displayAttributeXPath = getDisplayAttributeXPath(relationEntity, additionalAttribute);
			associationfact.setAdditionalDisplayAttribXpath(displayAttributeXPath.getXpath());
			associationfact.setAdditionalDisplayAttribDataType(displayAttributeXPath.getDataType());
		}
	}

	/**
	 * Uses the given path if there is one, otherwise the entity's own display attribute. If the
	 * chosen attribute points to a related entity, the method recurses into that entity with a
	 * null path and appends the result after a dot. For example, an attribute "customer" whose
	 * related entity displays "name" becomes "customer.name". The data type is then read from the
	 * attribute at the end of that full path.
	 */
	private DisplayAttribute getDisplayAttributeXPath(Entity baseEntity, String displayXPathFromMetadata) throws InvalidAttributeException
	{
		log.logParameters("getDisplayAttributeXPath", baseEntity, displayXPathFromMetadata);
		String displayXPath = null;
		Attrib attrib = null;
		if(displayXPathFromMetadata != null)
		{
			displayXPath = displayXPathFromMetadata;
			attrib = getAttributeFromXPath(baseEntity, displayXPath);
		}

		if(displayXPath == null)
		{
			if (baseEntity.getEntDisplayAttrib() == null)
			{
				throw new PriroVanRuntimeException(String.format("Entity '%s' must have display attrib in order to use association control", baseEntity.getEntName()));
			}

			attrib = baseEntity.getAttribute(baseEntity.getEntDisplayAttrib());
			displayXPath = attrib.getAttribName();
		}

		if(attrib.getIdEntRelated() != null)
		{
			Entity entRelated = attrib.getIdEntRelated();
			DisplayAttribute innerAttrib = getDisplayAttributeXPath(entRelated, null);
			displayXPath += "." + innerAttrib.getXpath();
		}

		DisplayAttribute displayAttribute = new DisplayAttribute();
		displayAttribute.setXpath(displayXPath);

		Attrib displayAttrib = getAttributeFromXPath(baseEntity, displayXPath);
		displayAttribute.setDataType(displayAttrib.getDataType().convert());

		return displayAttribute;
	}

	private Attrib getAttributeFromXPath(Entity baseEntity, String xpath) throws InvalidAttributeException
	{
		log.logParameters("getAttributeFromXPath", baseEntity, xpath);
		// Index brackets are stripped before splitting, so "orders[2].name" is walked as
		// "orders.name".
		xpath = xpath.replaceAll("\\[.*\\]", "");

		String attribute = xpath;
		// Only the first segment is looked up at this level; the rest is handed to the recursive
		// call, and an empty remainder means the last segment has been reached.
		if(xpath.indexOf(".") > -1)
		{
			attribute = xpath.substring(0, xpath.indexOf("."));
			xpath = xpath.substring(xpath.indexOf(".") + 1);
		}
		else
		{
			xpath = "";
		}

		Attrib entityAttribute = null;
		Fact fact = null;

		try
		{
			entityAttribute = baseEntity.getAttribute(attribute);

		} catch (InvalidAttributeException e)
		{
			// A segment that is not an attribute is retried as a fact of the same entity.
			fact = baseEntity.getFact(attribute);
		}

		if(entityAttribute != null)
		{
			if (xpath.length() > 0)
			{
				entityAttribute = getAttributeFromXPath(entityAttribute.getIdEntRelated(), xpath);
			}
		}
		else if(fact != null)
		{
			baseEntity = fact.getIdRightEntity();
			if (xpath.length() > 0)
			{
				entityAttribute = getAttributeFromXPath(baseEntity, xpath);
			}
			else
			{
				// A path that ends on a fact does not name an attribute, so it is rejected.
				throw new InvalidAttributeException(baseEntity.getIdEnt(), "Invalid attrib xpath");
			}
		}

		return entityAttribute;
	}

	/**
	 * Mirrors getAttributeFromXPath, but the path must end on a fact, and attribute segments are
	 * allowed only as intermediate steps.
	 */
	private Fact getFactFromXPath(Entity baseEntity, String xpath) throws InvalidAttributeException
	{
		log.logParameters("getFactFromXPath", baseEntity, xpath);
		xpath = xpath.replaceAll("\\[.*\\]", "");
		
		String attribute = xpath;
		if(xpath.indexOf(".") > -1)
		{
			attribute = xpath.substring(0, xpath.indexOf("."));
			xpath = xpath.substring(xpath.indexOf(".") + 1);
		}
		else
		{
			xpath = "";
		}

		Attrib entityAttribute = null;
		Fact fact = null;

		try
		{
			entityAttribute = baseEntity.getAttribute(attribute);

		} catch (InvalidAttributeException e)
		{
			fact = baseEntity.getFact(attribute);
		}

		if(entityAttribute != null)
		{
			if (xpath.length() > 0)
			{
				fact = getFactFromXPath(entityAttribute.getIdEntRelated(), xpath);
			}
			else
			{
				// A path whose last segment is a plain attribute does not name a fact.
				throw new InvalidAttributeException(baseEntity.getIdEnt(), "Invalid fact xpath");
			}
		}
		else if(fact != null)
		{
			baseEntity = fact.getIdRightEntity();
			if (xpath.length() > 0)
			{
				fact = getFactFromXPath(baseEntity, xpath);
			}
		}

		// Reached when neither lookup produced a fact.
		if(fact == null)
		{
			throw new InvalidAttributeException(baseEntity.getIdEnt(), "Invalid fact xpath");
		}

		return fact;
	}
}

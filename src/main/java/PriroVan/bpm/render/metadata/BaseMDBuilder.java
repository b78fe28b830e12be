/*
 * Turns render metadata, or a single attribute, into a control model object through a fixed
 * sequence of build steps. Each build entry point first stores the entity and source metadata in
 * fields. buildBuilderContext then resolves the bound attribute and the attribute that supplies
 * the displayed data. The remaining steps read those fields to add actions, validations,
 * behaviours, XPath, data type, default value and localized texts to m_control. Subclasses create
 * the concrete control in buildControl and extend the render steps. The XPath is derived once and
 * cached in builderXPath, so later steps reuse it.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.ContextManager.entities.BAScopeItemDef;
import PriroVan.Defs.EMetadataType;
import PriroVan.PAL.XPath.XPathUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.DBColumnMetadata;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.metadata.entities.RenderAction;
import PriroVan.bpm.render.metadata.entities.RenderActionTarget;
import PriroVan.bpm.render.metadata.entities.RenderBehaviour;
import PriroVan.bpm.render.metadata.entities.RenderValidation;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.Upload;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * Base metadata builder
 */
public abstract class BaseMDBuilder extends AbstractMDBuilder {
	private static final Logger log = LoggerFactory.getLogger(AbstractMDBuilder.class);
	
	/**
	 * Attribute the control is bound to: assigned directly by the attribute-based build, otherwise
	 * resolved in buildBuilderContext from the render row.
	 */
	private Attrib baseAttribute;
	/**
	 * Attribute whose data the control shows: the base attribute itself, or an attribute of its
	 * related entity when the render names a display attribute.
	 */
	private Attrib displayAttrib;
	/**
	 * Cached XPath, where null means not yet derived; filled by getBuilderXPath.
	 */
	private String builderXPath = null;

    /**
     * Build a control using the render metadata
     * @param baseEntity The base entity 
     * @param render The Render metadata
     */
	@Override
	public void build(final Entity baseEntity, final Render render){
        log.logParameters("build", baseEntity, render);
        
        // These fields are assigned before any step runs because every step reads them instead of
        // taking parameters.
        this.baseEntity = baseEntity;
        m_renderRow = render;
        m_renderExRow = getRenderEx();

        // Go to the build process
        buildBuilderContext();
        // buildControl must precede the later steps, since each checks or casts m_control.
        // buildEntityProperties comes last, so texts and defaults set by the render steps are kept
        // and only gaps are filled from the attribute.
        buildControl();
        buildCommonControlProperties();
        buildRender();
        buildRenderEx();
        buildActions();
        buildValidations();
        buildBehaviours();
        buildEntityProperties();
	}
	
    /**
     * Build a control using the attribute metadata
     * @param baseEntity The base entity 
     * @param attribute The Attrib metadata
     */
	@Override
	public void build(final Entity baseEntity, final Attrib attribute){
        log.logParameters("build", baseEntity, attribute);
        
        this.baseEntity = baseEntity;
        // Clearing both render rows makes getBuilderXPath and getRenderAttribute fall back to
        // baseAttribute, so it must be assigned before buildBuilderContext runs.
        m_renderRow = null;
        m_renderExRow = null;
        baseAttribute = attribute; 

        // Go to the build process
        buildBuilderContext();
        // Only the control, its XPath, data type, default value and texts are built; actions,
        // validations and behaviours need a render row and are skipped.
        buildControl();
        buildEntityProperties();
    }
	
	/**
	 * Prepare the control data rendering
	 */
	protected void buildBuilderContext(){
        log.logParameters("buildBuilderContext");
		// getRenderAttribute may call getBuilderXPath, which fills the XPath cache at this point.
		baseAttribute = getRenderAttribute();
		displayAttrib = baseAttribute;
		
		// Get the display attribute if the control uses a different entity
        if (m_renderRow == null || baseAttribute == null) {
            return;
        }
		
		try{
    		// A display attribute id of null or 0 leaves displayAttrib equal to baseAttribute. A
    		// positive id is looked up among the attributes of the entity that the base attribute
    		// refers to.
    		if (m_renderRow.getIdDisplayAttrib() != null && m_renderRow.getIdDisplayAttrib() > 0){
    			int idDisplayAttrib = m_renderRow.getIdDisplayAttrib();
    			Entity relatedEntity = baseAttribute.getIdEntRelated();
    			displayAttrib = relatedEntity.getAttribute(idDisplayAttrib);
    		}
		} catch (InvalidAttributeException ex){
			// A display attribute id unknown to the related entity is reported against the render
			// id.
			throw new MetadataException(m_renderRow.getIdRender(), ex);
		}
	}

    /**
     * Render the Actions to the control
     */		
	protected void buildActions() {
        log.logParameters("buildActions");

        // Actions are attached only to Control instances and exist only in render metadata.
        if ((!(m_control instanceof Control)) || (m_renderRow == null)) {
            return;
        }

        // Order the items
        TreeSet<RenderAction> orderedActions = new TreeSet<RenderAction>(new Comparator() {
            // Sorting by action id gives a fixed order, e.g. ids 7, 3, 5 are applied as 3, 5, 7;
            // because this is a TreeSet, an action whose id equals one already added is dropped.
            public int compare(Object o1, Object o2) {
                RenderAction act1 = (RenderAction) o1;
                RenderAction act2 = (RenderAction) o2;
                return act1.getIdRenderAction().compareTo(act2.getIdRenderAction());
            }
        });
        orderedActions.addAll(m_renderRow.getRenderActions());

        // Process
        for (RenderAction renderAction : orderedActions) {
            PriroVan.bpm.render.model.controls.RenderAction action = new PriroVan.bpm.render.model.controls.RenderAction((Control) m_control);
            action.setExpression(renderAction.getRdrActExpression());
            // Only the stored value 1 turns appearance reset on; 0, 2 or any other value leaves it
            // off.
            action.setResetAppearence(renderAction.getRdrActResetAppearance() == 1);

            // Each metadata target is copied into a new model target, in the collection's
            // iteration order.
            for (RenderActionTarget renderActionTarget : renderAction.getRenderActionTargetCollection()) {
                PriroVan.bpm.render.model.controls.RenderActionTarget actionTarget = new PriroVan.bpm.render.model.controls.RenderActionTarget();
                actionTarget.setPath(renderActionTarget.getRdrActTgtPath());
                actionTarget.setIdGroup(renderActionTarget.getIdGroup());
                actionTarget.setCommand(renderActionTarget.getRdrActTgtCommand());
                action.addRenderActionTarget(actionTarget);
            }

            ((Control) m_control).addRenderAction(action);
        }
    }

    /**
     * Render the Validations
     */	
	protected void buildValidations() {
        log.logParameters("buildValidations");

        if ((!(m_control instanceof Control)) || (m_renderRow == null)) {
            return;
        }

        // Validations are not sorted, so they are added in the collection's iteration order.
        for (RenderValidation renderValidation : m_renderRow.getRenderValidations()) {
            PriroVan.bpm.render.model.controls.RenderValidation validation = new PriroVan.bpm.render.model.controls.RenderValidation((Control) m_control);
            // The message is looked up by validation id under the rdrValMessage field, with the
            // stored message passed along.
            String message = getLocalizedMetadata(EMetadataType.RENDERVALIDATION, "rdrValMessage", renderValidation.getIdRenderValidation().intValue(), renderValidation.getRdrValMessage());
            validation.setMessage(message);
            String rdrValExpression = renderValidation.getRdrValExpression();
            // replaceAll treats its first argument as a regular expression; for example, value !=
            // String.Empty becomes value != "".
            rdrValExpression = rdrValExpression.replaceAll("String.Empty", "\"\"");
            validation.setExpression(rdrValExpression);
            // The server flag decides which of the control's two validation lists receives each
            // validation; none goes to both.
            if (renderValidation.getRdrIsServerValidation()) {
                ((Control) m_control).addServerValidation(validation);
            } else {
                ((Control) m_control).addClientValidation(validation);
            }
        }
    }	

    /**
     * Render the Behaviour 
     */	
	protected void buildBehaviours() {
        log.logParameters("buildBehaviours");
        if ((!(m_control instanceof Control)) || (m_renderRow == null)) {
            return;
        }

        // Order the items
        TreeSet<RenderBehaviour> orderedRenderBehaviour = new TreeSet<RenderBehaviour>(new Comparator() {
            // The same id ordering and collapse of equal ids as for actions apply here.
            public int compare(Object o1, Object o2) {
                RenderBehaviour beh1 = (RenderBehaviour) o1;
                RenderBehaviour beh2 = (RenderBehaviour) o2;
                return beh1.getIdRenderBehaviour().compareTo(beh2.getIdRenderBehaviour());
            }
        });
        orderedRenderBehaviour.addAll(m_renderRow.getRenderBehaviours());

        for (RenderBehaviour renderBehaviour : orderedRenderBehaviour) {
            PriroVan.bpm.render.model.controls.RenderBehaviour behaviour = new PriroVan.bpm.render.model.controls.RenderBehaviour((Control) m_control);
            behaviour.setExpression(renderBehaviour.getRdrBvrExpression());
            behaviour.setCommand(renderBehaviour.getRdrBvrCommand());
            behaviour.setResetAppearence(renderBehaviour.getRdrBvrResetAppearance() == 1);
            ((Control) m_control).addRenderBehaviour(behaviour);
        }
    }
	
	/**
	 * Completes the needed entity rendering
	 */
	protected void buildEntityProperties(){
        log.logParameters("buildEntityProperties");
        
		// The base attribute is null when no attribute is bound, and then the scope item
		// definition supplies the texts below.
		Attrib builderAttrib = getBaseAttribute();
		
		// Set the attribute ID into the control object
		if (builderAttrib != null && m_control instanceof Control){
	    	((Control)m_control).setIdAttrib(builderAttrib.getIdAttrib());
		}
		
        // XPath and data type are set before the default value; the default is read from the
        // display attribute chosen in buildBuilderContext.
        setXPathProperty();
        processDefaultValue();

		// Get the localized name, description and help text
        if (!(m_control instanceof Control)) {
            return;
        }

        Control control = (Control) m_control;

        if (builderAttrib != null) {
            Attrib renderAttrib = builderAttrib;
            // Texts already set by the render steps win; a null or empty text is replaced by the
            // localized attribute text.
            if (control.getDisplayName() == null || control.getDisplayName().isEmpty()) {
                control.setDisplayName(getLocalizedMetadata(EMetadataType.ATTRIB, "attribDisplayName", renderAttrib.getIdAttrib().intValue(), renderAttrib.getAttribDisplayName()));
            }
            if (control.getDescription() == null || control.getDescription().isEmpty()) {
                control.setDescription(getLocalizedMetadata(EMetadataType.ATTRIB, "attribDescription", renderAttrib.getIdAttrib().intValue(), renderAttrib.getAttribDescription()));
            }
            if ((control.getHelpText() == null) || (control.getHelpText().isEmpty())) {
                control.setHelpText(getLocalizedMetadata(EMetadataType.ATTRIB, "attribHelpText", renderAttrib.getIdAttrib().intValue(), renderAttrib.getAttribHelpText()));
            }
        } else if (m_renderRow != null && m_renderRow.getIdScopeItemDef() != null) {
            BAScopeItemDef idScopeItemDef = m_renderRow.getIdScopeItemDef();
            // Unlike the attribute branch, only null is replaced here, so an empty text already on
            // the control is kept.
            if (control.getDisplayName() == null) {
                control.setDisplayName(getLocalizedMetadata(EMetadataType.BASCOPEITEMDEF, "sidDisplayName", idScopeItemDef.getIdScopeItemDef().intValue(), idScopeItemDef.getSidDisplayName()));
            }
            if (control.getDescription() == null) {
                control.setDescription(getLocalizedMetadata(EMetadataType.BASCOPEITEMDEF, "sidDescription", idScopeItemDef.getIdScopeItemDef().intValue(), idScopeItemDef.getSidDescription()));
            }
            if (control.getHelpText() == null) {
                control.setHelpText(getLocalizedMetadata(EMetadataType.BASCOPEITEMDEF, "sidHelpText", idScopeItemDef.getIdScopeItemDef().intValue(), idScopeItemDef.getSidHelpText()));
            }
        }
    }

	/**
	 * Set the appropriate XPath into the control
	 */	
	protected void setXPathProperty(){
		try {
            if (!(m_control instanceof Control)) {
                return;
            }

            Control control = (Control) m_control;
            Attrib baseAttrib = getBaseAttribute();
            Attrib displayAttribute = getDisplayAttribute();

            // Starts from the cached builder XPath and appends steps for the display attribute and
            // for the related entity's display attribute.
            String xpath = getBuilderXPath();
            BAScopeItemDef idScopeItemDef = null;
            if (m_renderRow != null){
                idScopeItemDef = m_renderRow.getIdScopeItemDef();
            }

            // This is a reference comparison, true only when buildBuilderContext swapped in an
            // attribute of the related entity; that attribute's name is appended.
            if (baseAttrib != displayAttribute){
                xpath = XPathUtil.concatXPath(xpath, displayAttribute.getAttribName());
            }

            Entity entRelated = null;
            // For Form and Link controls a reference attribute adds no step, so their XPath and
            // data type stay on the reference attribute. The scope item entity is used only when
            // the display attribute is absent or not a reference.
            if (displayAttribute != null && displayAttribute.getIdEntRelated() != null){
                // Forms and links keep the id of the related entity
                if (!(m_control instanceof Form) && !(m_control instanceof Link)){
                    entRelated = displayAttribute.getIdEntRelated();
                }
            } else {
                if (idScopeItemDef != null && idScopeItemDef.getIdEnt() != null){
                    entRelated = idScopeItemDef.getIdEnt();
                }
            }

            if (entRelated != null){
                // Example: with base attribute order, display attribute customer, and customer's
                // related entity showing name, the steps are order, customer, name, and the type
                // comes from name. Without a display attribute name, the path ends in id and the
                // type stays the reference's.
                if (entRelated.getEntDisplayAttrib() != null && entRelated.getEntDisplayAttrib().trim().length() > 0){
                    xpath = XPathUtil.concatXPath(xpath, entRelated.getEntDisplayAttrib());
                    // Only the local variable changes; the displayAttrib field keeps its value for
                    // processDefaultValue.
                    displayAttribute = entRelated.getAttribute(entRelated.getEntDisplayAttrib());
                } else {
                    xpath = XPathUtil.concatXPath(xpath, "id");
                }
            }

			if(displayAttribute != null) {
				control.setDataType(displayAttribute.getAttribType());
            } else {
                // With no attribute, the scope item's declared data type is used; with neither,
                // the data type stays unset.
                if (idScopeItemDef != null){
                    control.setDataType(idScopeItemDef.getSidDataType());
                }
			}						
			
    		control.setXpath(xpath);
		} catch (InvalidAttributeException ex){
			// An unknown display attribute name on the related entity is reported against the
			// control id.
			throw new MetadataException(((Control)m_control).getId(), ex);
        }
	}
	
    /**
     * get the default control value 
     * @param attrib The attribute to determine the default value 
     * @return The default value
     */
	public String getDefaultValue(Attrib attrib){
        log.logParameters("getDefaultValue", attrib);

        String defaultValue = null;
        // The surrogate key has no default value
        if (attrib.getAttribName().equals(attrib.getIdEnt().getEntSurrogateKey())) {
            return null;
        }

        // Attributes of attribute type code 1001 get no default either.
        if (attrib.getAttribAttributeType().intValue() == 1001) {
            return null;
        }

        // Obtain the default constraint 
        attrib = MetadataHelper.fillAdditionalMetadata(attrib);
       
        DBColumnMetadata columnMD = attrib.getDbColumnMetadata();
        if (!columnMD.getColumnHasDefault()) {
            return null;
        }
        defaultValue = columnMD.getColumnDefault();

        // Parse
        if (defaultValue != null && defaultValue.length() > 0) {
            defaultValue = defaultValue.trim();
            // Each pass removes one parenthesis from both ends, so a default stored as "((5))"
            // becomes "5".
            while (defaultValue.startsWith("(") && defaultValue.endsWith(")")) {
                defaultValue = defaultValue.substring(1, defaultValue.length() - 1);
                defaultValue = defaultValue.trim();
            }
        }

        // Date types are tested before the control kind, so a Date attribute on an Upload or
        // Letter control still gets the date handling.
        String codeType = AttributeType.getInstance().getCodeType(attrib.getAttribType());
        if (codeType.equals("Date")) {
            if (defaultValue != null) {
                // After the stripping above, a stored (getdate()) arrives here as getdate() and,
                // like sysdate in any letter case, becomes the {$TODAY} token.
                if (defaultValue.equalsIgnoreCase("getdate()") ||
                    defaultValue.trim().equalsIgnoreCase("sysdate") ||
                    defaultValue.equalsIgnoreCase("(getdate())")) {
                    defaultValue = "{$TODAY}";
                } else {
                    if (defaultValue.length() > 0) {
                        defaultValue = defaultValue.trim();
                        while (defaultValue.startsWith("(") && defaultValue.endsWith(")")) {
                            defaultValue = defaultValue.substring(2, defaultValue.length() - 2);
                            defaultValue = defaultValue.trim();
                        }
                    }
                }
            }
        } else if (m_control instanceof Upload) {
            // Upload controls always get an empty string, which processDefaultValue then discards,
            // so they end up with no default.
            defaultValue = "";
        } else if (m_control instanceof Letter) {
            // An empty default, e.g. a stored () after stripping, becomes 0 for Letter controls;
            // null stays null.
            if (defaultValue != null && defaultValue.length() == 0) {
                defaultValue = "0";
            }
        }
        log.logReturnValue("getDefaultValue", defaultValue);
        return defaultValue;
    }	
	
    /**
     * Process the default value for the control
     */
    private void processDefaultValue() {
        log.logParameters("processDefaultValue");

        Object defaultValue = null;
        if (!(m_control instanceof Control)) {
            return;
        }

        Control ctrl = (Control) m_control;
        // A default already set on the control takes precedence over the metadata.
        defaultValue = ctrl.getDefaultValue();

        // Get the default value from the metadata
        if (defaultValue == null) {
            // The display attribute is used, so a control that shows a related entity's attribute
            // gets that attribute's column default.
            Attrib attrib = getDisplayAttribute();
            if (attrib != null) {
                defaultValue = getDefaultValue(attrib);
            }
        }

        // Save
        if (defaultValue != null && defaultValue.toString().length() > 0) {
            if (!defaultValue.toString().toUpperCase().equals("NULL")) {
                ctrl.setDefaultValue(defaultValue.toString());
            }
        }
    }	
	
    /**
     * Get the attribute Max length
     * @param attribute The prirovan Attribute entity
     * @return The attribute type length
     */
	protected int getMaxLength(Attrib attribute){
        log.logParameters("getMaxLength", attribute);

        int iMaxLength = 0;

        // Column metadata is loaded only when it is not yet present on the attribute.
        if (!attribute.isDBMetadataLoaded()) {
            attribute = MetadataHelper.fillAdditionalMetadata(attribute);
        }

        DBColumnMetadata attributeDBMetadata = attribute.getDbColumnMetadata();
        // A missing, null or zero character length falls back to the width for the data type; e.g.
        // an INT column without a character length gives 11.
        if (attributeDBMetadata == null || attributeDBMetadata.getCharacterMaxLength() == null || attributeDBMetadata.getCharacterMaxLength().intValue() == 0) {
            iMaxLength = getMaxLength(attribute.getDataType());
        } else {
            iMaxLength = attributeDBMetadata.getCharacterMaxLength();
        }
        log.logReturnValue("getMaxLength", iMaxLength);
        return iMaxLength;
    }

    /**
     * Get the Max length for the Data type 
     * @param attributeType  The Attribute Type definition
     * @return The attribute type length
     */
	protected int getMaxLength(DataType attributeType){
        log.logParameters("getMaxLength", attributeType);

        int iMaxLength = 0;
		// Types not listed here, including text types, yield 0.
		switch(attributeType){
			case BIGINT:
				iMaxLength = 20;
				break;				
			case INT:
				iMaxLength = 11;
				break;				
			case SMALLINT:
				iMaxLength = 6;
				break;
			case TINYINT:
				iMaxLength = 3;
				break;
			case DECIMAL:
				iMaxLength = 13;
				break;
			case NUMERIC:
				iMaxLength = 13;
				break;
			case FLOAT:
				iMaxLength = 14;
				break;
			case REAL:
				iMaxLength = 14;
				break;
			default:
				break;
		}	
        log.logReturnValue("getMaxLength", iMaxLength);
        return iMaxLength;
    }
	
    /**
     * Get the builder Xpath 
     * @return The current path associated to the control  
     */
	protected String getBuilderXPath(){
        log.logParameters("getBuilderXPath");

        // The value is computed once per builder instance; a null result leaves the cache empty,
        // so it is recomputed on the next call.
        if (builderXPath == null) {
            String xpath = null;
            if (m_renderRow != null) {
                xpath = m_renderRow.getXpath();
                // Precedence: a non-blank explicit XPath, then the name of the render's attribute
                // on the base entity, then the fact name, then the scope item name; if none
                // applies, the result is null.
                if (xpath == null || xpath.trim().length() == 0) {
                    try {
                        if (m_renderRow.getIdAttrib() != null && m_renderRow.getIdAttrib().intValue() > 0) {
                            // The attribute is looked up on baseEntity, so build must have
                            // assigned it first.
                            Attrib attribute = baseEntity.getAttribute(m_renderRow.getIdAttrib().intValue());
                            xpath = attribute.getAttribName();
                        } else if (m_renderRow.getIdFact() != null) {
                            xpath = m_renderRow.getIdFact().getFactName();
                        } else if (m_renderRow != null && m_renderRow.getIdScopeItemDef() != null) {
                            BAScopeItemDef idScopeItemDef = null;
                            if (m_renderRow != null) {
                                idScopeItemDef = m_renderRow.getIdScopeItemDef();
                            }
                            xpath = idScopeItemDef.getSidName();
                        }
                    } catch (InvalidAttributeException ex) {
                        // An attribute id unknown to the base entity is reported against the
                        // render id.
                        throw new MetadataException(m_renderRow.getIdRender().intValue(), ex);
                    }
                }
            } else {
            	// Without a render row, the path is just the base attribute's name, or null when
            	// there is none.
            	if (baseAttribute != null){
            		xpath = baseAttribute.getAttribName();
            	}
            }
            builderXPath = xpath;
        }
        log.logReturnValue("getBuilderXPath", builderXPath);
		return builderXPath;
	}
	
	/**
	 * Get the base entity attribute
	 * @return The attribute bound to the render, or the base attribute
	 */	
	private Attrib getRenderAttribute(){
        log.logParameters("getRenderAttribute");

        Attrib attrib = null;

        // A positive attribute id makes the attribute resolve from the base entity through the
        // builder XPath, so an explicit render XPath takes precedence over the id.
        if (m_renderRow != null && m_renderRow.getIdAttrib() != null && m_renderRow.getIdAttrib().intValue() > 0){
            try {
                String xpath = getBuilderXPath();

                MetadataBuilderUtil builderUtil = new MetadataBuilderUtil();
                attrib = builderUtil.getAttribute(baseEntity, xpath);
            } catch (InvalidAttributeException ex) {
                throw new MetadataException(m_renderRow.getIdRender().intValue(), ex);
            }
        } else {
            // Without a bound render attribute, the currently assigned baseAttribute is returned
            // as it is, possibly null.
            if (baseAttribute != null) {
                attrib = baseAttribute;
            }
        }
        log.logReturnValue("getControlAttribute", attrib);
		return attrib;
	}
	
	/**
	 * Get the base attribute used by the render 
	 * @return PriroVan Attribute representation
	 */
	protected Attrib getBaseAttribute(){
		return baseAttribute;
	}
	
	/**
	 * Get the attribute needed for the control display data  
	 * @return PriroVan Attribute representation
	 */
	protected Attrib getDisplayAttribute(){
		return displayAttrib;
	}
}

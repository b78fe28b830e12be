/*
 * Converts render definitions from form metadata into control objects. getControlDefinition builds
 * a new ControlDefinition from a render definition, copying its meta value, its properties with
 * their parameters, its form properties and optional search forms, plus the i18n or entity that
 * certain subtypes carry. getControl creates one control through the ControlFactory, while
 * getContainerControl builds a full subtree with constructors by recursing into nested renders.
 * isContainer decides, from a fixed set of render types, whether a render becomes a container or a
 * leaf. addFormResources walks a built container tree and hands its localized strings to the
 * resource manager; subclasses supply assemble.
 */
package PriroVan.bpm.render.jquery.metadata;

import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.metadata.services.forms.IFormMetadataFacade;
import PriroVan.bpm.render.jquery.metadata.def.ContainerDefinition;
import PriroVan.bpm.render.jquery.metadata.def.FormDefinition;
import PriroVan.bpm.render.jquery.metadata.def.FormPropertyDefinition;
import PriroVan.bpm.render.jquery.metadata.def.I18nDefinition;
import PriroVan.bpm.render.jquery.metadata.def.LStringDefinition;
import PriroVan.bpm.render.jquery.metadata.def.PropertyDefinition;
import PriroVan.bpm.render.jquery.metadata.def.PropertyDefinitionParameter;
import PriroVan.bpm.render.jquery.metadata.def.RenderDefinition;
import PriroVan.bpm.render.jquery.metadata.def.SearchFormDefinition;
import PriroVan.bpm.render.jquery.metadata.def.SearchFormsDefinition;
import PriroVan.bpm.render.jquery.metadata.def.StringLanguageValue;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorManager;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlFactory;
import PriroVan.bpm.render.jquery.model.controls.ControlPropertyDefinition;
import PriroVan.bpm.render.jquery.model.controls.Parameter;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;

public abstract class AbstractControlAssembler
{
    protected IFormMetadataFacade formFacade;
    protected ControlFactory controlFactory;
    protected RuntimeGeneratorManager runtimeMDGenerator;
    /**
     * Receives the localized strings found by addFormResources, the only method that uses it.
     */
    private MetadataResourceManager mResourceManager;

    public AbstractControlAssembler(IFormMetadataFacade formFacade, ControlFactory controlFactory, RuntimeGeneratorManager runtimeMDGenerator,MetadataResourceManager mResourceManager)
    {
        this.formFacade = formFacade;
        this.controlFactory = controlFactory;
        this.runtimeMDGenerator = runtimeMDGenerator;
        this.mResourceManager = mResourceManager;
    }

    /**
     * Implemented by subclasses to fill the given container control from its container definition.
     */
    public abstract void assemble(ContainerControl container, ContainerDefinition containerDef);

    /**
     * Creates new ControlPropertyDefinition and Parameter objects for each source property and
     * parameter, so the result shares no wrapper objects with renderDef; a fresh ControlDefinition
     * is built on every call.
     */
    public ControlDefinition getControlDefinition(RenderDefinition renderDef)
    {
        ControlDefinition controlDef = new ControlDefinition();

        controlDef.setMetaValue(renderDef.getMetaValue());

        // The for-each loops require getProperties, getParameters and getFormProperties to be
        // non-null; an empty list simply adds nothing.
        for (PropertyDefinition property : renderDef.getProperties())
        {
            ControlPropertyDefinition propertyTarget = new ControlPropertyDefinition();

            propertyTarget.setAsync(property.getAsync());
            propertyTarget.setOverrideContext(property.getOverrideContext());
            propertyTarget.setMetaValue(property.getMetaValue());
            propertyTarget.setName(property.getName());
            propertyTarget.setType(property.getType());

            for (PropertyDefinitionParameter param : property.getParameters())
            {
                Parameter paramTarget = new Parameter();

                paramTarget.setMetaValue(param.getMetaValue());
                paramTarget.setName(param.getName());
                paramTarget.setType(param.getType());
                paramTarget.setSaveState(param.isSaveState());

                // Parameters and properties are appended in source order.
                propertyTarget.getParameters().add(paramTarget);
            }

            controlDef.getProperties().add(propertyTarget);
        }

        for (FormPropertyDefinition fProperty : renderDef.getFormProperties())
        {
            ControlFormDefinition fPropertyTarget = new ControlFormDefinition();

            fPropertyTarget.setIdForm(fProperty.getForm());
            fPropertyTarget.setName(fProperty.getName());
            fPropertyTarget.setValidationRule(fProperty.getValidationRule());

            controlDef.getForms().add(fPropertyTarget);
        }

        if (renderDef.getSearchForms() != null)
        {
            SearchFormsDefinition sFormsDefinition = new SearchFormsDefinition();
            sFormsDefinition.setEntity(renderDef.getSearchForms().getEntity());
            // The source holds this flag as text; parseBoolean returns true only for "true" in any
            // letter case, so null or "yes" give false.
            sFormsDefinition.setAllEntitySearches(Boolean.parseBoolean(renderDef.getSearchForms().getAllEntitySearches()));
            sFormsDefinition.setDefaultSearchForm(renderDef.getSearchForms().getDefaultSearchForm());
            sFormsDefinition.setForms(renderDef.getSearchForms().getSearchForm());
            controlDef.setSearchForms(sFormsDefinition);
        }

        // Independent checks: only container definitions supply i18n strings, and only form or
        // search form definitions supply an entity; other definitions leave both unset.
        if (renderDef instanceof ContainerDefinition)
        {
            ContainerDefinition renderDefAsContainerDefinition = (ContainerDefinition) renderDef;
            controlDef.setI18n(renderDefAsContainerDefinition.getI18n());
        }
        if (renderDef instanceof FormDefinition){
        	FormDefinition formDefinition = (FormDefinition) renderDef;
        	controlDef.setEntity(formDefinition.getEntity());
        	
        }
        if (renderDef instanceof SearchFormDefinition){
        	SearchFormDefinition searchFormDefinition = (SearchFormDefinition) renderDef;
        	controlDef.setEntity(searchFormDefinition.getEntity());
        	
        }

        return controlDef;
    }

    /**
     * Picks the factory method by render type, e.g. a Panel goes to createContainer and a type
     * outside the container set goes to createRender; child renders are not visited here.
     */
    protected BasicControl getControl(RenderDefinition renderDef)
    {

        RenderType renderType = RenderType.parseRenderType(renderDef.getRenderType());
        ControlDefinition controlDef = getControlDefinition(renderDef);
        BasicControl control;

        if (isContainer(renderType))
        {
            control = controlFactory.createContainer(renderDef.getGuid(), renderType, controlDef);
        }
        else
        {
            control = controlFactory.createRender(renderDef.getGuid(), renderType, controlDef);
        }

        return control;
    }

    /**
     * Recursive: each container render becomes a ContainerControl whose children are built by
     * calling this method on every nested render, so a Panel holding a TabContainer with two
     * fields yields three levels of controls.
     */
    protected BasicControl getContainerControl(RenderDefinition render)
    {
        BasicControl control = null;

        RenderType renderType = RenderType.parseRenderType(render.getRenderType());

        if (isContainer(renderType))
        {
            control = new ContainerControl(render.getGuid(), renderType, getControlDefinition(render));

            // A container render type whose definition is not a ContainerDefinition yields a
            // ContainerControl with no children.
            if (render instanceof ContainerDefinition)
            {
                ContainerDefinition def = (ContainerDefinition) render;

                for (RenderDefinition childRender : def.getRenders())
                {
                    ((ContainerControl) control).addControl(getContainerControl(childRender));
                }
            }
        }
        else
        {
            // Leaf render types end the recursion.
            control = new RenderControl(render.getGuid(), renderType, getControlDefinition(render));
        }

        return control;
    }

    protected boolean isContainer(RenderDefinition render)
    {
        RenderType renderType = RenderType.parseRenderType(render.getRenderType());
        return isContainer(renderType);
    }

    /**
     * Seven render types count as containers; every other value falls to the default branch and
     * returns false.
     */
    private static boolean isContainer(RenderType fieldType)
    {
        boolean isContainer = false;
        switch (fieldType)
        {
            case Panel:
            case Group:
            case HorizontalContainer:
            case TabContainer:
            case TabPanel:
            case Form:
            case JoinGrid:
                isContainer = true;
                break;
            default:
                break;
        }
        return isContainer;
    }
    /**
     * Depth-first: registers one entry per language value of each i18n key, then recurses into
     * child containers and search forms; a key with texts in two languages produces two add calls.
     */
    protected void addFormResources(ContainerControl container){
    	I18nDefinition resources = container.getI18n();
    	if(resources != null){
    		for(LStringDefinition lString : resources.getlStrings()){
    			for(StringLanguageValue val : lString.getValues()){
    				mResourceManager.add(lString.getKey(), val.getLanguage(), val.getText());
    			}
    		}
    	}
        // Search forms of leaf controls and of the container itself are cast to ContainerControl,
        // so each must be one or a ClassCastException is thrown.
        if(container.getChildControls()!= null){
        	for(BasicControl control : container.getChildControls()){
        		if(control instanceof ContainerControl){
        			addFormResources((ContainerControl) control);
        		}else{
        			if(control.getSearchForms() != null){
        				for(BasicControl searchControl : control.getSearchForms()){
                			addFormResources((ContainerControl) searchControl);
                		}
        			}
        		}
        	}
        }
        // The container's own search forms are registered after all its children.
        if(container.getSearchForms() != null){
    		for(BasicControl control : container.getSearchForms()){
    			addFormResources((ContainerControl) control);
    		}
    	}
    }
}

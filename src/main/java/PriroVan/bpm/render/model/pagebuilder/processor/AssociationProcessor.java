/*
 * Builds an Association control's final form in postprocessControl, where the association builder
 * generates a control from the association, data module and base xpath.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.AssociationBuilder;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.GenericControl;

/**
 * Processes an Association control
 */
public class AssociationProcessor extends ControlProcessor {

    public AssociationProcessor(GenericControl control) {
	super(control);
    }

    @Override
    protected void postprocessControl() {
	Association association = (Association) m_control;

	try {
	    // Call the association builder service to generate the control
		AssociationBuilder associationBuilder = ModelServiceLocator.getInstance().getAssociationBuilder();
		// The processor's control is replaced by the built one; a RenderException is rethrown as
		// MetadataException carrying the association's id.
		m_control = associationBuilder.buildControl(association, m_dataModule, m_baseXPath);
	} catch (RenderException re) {
	    throw new MetadataException(association.getId(), re);
	}

    }

}

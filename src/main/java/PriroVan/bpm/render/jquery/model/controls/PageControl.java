/*
 * Page-level container whose render type is fixed to Form, so assisted injection supplies only an
 * id and a definition.
 */
package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.jquery.metadata.ControlDefinition;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PageControl extends ContainerControl implements Serializable {
	@Inject
	public PageControl(@Assisted String idRender,
			@Assisted ControlDefinition controlDefinition) {
		super(idRender, RenderType.Form, controlDefinition);

	}

	/**
	 * Adds no copying of its own, since child controls, buttons and i18n are copied by
	 * ContainerControl.clone.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException {
        // Get base object first
		PageControl clonedContainer = (PageControl)super.clone();
        return clonedContainer;
    }
}

/*
 * Serializable holder for the AbstractModel that a render pass works from; it keeps no other
 * state.
 */
package PriroVan.bpm.render.jquery.view.context;

import PriroVan.bpm.render.jquery.model.AbstractModel;

import java.io.Serializable;

public class RenderContext implements Serializable {

	private AbstractModel model;
	
    public AbstractModel getModel() {
		return model;
	}

	public void setModel(AbstractModel model) {
		this.model = model;
	}
}

/*
 * Base for views that hold a replaceable model and turn it into output through render.
 */
package PriroVan.bpm.render.jquery.view;

import PriroVan.bpm.render.jquery.model.AbstractModel;

public abstract class BaseView {
	private AbstractModel model;

	public BaseView(AbstractModel model) {
		this.model = model;
	}

	public abstract Object render();

	public AbstractModel getModel() {
		return model;
	}

	public void setModel(AbstractModel model) {
		this.model = model;
	}
}

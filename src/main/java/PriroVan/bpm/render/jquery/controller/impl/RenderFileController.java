/*
 * Handles requests the same way as ProcessPropertyController, but render passes the model to
 * FileContentView and returns that view's output instead of the inherited rendering.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.AbstractModel;
import PriroVan.bpm.render.jquery.view.BaseView;
import PriroVan.bpm.render.jquery.view.FileContentView;

public class RenderFileController extends ProcessPropertyController {

	private static final Logger log = LoggerFactory.getLogger(RenderFileController.class);

	@Override
	public Object render(AbstractModel abstractModel) {
		log.logParameters("RenderResult", abstractModel);
		BaseView view = new FileContentView(abstractModel);
		return view.render();
	}

}

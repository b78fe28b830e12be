/*
 * Renders a whole form by wrapping the current model in a render context and handing it to a
 * render engine set to the jQuery render type, returning the engine's string output.
 */
package PriroVan.bpm.render.jquery.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.AbstractModel;
import PriroVan.bpm.render.jquery.view.context.PrirovanRenderContext;
import PriroVan.bpm.render.jquery.view.engine.RenderEngine;
import PriroVan.bpm.render.jquery.view.engine.RenderType;

public class FormView extends BaseView {
	private static final Logger log = LoggerFactory.getLogger(FormView.class);

	public FormView(AbstractModel model) {
		super(model);
	}

	@Override
	public String render() {
		log.logParameters("Render");

		PrirovanRenderContext context = new PrirovanRenderContext();
		context.setModel(getModel());

		RenderEngine renderEngine = new RenderEngine(RenderType.JQUERY);

		return renderEngine.render(context);
	}


}

/*
 * Turns the selected user id of an internal field's join search dialog into a readable display
 * value after the base processing. Creator, user and previously assigned types look the id up in
 * the user facade and show that user's full name. Any other type throws
 * UnsupportedOperationException.
 */
package PriroVan.bpm.render.model.pagebuilder.processor.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.queryform.JoinSearchDialog;

/*
 * This provide the logic to manage internal users
 * */
public class InternalJoinSearchProcessor extends InternalProcessor {

	private static Logger log = LoggerFactory.getLogger(InternalJoinSearchProcessor.class);

	/**
	 * @param control Internal Field control
	 */
	public InternalJoinSearchProcessor(InternalField control) {
		super(control);
	}

	/**
	 * Process an recalculate the user data
	 */
	@Override
	protected void postprocessControl() {
		log.logParameters("postprocessControl");
		super.postprocessControl();
		switch (this.ifControl.getType()) {
			case IDCREATOR:
			case IDUSER: 
			case IDPREVASSIGNED:
				// For these types the internal control is cast to JoinSearchDialog, so it must be
				// one.
				JoinSearchDialog join=(JoinSearchDialog)this.ifControl.getInternalControl();
				// With no selected value, the display value is left unchanged.
				if(join.getValue()!=null)
				{
					WFUserFacade facade=BaasServiceLocator.getInstance().getWFUserFacade();
					// The result of the lookup is used directly, so the value must match an
					// existing user.
					WFUser entValue=facade.find(join.getValue());
					join.setDisplayValue(entValue.getFullName());
				}
				break;
			default:
				throw new UnsupportedOperationException("Not Suported");
		}
	}

}

package PriroVan.bpm.render.jquery.view.control;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;

/**
 * 
 * Generalize the methods that convert the basic control model to {@link ViewControl} 
 *
 */
public abstract class ViewControlFactory {
	
	private static final Logger log = LoggerFactory.getLogger(ViewControlFactory.class);

	/**
	 * Get the expected ViewControl
	 * @param control
	 * @return the view control
	 */
	public abstract ViewControl getViewControl(BasicControl control);
	
	
	
	/**
	 * decorating the container with the inner controls and buttons
	 * @param containerControl the {@link ContainerControl}
	 * @param viewContainerControl  the inner controls and buttons
	 */
	protected void decorateContainer(ContainerControl containerControl, ViewContainerControl viewContainerControl) {
		// Child controls are converted and added before buttons, so the container receives them in
		// that order.
		log.logParameters("decorateContainer", containerControl, viewContainerControl);
		for(BasicControl internalControl : containerControl.getChildControls()){
			// Each child goes through the factory's own getViewControl, so nested containers are
			// decorated recursively when the subclass does so.
			ViewControl innerViewcontrol = getViewControl(internalControl);
			viewContainerControl.addInnerControl(innerViewcontrol);
		}
		for(BasicControl button : containerControl.getButtons()){
			viewContainerControl.addButton(getViewControl(button));
		}
	}


}

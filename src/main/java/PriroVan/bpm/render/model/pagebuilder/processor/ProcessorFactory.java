/*
 * Maps a control to the processor that will handle it by testing its runtime type in two passes.
 * Query-form controls are first matched against four query-form processors. If none applies, or
 * the control is not a query-form control, the general chain of instanceof tests picks one,
 * handing internal fields to InternalFieldProcessorFactory. A control matching nothing throws a
 * runtime exception, so a processor is always returned. Each call builds a new processor.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InputControl;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SimpleControl;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.controls.queryform.QFControl;

/**
 * Resolves the processor related to each control type
 */
public class ProcessorFactory {
	
	public static AbstractProcessor getProcessor(GenericControl control){
		AbstractProcessor processor = null;
		

		// A query-form control that is not an input, dynamic combo, list or form leaves processor
		// null here. It then drops into the general chain below, so it can still get a
		// non-query-form processor such as ContainerProcessor or ControlProcessor.
		if (control instanceof QFControl)
		{
			// The tests run in order and the first match wins, so a control whose class extends
			// several of these types gets the earliest one.
			if (control instanceof InputControl){
				processor = new PriroVan.bpm.render.model.pagebuilder.processor.queryform.InputControlProcessor(control);
			}
			else if (control instanceof DynamicCombo){
				processor = new PriroVan.bpm.render.model.pagebuilder.processor.queryform.DynamicListProcessor(control);
			}				
			else if (control instanceof List)
				processor = new PriroVan.bpm.render.model.pagebuilder.processor.queryform.ListProcessor(control);
			else if (control instanceof Form){
				processor = new PriroVan.bpm.render.model.pagebuilder.processor.queryform.ContainerProcessor(control);
			}
		}
		
		// Subclasses must be tested before their supertypes, so the specific types come first and
		// ContainerControl (a Control), Control and SimpleControl come last as general fallbacks.
		if (processor==null){			
			// For example, a control that is both a List and a Control gets ListProcessor, because
			// the List test comes before the Control fallback.
			if (control instanceof InputControl){
				processor = new InputControlProcessor(control);
			}
			else if (control instanceof Association){
				processor = new AssociationProcessor(control);
			}
			else if (control instanceof DynamicCombo){
				processor = new DynamicListProcessor(control);
			}
			else if (control instanceof JoinGridSM){
				processor = new GridSMProcessor(control);
			}		
			else if (control instanceof JoinGridMM){
				processor = new GridMMProcessor(control);
			}					
			else if (control instanceof JoinSearchDialog){
				processor = new JoinSearchDialogProcessor(control);
			}
			else if (control instanceof Letter){
				processor = new LetterProcessor(control);
			}
			else if (control instanceof FavoritesCombo){
				processor = new FavoritesComboProcessor(control);
			}
			else if (control instanceof List){
				processor = new ListProcessor(control);
			}			
			else if (control instanceof SearchList){
				processor = new SearchListProcessor(control);
			}
			else if (control instanceof Upload){
				processor = new UploadProcessor(control);
			}
			else if (control instanceof UserField){
				processor = new UserFieldProcessor(control);
			}			
			else if (control instanceof InternalField){
				// Internal fields are dispatched by their field type rather than by their class,
				// so one control class can map to three different processors.
				processor = InternalFieldProcessorFactory.getProcessor((InternalField)control);
			}
			else if (control instanceof ContainerControl)
				processor = new ContainerProcessor(control);
			else if (control instanceof Control)
				processor = new ControlProcessor(control);
			else if (control instanceof SimpleControl)
				processor = new SimpleProcessor(control);
			else 
				throw new PriroVanRuntimeException(String.format("Control %s unsupported", control.toString()));			
		}
		
		// Every branch above either assigns a new processor or throws, so the value is never null.
		return processor;
	}

}

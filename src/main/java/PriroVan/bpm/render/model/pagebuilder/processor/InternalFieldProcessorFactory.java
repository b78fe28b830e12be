/*
 * Chooses the processor for an internal field from its type: the nine types listed first get an
 * InternalListProcessor, IDCREATOR, IDUSER and IDPREVASSIGNED get an InternalJoinSearchProcessor,
 * and any other type gets an InternalProcessor.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.pagebuilder.processor.queryform.InternalJoinSearchProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.queryform.InternalListProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.queryform.InternalProcessor;

public class InternalFieldProcessorFactory{
	//Devuelve el procesador segun el tipo de campo interno
    public static AbstractProcessor getProcessor(InternalField control){
    	
    	// Each call builds a new processor, and a null type throws NullPointerException in this
    	// enum switch.
    	switch(control.getType()){
    	
    		case IDAPPLICATION:
    	    case PROCESSSTATE:
    		case CREATORPOSITION:
    		case IDTASK:
    		case USERPOSITION:
    		case IDPREVTASK:
    		case PREVASSIGNEDPOSITION:
    		case IDWFCLASS:
    		case TASKSTATE: return new InternalListProcessor(control);
    		case IDCREATOR:
    		case IDUSER:
    		case IDPREVASSIGNED: return new InternalJoinSearchProcessor(control);
    		
    		default: return new InternalProcessor(control);
    	
    	}
    	
    }
}

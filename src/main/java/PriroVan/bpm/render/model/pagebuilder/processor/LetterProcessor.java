package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.ContextManager.CaseScope;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.model.data.ScopeDataModule;

public class LetterProcessor extends ControlProcessor {

	public LetterProcessor(GenericControl control) {
		super(control);
	}

	/** {@inheritDoc} */
	@Override
	protected void postprocessControl() {		
		super.postprocessControl();
	
		Letter letter = (Letter) m_control;
		String letterXpath = letter.getXpath();
		
		// A null value leaves the key and template id unset and throws nothing.
		if (letter.getValue()!=null){
		
			LetterUploadRecord record = null;
			int idTemplate = 0;
			
			if (letter.getValue() instanceof LetterUploadRecord ){
				//Obtenemos el id de plantilla de la configuración
				record = (LetterUploadRecord)letter.getValue();
				idTemplate = record.getIdTemplate();
			
				// A dot in the xpath marks a nested attribute, so the key comes from the parent
				// entity and not from the case.
				if (letterXpath.indexOf(".")>-1){
					//Si tiene xpath anidado, la llave es el id de la entidad padre
					letter.setKey(record.getParentEntity().getId());
				}
				else{
					//Si no tiene xpath, solo seteamos la llave del caso
					letter.setKey(findIdProcess());					
				}
			}
			else if (letter.getValue() instanceof Integer){
				//Obtenemos el id de plantilla de la configuración
				idTemplate = (Integer)letter.getValue();

				if (letterXpath.indexOf(".")>-1){
					//Si tiene xpath anidado, la llave es el id de la entidad que contiene el atributo
					BaseEntity ent = (BaseEntity)m_dataModule.getXPath(letterXpath.substring(0, letterXpath.lastIndexOf(".")));
					// When the containing entity does not exist yet, writing the template id
					// through the full xpath creates it, and it is then read again to get its id.
					if (ent==null){
						// Force an entity
						m_dataModule.setXPath(letterXpath, idTemplate);
						ent = (BaseEntity)m_dataModule.getXPath(letterXpath.substring(0, letterXpath.lastIndexOf(".")));
					}
					letter.setKey(ent.getId());
				}
				else{
					//Si no tiene xpath, solo seteamos la llave del caso
					letter.setKey(findIdProcess());					
				}
			}
			else{
				// Only LetterUploadRecord and Integer values carry a template id; any other type
				// is rejected here.
				throw new MetadataException("Unable to identify Letter IdTemplate. Letter value: " + letter.getValue() + " Id Ent: " + letter.getIdEnt() + " Id Attrib: " + letter.getIdAttribute());
			}
			
			letter.setIdTemplate(idTemplate);
		}

	}

	/**
	 * Takes the process id from the work item when there is one, otherwise the case id from a case
	 * scope; any other scope gives null.
	 */
	private Integer findIdProcess() {
		Integer idProcess = null;
		if (m_workitem!=null){
			idProcess = m_workitem.get_Process().get_Id();
		}
		else{
			
			// This cast assumes that, without a work item, the data module is always a
			// ScopeDataModule.
			ScopeDataModule scopeDataModule = (ScopeDataModule)m_dataModule;
			if (scopeDataModule .getScope() instanceof CaseScope){
				CaseScope caseScope = (CaseScope)scopeDataModule .getScope();
				idProcess = caseScope.getIdCase();
			}
			
		}
		return idProcess;
		
	}
	

}

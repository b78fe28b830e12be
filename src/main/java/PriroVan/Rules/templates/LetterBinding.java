package PriroVan.Rules.templates;

import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyData;
import PriroVan.Defs.templates.LetterBindingVO;
import PriroVan.Defs.templates.LetterConditionVO;
import PriroVan.Defs.templates.TemplateConditionVO;
import PriroVan.bpm.defs.DataType;

/**
 * This class handles the extra business related to Letter Templates
 *
 */
public class LetterBinding extends TemplateBinding {
	
	/**
	 * Class constructor
	 * @param templateBinding letter binding definition
	 * @param idBaseEntity id of the base entity
	 */
	public LetterBinding(LetterBindingVO templateBinding, int idBaseEntity) {
		super(templateBinding, idBaseEntity);
		loadVocabularyContexts(templateBinding.getXPath());
		for(TemplateConditionVO templateConditionVO: templateBinding.getConditions()){
			// Every condition of a letter binding must be a LetterConditionVO, otherwise the cast
			// throws.
			LetterConditionVO letterConditionVO = (LetterConditionVO)templateConditionVO;
			LetterCondition letterCondition = new LetterCondition(letterConditionVO,templateData.getKey());
			templateConditions.add(letterCondition);
		}
	}

	/**
	 * Overrides the method for loading an specific context for the vocabulary.
	 * Letters must store an integer for context management, therefore this method
	 * creates a new data so it can be an "Integer" data instead of something else.
	 */
	@Override
	protected String loadVocabularyContexts(String xPath) {
		String currentXPath = super.loadVocabularyContexts(xPath);
		templateData = new VirtualVocabularyData(currentXPath, DataType.INT, EDestinationUse.Set, lastContext);
		return currentXPath;
	}
	
}

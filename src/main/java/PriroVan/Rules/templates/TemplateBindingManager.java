/*
 * Loads a letter binding through LetterBindingDA and wraps the resulting value object in a
 * LetterBinding tied to the given base entity id.
 */
package PriroVan.Rules.templates;

import PriroVan.Defs.templates.LetterBindingVO;
import PriroVan.Rules.templates.DA.LetterBindingDA;

public class TemplateBindingManager {

	//************************************************************************
	// METHODS
	//************************************************************************

	public static LetterBinding getLetterBinding(int idLetterBinding, int idBaseEntity)
	{
		LetterBindingDA letterBindingDA = new LetterBindingDA();
		LetterBindingVO letterBindingVO = letterBindingDA.loadLetterBinding(idLetterBinding);

		// The base entity id is later used by TemplateBinding to resolve XPath facts.
		return new LetterBinding(letterBindingVO, idBaseEntity);
	}
}

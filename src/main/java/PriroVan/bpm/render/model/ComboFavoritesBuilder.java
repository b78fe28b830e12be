package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.FavoritesCombo;

import java.util.List;
import java.util.Locale;

import javax.ejb.Local;

/**
 * Local business interface for the favorites combo, whose favorites are stored per user, render
 * and entity.
 */
@Local
public interface ComboFavoritesBuilder
{
	/** Update Favorites Combo
	 * @param control
	 * @param cachedKey 
	 * @param locale User locale to translate
	 * @return A ComboFavoriteControl with its value property updated
	 * @throws RenderException 
	 */
	FavoritesCombo updateFavoritesCombo(FavoritesCombo control, Object cachedKey , Locale locale) throws RenderException;
	
	/** Get current values for Favorites Combo
	 * @param control
	 * @param locale User locale to translate
	 * @return The item values of the user's favorites and the current value
	 */
	List<ItemValueTO> getCurrentValues(PriroVan.bpm.render.model.controls.List control, Locale locale);
}

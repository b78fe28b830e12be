/*
 * Builds a FavoritesCombo control; apart from creating the instance, every build step is inherited
 * from ListMDBuilder.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.FavoritesCombo;

/**
 * Favorites Combo Builder
 */
public class ComboFavoritesMDBuilder extends ListMDBuilder {
    
    private final Logger log = LoggerFactory.getLogger(ComboFavoritesMDBuilder.class);
    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        m_control = new FavoritesCombo();
    }

    
}

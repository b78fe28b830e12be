package PriroVan.bpm.render.model.controls;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

/**
 * Grilla JoinGrid simple (XEntity vs Entity)
 */
public class JoinGridSimple extends JoinGrid {
    /**
     * Logger for this class; no other state is added.
     */
    private Logger log = LoggerFactory.getLogger(JoinGridSimple.class);
}

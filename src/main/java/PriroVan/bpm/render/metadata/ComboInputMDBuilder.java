/*
 * Builds a List control marked with the COMBOINPUT render type and, after ListMDBuilder's render
 * step, sets its size from the extended render row.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.render.model.controls.List;

/**
 * Combo Input MD Builder
 */
public class ComboInputMDBuilder extends ListMDBuilder {
    
    private final Logger log = LoggerFactory.getLogger(ComboInputMDBuilder.class);
    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        m_control = new List();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        super.buildRender();
        List comboInput = (List)m_control;
        // Size is 2 unless the extended row has a Size entry, e.g. "4" gives 4; a non-numeric
        // value makes parseInt throw NumberFormatException.
        int size = 2;
        
        if(m_renderExRow.get("Size") != null){
            size = Integer.parseInt(m_renderExRow.get("Size"));
        }
        
        comboInput.setSize(size);
        comboInput.setRenderTypeId(ComboType.COMBOINPUT.convert());
    }
    
    
}

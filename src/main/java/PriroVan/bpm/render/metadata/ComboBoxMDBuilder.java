/*
 * Builds a List control marked with the COMBO render type and, after ListMDBuilder's render step,
 * sets how many rows it shows from the extended render row.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.render.model.controls.List;

/**
 * Combo list (selction)
 */
public class ComboBoxMDBuilder extends ListMDBuilder {
    
    private final Logger log = LoggerFactory.getLogger(ComboBoxMDBuilder.class);
    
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
        List comboBox = (List)m_control;
        
        // Size defaults to 1 row; when DisplayAsList is true it becomes 5, or the ComboListSize
        // entry if present, e.g. "8" gives 8.
        int size = 1;
        if(m_renderExRow.get("DisplayAsList") != null
                && CHelper.getBoolean(m_renderExRow.get("DisplayAsList"))){
            size = 5;
            if(m_renderExRow.get("ComboListSize") != null){
                // Integer.parseInt throws NumberFormatException on a non-numeric ComboListSize,
                // which fails the build.
                size = Integer.parseInt(m_renderExRow.get("ComboListSize"));
            } 
        }
        
        comboBox.setSize(size);
        comboBox.setRenderTypeId(ComboType.COMBO.convert());
    }
    
    
}

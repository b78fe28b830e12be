/*
 * Reuses every NumericMDBuilder step and only swaps the created control for a Money control.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.bpm.render.model.controls.queryform.Money;

public class MoneyMDBuilder extends NumericMDBuilder
{
    /**
     * Create the control
     */
    @Override
    protected void buildControl()
    {
        m_control = new Money();
    }
}

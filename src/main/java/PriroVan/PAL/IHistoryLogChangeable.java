/*
 * Lets an object apply one ScopeAction change to itself.
 */
package PriroVan.PAL;

import PriroVan.PAL.historylog.ScopeAction;

public interface IHistoryLogChangeable
{
    public void applyChange(ScopeAction action);
}

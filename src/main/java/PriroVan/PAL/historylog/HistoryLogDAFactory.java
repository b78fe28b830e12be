/*
 * Hands out a new HistoryLogDA on every call, with no caching.
 */
package PriroVan.PAL.historylog;

public class HistoryLogDAFactory {
    public static HistoryLogDA getHistoryLogDA(){
        return new HistoryLogDA();
    }
}

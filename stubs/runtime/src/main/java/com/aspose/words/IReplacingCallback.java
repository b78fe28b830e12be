// Replacement for the document library's com.aspose.words.IReplacingCallback: the members this application calls.
package com.aspose.words;

public interface IReplacingCallback {
    /** Called for each match; returns a {@link ReplaceAction}. */
    int replacing(ReplacingArgs args) throws Exception;
}

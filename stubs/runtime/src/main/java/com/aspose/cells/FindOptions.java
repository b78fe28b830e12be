// Replacement for the spreadsheet library's com.aspose.cells.FindOptions: the members this application calls.
package com.aspose.cells;

/** How Cells.find searches: the look-at and look-in kinds, regular expression or plain text, direction. */
public class FindOptions {
    /** LookAtType: 0 contains, 1 starts with, 2 ends with, 3 entire content. */
    private int lookAtType;
    private int lookInType;
    private boolean regexKey;
    private boolean searchNext = true;

    public FindOptions() {
    }

    public int getLookAtType() {
        return lookAtType;
    }

    public void setLookAtType(int value) {
        lookAtType = value;
    }

    public int getLookInType() {
        return lookInType;
    }

    public void setLookInType(int value) {
        lookInType = value;
    }

    public boolean getRegexKey() {
        return regexKey;
    }

    public void setRegexKey(boolean value) {
        regexKey = value;
    }

    public boolean getSearchNext() {
        return searchNext;
    }

    public void setSearchNext(boolean value) {
        searchNext = value;
    }
}

// Replacement for the document library's com.aspose.words.FieldType: the members this application calls.
package com.aspose.words;

import java.util.Locale;

public final class FieldType {
    private FieldType() {
    }

    public static final int FIELD_NONE = 0;
    public static final int FIELD_REF = 3;
    public static final int FIELD_IF = 7;
    public static final int FIELD_TOC = 13;
    public static final int FIELD_NUM_PAGES = 26;
    public static final int FIELD_DATE = 31;
    public static final int FIELD_TIME = 32;
    public static final int FIELD_PAGE = 33;
    public static final int FIELD_MERGE_FIELD = 59;
    public static final int FIELD_HYPERLINK = 88;

    /** The field type named by the first word of a field code. */
    static int fromCode(String code) {
        String t = code.trim();
        int sp = 0;
        while (sp < t.length() && !Character.isWhitespace(t.charAt(sp))) {
            sp++;
        }
        switch (t.substring(0, sp).toUpperCase(Locale.ROOT)) {
            case "MERGEFIELD": return FIELD_MERGE_FIELD;
            case "REF": return FIELD_REF;
            case "IF": return FIELD_IF;
            case "TOC": return FIELD_TOC;
            case "NUMPAGES": return FIELD_NUM_PAGES;
            case "DATE": return FIELD_DATE;
            case "TIME": return FIELD_TIME;
            case "PAGE": return FIELD_PAGE;
            case "HYPERLINK": return FIELD_HYPERLINK;
            // Other field names read as FIELD_NONE here; Aspose.Words recognises every Word field
            // type.
            default: return FIELD_NONE;
        }
    }
}

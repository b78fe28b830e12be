package PriroVan.documenttemplates;

import PriroVan.bpm.documenttemplates.IValueFormater;

public class StringHTMLFormater implements IValueFormater {
    private static final String HTML_BR1 = "<br/>";
    private static final String HTML_BR2 = "<BR/>";
    private static final String HTML_BR3 = "<br>";
    private static final String HTML_BR4 = "<BR>";
    private static final String BR_REPLACE = "\u000B";

    @Override
    public Object format(Object originalValue) {
        return changeBrHtmlTag(originalValue.toString());
    }

    private String changeBrHtmlTag(String value) {
        String upperValue = value.toUpperCase();
        String result = value;

        if ((upperValue.contains(HTML_BR1)) || (upperValue.contains(HTML_BR2)) || (upperValue.contains(HTML_BR3))
                || (upperValue.contains(HTML_BR4))) {

            result = result.replaceAll(HTML_BR1, BR_REPLACE);
            result = result.replaceAll(HTML_BR2, BR_REPLACE);
            result = result.replaceAll(HTML_BR3, BR_REPLACE);
            result = result.replaceAll(HTML_BR4, BR_REPLACE);
        }
        return result;
    }
}

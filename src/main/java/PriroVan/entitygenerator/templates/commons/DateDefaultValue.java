package PriroVan.entitygenerator.templates.commons;

import PriroVan.entitygenerator.templates.Template;

/**
 * Initialises a date attribute from the default value text of its column, parsed with the
 * formatter __sdf that the builder declares once before the first such line.
 */
public class DateDefaultValue extends Template {

    public DateDefaultValue() {
        sb.append("        try {\n");
        // DEFAULT lands inside a string literal, so a quote or backslash in it has to be escaped
        // beforehand.
        sb.append("            this.<<NAME>> = __sdf.parse(\"<<DEFAULT>>\");\n");
        sb.append("        } catch (java.text.ParseException __e) {\n");
        // A default the formatter cannot parse leaves the attribute null instead of failing the
        // constructor.
        sb.append("            this.<<NAME>> = null;\n");
        sb.append("        }\n");
    }
}

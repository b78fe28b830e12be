package PriroVan.entitygenerator.templates.commons;

import PriroVan.entitygenerator.templates.Template;

/**
 * Initialises an attribute with its default value in the generated entity constructor.
 */
public class AttribDefaultValue extends Template {

    public AttribDefaultValue() {
        // DEFAULT is pasted in as Java source, so it must be a valid expression.
        sb.append("        this.<<NAME>> = <<DEFAULT>>;\n");
    }
}

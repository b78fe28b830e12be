/*
 * Holds in sb a fragment that declares a many-to-one field of type <<TYPE>> with its getter and
 * setter.
 */
package PriroVan.entitygenerator.templates.entity.virtual;

import PriroVan.entitygenerator.templates.Template;

public class ManyToOne extends Template {
    
    public ManyToOne() {
        
        sb = new StringBuilder();
        
        sb.append("    private <<TYPE>> m_<<NAME>>;\n");
        sb.append("\n");
        sb.append("    @ManyToOne\n");
        // An empty cascade array means no operation cascades to the referenced entity.
        sb.append("        (cascade = {})\n");
        // No newline follows <<JOIN_COLUMNS>>, so the getter stays on the same line unless the
        // replacement text ends with one.
        sb.append("    <<JOIN_COLUMNS>>");
        sb.append("    public <<TYPE>> get<<CAPITALIZED_NAME>>() { \n");
        sb.append("        return m_<<NAME>>;\n");
        sb.append("    }\n");
        sb.append("\n");
        sb.append("    public void set<<CAPITALIZED_NAME>>(<<TYPE>> _param<<NAME>>) { \n");
        sb.append("        this.m_<<NAME>> = _param<<NAME>>;\n");     
        sb.append("    }\n");
        sb.append("\n");
    }
}

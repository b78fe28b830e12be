/*
 * Builds, in the inherited sb buffer, a code fragment with markers such as <<NAME>> that declares
 * an integer-list field with a getter and a setter. The generated getter rebuilds the list from a
 * native query on every call.
 */
package PriroVan.entitygenerator.templates.entity.closed;

import PriroVan.entitygenerator.templates.Template;

public class Fact extends Template {
    
    public Fact() {
        
        sb = new StringBuilder();
        
        sb.append("    private List<Integer> m_<<NAME>> = new ArrayList<Integer>();\n");
        sb.append("\n");
        sb.append("    @Transient\n");
        sb.append("    public List<Integer> get<<CAPITALIZED_NAME>>() { \n");
        // The generated query selects <<SURROGATE_KEY>> from the <<TYPE>> table where idCase
        // equals this entity's id, and the id is concatenated straight into the SQL text.
        sb.append("        String query = \"SELECT <<SURROGATE_KEY>> FROM <<TYPE>> WHERE <<TYPE>>.idCase = \" + this.getId();\n");
        sb.append("        Query qry = PersistenceServiceLocator.getInstance().getPersistenceManager().getNativeQuery(query);\n");
        sb.append("        List<List> temp = qry.getResultList();\n");
        sb.append("        m_<<NAME>> = new ArrayList<Integer>();\n");
        // Each row is read as a list of numbers, and every number is added through intValue, so a
        // two-column row adds two entries; the field is replaced on each call, so a value set
        // through the setter is not what the getter returns.
        sb.append("        for (List<Number> ci : temp) {\n");
        sb.append("            for (Number i : ci) {\n");
        sb.append("                m_<<NAME>>.add(i.intValue());\n");
        sb.append("            }\n");
        sb.append("        }\n");
        sb.append("        return m_<<NAME>>;\n");
        sb.append("    }\n");
        sb.append("\n");
        sb.append("    public void set<<CAPITALIZED_NAME>>(List<Integer> _param<<NAME>>) { \n");
        sb.append("        this.m_<<NAME>> = _param<<NAME>>;\n");        
        sb.append("    }\n");
        sb.append("\n");
    }
}

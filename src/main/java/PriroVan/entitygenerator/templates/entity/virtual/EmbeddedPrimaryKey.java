/*
 * Holds in sb a fragment that declares an m_pk field of type <<ENTITY_NAME>>_VirtualPK with a
 * getter and a setter, so the generated entity is identified by a composite key class.
 */
package PriroVan.entitygenerator.templates.entity.virtual;

import PriroVan.entitygenerator.templates.Template;

public class EmbeddedPrimaryKey extends Template {
    
    public EmbeddedPrimaryKey() {
        
        sb = new StringBuilder();
        sb.append("    private <<ENTITY_NAME>>_VirtualPK m_pk;\n");
        sb.append("\n");
        // Putting the JPA annotation on the getter gives the generated entity property access.
        sb.append("    @EmbeddedId\n");
        sb.append("    public <<ENTITY_NAME>>_VirtualPK getPk() {\n");
        sb.append("        return m_pk;\n");
        sb.append("    }\n");
        sb.append("\n");
        sb.append("    public void setPk(<<ENTITY_NAME>>_VirtualPK _paramPK) {\n");
        sb.append("        this.m_pk = _paramPK;\n");
        sb.append("    }\n");
        sb.append("\n");
    }
}

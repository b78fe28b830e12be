/*
 * Holds in sb a fragment for a lazily fetched one-to-one link to an <<ENTITY_NAME>>, with
 * accessors named after <<ATTRIBUTE_NAME_ENTITYKEY>>.
 */
package PriroVan.entitygenerator.templates.entity.virtual;

import PriroVan.entitygenerator.templates.Template;

public class EntityKey_Relation extends Template {
    
    public EntityKey_Relation() {
        
        sb = new StringBuilder();
        
        sb.append("    private <<ENTITY_NAME>> m_<<ATTRIBUTE_NAME_ENTITYKEY>>;\n");
        sb.append("    \n");
        // mappedBy names <<VIRTUAL_PROPERTY_VARIABLE_NAME>> on the other side, which makes that
        // side the owner of the relationship.
        sb.append("    @OneToOne(fetch=FetchType.LAZY, mappedBy=\"<<VIRTUAL_PROPERTY_VARIABLE_NAME>>\")\n");
        sb.append("    @JoinColumns({\n");
        // This marker sits alone between the braces and has to expand to comma-separated
        // @JoinColumn entries.
        sb.append("<<JOIN_COLUMN__ENTITYKEY_COLLECTION>>\n");
        sb.append("    })\n");
        sb.append("    public <<ENTITY_NAME>> get<<ATTRIBUTE_NAME_ENTITYKEY>>() {\n");
        sb.append("        return m_<<ATTRIBUTE_NAME_ENTITYKEY>>;\n");
        sb.append("    }\n");
        sb.append("    \n");
        sb.append("    public void set<<ATTRIBUTE_NAME_ENTITYKEY>>(<<ENTITY_NAME>> _param<<ATTRIBUTE_NAME_ENTITYKEY>>) {\n");
        sb.append("        m_<<ATTRIBUTE_NAME_ENTITYKEY>> = _param<<ATTRIBUTE_NAME_ENTITYKEY>>;\n");
        sb.append("    }\n");
        sb.append("    \n");
        // getEntityKey returns the same object as the typed getter, widened to the ejb BaseEntity
        // type.
        sb.append("    public PriroVan.EntityManager.Entities.ejb.BaseEntity getEntityKey() {\n");
        sb.append("        return get<<ATTRIBUTE_NAME_ENTITYKEY>>();\n");
        sb.append("    }\n");
        sb.append("\n");
    }
}

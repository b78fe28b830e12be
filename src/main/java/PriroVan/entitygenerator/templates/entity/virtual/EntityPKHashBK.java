/*
 * Holds in sb a hashCode fragment that adds 37 times a property's hash to an enclosing hash
 * variable and skips null properties.
 */
package PriroVan.entitygenerator.templates.entity.virtual;

import PriroVan.entitygenerator.templates.Template;

public class EntityPKHashBK extends Template {
    
    public EntityPKHashBK() {
        
        sb = new StringBuilder();
        
        sb.append("   if (this.get<<CAPITALIZED_NAME>>() != null){\n");
        sb.append("      hash +=this.get<<CAPITALIZED_NAME>>().hashCode()*37;\n");
        sb.append("   }\n");
    }
}

/*
 * Holds in sb a fragment that turns a numeric id getter into a PERSISTED <<TYPE>> reference on
 * ret, using a _temp variable that the enclosing generated code declares.
 */
package PriroVan.entitygenerator.templates.entity.closed;

import PriroVan.entitygenerator.templates.Template;

public class RelatedEntityValue extends Template {
    
    public RelatedEntityValue() {
        
        sb = new StringBuilder();
        
        sb.append("        if (get<<CAPITALIZED_NAME>>() > 0) {\n");
        sb.append("            _temp = new PriroVan.EntityManager.Entities.<<TYPE>>();\n");
        sb.append("            _temp.setId(get<<CAPITALIZED_NAME>>());\n");
        sb.append("            _temp.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);\n");
        // A negative id matches neither branch, so _temp keeps its earlier value; zero clears it
        // to null.
        sb.append("        } else if (get<<CAPITALIZED_NAME>>() == 0) {\n");
        sb.append("            _temp = null;\n");
        sb.append("        }\n");
        sb.append("        ret.set<<CAPITALIZED_NAME>>((PriroVan.EntityManager.Entities.<<TYPE>>) _temp);\n");
        sb.append("\n");
    }
}

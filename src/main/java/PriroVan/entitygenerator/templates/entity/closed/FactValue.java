/*
 * Holds in sb a statement fragment for a method that has a ret variable; it turns each integer id
 * from get<<CAPITALIZED_NAME>>() into a new <<TYPE>> instance and stores the resulting list on
 * ret.
 */
package PriroVan.entitygenerator.templates.entity.closed;

import PriroVan.entitygenerator.templates.Template;

public class FactValue extends Template {
    
    public FactValue() {
        
        sb = new StringBuilder();
        
        sb.append("        List<PriroVan.EntityManager.Entities.<<TYPE>>> c_<<NAME>> = new ArrayList<PriroVan.EntityManager.Entities.<<TYPE>>>();\n");
        sb.append("        for(Integer i : get<<CAPITALIZED_NAME>>()) {\n");
        sb.append("            PriroVan.EntityManager.Entities.<<TYPE>> _item<<NAME>> = new PriroVan.EntityManager.Entities.<<TYPE>>();\n");
        sb.append("            _item<<NAME>>.setId(i);\n");
        // Each instance carries only its id and is marked PERSISTED, so it stands for an existing
        // row without loading its other fields.
        sb.append("            _item<<NAME>>.setBaseEntityState(PriroVan.EntityManager.Entities.BaseEntity.STATE.PERSISTED);\n");
        sb.append("            c_<<NAME>>.add(_item<<NAME>>);\n");
        sb.append("        }\n");
        sb.append("        ret.set<<CAPITALIZED_NAME>>(c_<<NAME>>);\n");
        sb.append("\n");
    }
}

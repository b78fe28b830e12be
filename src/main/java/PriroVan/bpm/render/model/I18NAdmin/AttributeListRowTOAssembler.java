/*
 * Copies one entity metadata record into a flat AttributeListRowTO for a list view: the metadata
 * id, the owning entity's id and display name, and the attribute's name and display name. Each
 * call creates a new row and logs both the input record and the finished row.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGEntityMetadata;

public class AttributeListRowTOAssembler{

    private static final Logger log = LoggerFactory.getLogger(AttributeListRowTOAssembler.class);

    public AttributeListRowTOAssembler(){
    }

    /**
     * Get a list row from an entity metadata record
     * 
     * @param entityMetadata
     * @return the row describing the attribute and its entity
     */
    public AttributeListRowTO geAttributeListRowTO(LGEntityMetadata entityMetadata) {
        log.logParameters("AttributeListRowTO", entityMetadata);

        AttributeListRowTO row = new AttributeListRowTO();

        int idLgEntityMetadata = entityMetadata.getIdLgEntityMetadata();
        row.setIdLgEntityMetadata(idLgEntityMetadata);
        
        // The attribute and its entity are reached through getIdAttrib().getIdEnt(), so a record
        // whose attribute or entity is null throws NullPointerException here, before the row is
        // returned.
        String entityDisplayName = entityMetadata.getIdAttrib().getIdEnt().getEntDisplayName();
        row.setEntityDisplayName(entityDisplayName);

        String attribDisplayName = entityMetadata.getIdAttrib().getAttribDisplayName();
        row.setAttributeDisplayName(attribDisplayName);

        String attribName = entityMetadata.getIdAttrib().getAttribName();
        row.setAttributeName(attribName);
        
        int idEntity = entityMetadata.getIdAttrib().getIdEnt().getIdEnt();
        row.setIdEntity(idEntity);

        log.logReturnValue("AttributeListRowTO", row);

        return row;
    }

}

/*
 * Maps a query form record onto the shared metadata object. DBAttribute annotations bind the
 * display name field and the inherited id, name and parent id getters to columns of the load-all
 * query's result.
 */
package PriroVan.bpm.catalog.objects.forms;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.DBTable;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * The query reaches the entity guid through a chain of inner joins: QUERYFORM to FORM, FORM to
 * FORMCLASS, and FORMCLASS to ENTITY. A query form missing any link in that chain is dropped from
 * the result.
 */
@DBTable(name = "QUERYFORM",
        loadAllQuery = "SELECT guidQueryForm, qfName, qfDisplayName, guidEnt FROM QUERYFORM INNER JOIN FORM ON QUERYFORM.idForm = FORM.idForm INNER JOIN FORMCLASS ON FORMCLASS.idFormClass = FORM.idFormClass INNER JOIN ENTITY ON FORMCLASS.idEnt = ENTITY.idEnt")
public class QueryForm extends MetadataObject {

    @DBAttribute(name = "qfDisplayName", type = ParameterType.String)
    private String displayName;

    public QueryForm() {
    }

    public QueryForm(final UUID id, final String name) {
        super(id, name);
    }

    public QueryForm(final String displayName, final UUID id, final String name) {
        super(id, name);
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @DBAttribute(name = "guidQueryForm", type = ParameterType.String)
    @Override
    public UUID getId() {
        return super.getId();
    }

    @DBAttribute(name = "qfName", type = ParameterType.String)
    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * The parent id comes from the joined entity's guidEnt column. A query form's parent is
     * therefore the entity that owns its form class, not the form itself.
     */
    @DBAttribute(name = "guidEnt", type = ParameterType.String)
    @Override
    public UUID getParentId() {
        return super.getParentId();
    }

    @Override
    public ObjectType getType() {
        return ObjectType.QueryForm;
    }
}

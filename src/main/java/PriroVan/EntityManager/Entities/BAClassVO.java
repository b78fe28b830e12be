package PriroVan.EntityManager.Entities;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * The reflected shape of an entity class: its full name and its fields.
 */
public class BAClassVO {

    private String classFullName;
    /**
     * The collection is stored and returned as given, without a copy, and it is null until
     * setFields is called.
     */
    private Collection<Field> fields;

    public String getClassFullName() {
        return classFullName;
    }

    public void setClassFullName(String classFullName) {
        this.classFullName = classFullName;
    }

    public Collection<Field> getFields() {
        return fields;
    }

    public void setFields(Collection<Field> fields) {
        this.fields = fields;
    }

}

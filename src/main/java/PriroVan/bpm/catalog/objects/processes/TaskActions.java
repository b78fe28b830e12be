package PriroVan.bpm.catalog.objects.processes;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * The actions configured for a task, kept in the catalog as JSON content under the task.
 */
public class TaskActions extends MetadataObject {

    /** The JSON content; the JSON serializer fills this field by name. */
    private String definition;

    /**
     * Both constructors mark the actions to deploy with their parent task.
     */
    public TaskActions() {
        this.deployOnParent = true;
    }

    public TaskActions(UUID id, String name) {
        super(id, name);
        this.deployOnParent = true;
    }

    /**
     * The accessor names differ from the field, so renaming the field rather than these methods
     * changes the stored JSON key.
     */
    public String getJson() {
        return definition;
    }

    public void setJson(String json) {
        this.definition = json;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.TaskActions;
    }
}

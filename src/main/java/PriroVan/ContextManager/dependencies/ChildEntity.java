/*
 * Plain holder pairing an entity name with an integer key; Dependency.getChildEntities builds one
 * for each recorded pair.
 */
package PriroVan.ContextManager.dependencies;

public class ChildEntity {

    public String entName;
    public int key;

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}

/*
 * Converts between catalog and metadata objects by copying only the id, name, parent id and type.
 * Deserializing always produces the nested metadata subclass, whose getType is fixed to Policy.
 * Serializing always attaches the same fixed XML sequence document as the content, whatever the
 * input.
 */
package PriroVan.bpm.catalog.serialization;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

public class FakeSerializer implements ISerializer {

    @Override
    public MetadataObject deserialize(CatalogObject obj) {
        MetadataObject mObject = new FakeMetadataObject();
        mObject.setId(obj.getId());
        mObject.setName(obj.getName());
        mObject.setParentId(obj.getParentId());
        // setType receives the catalog type, but the nested class's getType override still reports
        // Policy.
        mObject.setType(obj.getType());
        return mObject;
    }

    @Override
    public CatalogObject serialize(MetadataObject obj) {
        CatalogObject cObject = new CatalogObject();
        cObject.setId(obj.getId());
        cObject.setName(obj.getName());
        cObject.setParentId(obj.getParentId());
        cObject.setType(obj.getType());
        // The content is a constant and does not depend on the fields of obj.
        cObject.setContent("<?xml version=\"1.0\" encoding=\"utf-8\" ?>"
                + "<Sequence>"
                + "<Name>Actualizar</Name>"
                + "<Seed>10000</Seed>"
                + "<Increment>1</Increment>"
                + "</Sequence>");
        return cObject;
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing serializer; deserialize
     * supplies this one implicitly.
     */
    public class FakeMetadataObject extends MetadataObject {

		public FakeMetadataObject() {
			super();
		}

		public FakeMetadataObject(UUID id) {
			// These constructors assign the inherited id and name fields directly instead of
			// calling the setters.
			super.id = id;
		}

		public FakeMetadataObject(UUID id, String name) {
			super.id = id;
			super.name = name;
		}
		@Override
		public ObjectType getType() {
			return ObjectType.Policy;
		}
	}
}

/*
 * Stores a cached rendering as a byte blob in the BARENDERCACHE table, keyed by the inherited id,
 * which is exposed as the guidForm column.
 */
package PriroVan.bpm.catalog.objects.system;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.DBTable;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

@DBTable(name = "BARENDERCACHE")
public class RenderCache extends MetadataObject {

	//region Properties
	@DBAttribute(name = "data", type = ParameterType.Blob)
	private byte[] data;
	//endregion

	//region Constructors
	public RenderCache() {
		super();
	}

	public RenderCache(UUID id, String name, byte[] data) {
		super(id, name);
		// The constructor, getData and setData each clone the array, so callers never share the
		// stored bytes. Because clone on a null array throws NullPointerException, getData needs
		// data set first.
		this.data = data.clone();
	}
	//endregion 

	//region Getters & Setters
	@Override
	@DBAttribute(name = "guidForm", type = ParameterType.String)
	public UUID getId() {
		return super.getId();
	}

	public byte[] getData() {
		return data.clone();
	}

	public void setData(byte[] data) {
		this.data = data.clone();
	}

	@Override
	/**
	 * Gets the type.
	 * @return The type.
	 */
	public ObjectType getType() {
		return ObjectType.RenderCache;
	}
	//endregion
}

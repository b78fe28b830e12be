/*
 * Three provider use options, each bound to a fixed integer id; the combined option carries 3, the
 * sum of the other two ids.
 */
package PriroVan.entitygenerator.metadata;

import java.io.Serializable;

public enum EProviderUse implements Serializable {

	REPLICATION(1), VIRTUALIZATION(2), REPLICATION_AND_VIRTUALIZATION(3);

	/**
	 * Set once by the constructor and never changed, because no setter exists.
	 */
	private int idProviderUseOption;
	
	EProviderUse(int idProviderUseOption){
		this.idProviderUseOption = idProviderUseOption;
	}

	public int getIdProviderUseOption() {
		return idProviderUseOption;
	}
}

/*
 * Content states, each with a fixed integer code from 1 to 6, returned by getValue.
 */
package PriroVan.bpm.contentmanagement;

public enum ECMStatus {
	LOCAL(1),
	PERSISTED(2),
	DELETED(3),
	READONLY(4),
	CHECKEDOUT(5),
	UNDEFINED(6);
	int value;

	ECMStatus(int value){
		this.value = value;
	}

	public int getValue(){
		return value;
	}
}

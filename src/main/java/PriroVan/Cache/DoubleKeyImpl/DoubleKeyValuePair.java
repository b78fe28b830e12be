/*
 * Read-only holder of a prefix key, a second key and a value; the dictionary's iterator builds one
 * per entry.
 */
package PriroVan.Cache.DoubleKeyImpl;

public class DoubleKeyValuePair<PK,K,V>{

	private PK pk;
	private K k;
	private V v;

	public DoubleKeyValuePair(PK p1, K p2, V value) {
		this.pk=p1;
		this.k=p2;
		this.v=value;
	}

	public PK getPk() {
		return this.pk;
	}

	public K getK() {
		return this.k;
	}

	public V getV() {

		return this.v;
	}
}

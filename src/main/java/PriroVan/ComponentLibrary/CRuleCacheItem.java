/*
 * Cache entry holding a rule's id, code and compiled script; serialization skips the script.
 */
package PriroVan.ComponentLibrary;

import com.garritia.prirovan.mozilla.javascript.Callable;

import java.io.Serializable;

public class CRuleCacheItem implements Serializable{
	public String id;
	public String code;
	public transient Callable script;
}

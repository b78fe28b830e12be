/*
 * Eight named prefixes, each pairing an Integer code with a name key, plus a static lookup from
 * code to name key.
 */
package PriroVan.bpm.render.integration.vo;

public enum PrefixElement {

	ALLAPPS(10000,"prefix_AllApps"),
	APP(20000,"prefix_App"),
	QUERYFORM(30000,"prefix_QueryForm"),
	MYSTOREDQUERY(40000,"prefix_MyStoredQuery"),
	SHAREDQUERY(50000,"prefix_SharedQuery"),
	STOREDQUERY(60000,"prefix_StoredQuery"),
	CUBE(70000,"prefix_Cube"),
	SHREDCUBE(80000,"prefix_SharedCube"),
	;

	private Integer prefix;
	private String name;
	
	PrefixElement(Integer _prefix,String _name) {
		prefix = _prefix;
		name = _name;
	}

	public Integer getPrefix() {
		return prefix;
	}

	public void setPrefix(Integer prefix) {
		this.prefix = prefix;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Maps a code to the matching constant's name, e.g. 30000 gives QUERYFORM's name, and any
	 * unlisted code gives an empty string. The cases are fixed literals, so setPrefix does not
	 * change what is matched, while setName does change what is returned. A null argument throws
	 * NullPointerException when the switch unboxes it.
	 */
	public static String getPrefixName(Integer prefix)
	{
		String prefixName = "";
		switch(prefix)
		{
			case 10000:
				prefixName = PrefixElement.ALLAPPS.getName();
				break;
			case 20000:
				prefixName = PrefixElement.APP.getName();
				break;
			case 30000:
				prefixName = PrefixElement.QUERYFORM.getName();
				break;
			case 40000:
				prefixName = PrefixElement.MYSTOREDQUERY.getName();
				break;
			case 50000:
				prefixName = PrefixElement.SHAREDQUERY.getName();
				break;
			case 60000:
				prefixName = PrefixElement.STOREDQUERY.getName();
				break;
			case 70000:
				prefixName = PrefixElement.CUBE.getName();
				break;
			case 80000:
				prefixName = PrefixElement.SHREDCUBE.getName();
				break;
			default:
				prefixName = "";
				break;
		}
		return prefixName;
	}
}

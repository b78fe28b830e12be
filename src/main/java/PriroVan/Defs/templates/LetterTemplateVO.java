/*
 * Holds one letter template as four mutable fields (id, name, context entity id and the rtfCode
 * string), set either by its constructor or by setters.
 */
package PriroVan.Defs.templates;

public class LetterTemplateVO {
	private int id;
	private String name;
	private int idContextEntity;
	private String rtfCode;

	/**
	 * Leaves both ints at 0 and both strings at null until the setters are called.
	 */
	public LetterTemplateVO() {
	}

	/**
	 * Fills all four fields in one step, in the same order as the fields are declared.
	 */
	public LetterTemplateVO(int id, String name, int idContextEntity, String rtfCode) {
		this.id = id;
		this.name = name;
		this.idContextEntity = idContextEntity;
		this.rtfCode = rtfCode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIdContextEntity() {
		return idContextEntity;
	}

	public void setIdContextEntity(int idContextEntity) {
		this.idContextEntity = idContextEntity;
	}

	public String getRtfCode() {
		return rtfCode;
	}

	public void setRtfCode(String rtfCode) {
		this.rtfCode = rtfCode;
	}
}

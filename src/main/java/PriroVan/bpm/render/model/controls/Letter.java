/*
 * ActionControl subclass holding two display flags and four int ids for attribute, entity,
 * template and key. Every setter stores its value unchecked; flags default to false and ids to 0,
 * so an unset id cannot be told from a real id of 0.
 */
package PriroVan.bpm.render.model.controls;

public class Letter extends ActionControl {
	private boolean generateAlways;
	private boolean alwaysDisplayLink;
	private int idAttribute;
	private int idEnt;
	private int idTemplate;
	private int key;

	public boolean getGenerateAlways() {
		return this.generateAlways;
	}

	public void setGenerateAlways(boolean generateAlways) {
		this.generateAlways = generateAlways;
	}

	public boolean getAlwaysDisplayLink() {
		return this.alwaysDisplayLink;
	}

	public void setAlwaysDisplayLink(boolean alwaysDisplayLink) {
		this.alwaysDisplayLink = alwaysDisplayLink;
	}

	public int getIdAttribute() {
		return this.idAttribute;
	}

	public void setIdAttribute(int idAttribute) {
		this.idAttribute = idAttribute;
	}

	public int getIdEnt() {
		return this.idEnt;
	}

	public void setIdEnt(int idEnt) {
		this.idEnt = idEnt;
	}

	public int getIdTemplate() {
		return this.idTemplate;
	}

	public void setIdTemplate(int idTemplate) {
		this.idTemplate = idTemplate;
	}

	public int getKey() {
		return this.key;
	}

	public void setKey(int key) {
		this.key = key;
	}

}

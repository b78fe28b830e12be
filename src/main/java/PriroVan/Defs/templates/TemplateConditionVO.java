/*
 * Abstract base for template conditions. It keeps a condition id and the id of a boolean
 * expression, and subclasses each add the template that the condition refers to.
 */
package PriroVan.Defs.templates;

public abstract class TemplateConditionVO {
	
	private int id;
	private int idBooleanExpression;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdBooleanExpression() {
		return idBooleanExpression;
	}

	public void setIdBooleanExpression(int idBooleanExpression) {
		this.idBooleanExpression = idBooleanExpression;
	}

}

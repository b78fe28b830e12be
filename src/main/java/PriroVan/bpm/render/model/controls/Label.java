package PriroVan.bpm.render.model.controls;

/**
 * Label text is treated as label by default, since fieldAsLabel starts true.
 */
public class Label extends SimpleControl {
	private boolean fieldAsLabel = true;

	/**
	 * @return Determina si el valor del texto asignado debe ser interpretado como un label
	 */
	public boolean getFieldAsLabel() {
		return this.fieldAsLabel;
	}

	/**
	 * @param asLabel Indica si se debe interpretar o no el valor del texto asignado como un label 
	 */
	public void setFieldAsLabel(boolean asLabel) {
		this.fieldAsLabel = asLabel;
	}
}

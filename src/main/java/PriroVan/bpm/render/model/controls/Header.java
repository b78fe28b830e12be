/*
 * ProcessControl holding a display name, left null by the no-arg constructor.
 */
package PriroVan.bpm.render.model.controls;

public class Header extends ProcessControl {
	String displayName;

	public Header() {
	}

	public Header(String displayName) {
		this.displayName = displayName;
	}
}

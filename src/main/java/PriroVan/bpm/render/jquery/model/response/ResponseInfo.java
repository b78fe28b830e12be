/*
 * Serializable response info that adds a container control to the fields inherited from
 * AbstractResponseInfo.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.bpm.render.jquery.model.controls.ContainerControl;

import java.io.Serializable;

public class ResponseInfo extends AbstractResponseInfo implements Serializable {

	private ContainerControl container;

	public ContainerControl getContainer() {
		return container;
	}

	public void setContainer(ContainerControl container) {
		this.container = container;
	}

}

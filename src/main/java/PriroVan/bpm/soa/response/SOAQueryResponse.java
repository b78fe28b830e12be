/*
 * Root object that is serialized as Results. It starts with an empty tables response and an empty
 * parameter list, and the assembler fills both through the getters.
 */
package PriroVan.bpm.soa.response;

import java.util.ArrayList;

public class SOAQueryResponse {

	private SOAQueryTablesResponse response = new SOAQueryTablesResponse();
	private ArrayList<SOAQueryParameters> parameters = new ArrayList<SOAQueryParameters>();

	public SOAQueryTablesResponse getResponse() {
		return response;
	}

	public void setResponse(SOAQueryTablesResponse response) {
		this.response = response;
	}

	public ArrayList<SOAQueryParameters> getParameters() {
		return parameters;
	}

	public void setParameters(ArrayList<SOAQueryParameters> parameters) {
		this.parameters = parameters;
	}

}

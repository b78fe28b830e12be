/*
 * Holds a query response's case table and task table. The assembler sets taskTable only when the
 * DataSet contains a TASKTABLE, and otherwise leaves it null.
 */
package PriroVan.bpm.soa.response;

public class SOAQueryTablesResponse {

	private SOAQueryTable responseTable;
	private SOAQueryTable taskTable;

	public SOAQueryTable getResponseTable() {
		return responseTable;
	}

	public void setResponseTable(SOAQueryTable responseTable) {
		this.responseTable = responseTable;
	}

	public SOAQueryTable getTaskTable() {
		return taskTable;
	}

	public void setTaskTable(SOAQueryTable taskTable) {
		this.taskTable = taskTable;
	}
	
}

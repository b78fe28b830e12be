package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import PriroVan.bpm.render.model.ProcessInfo;

import java.util.Collection;
import java.util.Map;

/**
 * A SimpleControl holding two maps keyed by Integer: one to collections of ProcessInfo and one to
 * collections of CustomizedColumnInfo. The setters store the given map references as they are, so
 * changes the caller makes later show through the getters.
 */
public class SubProcessList extends SimpleControl {
	private Map<Integer, Collection<ProcessInfo>> subProcesses;
	private Map<Integer, Collection<CustomizedColumnInfo>> custColumns;
	
	public Map<Integer, Collection<ProcessInfo>> getSubProcesses() {
		return subProcesses;
	}
	public void setSubProcesses(Map<Integer, Collection<ProcessInfo>> subProcesses) {
		this.subProcesses = subProcesses;
	}
	public Map<Integer, Collection<CustomizedColumnInfo>> getCustColumns() {
		return custColumns;
	}
	public void setCustColumns(Map<Integer, Collection<CustomizedColumnInfo>> custColumns) {
		this.custColumns = custColumns;
	}

	
}

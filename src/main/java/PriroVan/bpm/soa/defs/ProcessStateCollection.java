/*
 * Collects ProcessVO objects, including ProcessStateVO ones that carry current work items, and
 * renders them as XML with XStream through a DOM driver.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.bpm.soa.util.XStreamDateConverter;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

public class ProcessStateCollection {
	/**
	 * Created eagerly, so addProcess needs no null check unless setProcesses later stores null.
	 */
	private ArrayList<ProcessVO> processes = new ArrayList<ProcessVO>();
	
	
	public void addProcess(ProcessVO process) {
		
			this.getProcesses().add(process);
		}
	public ArrayList<ProcessVO> getProcesses() {
		return processes;
	}
	
	public void setProcesses(ArrayList<ProcessVO> processes) {
		this.processes = processes;
	}
	
	public String getCasesXML(){
		XStream xstream = new XStream(new DomDriver());
		xstream.setMode(XStream.NO_REFERENCES);
		xstream.registerConverter(new XStreamDateConverter());
		// Both implicit collections remove list wrapper elements: processes sit directly under the
		// processes root, and work items directly under CurrentWorkItems.
		xstream.addImplicitCollection(ProcessStateCollection.class, "processes");
		xstream.addImplicitCollection(WorkItemCollection.class, "workItems");
		xstream.alias("processes",  ProcessStateCollection.class);
		xstream.aliasField("CurrentWorkItems", ProcessStateVO.class, "currentWorkItems");
		// ProcessStateVO and ProcessVO share the element name process, so both kinds are written
		// under the same tag.
		xstream.alias("process", ProcessStateVO.class);
		xstream.alias("process", ProcessVO.class);
		xstream.alias("workItem", WorkItemVO.class);
	
		String xml = xstream.toXML(this);   
		return xml;
	}

}

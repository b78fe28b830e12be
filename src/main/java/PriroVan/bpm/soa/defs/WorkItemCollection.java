/*
 * Holds an ordered list of WorkItemVO objects and serializes the current list to XML with XStream,
 * each item becoming a workItem element under a workItems root.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.bpm.soa.util.XStreamDateConverter;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

public class WorkItemCollection {
	private ArrayList<WorkItemVO> workItems = new ArrayList<WorkItemVO>();

	public void addWorkItem(WorkItemVO workItem) {
		this.workItems.add(workItem);
	}
	public ArrayList<WorkItemVO> getWorkItems() {
		return this.workItems;
	}
	public void setWorkItems(ArrayList<WorkItemVO> workItems) {
		this.workItems = workItems;
	}

	public String getWorkItemsXML() {
		XStream xstream = new XStream(new DomDriver());
		// NO_REFERENCES writes every repeated object in full instead of as an XStream reference
		// path.
		xstream.setMode(XStream.NO_REFERENCES);
		xstream.registerConverter(new XStreamDateConverter());
		// The implicit collection drops the list's own wrapper element, so items sit directly
		// under the root.
		xstream.addImplicitCollection(WorkItemCollection.class, "workItems");
		xstream.alias("workItems", WorkItemCollection.class);
		xstream.alias("workItem", WorkItemVO.class);
		String xml = xstream.toXML(this);
		return xml;
	}

}

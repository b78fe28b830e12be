/*
 * Gathers CategoryVO objects and renders them as XML with XStream, each one written as a category
 * element directly under a categories root.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.bpm.soa.util.XStreamDateConverter;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class CategoryCollection {
    
    private ArrayList<CategoryVO> categories;
    
    public void addcategory(CategoryVO category) {
	// The list is created on the first add, so the getter named getWorkflowClasses, which returns
	// this category list, gives null until an add or set.
	if(this.getWorkflowClasses() == null){
	    this.categories = new ArrayList<CategoryVO>();
	}
	this.getWorkflowClasses().add(category);
    }
    
    public ArrayList<CategoryVO> getWorkflowClasses() {
	return categories;
    }
    
    public void setWorkflowClasses(ArrayList<CategoryVO> categories) {
	this.categories = categories;
    }
    
    public String getCategoriesXML(){
	XStream xstream = new XStream();
	// NO_REFERENCES writes an object that appears twice in full again rather than as a back
	// reference.
	xstream.setMode(XStream.NO_REFERENCES);
	xstream.registerConverter(new XStreamDateConverter());
	// The implicit collection drops the list's wrapper element, so category elements sit directly
	// inside the root.
	xstream.addImplicitCollection(CategoryCollection.class, "categories");
	xstream.alias("categories",  CategoryCollection.class);
	xstream.alias("category", CategoryVO.class);
	xstream.useAttributeFor(AssignationLogVO.WorkItem.class, "id");
	String xml = xstream.toXML(this);   
	return xml;
    }
}

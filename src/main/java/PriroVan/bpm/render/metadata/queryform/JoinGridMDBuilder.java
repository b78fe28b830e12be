/*
 * Builder that reuses the query-form builder but creates a plain Form, fixes its editable rule
 * after rendering, and sets the form's XPath from the builder's XPath.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Form;

public class JoinGridMDBuilder extends FormMDBuilder {
    /**
     * The logger is keyed to FormMDBuilder.class, so this class's entries appear under that name.
     */
    private static final Logger log = LoggerFactory.getLogger(FormMDBuilder.class);

	@Override
	protected void buildControl() {
		log.logParameters("buildControl");
        // This is a plain Form, not the parent's QueryForm, which is why the methods below cast to
        // Form.
        m_control = new Form();
	}
	
	@Override
	protected void buildRender(){
		super.buildRender();
		Form form = (Form)m_control;
		// The parent's render setup runs first, and then the editable rule is set to 1.
		form.setEditableRule(1);
	}

	/**
	 * Sets the XPath directly on the Form from getBuilderXPath().
	 */
	@Override
	protected void setXPathProperty() {
            ((Form)m_control).setXpath(getBuilderXPath());
	}
        
}

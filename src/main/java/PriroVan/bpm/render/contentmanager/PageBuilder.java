/*
 * Builds a content manager dialog page. `build()` creates a fresh page and attaches a visible,
 * editable form. It then optionally adds a required file upload control and a group container
 * holding one control per metadata value, and ends with DONE and RETURN buttons. `buildForm` must
 * run before `buildUpload` and `buildMetadataControls`, because both add controls to `mainForm`.
 * Callers set the metadata values and the upload flag before calling `build()`, and each call
 * replaces the page, form and container held in the fields.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.PAL.Util.Format.ValueFormatUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.SimpleUpload;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.YesNo;

import java.util.List;

public class PageBuilder {

	
	/**
	 * Replaced by `createPage()` on every `build()`, so a page returned earlier is not touched by
	 * later builds.
	 */
	private ContentManagerDialogPage page = null;
	Container metadataContainer = null;
	/**
	 * Assigned by `buildForm()`, so it is null until `build()` has run.
	 */
	Form mainForm = null;
	private List<ECMMetadataValue> metadataValues;
	/**
	 * Stays false unless set, so no upload control is added by default.
	 */
	private boolean showUploadControl = false;
	
	
	public void createPage(){
		ContentManagerDialogPage dialogPage = new ContentManagerDialogPage();
		setPage(dialogPage);
	}
	
	public ContentManagerDialogPage build(){
		createPage();
		buildForm();
		buildUpload();
		buildMetadataControls();
		buildButtons();
		return page;
	}

	private void buildForm(){
		mainForm = new Form();
		mainForm.setVisible(true);
		mainForm.setEditable(true);
		page.setForm(mainForm);
	}
	
	private void buildMetadataControls(){
		
		// A null or empty list adds no container at all, leaving the form with at most the upload
		// control.
		if (metadataValues == null || metadataValues.size() <= 0) return;
		
		metadataContainer = new Container();
		// The container id is always 1, so only one metadata group is expected per page.
		metadataContainer.setId(1);
		metadataContainer.setContainerType(ContainerType.GROUP);
 
		metadataContainer.setDisplayName(CResourceManager.get_RM().GetString("CM_MetadataLabel"));
		
		mainForm.addControl(metadataContainer);
		
		ValueFormatUtil formatUtil= new ValueFormatUtil();
			
		String controlName;
		Control control;
		for (ECMMetadataValue metadataValue : getMetadataValues()){
		    control = null;
		    // Example: metadata id "dc:title" becomes "M_dc:title" here and "M_dc__SC__title"
		    // after the replacement below; `replaceAll` takes a regex, and "\\:" matches a literal
		    // colon.
		    controlName = String.format("M_%s", metadataValue.getDefinition().getMetadataId());
            // colons in the metadata id are replaced by an escape token
            controlName = controlName.replaceAll("\\:", "__SC__");
            
			// Any type outside the five handled cases throws, aborting the build after the
			// container has already been added to the form.
			switch(metadataValue.getDefinition().getMetadataDescription().getMetadataType()){
				case STRING:
					Text text = new Text();
					text.setDataType(DataType.VARCHAR.convert());
                    // Starts as an empty string so a null metadata value gives the text control ""
                    // rather than null.
                    String strValue = "";
                    if (metadataValue.getValue() != null){
						// Only string values pass through the formatter; the other types hand the
						// raw value to their control.
						strValue = (String)formatUtil.formatValue(false, metadataValue.getValue());
					}
					text.setValue(strValue);
					// Text input is capped at 30 characters, while numeric controls below allow
					// 50.
					text.setMaxLength(30);
					control = text;
					break;
				
				case DATETIME:
					DateTime date = new DateTime();
					date.setDataType(DataType.DATETIME.convert());
					date.setValue(metadataValue.getValue());
					control = date;
					break;
				
				case INTEGER:
					Numeric numeric = new Numeric();
					numeric.setDataType(DataType.BIGINT.convert());
					
					numeric.setValue(metadataValue.getValue());
					numeric.setMaxLength(50);
					control = numeric;
					break;

				case DECIMAL:
					Numeric decimal = new Numeric();
					decimal.setDataType(DataType.DECIMAL.convert());
					decimal.setValue(metadataValue.getValue());
					decimal.setMaxLength(50);
					control = decimal;
					break;
				
				case BOOLEAN:
					YesNo yesNo = new YesNo();
					yesNo.setDataType(DataType.BOOLEAN.convert());
					yesNo.setValue(metadataValue.getValue());
					control = yesNo;
					break;
				
				default:
					throw new IllegalArgumentException("Invalid data type to render content manager metadata");
			}
			
			// Display name, editability, required flag and xpath are set the same way for every
			// type; editable is the inverse of the readonly flag.
			control.setDisplayName(metadataValue.getDefinition().getMetadataDescription().getDescription());
			control.setEditable(!metadataValue.getDefinition().getMetadataDescription().isReadonly());
			control.setRequired(metadataValue.getDefinition().getMetadataDescription().isRequired());
			control.setXpath( controlName );
			metadataContainer.addControl(control);
		}
		
	}
	
	public ContentManagerDialogPage getPage() {
		return page;
	}

	public void setPage(ContentManagerDialogPage page) {
		this.page = page;
	}
	
	

	public List<ECMMetadataValue> getMetadataValues() {
		return metadataValues;
	}

	public void setMetadataValues(List<ECMMetadataValue> metadataValues) {
		this.metadataValues = metadataValues;
	}

	public boolean getShowUploadControl() {
		return showUploadControl;
	}

	public void setShowUploadControl(boolean showUploadControl) {
		this.showUploadControl = showUploadControl;
	}

	private void buildUpload(){

		if (showUploadControl) {
			SimpleUpload simpleUpload  = new SimpleUpload();
			simpleUpload.setDisplayName(CResourceManager.get_RM().GetString("CM_DocumenLabel"));
			simpleUpload.setRequired(true);
			// The fixed xpath "fileuploadControl" identifies the uploaded document, separate from
			// the "M_" metadata names.
			simpleUpload.setXpath("fileuploadControl");
			mainForm.addControl(simpleUpload);
		}
	}
	

	private void buildButtons(){
		// Buttons are added in order, DONE first and RETURN second.
		page.addButton(DialogButton.ButtonType.DONE);
		page.addButton(DialogButton.ButtonType.RETURN);
	}

	
}

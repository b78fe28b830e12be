package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.CUtil;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.bpm.defs.DisplayType;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.render.model.entities.UserFieldFacade;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.wfe.WFEFacade;

/**
 * Processes User Field control specific data, running business rules and building its display.
 * 
 * @see ControlProcessor.
 * 
 */
public class UserFieldProcessor extends ControlProcessor {

	private Logger log = LoggerFactory.getLogger(UserFieldProcessor.class);

	public UserFieldProcessor(GenericControl control) {
		super(control);
	}

	/**
	 * This method replaces a user field control template with a calculated user field view.
	 */
	@Override
	protected void postprocessControl() {
		super.postprocessControl();

		// Context variables
		CProcess process = null;
		// The workitem is read before the calc-values check, so it is fetched even when no values
		// are calculated.
		CAPIWorkItem apiWorkItem = this.getAPIWorkItem();

		// Searches for the correct process
		if (m_workitem != null) {
			process = m_workitem.get_Process();
		} else {
			// Resolves the process from the case scope; other scopes are not supported
			
			ScopeDataModule scopeDataModule = (ScopeDataModule)m_dataModule;			
			if (!(scopeDataModule.getScope() instanceof CaseScope)){
				throw new IllegalStateException(String.format("Unable to retrieve the process instance"));
			}			
			CaseScope caseScope = (CaseScope)scopeDataModule.getScope(); 			
			int idCase =  caseScope.getIdCase();
			
			WFEFacade wFEFacade = WFEServiceLocator.getInstance().getWFEFacade();
			process = wFEFacade.getCProcess(idCase);

		}

		// Checks if values has to be calculated
		if (!m_calcValues) {
			return;
		}

		// Creates the request object and runs the user field logic
		CUserFieldResponse userFieldResponse = this.createUserFieldResponse(process, apiWorkItem);

		// Builds the user field
		this.buildUserField(userFieldResponse);

	}

	/**
	 * Gets the UserField information from the user field control.
	 * 
	 * @param process
	 * @param apiWi
	 * @return User Field information.
	 */
	private CUserFieldResponse createUserFieldResponse(CProcess process, CAPIWorkItem apiWi) {

		// Casts to UserField
		UserField userField = (UserField) m_control;

		// Creates the response
		CUserFieldResponse userFieldResponse = new CUserFieldResponse();

		// Creates the user field property form
		SPropertyForm propertyForm = new SPropertyForm();
		// The property form uses integer flags, so each boolean becomes 1 or 0.
		propertyForm.iEditable = userField.getEditable() ? 1 : 0;
		// Alignments are narrowed to a byte; values outside -128..127 wrap around.
		propertyForm.iLabelAlign = (byte)userField.getLabelAlign();
		propertyForm.iValueAlign = (byte)userField.getValueAlign();
		propertyForm.iLineBreak = userField.getLineBreak() ? 1 : 0;
		propertyForm.iRequired = userField.getRequired() ? 1 : 0;
		// A null display name becomes an empty string, while help text and description pass
		// through as they are, including null.
		propertyForm.sDisplayName = userField.getDisplayName() == null ? "" : userField.getDisplayName();
		// The name is a template placeholder, filled in later with the rendered control name.
		propertyForm.sName = "${BAControlName}";
		propertyForm.sNamePrefix = "";
		propertyForm.sHelpText = userField.getHelpText();
		propertyForm.sDescription = userField.getDescription();
		propertyForm.idAttrib = userField.getIdAttrib();
		propertyForm.idRender = userField.getId();
		propertyForm.iMaxLength = userField.getMaxLength();
		propertyForm.iSubmitOnChange = userField.getSubmitOnChange() ? 1 : 0;

		// Creates the request
		SUserFieldInfo userFieldInfo = new SUserFieldInfo();
		userFieldInfo.m_sPropertyForm = propertyForm;
		userFieldInfo.m_oValue = userField.getValue();

		// Scopes are offered only when the process definition supports them and the case is not
		// completed.
		boolean isScopeAllowed = process.get_ProcessDefinition().get_SupportsScopes()
				&& !process.get_ProcessState().Equals(EProcessState.Completed);
		userFieldInfo.supportScopes = isScopeAllowed;

		userFieldInfo.m_htParameters = CUtil.GetHashTableFromString(userField.getParameterInfo());

		RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
		
		String userFieldCode = getUserFieldCode(userField);
		// The rule facade fills userFieldResponse in place; the base xpath is passed so the user
		// field resolves data relative to the current context.
		ruleFacade.processUserField(userFieldCode, userFieldInfo, userFieldResponse, apiWi, m_baseXPath);

		return userFieldResponse;
	}

	/**
	 * Gets the user field code.
	 * @param userFieldControl
	 * @return the code of the user field definition linked to the control.
	 */
	private String getUserFieldCode(UserField userFieldControl) {
		UserFieldFacade userFieldFacade = ModelServiceLocator.getInstance().getUserFieldFacade();
		
		// The control holds only the id of its definition, so the definition is loaded to get its
		// code.
		PriroVan.bpm.render.model.entities.UserField userField = userFieldFacade.find(userFieldControl.getIdUserField());
		
		// This line assumes find returned a definition; a stale id would fail here.
		String userFieldCode = userField.getUserFieldCode();
		return userFieldCode;
	}

	/**
	 * Writes the actual data for the user field on its control template.
	 * 
	 * @param userFieldResponse
	 */
	private void buildUserField(CUserFieldResponse userFieldResponse) {

		// Casts to UserField
		UserField userField = (UserField) m_control;

		// Calculates and replaces the pattern with UF view
		if (userFieldResponse.get_HTML().length() > 0) {
			userField.setControlInfo(userFieldResponse.get_HTML());
			userField.setDisplayType(DisplayType.VALUEONLY.convert());
		}else{
			userField.setDisplayName(userFieldResponse.get_Label());
			userField.setControlInfo(userFieldResponse.get_Text());
			userField.setDisplayType(DisplayType.BOTH.convert());
		}

		// Saves the validation codes for later processing
		if (userFieldResponse.get_ValidationCode().length() > 0) {
			userField.setValidationInfo(userFieldResponse.get_ValidationCode());
			userField.setValidationMessage(userFieldResponse.get_ValidationMessage());
		}

	}

	/**
	 * Gets the U.F value.
	 * @param controlXPath U.F XPath
	 * @return U.F value.
	 */
	@Override
	protected Object getControlValue(String controlXPath) {
		log.logParameters("getControlValue", controlXPath);
		IEntityLocalizator localizator = new EntityLocalizator();

		// The localized value is read through the scope, so it comes back in the user's language
		// rather than as the raw stored value.
		String xpath = this.appendXpath(m_baseXPath, controlXPath);

		ScopeDataModule scopeDataModule = (ScopeDataModule)m_dataModule;
		Object value = localizator.getLocalizedValue(scopeDataModule.getScope(), xpath);
		
		log.logReturnValue("getControlValue", value);
		return value;
	}
}

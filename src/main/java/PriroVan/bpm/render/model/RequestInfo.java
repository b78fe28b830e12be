/*
 * Serializable carrier for one render request: the pressed button type and button detail, the
 * current page, form and record ids, locale, a RequestContext and the submitted ValueTO list.
 * QueriesModelFacadeBean reads the button type to choose its step, casts the context to
 * QueriesRequestContext, and walks the request data when committing a stored query.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.data.ValueTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class RequestInfo implements Serializable {

	private RequestButtonInfo requestButtonInfo;

	private ButtonType buttonType;

	private String xPathContext = "";

	private int idRecordToEdit;

	private Integer idFormRequested;

	private Page currentPage;

	/**
	 * Boxed so it can be left unset as null, as can idFormRequested and summary, while the int
	 * fields default to 0.
	 */
	private Integer validationRule = null;

	private Boolean summary;

	private int idRelatedEntity;

	private Locale i18nLocale;

	/**
	 * Declared as the abstract type; query screens must supply a QueriesRequestContext, because
	 * the facade casts to it.
	 */
	private RequestContext requestContext;
	
	private ArrayList<ValueTO> requestData;
	
	/**
	 * Names only the runtime class, so the string form shows none of the field values.
	 */
	@Override
	public String toString() {
		return  "RequestInfo: " + this.getClass().toString();
	}
	
	public ButtonType getButtonType() {
		return this.buttonType;
	}
	
	public void setButtonType(ButtonType buttonType) {
		this.buttonType = buttonType;
	}

	public RequestButtonInfo getRequestButtonInfo() {
		return requestButtonInfo;
	}

	public void setRequestButtonInfo(RequestButtonInfo requestButtonInfo) {
		this.requestButtonInfo = requestButtonInfo;
	}
	
	public int getIdRecordToEdit() {
		return idRecordToEdit;
	}

	public void setIdRecordToEdit(int idRecordToEdit) {
        this.idRecordToEdit = idRecordToEdit;
    }

    public Integer getIdFormRequested() {
        return idFormRequested;
    }

    public void setIdFormRequested(Integer idGridFormRequested) {
        this.idFormRequested = idGridFormRequested;
    }

    /**
     *
     * @return the xPath of the entity when the xPathTree form is present
     */
    public String getXPathContext() {
		return xPathContext;
	}

	public void setXPathContext(String xPathContext) {
		this.xPathContext = xPathContext;
	}

	public Page getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Page currentPage) {
		this.currentPage = currentPage;
	}
	
	public Locale getI18nLocale() {
		return i18nLocale;
	}

	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}

	public Integer getValidationRule() {
		return validationRule;
	}

	public void setValidationRule(Integer validationRule) {
		this.validationRule = validationRule;
	}

	public Boolean getSummary() {
		return summary;
	}

	public void setSummary(Boolean summary) {
		this.summary = summary;
	}

	public int getIdRelatedEntity() {
		return idRelatedEntity;
	}

	public void setIdRelatedEntity(int idRelatedEntity) {
		this.idRelatedEntity = idRelatedEntity;
	}

	public RequestContext getRequestContext() {
		return requestContext;
	}

	public void setRequestContext(RequestContext requestContext) {
		this.requestContext = requestContext;
	}

	/**
	 * Returns the held list itself; commitStoredQuery iterates it directly, so it must not be null
	 * for save or edit requests.
	 */
	public ArrayList<ValueTO> getRequestData() {
		return requestData;
	}

	public void setRequestData(ArrayList<ValueTO> requestData) {
		this.requestData = requestData;
	}
}

/*
 * Holds a case query request parsed from XML: an optional domain and user, a list of named
 * settings parameters and a container of query conditions. validate first turns an empty domain or
 * user into null and requires the two to be given together. It then checks every internal name and
 * the PROCESSSTATE value against fixed lists, and finally checks the parameter names. A failed
 * check throws SOAException with a localized message, so validation stops at the first bad entry.
 */
package PriroVan.bpm.soa.request;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.soa.SOAException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SOAQueryRequest implements SOAXMLRequest {
	private String domain;
	private String userName;
	private ArrayList<SOAQueryParameter> parameters = new ArrayList<SOAQueryParameter>();
	private SOAQueryParamContainer params = new SOAQueryParamContainer();
	

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ArrayList<SOAQueryParameter> getParameters() {
		return parameters;
	}

	public void setParameters(ArrayList<SOAQueryParameter> parameters) {
		this.parameters = parameters;
	}

	public SOAQueryParamContainer getParams() {
		return params;
	}

	public void setParams(SOAQueryParamContainer params) {
		this.params = params;
	}

	@Override
	public String toString() {

		return String.format("{domain:%s, userName: %s,parameters:{%s}, params:{%s} ", domain, userName, parameters, params);
	}

	@Override
	public void validate() throws SOAException {

		// Empty strings become null so an empty tag counts as absent in the pairing check below.
		// For example, userName "" with domain "corp" becomes null and "corp" and fails with
		// e1107.
		if (userName != null){
			if (userName.length() == 0){
				userName = null;
			}
		}
		
		if (domain != null){
			if (domain.length() == 0){
				domain = null;
			}
		}	
		
		// && binds tighter than ||, so this reads as both missing or both present.
		if ((userName == null) && (domain == null) || (userName != null) && (domain != null)){
			/*Valid*/
		}
		else{ /*User name and domain must be given together*/
			throw new SOAException(ENumberError.e1107,CResourceManager.get_RM().GetString("SOA_WFE_DomainRequired"), false);
		}
		
		// Internals are checked before parameters, so when both are bad the internal error is the
		// one reported.
		validateInternals();
		validateParameters();
	}
	
	private void validateParameters() throws SOAException{
		// Names are compared after upper-casing, so pageSize and PAGESIZE both pass; the error
		// message gets the bad name and its value.
		String[] params = {"PAGE","PAGESIZE","IDQUERYFORM","IDENT","CULTURE","ALLAPPSSEARCH"};		
		List<String> parametersList = Arrays.asList(params);
		String parameterName;
		
		for(SOAQueryParameter parameter : getParameters()){
			parameterName = parameter.getName();
			if(!parametersList.contains(parameterName.toUpperCase())){
				String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_QUERY_InvalidParameterName"),parameterName,parameter.getValue());
				throw new SOAException(ENumberError.e1100, errorMessage , false);
			}
		}
	}
	
	
	private void validateInternals() throws SOAException{
		
		
		// The check is skipped when the container or its internals list has been set to null.
		if (getParams() != null && getParams().getInternals() != null){
			String[] internals = {"IDAPPLICATION","IDCASE","RADNUMBER","CREATIONDATE","CREATIONDATE",
					"SOLUTIONDATE","PROCESSSTATE","CREATORFULLNAME","CREATORPOSITION","CREATORLOGINNAME",
					"IDCREATOR","IDTASK","IDUSER","USERFULLNAME","USERPOSITION","USERLOGINNAME","IDPREVTASK",
					"IDPREVASSIGNED","PREVASSIGNEDFULLNAME","PREVASSIGNEDPOSITION","PREVASSIGNEDLOGINNAME",
					"IDWFCLASS","TASKCREATIONDATE","EXPIRYDATE","TO_EXPIRYDATE","TASKSTATE","EXPIREDDAYS",
					"EXTENDEDEXPIRYDATE","IDCATEGORY","USERLOCATION","WISOLUTIONDATE","USERS","TASKTYPES",
					"ANCESTORPATH","ORGANIZATION","ALLRESULTS"};
			String internalName;
			List<String> internalsList = Arrays.asList(internals);
			for(SOAQueryParam internal : getParams().getInternals()){
				// The list is typed with the base class, so each element is cast to reach getName;
				// the upper-cased name is also what the error message shows.
				internalName = ((SOAInternalQueryParam)internal).getName().toUpperCase();
				if(!internalsList.contains(internalName)){				
					String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_QUERY_InvalidInternalName"),internalName,internal.getValue());
					throw new SOAException(ENumberError.e1100,errorMessage, false);
				}
			}
			
			// Only the first PROCESSSTATE internal, matched ignoring case, has its value checked.
			// For example, running passes as RUNNING, while pending fails with e1108.
			SOAInternalQueryParam processtate = getParams().getInternalParameter("PROCESSSTATE");
			if(processtate != null){
				String procesStateValue = processtate.getValue().toUpperCase();
				String [] states = {"ALL","RUNNING","COMPLETED","ABORTED"};
				if (!Arrays.asList(states).contains(procesStateValue)){
					String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_QUERY_InvalidaProcessState"),procesStateValue);
					throw new SOAException(ENumberError.e1108,errorMessage, false);
				}
			}
		}
		
	}
	
	/**
	 * Returns the first parameter whose name equals the type's toString text ignoring case, or
	 * null if none is present.
	 */
	public SOAQueryParameter getParameter(QueryConfigurationParameterType parameterType){
		SOAQueryParameter found = null;
		String parameterName = parameterType.toString();
		for(SOAQueryParameter parameter : getParameters()){
			if(parameter.getName().equalsIgnoreCase(parameterName)){
				found = parameter;
				break;
			}
		}
		return found;
	}
	
	

}

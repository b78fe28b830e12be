package PriroVan.bpm.render.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclass of RequestContext which stores the following specific information 
 * for the processRequest of QueriesModel::
 * <ul>
 * 		<li> Id Query Form associated with the request
 * 		<li> Id Entity associated with the request
 * 		<li> Id Entity associated with the stored query to saving
 * 		<li> AllAppsSearch input data
 * 		<li> AllUsers input data
 * 		<li> SQProcessState input data
 * 		<li> SQName input data
 * 		<li> SQDescription input data
 * 		<li> Users input data
 * 		<li> Groups input data
 * 		<li> Id Entity associated with the stored query to deleting
 * 		<li> OutPut Values associated with the request
 * </ul>
 *
 */
public class QueriesRequestContext extends RequestContext {

	private int idQueryForm;
	private int idStoredQuery;
	private int idEntity;
	/**
	 * Read only by the delete button. idStoredQuery is instead overwritten with the new id after a
	 * save.
	 */
	private int idStoredQueryDel;
	private boolean allAppsSearch;
	private boolean allUsers;
	private int sqProcessState;
	private String sqName;
	private String sqDescription;
	/**
	 * Maps an xpath to an Integer output order. Saving removes entries as it uses them, so the map
	 * shrinks during a save.
	 */
	private HashMap<String, Object> outPutValues;
	/**
	 * Numeric ids held as strings. Null means leave memberships unchanged. Saving removes ids that
	 * are already linked, so afterwards only newly added ids remain.
	 */
	private ArrayList<String> users;
	private ArrayList<String> groups;
	
	public QueriesRequestContext(HashMap<String, Object> contextValues){
		super(contextValues);
	}
	
	public int getIdQueryForm() {
		return idQueryForm;
	}
	
	public void setIdQueryForm(int idQueryForm) {
		this.idQueryForm = idQueryForm;
	}
	
	public HashMap<String, Object> getOutPutValues() {
		return outPutValues;
	}
	
	public void setOutPutValues(HashMap<String, Object> outPutValues) {
		this.outPutValues = outPutValues;
	}

	public int getIdStoredQuery() {
		return idStoredQuery;
	}

	public void setIdStoredQuery(int idStoredQuery) {
		this.idStoredQuery = idStoredQuery;
	}
	
	public int getIdEntity() {
		return idEntity;
	}
	
	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public boolean isAllAppsSearch() {
		return allAppsSearch;
	}

	public void setAllAppsSearch(boolean allAppsSearch) {
		this.allAppsSearch = allAppsSearch;
	}

	public boolean isAllUsers() {
		return allUsers;
	}

	public void setAllUsers(boolean allUsers) {
		this.allUsers = allUsers;
	}

	public int getSqProcessState() {
		return sqProcessState;
	}

	public void setSqProcessState(int sqProcessState) {
		this.sqProcessState = sqProcessState;
	}

	public String getSqName() {
		return sqName;
	}

	public void setSqName(String sqName) {
		this.sqName = sqName;
	}

	public String getSqDescription() {
		return sqDescription;
	}

	public void setSqDescription(String sqDescription) {
		this.sqDescription = sqDescription;
	}

	public ArrayList<String> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<String> users) {
		this.users = users;
	}

	public ArrayList<String> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<String> groups) {
		this.groups = groups;
	}

	public int getIdStoredQueryDel() {
		return idStoredQueryDel;
	}

	public void setIdStoredQueryDel(int idStoredQueryDel) {
		this.idStoredQueryDel = idStoredQueryDel;
	}
}

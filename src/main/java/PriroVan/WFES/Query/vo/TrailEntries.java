/*
 * Collects trail entries into a list kept in insertion order; the outer object only appends and
 * counts. Each TrailEntry is a plain bean that pairs from and to task and work item ids with a
 * transition id, a case id, a date and the user's identity and organisational data, all set one
 * field at a time.
 */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrailEntries {
	
	/**
	 * Assigned in the constructor, so it is never null for an instance built here; getTrailEntries
	 * hands out this same list, so entries added through it are also counted by getCount.
	 */
	List<TrailEntry> trailEntries = null;
	
	public TrailEntries(){
		trailEntries = new ArrayList<TrailEntry>();
	}

	/**
	 * Appends without checking for null or duplicates, so the same entry can appear twice and a
	 * null still adds to the count.
	 */
	public void addTrailEntry(TrailEntry trailEntry){
		this.trailEntries.add(trailEntry);
	}

	/** The trailEntries in the order they were added (what the process map web service answers). */
	public List<TrailEntry> getTrailEntries() {
	    return trailEntries;
	}
	
	/**
	 * Counts every element in the list, including any null or repeated ones.
	 */
	public int getCount(){
		return trailEntries.size();
	}
	
	/**
	 * Static nested bean, so it can be created without an enclosing TrailEntries; unset int fields
	 * read as 0 and unset strings and the date as null.
	 */
	public static class TrailEntry {
		
			private int id;
		    private int caseId;
		    private int transitionId;
		    private int userId;
		    /**
		     * Stored and returned by reference, so a caller modifying the Date alters the entry.
		     */
		    private Date entryDate;
		    /**
		     * The from and to fields come in pairs for tasks and work items; nothing checks that
		     * they differ or that they belong to caseId.
		     */
		    private int taskFromId;
		    private int taskToId;
		    private int workItemFromId;
		    private int workItemToId;
		    private String userFullName;
		    private String userName;
		    private String userDomain;
		    /**
		     * User position, area and location are each kept as an id and a separate name, and the
		     * setters do not keep the two in step.
		     */
		    private int userPositionId;
		    private int userAreaId;
		    private int userLocationId;
		    private String userPositionName;
		    private String userLocationName;
		    private String userAreaName;

		    public int getCaseId() {
				return caseId;
			}

			public void setCaseId(int caseId) {
				this.caseId = caseId;
			}

			public Date getEntryDate() {
				return entryDate;
			}

			public void setEntryDate(Date entryDate) {
				this.entryDate = entryDate;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getTaskFromId() {
				return taskFromId;
			}

			public void setTaskFromId(int taskFromId) {
				this.taskFromId = taskFromId;
			}

			public int getTaskToId() {
				return taskToId;
			}

			public void setTaskToId(int taskToId) {
				this.taskToId = taskToId;
			}

			public int getTransitionId() {
				return transitionId;
			}

			public void setTransitionId(int transitionId) {
				this.transitionId = transitionId;
			}

			public int getUserAreaId() {
				return userAreaId;
			}

			public void setUserAreaId(int userAreaId) {
				this.userAreaId = userAreaId;
			}

			public String getUserAreaName() {
				return userAreaName;
			}

			public void setUserAreaName(String userAreaName) {
				this.userAreaName = userAreaName;
			}

			public String getUserDomain() {
				return userDomain;
			}

			public void setUserDomain(String userDomain) {
				this.userDomain = userDomain;
			}

			public String getUserFullName() {
				return userFullName;
			}

			public void setUserFullName(String userFullName) {
				this.userFullName = userFullName;
			}

			public int getUserId() {
				return userId;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public int getUserLocationId() {
				return userLocationId;
			}

			public void setUserLocationId(int userLocationId) {
				this.userLocationId = userLocationId;
			}

			public String getUserLocationName() {
				return userLocationName;
			}

			public void setUserLocationName(String userLocationName) {
				this.userLocationName = userLocationName;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public int getUserPositionId() {
				return userPositionId;
			}

			public void setUserPositionId(int userPositionId) {
				this.userPositionId = userPositionId;
			}

			public String getUserPositionName() {
				return userPositionName;
			}

			public void setUserPositionName(String userPositionName) {
				this.userPositionName = userPositionName;
			}

			public int getWorkItemFromId() {
				return workItemFromId;
			}

			public void setWorkItemFromId(int workItemFromId) {
				this.workItemFromId = workItemFromId;
			}

			public int getWorkItemToId() {
				return workItemToId;
			}

			public void setWorkItemToId(int workItemToId) {
				this.workItemToId = workItemToId;
			}
	}
}

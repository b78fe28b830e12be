/*
 * Carries a saved user query between layers: identifiers, name and description, from/to offset
 * settings, counter, stopwatch and task ids, the raw dimension filter text, and a list of
 * DimensionTO built from that text. The accessors only store and return values. getDimension is
 * the one lookup: it scans dimensionList for an entry that matches both an id and the
 * administrable flag.
 */
package PriroVan.analysis.model.vo;

import java.util.ArrayList;
import java.util.List;

public class UserQueryTO {
	
	private Integer idQuery;
	private Integer idUser;
	private String qryName;
	private String qryDescription;
	/**
	 * Primitive int, unlike the other ids, so an unset value reads as 0 rather than null.
	 */
	private int idReportSet;
	private Integer idWorkflow;
	private Integer idWfclass;
	private Integer idFromOffsetType;
	private Integer fromOffsetLength;
	private Integer idToOffsetType;
	private Integer toOffsetLength;
	private Integer idCounter;
	private Integer idStopwatch;
	private Integer idTask;
	private String dimensionFilters;
	/**
	 * Starts as an empty list, so getDimension on a fresh object returns null instead of failing;
	 * setDimensionList replaces this reference with whatever list is passed.
	 */
	private List<DimensionTO> dimensionList=new ArrayList<DimensionTO>();

	public Integer getIdQuery() {
		return idQuery;
	}

	public void setIdQuery(Integer idQuery) {
		this.idQuery = idQuery;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public String getQryName() {
		return qryName;
	}

	public void setQryName(String qryName) {
		this.qryName = qryName;
	}

	public String getQryDescription() {
		return qryDescription;
	}

	public void setQryDescription(String qryDescription) {
		this.qryDescription = qryDescription;
	}

	public int getIdReportSet() {
		return idReportSet;
	}

	public void setIdReportSet(int idReportSet) {
		this.idReportSet = idReportSet;
	}

	public Integer getIdWorkflow() {
		return idWorkflow;
	}

	public void setIdWorkflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}

	public Integer getIdWfclass() {
		return idWfclass;
	}

	public void setIdWfclass(Integer idWfclass) {
		this.idWfclass = idWfclass;
	}

	public Integer getIdFromOffsetType() {
		return idFromOffsetType;
	}

	public void setIdFromOffsetType(Integer idFromOffsetType) {
		this.idFromOffsetType = idFromOffsetType;
	}

	public Integer getFromOffsetLength() {
		return fromOffsetLength;
	}

	public void setFromOffsetLength(Integer fromOffsetLength) {
		this.fromOffsetLength = fromOffsetLength;
	}

	public Integer getIdToOffsetType() {
		return idToOffsetType;
	}

	public void setIdToOffsetType(Integer idToOffsetType) {
		this.idToOffsetType = idToOffsetType;
	}

	public Integer getToOffsetLength() {
		return toOffsetLength;
	}

	public void setToOffsetLength(Integer toOffsetLength) {
		this.toOffsetLength = toOffsetLength;
	}

	public Integer getIdCounter() {
		return idCounter;
	}

	public void setIdCounter(Integer idCounter) {
		this.idCounter = idCounter;
	}

	public Integer getIdStopwatch() {
		return idStopwatch;
	}

	public void setIdStopwatch(Integer idStopwatch) {
		this.idStopwatch = idStopwatch;
	}

	/**
	 * @return the dimensionFilters
	 */
	public String getDimensionFilters() {
		return dimensionFilters;
	}

	/**
	 * @param dimensionFilters the dimensionFilters to set
	 */
	public void setDimensionFilters(String dimensionFilters) {
		this.dimensionFilters = dimensionFilters;
	}

	/**
	 * @return the dimensionList
	 */
	public List<DimensionTO> getDimensionList() {
		return dimensionList;
	}

	/**
	 * @param dimensionList the dimensionList to set
	 */
	public void setDimensionList(List<DimensionTO> dimensionList) {
		this.dimensionList = dimensionList;
	}
	
	/**
	 * Returns the first dimension whose id equals idDimension and whose administrable flag
	 * matches, or null if none does. The flag matters because the assembler resolves administrable
	 * and plain ids through different facades, so the same id can be present under either flag.
	 */
	public DimensionTO getDimension(Integer idDimension, boolean isAdministrable){
		DimensionTO result=null;
		for(DimensionTO to: dimensionList){
			// Each entry needs a non-null id because equals is called on it, while a null
			// idDimension simply never matches. Example: with entries (5,false) and (5,true),
			// asking for (5,true) skips the first and returns the second.
			if(to.getId().equals(idDimension)&&to.isAdministrable()==isAdministrable){
				result=to;
				break;
			}
		}
		
		return result;
	}

	/**
	 * @return the idTask
	 */
	public Integer getIdTask() {
		return idTask;
	}

	/**
	 * @param idTask the idTask to set
	 */
	public void setIdTask(Integer idTask) {
		this.idTask = idTask;
	}

	
}

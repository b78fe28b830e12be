/*
 * Carries the inputs for one report-set request: workflow, class, task and user ids, counter,
 * stopwatch and idFreqPath ids, a day count, date bounds, case filters, report and counter types,
 * user filters and a JSON report. It does no validation: every setter stores its argument as given
 * and every getter returns the stored value.
 */
package PriroVan.analysis;

import PriroVan.analysis.defs.CaseState;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.CounterType;
import PriroVan.analysis.defs.ReportSetType;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ParameterTO {
	// Con los parametros necesarios para seleccionar el set de reportes
	private int idWorkFlow;
	
	private int idWFClass;
	
	/**
	 * Stored and returned by reference, so changes either side makes to the list are seen by the
	 * other; the same holds for userFilters.
	 */
	private List<Integer> authIdsWFClass;
	
	private int idTask;
	
	private int idUser;
	
	/**
	 * idCounter, idStopwatch and idFreqPath start at -1, while the other int fields start at 0
	 * until set.
	 */
	private int idCounter = -1;
	
	private int idStopwatch = -1;
	
	private int idFreqPath = -1;
	
	/**
	 * Nothing here relates days to dateFrom or dateTo.
	 */
	private int days;
	
	private List<UserFilterTO> userFilters;
	
	/**
	 * No check keeps dateFrom before dateTo, and either may stay null.
	 */
	private Date dateFrom;
	
	private Date dateTo;
	
	private CaseStatus caseStatus;
	
	private CaseState caseState;
	
	private ReportSetType reportSetType;
	
	private CounterType counterType;

	private JSONObject jsonReport;

	public int getIdWorkFlow() {
		return idWorkFlow;
	}

	public void setIdWorkFlow(int idWorkFlow) {
		this.idWorkFlow = idWorkFlow;
	}

	public int getIdWFClass() {
		return idWFClass;
	}

	public void setIdWFClass(int idWFClass) {
		this.idWFClass = idWFClass;
	}

	public List<Integer> getAuthIdsWFClass() {
		return authIdsWFClass;
	}

	public void setAuthIdsWFClass(List<Integer> authIdsWFClass) {
		this.authIdsWFClass = authIdsWFClass;
	}

	public int getIdTask() {
		return idTask;
	}

	public void setIdTask(int idTask) {
		this.idTask = idTask;
	}

	public int getIdUser() {
		return idUser;
	}

	public void setIdUser(int idUser) {
		this.idUser = idUser;
	}

	public int getIdStopwatch() {
		return idStopwatch;
	}

	public void setIdStopwatch(int idStopwatch) {
		this.idStopwatch = idStopwatch;
	}

	public int getIdCounter() {
		return idCounter;
	}

	public void setIdCounter(int idCounter) {
		this.idCounter = idCounter;
	}

	public int getIdFreqPath() {
		return idFreqPath;
	}

	public void setIdFreqPath(int idFreqPath) {
		this.idFreqPath = idFreqPath;
	}

	public List<UserFilterTO> getUserFilters() {
		return userFilters;
	}

	public void setUserFilters(List<UserFilterTO> userFilters) {
		this.userFilters = userFilters;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public CaseStatus getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(CaseStatus caseStatus) {
		this.caseStatus = caseStatus;
	}

	public CaseState getCaseState() {
		return caseState;
	}

	public void setCaseState(CaseState caseState) {
		this.caseState = caseState;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public ReportSetType getReportSetType() {
		return reportSetType;
	}

	public void setReportSetType(ReportSetType reportSetType) {
		this.reportSetType = reportSetType;
	}

	public CounterType getCounterType() {
		return counterType;
	}

	public void setCounterType(CounterType counterType) {
		this.counterType = counterType;
	}

	public JSONObject getJsonReport() {
		return jsonReport;
	}

	/**
	 * The JSONObject is kept by reference, so later edits to it show up in toString output.
	 */
	public void setJsonReport(JSONObject jsonReport) {
		this.jsonReport = jsonReport;
	}

	/**
	 * Lists every field except authIdsWFClass and userFilters; dates print through Date.toString,
	 * and a null jsonReport prints as null.
	 */
	@Override
	public String toString() {
		return String
				.format("ParameterTO{idWorkFlow=%s, idWFClass=%s, idTask=%s, idUser=%s, idStopwatch=%s, idCounter=%s, idFreqPath=%s, days=%s, dateFrom=%s, dateTo=%s,"
						+ " caseStatus=%s, caseState=%s, reportSetType=%s, counterType=%s, jsonReport=%s}",
						idWorkFlow, idWFClass, idTask, idUser, idStopwatch, idCounter,
						idFreqPath,days, dateFrom, dateTo, caseStatus, caseState, reportSetType, counterType, jsonReport!=null?jsonReport.toString():null);
	}
	
	
}

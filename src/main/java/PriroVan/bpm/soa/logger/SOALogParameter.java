/*
 * Collects the data of one interface call and turns it into a single semicolon-separated row
 * through toString, which SOALogger.writeSOAlog appends to its CSV log. That data is the start and
 * end times, case id, task, target URL and method, error text, and configured threshold and
 * timeout. Each timestamp is kept twice: the Date fields feed the formatted date columns and the
 * millisecond fields feed the duration column. Callers must therefore set both pairs for a
 * complete row.
 */
package PriroVan.bpm.soa.logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parameters receiver object to writte in the SOA log
 * 
 */
public class SOALogParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Second precision and no time zone, so sub-second detail appears only in the duration column;
	 * a SimpleDateFormat instance must not be used by several threads at once.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * Matches the separator of the header row SOALogger writes at the top of each file.
	 */
	private final char CVS_SEPARATOR = ';';

	private Date startTime;
	private Date endTime;
	/**
	 * Threshold, timeout and the two reached flags only travel with the object; toString leaves
	 * them out of the row.
	 */
	private long configuredThresholdTime;
	private long configuredTimeout;
	private long startTimeMillis;
	private long endTimeMillis;
	private Integer idCase;
	private String interfaceURL;
	private String interfaceMethodName;
	private String taskName;
	private String errorDescription;
	private boolean thresholdReached;
	private boolean timeoutReached;

	/**
	 * The column order must stay in step with SOALogger's COLUMN_HEADERS. Null text fields or
	 * idCase print as null, but startTime and endTime must be set because formatting a null Date
	 * throws.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(formatter.format(startTime));
		sb.append(CVS_SEPARATOR);
		sb.append(errorDescription);
		sb.append(CVS_SEPARATOR);
		sb.append(idCase);
		sb.append(CVS_SEPARATOR);
		sb.append(taskName);
		sb.append(CVS_SEPARATOR);
		sb.append(interfaceURL);
		sb.append(CVS_SEPARATOR);
		sb.append(interfaceMethodName);
		sb.append(CVS_SEPARATOR);
		sb.append(formatter.format(endTime));
		sb.append(CVS_SEPARATOR);
		sb.append(getExecutionTime());

		return sb.toString();
	}

	public long getConfiguredThresholdTime() {
		return configuredThresholdTime;
	}

	public void setConfiguredThresholdTime(long configuredThresholdTime) {
		this.configuredThresholdTime = configuredThresholdTime;
	}

	public long getConfiguredTimeout() {
		return configuredTimeout;
	}

	public void setConfiguredTimeout(long configuredTimeout) {
		this.configuredTimeout = configuredTimeout;
	}

	public Integer getIdCase() {
		return idCase;
	}

	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}

	public String getInterfaceURL() {
		return interfaceURL;
	}

	public void setInterfaceURL(String interfaceURL) {
		this.interfaceURL = interfaceURL;
	}

	public String getInterfaceMethodName() {
		return interfaceMethodName;
	}

	public void setInterfaceMethodName(String interfaceMethodName) {
		this.interfaceMethodName = interfaceMethodName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public boolean isThresholdReached() {
		return thresholdReached;
	}

	public void setThresholdReached(boolean thresholdReached) {
		this.thresholdReached = thresholdReached;
	}

	public boolean isTimeoutReached() {
		return timeoutReached;
	}

	public void setTimeoutReached(boolean timeoutReached) {
		this.timeoutReached = timeoutReached;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	/**
	 * Uses the millisecond fields, not the Dates: start 1000 and end 3500 give (3500 - 1000) /
	 * 1000 = 2.5 seconds, and if endTimeMillis was never set it stays 0 and the result is
	 * negative.
	 */
	public float getExecutionTime() {
		float elapsedReq = (float) (endTimeMillis - startTimeMillis) / (float) 1000;
		return elapsedReq;
	}

	public long getStartTimeMillis() {
		return startTimeMillis;
	}

	public void setStartTimeMillis(long startTimeMillis) {
		this.startTimeMillis = startTimeMillis;
	}

	public long getEndTimeMillis() {
		return endTimeMillis;
	}

	public void setEndTimeMillis(long endTimeMillis) {
		this.endTimeMillis = endTimeMillis;
	}

}

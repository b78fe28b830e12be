package PriroVan.bpm.soa.defs;

import java.util.Date;

/**
 * Filter of the case and work item queries. Text criteria left null or empty do not filter;
 * idUser -1 means no user filter, 0 a user that was named but not found.
 */
public class CaseInfoFilter {

    /** Range of the creation (entry) date. */
    public static class CreationDate {
        private Date creationDateFrom;
        private Date creationDateTo;

        public Date getCreationDateFrom() { return creationDateFrom; }
        public void setCreationDateFrom(Date creationDateFrom) { this.creationDateFrom = creationDateFrom; }
        public Date getCreationDateTo() { return creationDateTo; }
        public void setCreationDateTo(Date creationDateTo) { this.creationDateTo = creationDateTo; }
    }

    /** Range of the expiration (estimated solution) date. */
    public static class ExpirationDate {
        private Date expirationDateFrom;
        private Date expirationDateTo;

        public Date getExpirationDateFrom() { return expirationDateFrom; }
        public void setExpirationDateFrom(Date expirationDateFrom) { this.expirationDateFrom = expirationDateFrom; }
        public Date getExpirationDateTo() { return expirationDateTo; }
        public void setExpirationDateTo(Date expirationDateTo) { this.expirationDateTo = expirationDateTo; }
    }

    private String domain;
    private String userName;
    /**
     * -1 means no user filter. 0 marks a user that was named but not found, so a failed lookup
     * must store 0 rather than leave -1.
     */
    private int idUser = -1;
    private Integer idCase;
    private String radNumber;
    private String applicationName;
    private String categoryName;
    private String processName;
    private ProcessStatus processStatus;
    private Integer subLevel;
    private CreationDate creationDate;
    private ExpirationDate expirationDate;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getIdUser() { return idUser; }
    public void setIdUser(int idUser) { this.idUser = idUser; }
    public Integer getIdCase() { return idCase; }
    public void setIdCase(Integer idCase) { this.idCase = idCase; }
    public String getRadNumber() { return radNumber; }
    public void setRadNumber(String radNumber) { this.radNumber = radNumber; }
    public String getApplicationName() { return applicationName; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public ProcessStatus getProcessStatus() { return processStatus; }
    public void setProcessStatus(ProcessStatus processStatus) { this.processStatus = processStatus; }
    public Integer getSubLevel() { return subLevel; }
    public void setSubLevel(Integer subLevel) { this.subLevel = subLevel; }
    /**
     * Spelled getCreationdate and setCreationdate, so bean tools see a property named
     * creationdate, unlike expirationDate.
     */
    public CreationDate getCreationdate() { return creationDate; }
    public void setCreationdate(CreationDate creationDate) { this.creationDate = creationDate; }
    public ExpirationDate getExpirationDate() { return expirationDate; }
    public void setExpirationDate(ExpirationDate expirationDate) { this.expirationDate = expirationDate; }

    @Override
    public String toString() {
        // The doubled backslash prints a single one, as in user:CORP\jdoe. The two date ranges are
        // left out. idUser uses %d because it is a primitive int, and the other fields use %s so
        // that nulls print as null.
        return String.format("{idCase:%s, radNumber:%s, app:%s, category:%s, process:%s, status:%s, user:%s\\%s, idUser:%d, subLevel:%s}",
                idCase, radNumber, applicationName, categoryName, processName, processStatus, domain, userName, idUser, subLevel);
    }
}

package PriroVan.bpm.soa.defs;

import PriroVan.bpm.soa.util.XStreamDateConverter;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.Date;

/**
 * Assignation log of a case, grouped by work item: for each work item the users it was assigned
 * to, its candidates and its best candidates, each with the date of the log entry.
 */
public class AssignationLogVO {

    /** A user named in one log entry. */
    public static class User {
        private int idUser;
        private String fullName;
        private Date entryDate;

        public int getIdUser() { return idUser; }
        public void setIdUser(int idUser) { this.idUser = idUser; }
        public String getFullName() { return fullName; }
        public void setFullName(String fullName) { this.fullName = fullName; }
        public Date getEntryDate() { return entryDate; }
        public void setEntryDate(Date entryDate) { this.entryDate = entryDate; }
    }

    /** The log entries of one work item. */
    public static class WorkItem {
        private Integer id;
        private ArrayList<User> assignees;
        private ArrayList<User> candidates;
        private ArrayList<User> bestCandidates;

        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }
        public ArrayList<User> getAssignees() { return assignees; }
        public ArrayList<User> getCandidates() { return candidates; }
        public ArrayList<User> getBestCandidates() { return bestCandidates; }

        /**
         * Each list is created on its first add, so a work item with no assignees keeps null here
         * and XStream writes no element for it.
         */
        public void addAssignees(User user) {
            if (assignees == null) assignees = new ArrayList<User>();
            assignees.add(user);
        }

        public void addCandidates(User user) {
            if (candidates == null) candidates = new ArrayList<User>();
            candidates.add(user);
        }

        public void addBestCandidates(User user) {
            if (bestCandidates == null) bestCandidates = new ArrayList<User>();
            bestCandidates.add(user);
        }
    }

    private ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();

    public ArrayList<WorkItem> getWorkItems() { return workItems; }

    public void addWorkItem(WorkItem workItem) {
        workItems.add(workItem);
    }

    /** The log as XML: an assignationLog root with one workItem element (id attribute) per work item. */
    public String getAssignationLogXML() {
        XStream xstream = new XStream();
        // Without references, a user found in several lists is written in full each time instead
        // of as a path to its first occurrence.
        xstream.setMode(XStream.NO_REFERENCES);
        // Dates are written through XStreamDateConverter instead of XStream's own date format.
        xstream.registerConverter(new XStreamDateConverter());
        xstream.alias("assignationLog", AssignationLogVO.class);
        // Puts the workItem elements directly under assignationLog, with no workItems wrapper
        // element.
        xstream.addImplicitCollection(AssignationLogVO.class, "workItems");
        xstream.alias("workItem", WorkItem.class);
        // Writes the id as an attribute of the workItem element, for example <workItem id="7">.
        xstream.useAttributeFor(WorkItem.class, "id");
        xstream.alias("user", User.class);
        return xstream.toXML(this);
    }
}

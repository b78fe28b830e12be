/*
 * Holds the descriptive data of one workflow definition as plain mutable fields, each with a
 * getter and setter, split into attributes of the workflow class and attributes of one workflow of
 * that class. No method checks or converts a value, so keeping the two groups consistent is left
 * to whoever fills the object.
 */
package PriroVan.WFES.Query.vo;

/**
 * Has only the implicit no-argument constructor, so a fresh instance has every int at 0 and every
 * String, Date and UUID at null until a setter runs; a caller cannot tell an unset int from a real
 * 0.
 */
public class ProcDefInfo
{

    /**
     * Fields from here down to the access type describe the workflow class; int codes such as
     * allocation principle and access type are stored as given, with no range check.
     */
    private int workflowClassId;
    private String workflowClassName;
    private String workflowClassDisplayName;
    private String workflowClassDescription;
    private String workflowClassHelpText;
    private int workflowClassDisplayOrder;
    private java.util.Date workflowClassCreationDate;
    private java.util.UUID workflowClassGlobalFormId;
    private int workflowClassCategoryId;
    private int workflowClassAllocPrinciple;
    private int workflowClassAccessType;

    /**
     * Fields from here to the estimated duration describe a single workflow; the version is kept
     * as a String exactly as received.
     */
    private int workflowId;
    private String workflowVersion;
    private java.util.Date workflowCreationDate;
    private int workflowEstimatedDuration;

    public int getWorkflowClassAccessType()
    {
        return workflowClassAccessType;
    }

    public void setWorkflowClassAccessType(int workflowClassAccessType)
    {
        this.workflowClassAccessType = workflowClassAccessType;
    }

    public int getWorkflowClassAllocPrinciple()
    {
        return workflowClassAllocPrinciple;
    }

    public void setWorkflowClassAllocPrinciple(int workflowClassAllocPrinciple)
    {
        this.workflowClassAllocPrinciple = workflowClassAllocPrinciple;
    }

    public int getWorkflowClassCategoryId()
    {
        return workflowClassCategoryId;
    }

    public void setWorkflowClassCategoryId(int workflowClassCategoryId)
    {
        this.workflowClassCategoryId = workflowClassCategoryId;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference also changes this object; the same holds for the setter and for the workflow
     * creation date.
     */
    public java.util.Date getWorkflowClassCreationDate()
    {
        return workflowClassCreationDate;
    }

    public void setWorkflowClassCreationDate(java.util.Date workflowClassCreationDate)
    {
        this.workflowClassCreationDate = workflowClassCreationDate;
    }

    public String getWorkflowClassDescription()
    {
        return workflowClassDescription;
    }

    public void setWorkflowClassDescription(String workflowClassDescription)
    {
        this.workflowClassDescription = workflowClassDescription;
    }

    public String getWorkflowClassDisplayName()
    {
        return workflowClassDisplayName;
    }

    public void setWorkflowClassDisplayName(String workflowClassDisplayName)
    {
        this.workflowClassDisplayName = workflowClassDisplayName;
    }

    public int getWorkflowClassDisplayOrder()
    {
        return workflowClassDisplayOrder;
    }

    public void setWorkflowClassDisplayOrder(int workflowClassDisplayOrder)
    {
        this.workflowClassDisplayOrder = workflowClassDisplayOrder;
    }

    /**
     * UUID values are immutable, so sharing this reference carries none of the aliasing of the
     * Date fields.
     */
    public java.util.UUID getWorkflowClassGlobalFormId()
    {
        return workflowClassGlobalFormId;
    }

    public void setWorkflowClassGlobalFormId(java.util.UUID workflowClassGlobalFormId)
    {
        this.workflowClassGlobalFormId = workflowClassGlobalFormId;
    }

    public String getWorkflowClassHelpText()
    {
        return workflowClassHelpText;
    }

    public void setWorkflowClassHelpText(String workflowClassHelpText)
    {
        this.workflowClassHelpText = workflowClassHelpText;
    }

    public int getWorkflowClassId()
    {
        return workflowClassId;
    }

    public void setWorkflowClassId(int workflowClassId)
    {
        this.workflowClassId = workflowClassId;
    }

    public String getWorkflowClassName()
    {
        return workflowClassName;
    }

    public void setWorkflowClassName(String workflowClassName)
    {
        this.workflowClassName = workflowClassName;
    }

    public java.util.Date getWorkflowCreationDate()
    {
        return workflowCreationDate;
    }

    public void setWorkflowCreationDate(java.util.Date workflowCreationDate)
    {
        this.workflowCreationDate = workflowCreationDate;
    }

    public int getWorkflowEstimatedDuration()
    {
        return workflowEstimatedDuration;
    }

    public void setWorkflowEstimatedDuration(int workflowEstimatedDuration)
    {
        this.workflowEstimatedDuration = workflowEstimatedDuration;
    }

    public int getWorkflowId()
    {
        return workflowId;
    }

    public void setWorkflowId(int workflowId)
    {
        this.workflowId = workflowId;
    }

    public String getWorkflowVersion()
    {
        return workflowVersion;
    }

    public void setWorkflowVersion(String workflowVersion)
    {
        this.workflowVersion = workflowVersion;
    }

}

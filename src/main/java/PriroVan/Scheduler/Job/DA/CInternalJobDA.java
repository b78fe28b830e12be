/*
 * Configures the job adapter for internal jobs: the base constructor gets true, and
 * InitializeMembersInternal sets the Data content type and the JOB family of table names.
 */
package PriroVan.Scheduler.Job.DA;

import PriroVan.Defs.EJobContentType;

// <summary>
//     Data access to manage Job information
// </summary>
public class CInternalJobDA extends CJobAdapterDA
{
    // Constants
    public static final String AN_iNET = "prirovan.scheduler";
    
    // Methods
    public CInternalJobDA()
    {
        super(true);
    }
    
    public void InitializeMembersInternal()
    {
        // Defining Types
        m_eContentType = (EJobContentType)EJobContentType.Data.MemberwiseClone();

        // Defining TableName
        m_sDBJobTableName = "JOB";
        // Internal jobs use no job data table, unlike the custom variant, which sets CUSTOMJOBDATA
        // here.
        m_sDBJobDataTableName = null;
        m_sDBJobStepTableName = "JOBSTEP";
        m_sDBJobScheduleTableName = "JOBSCHEDULE";
        m_sDBJobLogTableName = "JOBLOG";
        m_sDBGetJobSPName= "spBA_WFE_GetNextIntJobsForRun";
		m_sDBSPJobTempTableName = "JOBRUNNING";
    }
}

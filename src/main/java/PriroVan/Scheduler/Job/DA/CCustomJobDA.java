/*
 * Configures the job adapter for custom jobs: the base constructor gets false, and
 * InitializeMembersInternal sets a Metadata content type and the CUSTOMJOB table and stored
 * procedure names.
 */
package PriroVan.Scheduler.Job.DA;

import PriroVan.Defs.EJobContentType;

public class CCustomJobDA extends CJobAdapterDA
{
    // Constants
    public static final String AN_iNET = "prirovan.scheduler";
    
    // Methods
    public CCustomJobDA()
    {
        super(false);
    }
	
	public void InitializeMembersInternal()
	{	
		// Defining Types
		m_eContentType = (EJobContentType)EJobContentType.Metadata.MemberwiseClone();
		
		// Defining Table names
		m_sDBJobTableName = "CUSTOMJOB";
		// Custom jobs get a job data table; the internal variant sets this name to null instead.
		m_sDBJobDataTableName = "CUSTOMJOBDATA";
		m_sDBJobStepTableName = "CUSTOMJOBSTEP";
		m_sDBJobScheduleTableName = "CUSTOMJOBSCHEDULE";
		m_sDBJobLogTableName = "CUSTOMJOBLOG";
		m_sDBGetJobSPName = "spBA_WFE_GetNextCstJobsForRun";
		m_sDBSPJobTempTableName = "CUSTOMJOBRUNNING";
	}
}

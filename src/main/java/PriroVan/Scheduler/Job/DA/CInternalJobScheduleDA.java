package PriroVan.Scheduler.Job.DA;

import PriroVan.Defs.EJobContentType;

// <summary>
//     Data access to manage JobSchedule information
// </summary>
public class CInternalJobScheduleDA extends CJobScheduleAdapterDA
{
    // Constants
    public static final String AN_iNET = "prirovan.scheduler";
    
    // Methods
	public void InitializeMembersInternal()
	{
        // Defining Types
        m_eContentType = (EJobContentType)EJobContentType.Data.MemberwiseClone();
        
        // Defining TableName
        m_sDBJobScheduleTableName = "JOBSCHEDULE";
	}
}

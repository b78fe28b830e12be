package PriroVan.Scheduler.Job.DA;

import PriroVan.Defs.EJobContentType;

// <summary>
//     Data access to manage JobStep information
// </summary>
public class CCustomJobStepDA extends CJobStepAdapterDA
{
    // Constants
    public static final String AN_iNET = "prirovan.scheduler";
    
    // Methods
	public void InitializeMembersInternal()
	{
        // Defining Types
        m_eContentType = (EJobContentType)EJobContentType.Metadata.MemberwiseClone();

        // Defining TableName
        m_sDBJobStepTableName = "CUSTOMJOBSTEP";
	}
}

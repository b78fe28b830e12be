/*
 * Holds one job step record in memory, loaded from the database by id or built from supplied
 * values, and saves or deletes it through a CJobStepAdapterDA. Both value constructors set the id
 * and call InitializeMembers, which runs the subclass hook InitializeMembersInternal. They then
 * either load the row with GetJobStepInfo or assign the arguments. The *_CJobStep and
 * Dispose_IDisposable members forward to the plain methods. The OnEndStep and content type
 * accessors exchange MemberwiseClone copies rather than the stored objects. The step order is held
 * as a byte and widened back to 0..255 when saved.
 */
package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Scheduler.CJobStep;
import PriroVan.Scheduler.CSchedulerException;
import PriroVan.Scheduler.Job.DA.CJobStepAdapterDA;

import Vision.Util.String.CResources;

import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Objectpeer;

public abstract class CJobStepAdapter extends Objectpeer implements CJobStep
{
	/**
	 * Everything up to Dispose_IDisposable delegates to a like-named method below, with
	 * set_Order_CJobStep_U0 going to set_Order_U0.
	 */
	public int get_Id_CJobStep()
	{
		return get_Id();
	}
	public int get_idJob_CJobStep()
	{
		return get_idJob();
	}
	public byte get_Order_CJobStep()
	{
		return get_Order();
	}
	public void set_Order_CJobStep_U0(byte value)
	{
		set_Order_U0(value);
	}
	public String get_Name_CJobStep()
	{
		return get_Name();
	}
	public void set_Name_CJobStep(String value)
	{
		set_Name(value);
	}
	public String get_Description_CJobStep()
	{
		return get_Description();
	}
	public void set_Description_CJobStep(String value)
	{
		set_Description(value);
	}
	public int get_idRule_CJobStep()
	{
		return get_idRule();
	}
	public void set_idRule_CJobStep(int value)
	{
		set_idRule(value);
	}
	public String get_Code_CJobStep()
	{
		return get_Code();
	}
	public void set_Code_CJobStep(String value)
	{
		set_Code(value);
	}
	public int get_idRunAsUser_CJobStep()
	{
		return get_idRunAsUser();
	}
	public void set_idRunAsUser_CJobStep(int value)
	{
		set_idRunAsUser(value);
	}
	public OnEndStep get_OnStepSuccess_CJobStep()
	{
		return get_OnStepSuccess();
	}
	public void set_OnStepSuccess_CJobStep(OnEndStep value)
	{
		set_OnStepSuccess(value);
	}
	public OnEndStep get_OnStepFailure_CJobStep()
	{
		return get_OnStepFailure();
	}
	public void set_OnStepFailure_CJobStep(OnEndStep value)
	{
		set_OnStepFailure(value);
	}
	public EJobContentType get_ContentType_CJobStep()
	{
		return get_ContentType();
	}
	public boolean Update_CJobStep()
	{
		return Update();
	}
	public boolean Delete_CJobStep()
	{
		return Delete();
	}
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	public static final String AN_iNET = "prirovan.scheduler";
	public int m_idJobStep;
	public int m_idJob;
	/**
	 * Java byte is signed, so orders 128..255 are held as negative values; Update masks with 0xff
	 * to turn them back into 128..255.
	 */
	public byte m_iOrder;
	public String m_sName;
	public String m_sDescription;
	public int m_idRule;
	public String m_sCode;
	public int m_idRunAsUser;
	public OnEndStep m_eOnStepSuccess = new OnEndStep();
	public OnEndStep m_eOnStepFailure = new OnEndStep();
	/**
	 * Both value constructors set this to a copy of UNDEFINED, and no method here reassigns it.
	 */
	public EJobContentType m_eContentType = new EJobContentType();

	/**
	 * False after InitializeMembers and true after the first Dispose.
	 */
	public boolean m_bDisposed;
	public CJobStepAdapterDA m_oJobStepDA;

	public CJobStepAdapter ()
	{
	}

	public CJobStepAdapter (int idJobStep)
	{
		m_eContentType = (EJobContentType)EJobContentType.UNDEFINED.MemberwiseClone ();
		try
		{
			// busco los datos en la base de datos
			m_idJobStep = idJobStep;
			// The load follows InitializeMembers so that the subclass hook has run before
			// GetJobStepInfo reads through m_oJobStepDA.
			InitializeMembers ();
			GetJobStepInfo ();
		}
		finally
		{
		}
	}

	public CJobStepAdapter (int idJobStep, int idJob, String sName, String sDescription, int idRule, String sCode, int idRunAsUser, int iOrder, OnEndStep OnStepSuccess, OnEndStep OnStepFailure)
	{
		m_eContentType = (EJobContentType)EJobContentType.UNDEFINED.MemberwiseClone ();
		try
		{
			// asigno valores a datos miembro
			m_idJobStep = idJobStep;
			InitializeMembers ();
			m_idJob = idJob;
			// The int order is narrowed to a byte, keeping only its low 8 bits: 7 stays 7, 255 is
			// held as -1, and 300 becomes 44.
			m_iOrder = (byte)iOrder;
			m_sName = sName;
			m_sDescription = sDescription;
			m_idRule = idRule;
			m_sCode = sCode;
			m_idRunAsUser = idRunAsUser;
			// The step outcomes are copied so the caller's OnEndStep objects are not shared with
			// this record.
			m_eOnStepSuccess = (OnEndStep)OnStepSuccess.MemberwiseClone ();
			m_eOnStepFailure = (OnEndStep)OnStepFailure.MemberwiseClone ();
		}
		finally
		{
		}
	}

	public void Dispose ()
	{
		// Only sets the flag; once it is set, later calls return at once.
		if (m_bDisposed)
		{
			return;
		}
		m_bDisposed = true;
	}

	public int get_Id ()
	{
		return m_idJobStep;
	}

	public int get_idJob ()
	{
		return m_idJob;
	}

	public byte get_Order ()
	{
		return m_iOrder;
	}

	public void set_Order_U0 (byte value)
	{
		// asigno el valor
		m_iOrder = value;
	}

	public String get_Name ()
	{
		return m_sName;
	}

	public void set_Name (String value)
	{
		// asigno el valor
		m_sName = value;
	}

	public String get_Description ()
	{
		return m_sDescription;
	}

	public void set_Description (String value)
	{
		// asigno el valor
		m_sDescription = value;
	}

	public int get_idRule ()
	{
		return m_idRule;
	}

	public void set_idRule (int value)
	{
		// asigno el valor
		m_idRule = value;
	}

	public String get_Code ()
	{
		return m_sCode;
	}

	public void set_Code (String value)
	{
		// asigno el valor
		m_sCode = value;
	}

	public int get_idRunAsUser ()
	{
		return m_idRunAsUser;
	}

	public void set_idRunAsUser (int value)
	{
		// asigno el valor
		m_idRunAsUser = value;
	}

	public OnEndStep get_OnStepSuccess ()
	{
		OnEndStep result = new OnEndStep();
		result = (OnEndStep)m_eOnStepSuccess.MemberwiseClone ();
		return result;
	}

	public void set_OnStepSuccess (OnEndStep value)
	{
		// asigno el valor
		m_eOnStepSuccess = (OnEndStep)value.MemberwiseClone ();
	}

	public OnEndStep get_OnStepFailure ()
	{
		OnEndStep result = new OnEndStep();
		result = (OnEndStep)m_eOnStepFailure.MemberwiseClone ();
		return result;
	}

	public void set_OnStepFailure (OnEndStep value)
	{
		// asigno el valor
		m_eOnStepFailure = (OnEndStep)value.MemberwiseClone ();
	}

	public EJobContentType get_ContentType ()
	{
		EJobContentType result = new EJobContentType();
		result = (EJobContentType)m_eContentType.MemberwiseClone ();
		return result;
	}

	public boolean Update ()
	{
		// The order is masked with 0xff so a held -1 is sent as 255, and both outcomes are sent as
		// their value__ narrowed to a byte.
		return m_oJobStepDA.UpdateJobStepData_U89 (m_idJobStep, m_idJob, m_sName, m_sDescription, m_idRule, m_sCode, (m_iOrder & 0xff), m_idRunAsUser, (byte)m_eOnStepSuccess.value__, (byte)m_eOnStepFailure.value__);
	}

	public boolean Delete ()
	{
		return m_oJobStepDA.DeleteJobStep (m_idJobStep);
	}

	public abstract void InitializeMembersInternal ();

	public void InitializeMembers ()
	{
		// inicializo su estado
		m_bDisposed = false;

		InitializeMembersInternal ();
	}

	/**
	 * Loads the row for m_idJobStep: one row fills every field, two or more throw a duplicated-key
	 * CSchedulerException, and none throws a not-found one.
	 */
	public void GetJobStepInfo ()
	{
		DataTable m_dtJobStep = null;
		DataRow m_drJobStep = null;

		// traigo la información de la base de datos
		m_dtJobStep = m_oJobStepDA.GetJobStep (m_idJobStep);

		// determino que la llave exista y no este duplicada
		if (m_dtJobStep.get_Rows ().get_Count () == 1)
		{
			m_drJobStep = m_dtJobStep.get_Rows ().get_Item (0);

			// almaceno valores recuperados de la BD
			m_idJob = Convert.ToInt32 (m_drJobStep.get_Item ("idJob"));
			m_iOrder = Convert.ToByte (m_drJobStep.get_Item ("jsOrder"));
			m_sName = (String)m_drJobStep.get_Item ("jsName");

			String sDescription = null;
			// A null description falls back to the step name, so a step named Backup with no
			// description reads back with description Backup.
			if (op_Equals (m_drJobStep.get_Item ("jsDescription"), DBNull.Value))
			{
				sDescription = (String)m_drJobStep.get_Item ("jsName");
			}
			else
			{
				sDescription = (String)m_drJobStep.get_Item ("jsDescription");
			}
			m_sDescription = sDescription;

			int iRule = 0;
			// Null columns get different defaults: idRule becomes -1, jsCode becomes null, and
			// idRunAsUser becomes 0.
			if (op_Equals (m_drJobStep.get_Item ("idRule"), DBNull.Value))
			{
				iRule = -1;
			}
			else
			{
				iRule = Convert.ToInt32 (m_drJobStep.get_Item ("idRule"));
			}
			m_idRule = iRule;

			String sCode = null;
			if (op_Equals (m_drJobStep.get_Item ("jsCode"), DBNull.Value))
			{
				sCode = null;
			}
			else
			{
				sCode = (String)m_drJobStep.get_Item ("jsCode");
			}
			m_sCode = sCode;

			int idRunAsUser = 0;
			if (op_Equals (m_drJobStep.get_Item ("idRunAsUser"), DBNull.Value))
			{
				idRunAsUser = 0;
			}
			else
			{
				idRunAsUser = Convert.ToInt32 (m_drJobStep.get_Item ("idRunAsUser"));
			}
			m_idRunAsUser = idRunAsUser;
			// Each outcome column is turned into its string form by Objectpeer.ToString and parsed
			// with Convert.ToInt32 before a new OnEndStep is built from the number and copied.
			m_eOnStepSuccess = (OnEndStep)(new OnEndStep (Convert.ToInt32 (Objectpeer.ToString (m_drJobStep.get_Item ("OnStepSuccess"))))).MemberwiseClone ();
			m_eOnStepFailure = (OnEndStep)(new OnEndStep (Convert.ToInt32 (Objectpeer.ToString (m_drJobStep.get_Item ("OnStepFailure"))))).MemberwiseClone ();
		}
		else
		{
			if (m_dtJobStep.get_Rows ().get_Count () > 1)
			{
				throw (new CSchedulerException (CResources.GetResourceString ("CJobStep_Duplicated", "Error in Job step definition: Key duplicated.")));
			}
			else
			{
				if (m_dtJobStep.get_Rows ().get_Count () == 0)
				{
					throw (new CSchedulerException (CResources.GetResourceString ("CJobStep_NotFound", "Job step not found.")));
				}
			}
		}
		// Reached only when exactly one row was read, since the other row counts throw first.
		m_dtJobStep.Dispose ();
	}
}

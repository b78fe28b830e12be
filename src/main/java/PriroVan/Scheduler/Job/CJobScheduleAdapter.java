/*
 * Holds one job schedule record in memory, either loaded from the database by id or built from
 * supplied values, and writes it back or deletes it through a CJobScheduleAdapterDA. Both value
 * constructors call InitializeMembers, which runs the subclass hook InitializeMembersInternal, and
 * the id constructor then calls GetJobScheduleInfo, which reads through m_oJobScheduleDA. The
 * *_CJobSchedule and Dispose_IDisposable methods forward to the plain methods of the same name.
 * Accessors for the date and enum-like fields return and store MemberwiseClone copies, so changing
 * a returned object does not change this record.
 */
package PriroVan.Scheduler.Job;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.SchType;
import PriroVan.Scheduler.CJobSchedule;
import PriroVan.Scheduler.CSchedulerException;
import PriroVan.Scheduler.Job.DA.CJobScheduleAdapterDA;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;

public abstract class CJobScheduleAdapter extends Objectpeer implements CJobSchedule
{
	/**
	 * Everything up to Dispose_IDisposable only delegates to a like-named method below, so
	 * behaviour changes belong there.
	 */
	public int get_Id_CJobSchedule()
	{
		return get_Id();
	}
	public int get_idJob_CJobSchedule()
	{
		return get_idJob();
	}
	public String get_Name_CJobSchedule()
	{
		return get_Name();
	}
	public void set_Name_CJobSchedule(String value)
	{
		set_Name(value);
	}
	public boolean get_Recurring_CJobSchedule()
	{
		return get_Recurring();
	}
	public void set_Recurring_CJobSchedule(boolean value)
	{
		set_Recurring(value);
	}
	public DateTime get_StartDate_CJobSchedule()
	{
		return get_StartDate();
	}
	public void set_StartDate_CJobSchedule(DateTime value)
	{
		set_StartDate(value);
	}
	public int get_Occurs_CJobSchedule()
	{
		return get_Occurs();
	}
	public void set_Occurs_CJobSchedule(int value)
	{
		set_Occurs(value);
	}
	public SchType get_ScheduleType_CJobSchedule()
	{
		return get_ScheduleType();
	}
	public void set_ScheduleType_CJobSchedule(SchType value)
	{
		set_ScheduleType(value);
	}
	public EJobContentType get_ContentType_CJobSchedule()
	{
		return get_ContentType();
	}
	public boolean Update_CJobSchedule()
	{
		return Update();
	}
	public boolean Delete_CJobSchedule()
	{
		return Delete();
	}
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	public static final String AN_iNET = "prirovan.scheduler";

	public int m_idJobSchedule;
	public int m_idJob;
	public String m_sName;
	public boolean m_bRecurring;
	public DateTime m_dStartDate = new DateTime();
	public int m_iOccurs;
	public SchType m_eSchType = new SchType();
	/**
	 * Both value constructors replace this with a copy of UNDEFINED, and no method here assigns it
	 * otherwise.
	 */
	public EJobContentType m_eContentType = new EJobContentType();

	/**
	 * False after InitializeMembers and true after the first Dispose, so later Dispose calls do
	 * nothing.
	 */
	public boolean m_bDisposed;
	public CJobScheduleAdapterDA m_oJobScheduleDA;

	public CJobScheduleAdapter ()
	{
	}

	public CJobScheduleAdapter (int idJobSchedule)
	{
		m_eContentType = (EJobContentType)EJobContentType.UNDEFINED.MemberwiseClone ();
		try
		{
			// busco los datos en la base de datos
			m_idJobSchedule = idJobSchedule;
			// The load comes after InitializeMembers so that the subclass hook has run before
			// GetJobScheduleInfo reads through m_oJobScheduleDA.
			InitializeMembers ();
			GetJobScheduleInfo ();
		}
		finally
		{
		}
	}

	public CJobScheduleAdapter (int idJobSchedule, int idJob, String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, SchType iSchType)
	{
		m_eContentType = (EJobContentType)EJobContentType.UNDEFINED.MemberwiseClone ();
		try
		{
			// asigno valores a datos miembro
			m_idJobSchedule = idJobSchedule;
			// The hook runs after the id is set, and the assignments that follow overwrite
			// whatever it puts in these fields.
			InitializeMembers ();
			m_idJob = idJob;
			m_sName = sSchName;
			m_bRecurring = bSchRecurring;
			// The start date and schedule type are copied so later changes to the caller's objects
			// do not reach this record.
			m_dStartDate = (DateTime)dSchStartDate.MemberwiseClone ();
			m_iOccurs = iOccurs;
			m_eSchType = (SchType)iSchType.MemberwiseClone ();
		}
		finally
		{
		}
	}

	public void Dispose ()
	{
		// Returns early once disposed, so the data access object is disposed only on the first
		// call.
		if (m_bDisposed)
		{
			return;
		}
		// Libero los datos miembros de nivel senior
		m_oJobScheduleDA.Dispose ();
		m_bDisposed = true;
	}

	public int get_Id ()
	{
		return m_idJobSchedule;
	}

	public int get_idJob ()
	{
		return m_idJob;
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

	public boolean get_Recurring ()
	{
		return m_bRecurring;
	}

	public void set_Recurring (boolean value)
	{
		// asigno el valor
		m_bRecurring = value;
	}

	public DateTime get_StartDate ()
	{
		DateTime result = new DateTime();
		result = (DateTime)m_dStartDate.MemberwiseClone ();
		return result;
	}

	public void set_StartDate (DateTime value)
	{
		// asigno el valor
		m_dStartDate = (DateTime)value.MemberwiseClone ();
	}

	public int get_Occurs ()
	{
		return m_iOccurs;
	}

	public void set_Occurs (int value)
	{
		// asigno el valor
		m_iOccurs = value;
	}

	public SchType get_ScheduleType ()
	{
		SchType result = new SchType();
		result = (SchType)m_eSchType.MemberwiseClone ();
		return result;
	}

	public void set_ScheduleType (SchType value)
	{
		// Asigno el valor
		m_eSchType = (SchType)value.MemberwiseClone ();
	}

	public EJobContentType get_ContentType ()
	{
		EJobContentType result = new EJobContentType();
		result = (EJobContentType)m_eContentType.MemberwiseClone ();
		return result;
	}

	public boolean Update ()
	{
		// Writes the fields back by id, with the schedule type sent as its numeric value__; the
		// arguments after it are fixed values, not taken from this record.
		return m_oJobScheduleDA.UpdateJobScheduleData (m_idJobSchedule, m_idJob, m_sName, m_bRecurring, m_iOccurs, m_dStartDate, DateTime.MinValue, (int)m_eSchType.value__, -1, "", -1, -1, -1, -1);
	}

	public boolean Delete ()
	{
		return m_oJobScheduleDA.DeleteJobSchedule (m_idJobSchedule);
	}

	public abstract void InitializeMembersInternal ();

	public void InitializeMembers ()
	{
		// inicializo su estado
		m_bDisposed = false;

		InitializeMembersInternal ();
	}

	/**
	 * Loads the row for m_idJobSchedule: exactly one row fills the fields, more than one throws a
	 * duplicated-key CSchedulerException, and none throws a not-found one, with messages from
	 * CResources.
	 */
	public void GetJobScheduleInfo ()
	{
		DataTable m_dtJobSch = null;
		DataRow m_drJobSch = null;

		// traigo la información de la base de datos
		m_dtJobSch = m_oJobScheduleDA.GetJobSchedule (m_idJobSchedule);

		// determino que la llave exista y no este duplicada
		if (m_dtJobSch.get_Rows ().get_Count () == 1)
		{
			m_drJobSch = m_dtJobSch.get_Rows ().get_Item (0);

			// almaceno valores recuperados de la BD
			m_idJob = Convert.ToInt32 (m_drJobSch.get_Item ("idJob"));
			m_sName = (String)m_drJobSch.get_Item ("schName");
			m_bRecurring = Convert.ToBoolean (m_drJobSch.get_Item ("schRecurring"));
			// The date column is unboxed as System.DateTime and copied, so the field does not
			// share the row's value.
			m_dStartDate = (DateTime)((DateTime)(SysInfo.unbox ("System.DateTime", m_drJobSch.get_Item ("schStartDate")))).MemberwiseClone ();

			int iOccurs = 0;
			// A null schOccurs becomes -1, so a row holding 5 gives 5 and a row with no value
			// gives -1.
			if (op_Equals (m_drJobSch.get_Item ("schOccurs"), DBNull.Value))
			{
				iOccurs = -1;
			}
			else
			{
				iOccurs = Convert.ToInt32 (m_drJobSch.get_Item ("schOccurs"));
			}
			m_iOccurs = iOccurs;

			int nSchType = 0;
			// A non-null idSchType is mapped through CUtil.nullToEnum and its value__ taken, a
			// null one becomes -1, and either way a new SchType is built from that number.
			if (op_Equals (m_drJobSch.get_Item ("idSchType"), DBNull.Value))
			{
				nSchType = -1;
			}
			else
			{
				nSchType = (int)((SchType)SysInfo.unbox ("PriroVan.Defs.SchType", CUtil.nullToEnum (Type.GetTypeFromHandle (new RuntimeTypeHandle ("PriroVan.Defs.SchType")), m_drJobSch.get_Item ("idSchType")))).value__;
			}
			m_eSchType = (SchType)new SchType(nSchType).MemberwiseClone ();
		}
		else
		{
			if (m_dtJobSch.get_Rows ().get_Count () > 1)
			{
				throw (new CSchedulerException (CResources.GetResourceString ("CJobSch_Duplicated", "Error in Job schedule definition: Key duplicated.")));
			}
			else
			{
				if (m_dtJobSch.get_Rows ().get_Count () == 0)
				{
					throw (new CSchedulerException (CResources.GetResourceString ("CJobSch_NotFound", "Job schedule not found.")));
				}
			}
		}
		// Reached only after a single row was loaded, since the other row counts throw first.
		m_dtJobSch.Dispose ();
	}
}

package PriroVan.Log;

import PriroVan.Defs.EAssignationLogType;
import PriroVan.Defs.LogOperation;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;

/// <summary>
/// Clase para logear asignaciones de un WorkItem
/// </summary>
public class CAssignationLog extends CBaseLog
{
	public int m_idWorkflow;

	public int m_idCase;

	public int m_idTask;

	public int m_idWorkItem;

	public int m_idUser;

	public DateTime m_entryDate = new DateTime();

	public EAssignationLogType m_assignationLogType = new EAssignationLogType();

	/// <summary>
	/// Nombre del archivo de Log donde se logean las asignaciones
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	/// <summary>
	/// Obtiene el identificador del Workflow relacionado al proceso donde sucedio la transicion
	/// </summary>
	public int get_idWorkflow()
	{
		return m_idWorkflow;
	}
	/// <summary>
	/// Establece el identificador del Workflow relacionado al proceso donde sucedio la transicion
	/// </summary>
	public void set_idWorkflow(int value)
	{
		if (m_idWorkflow == value)
		{
			return;
		}
		m_idWorkflow = value;
	}

	/// <summary>
	/// Obtiene el identificador del Caso relacionado a la asignacion
	/// </summary>
	public int get_idCase()
	{
		return m_idCase;
	}

	/// <summary>
	/// Establece el identificador del Caso relacionado a la asignacion
	/// </summary>
	public void set_idCase(int value)
	{
		if (m_idCase == value)
		{
			return;
		}
		m_idCase = value;
	}

	/// <summary>
	/// Obtiene el identificador de la Tarea relacionado a la asignacion
	/// </summary>
	public int get_idTask()
	{
		return m_idTask;
	}

	/// <summary>
	/// Establece el identificador de la Tarea relacionado a la asignacion
	/// </summary>
	public void set_idTask(int value)
	{
		if (m_idTask == value)
		{
			return;
		}
		m_idTask = value;
	}

	/// <summary>
	/// Obtiene el identificador del WorkItem relacionado a la asignacion
	/// </summary>
	public int get_idWorkItem()
	{
		return m_idWorkItem;
	}

	/// <summary>
	/// Establece el identificador del WorkItem relacionado a la asignacion
	/// </summary>
	public void set_idWorkItem(int value)
	{
		if (m_idWorkItem == value)
		{
			return;
		}
		m_idWorkItem = value;
	}

	/// <summary>
	/// Obtiene el identificador del usuario asignado
	/// </summary>
	public int get_idUser()
	{
		return m_idUser;
	}

	/// <summary>
	/// Establece el identificador del usuario asignado
	/// </summary>
	public void set_idUser(int value)
	{
		if (m_idUser == value)
		{
			return;
		}
		m_idUser = value;
	}

	/// <summary>
	/// Obtiene la fecha de registro en el Log de esta asignacion
	/// </summary>
	public DateTime get_entryDate()
	{
		DateTime result = new DateTime();
		// The getter hands back a copy, so changing the returned date does not alter the logged
		// value.
		result = (DateTime)m_entryDate.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece la fecha de registro en el Log de esta asignacion
	/// </summary>
	public void set_entryDate(DateTime value)
	{
		// The setter compares against a copy and keeps its own copy, so later changes to the
		// caller's object do not reach this log entry.
		if (!DateTime.op_Inequality_Boolean(m_entryDate,(DateTime)value.MemberwiseClone()))
		{
			return;
		}
		m_entryDate = (DateTime)value.MemberwiseClone();
	}

	/// <summary>
	/// Obtiene el tipo de asignacion
	/// </summary>
	public EAssignationLogType get_assignationLogType()
	{
		EAssignationLogType result = new EAssignationLogType();
		result = (EAssignationLogType)m_assignationLogType.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece el tipo de asignacion
	/// </summary>
	public void set_assignationLogType(EAssignationLogType value)
	{
		if (Objectpeer.op_Equals(m_assignationLogType,value))
		{
			return;
		}
		// A copy is stored so the caller cannot change the logged type after it is set.
		m_assignationLogType = (EAssignationLogType)value.MemberwiseClone();
	}

	/// <summary>
	/// Escribe el contenido del objeto y lo almacena en la base de datos
	/// </summary>
	@Override
	public void commit()
	{
		ILoggerDA loggerDA = null;

		LogOperation operation = new LogOperation();
		operation = (LogOperation)m_operation.MemberwiseClone();

		// Operation code 2 removes this user's assignment rows instead of writing one; every other
		// code, including the Write default set in CBaseLog, appends a new assignation row.
		switch ((int)operation.value__)
		{
			// The row is removed by user, case, task and work item; workflow, entry date and type
			// play no part in the removal.
			case 2:
				// Se eliminan las asignaciones del log
				removeAssigneesFromLog();
				break;
			default:
				loggerDA = CLoggerDAFactory.getLoggerDA();
				loggerDA.addToAssignationLog_ILoggerDA(m_idWorkflow, m_idCase, m_idTask, m_idWorkItem, m_idUser, m_entryDate, m_assignationLogType);
				break;
		}

		// The state becomes committed on both branches, so a removal also leaves the object marked
		// as committed.
		super.commit();
	}

	/// <summary>
	/// Elimina la asignacion que se encuentra en el objeto de Log de asignaciones
	/// </summary>
	public void removeAssigneesFromLog()
	{

		ILoggerDA loggerDA = null;
		loggerDA = CLoggerDAFactory.getLoggerDA();
		loggerDA.removeAssigneesFromLog_ILoggerDA(m_idUser, m_idCase, m_idTask, m_idWorkItem);
	}

	public CAssignationLog()
	{
		// The entry date is stamped when the object is built, not when it is committed, so a late
		// commit logs the build time unless set_entryDate is called.
		m_entryDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	}
}

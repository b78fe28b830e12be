package PriroVan.Log;

import PriroVan.Defs.EProcessState;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;

/// <summary>
/// Clase para logear el cambio de estado de un caso
/// </summary>
public class CCaseStateLog extends CBaseLog
{
	public int m_idCase;

	public EProcessState m_processState = new EProcessState();

	public int m_idUser;

	public DateTime m_entryDate = new DateTime();

	public int m_duration;

	/// <summary>
	/// Nombre del archivo de Log donde es registrado el estado del caso
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	/// <summary>
	/// Obtiene el identificador del Caso
	/// </summary>
	public int get_idCase()
	{
		return m_idCase;
	}

	/// <summary>
	/// Establece el identificador del Caso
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
	/// Obtiene el estado del Caso
	/// </summary>
	public EProcessState get_processState()
	{
		EProcessState result = new EProcessState();
		result = (EProcessState)m_processState.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece el estado del Caso
	/// </summary>
	public void set_processState(EProcessState value)
	{
		if (Objectpeer.op_Equals(m_processState,value))
		{
			return;
		}
		// A copy is stored so the caller cannot later change the logged state.
		m_processState = (EProcessState)value.MemberwiseClone();
	}

	/// <summary>
	/// Obtiene el identificador del Usuario
	/// </summary>
	public int get_idUser()
	{
		return m_idUser;
	}

	/// <summary>
	/// Establece el identificador del Usuario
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
	/// Obtiene la fecha en la que se logea el estado del caso
	/// </summary>
	public DateTime get_entryDate()
	{
		DateTime result = new DateTime();
		result = (DateTime)m_entryDate.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece la fecha en la que se logea el estado del caso
	/// </summary>
	public void set_entryDate(DateTime value)
	{
		if (!DateTime.op_Inequality_Boolean(m_entryDate,(DateTime)value.MemberwiseClone()))
		{
			return;
		}
		m_entryDate = (DateTime)value.MemberwiseClone();
	}

	/// <summary>
	/// Duración que el caso estubo en el estado previo
	/// </summary>
	public int get_duration()
	{
		return m_duration;
	}

	/// <summary>
	/// Duración que el caso estubo en el estado previo
	/// </summary>
	public void set_duration(int value)
	{
		if (m_duration == value)
		{
			return;
		}
		m_duration = value;
	}

	@Override
	public void commit()
	{
		ILoggerDA loggerDA = null;
		loggerDA = CLoggerDAFactory.getLoggerDA();
		// Each commit inserts a new process-state row; committing twice writes it twice.
		loggerDA.addToProcessStateLog_ILoggerDA(m_idCase, m_processState, m_idUser, m_entryDate, m_duration);
		super.commit();
	}

	public CCaseStateLog()
	{
		// The entry date is stamped when the object is built; commit uses that time, not the
		// commit time.
		m_entryDate = (DateTime)DateTime.get_Now().MemberwiseClone();
	}
}

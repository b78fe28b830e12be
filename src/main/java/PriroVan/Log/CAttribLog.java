package PriroVan.Log;

import PriroVan.Defs.LogState;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.Objectpeer;

public class CAttribLog extends CBaseLog
{
	public CEntityLog m_entityLog;

	public int m_idAttrib;

	public Object m_newValue;

	/// <summary>
	/// Nombre del archivo de Log donde se logean las propiedades de las Entidades
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	/// <summary>
	/// Obtiene el CEntityLog al cual pertenece esta propiedad
	/// </summary>
	public CEntityLog get_EntityLog()
	{
		return m_entityLog;
	}
	/// <summary>
	/// Establece el CEntityLog al cual pertenece esta propiedad
	/// </summary>
	public void set_EntityLog(CEntityLog value)
	{
		if (Objectpeer.op_Equals(m_entityLog,value))
		{
			return;
		}
		m_entityLog = value;
	}

	/// <summary>
	/// Obtiene el identificador de la propiedad de la entidad en la BD de Metadatos
	/// </summary>
	public int get_idAttrib()
	{
		return m_idAttrib;
	}

	/// <summary>
	/// Establece el identificador de la propiedad de la entidad en la BD de Metadatos
	/// </summary>
	public void set_idAttrib(int value)
	{
		if (m_idAttrib == value)
		{
			return;
		}
		m_idAttrib = value;
	}

	/// <summary>
	/// Almacena un objeto que representa el nuevo valor de la propiedad en el momento en que se hizo el log
	/// </summary>
	public Object get_newValue()
	{
		return m_newValue;
	}

	/// <summary>
	/// Establece un objeto que representa el nuevo valor de la propiedad en el momento en que se hizo el log
	/// </summary>
	public void set_newValue(Object value)
	{
		if (Objectpeer.op_Equals(m_newValue,value))
		{
			return;
		}
		m_newValue = value;
	}

	@Override
	public void commit()
	{
		ILoggerDA loggerDA = null;

		loggerDA = CLoggerDAFactory.getLoggerDA();

		// State 3 means the parent entity log is already committed, so its id can be used
		// directly.
		if (m_entityLog.getState().value__ == LogState.Commited.value__)
		{
			loggerDA.addToAttribLog_ILoggerDA(m_idAttrib, m_newValue, m_entityLog.get_idEntityLog());
		}
		else if (m_entityLog.getState().value__ == LogState.Writed.value__)
		{
			// Tengo que hacer el Commit de la entidad primero y luego la propiedad
			m_entityLog.commit();
			loggerDA.addToAttribLog_ILoggerDA(m_idAttrib, m_newValue, m_entityLog.get_idEntityLog());
		}

		// If the parent is in any other state, no attribute row is written, but this object is
		// still marked as committed.
		super.commit();
	}

	public CAttribLog()
	{
	}

	public CAttribLog(CEntityLog entityLog, int idAttrib, Object newValue)
	{
		// The parent is assigned directly; commit needs it to be non-null.
		m_entityLog = entityLog;

		set_idAttrib(idAttrib);
		set_newValue(newValue);
	}
}

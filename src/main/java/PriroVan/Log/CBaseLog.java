package PriroVan.Log;

import PriroVan.Defs.LogOperation;
import PriroVan.Defs.LogState;

import system.Objectpeer;

/**
 * Every log object starts as Created with operation Write; subclasses override commit, write their
 * row, then call super.commit to set the committed state.
 */
public abstract class CBaseLog extends Objectpeer implements IPriroVanLog
{
	public LogState m_state = new LogState();

	/// <summary>
	/// Nombre del Log en el caso que este objeto loguee datos
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	public LogOperation m_operation = new LogOperation();
	/// <summary>
	/// Obtiene el estado del objeto
	/// </summary>
	public LogState getState()
	{
		LogState result = new LogState();
		// The state is returned as a copy, so callers cannot change it through the returned value.
		result = (LogState)m_state.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Obtiene el tipo de operacion que se hara sobre el objeto Log
	/// </summary>
	public LogOperation get_Operation()
	{
		LogOperation result = new LogOperation();
		result = (LogOperation)m_operation.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece el tipo de operacion que se hara sobre el objeto Log
	/// </summary>
	public void set_Operation(LogOperation value)
	{
		if (Objectpeer.op_Equals(m_operation,value))
		{
			return;
		}
		m_operation = (LogOperation)value.MemberwiseClone();
	}

	/// <summary>
	/// Metodo que indica cambio de estado a Writed
	/// </summary>
	public void write()
	{
		m_state = (LogState)LogState.Writed.MemberwiseClone();
	}

	/// <summary>
	/// Metodo que indica cambio de estado a Committed
	/// </summary>
	public void commit()
	{
		// Subclasses call this after their database write, so the committed state is set only
		// after a write that did not throw.
		m_state = (LogState)LogState.Commited.MemberwiseClone();
	}

	public CBaseLog()
	{
		m_state = (LogState)LogState.Created.MemberwiseClone();
		m_operation = (LogOperation)LogOperation.Write.MemberwiseClone();
	}

	/// <summary>
	/// Funcion publica para obtener el estado del objeto
	/// </summary>
	@Override
	public LogState getState_IPriroVanLog()
	{
		return getState();
	}

	/// <summary>
	/// Funcion publica para escribir el objeto en el Log
	/// </summary>
	@Override
	public void write_IPriroVanLog()
	{
		write();
	}

	/// <summary>
	/// Funcion publica para almacenar el objeto Log en la BD
	/// </summary>
	@Override
	public void commit_IPriroVanLog()
	{
		commit();
	}
}

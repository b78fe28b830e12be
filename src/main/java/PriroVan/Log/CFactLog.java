package PriroVan.Log;

import PriroVan.Defs.FactLogType;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;

public class CFactLog extends CBaseLog
{
	public int m_idFactLog;

	public int m_idFact;

	/**
	 * The key is stored by reference, without a copy.
	 */
	public Object m_idSurrogateKey;

	public int m_idUser;

	public FactLogType m_eFactLogOpType = new FactLogType();

	/**
	 * No constructor stamps this date, so it stays at its default value unless set_entryDate is
	 * called.
	 */
	public DateTime m_entryDate = new DateTime();

	public Object m_idLeftEntityKey;

	/// <summary>
	/// Nombre del archivo de Log donde son logeados todas las operaciones sobre entidades
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	/// <summary>
	/// Obtiene el identificador del Log de este objeto
	/// </summary>
	public int get_idFactLog()
	{
		return m_idFactLog;
	}

	/// <summary>
	/// Establece el identificador de este objeto de Log
	/// </summary>
	public void set_idFactLog(int value)
	{
		if (m_idFactLog == value)
		{
			return;
		}
		m_idFactLog = value;
	}

	/// <summary>
	/// Identificador de la entidad logeada por esta instancia
	/// </summary>
	public int get_idFact()
	{
		return m_idFact;
	}

	/// <summary>
	/// Identificador de la entidad logeada por esta instancia
	/// </summary>
	public void set_idFact(int value)
	{
		if (m_idFact == value)
		{
			return;
		}
		m_idFact = value;
	}

	/// <summary>
	/// Identificador de la entidad en la base de datos que hace referencia a esta instancia
	/// </summary>
	public Object get_idSurrogateKey()
	{
		return m_idSurrogateKey;
	}

	/// <summary>
	/// Identificador de la entidad en la base de datos que hace referencia a esta instancia
	/// </summary>
	public void set_idSurrogateKey(Object value)
	{
		if (Objectpeer.op_Equals(m_idSurrogateKey,value))
		{
			return;
		}
		m_idSurrogateKey = value;
	}

	/// <summary>
	/// Obtiene el  identificador del usuario
	/// </summary>
	public int get_idUser()
	{
		return m_idUser;
	}

	/// <summary>
	/// Establece el identificador del usuario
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
	/// Obtiene el tipo de operacion logeada
	/// </summary>
	public FactLogType get_eFactLogOpType()
	{
		FactLogType result = new FactLogType();
		result = (FactLogType)m_eFactLogOpType.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece el tipo de operación logeada
	/// </summary>
	public void set_eFactLogOpType(FactLogType value)
	{
		if (Objectpeer.op_Equals(m_eFactLogOpType,value))
		{
			return;
		}
		// A copy is stored so the caller cannot later change the logged type.
		m_eFactLogOpType = (FactLogType)value.MemberwiseClone();
	}

	/// <summary>
	/// Obtiene la fecha en la que se logea el registro en el Fact Log
	/// </summary>
	public DateTime get_entryDate()
	{
		DateTime result = new DateTime();
		result = (DateTime)m_entryDate.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece la fecha en la que se logea el registro en el Fact Log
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
	/// Identificador de la entidad en la base de datos relacionada a esta aplicación
	/// </summary>
	public Object get_idLeftEntityKey()
	{
		return m_idLeftEntityKey;
	}

	/// <summary>
	/// Identificador de la entidad en la base de datos relacionada a esta aplicación
	/// </summary>
	public void set_idLeftEntityKey(Object value)
	{
		// Unlike the other setters, this assigns with no equality check, so an equal value is
		// still stored.
		m_idLeftEntityKey = value;
	}

	/// <summary>
	/// Escribe el objeto Log en la BD y establece el estado del objeto como creado en la BD
	/// </summary>
	@Override
	public void commit()
	{
		ILoggerDA loggerDA = null;
		loggerDA = CLoggerDAFactory.getLoggerDA();
		// The returned id becomes this object's log id; as in CEntityLog, the entry date is not
		// sent.
		m_idFactLog = loggerDA.addToFactLog_ILoggerDA(m_idFact, m_idSurrogateKey, m_idUser, m_eFactLogOpType, m_idLeftEntityKey);
		super.commit();
	}

	public CFactLog()
	{
	}
}

package PriroVan.Log;

import PriroVan.Defs.EntityLogType;
import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.DateTime;
import system.Objectpeer;

/// <summary> Clase de objeto para manejo de las operaciones de log sobre las entidades
/// </summary>
public class CEntityLog extends CBaseLog
{
	/**
	 * Holds zero until commit sets it from the database insert.
	 */
	public int m_idEntityLog;

	public int m_idEnt;

	public Object m_idSurrogateKey;

	public int m_idWorkItem;

	public int m_idUser;

	/**
	 * A copy of the operation type is held so that outside changes do not affect it.
	 */
	public EntityLogType m_eEntLogOpType = new EntityLogType();

	/**
	 * Together with m_bNewDisabled, this records whether the enabled state changed and what it is
	 * after the update.
	 */
	public boolean m_bDisabledChange;

	public boolean m_bNewDisabled;

	/**
	 * Unlike the other logs, no constructor sets this date, and commit never sends it to the
	 * database.
	 */
	public DateTime m_entryDate = new DateTime();

	/// <summary>
	/// Nombre del archivo de Log donde son logeados todas las operaciones sobre entidades
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	/// <summary>
	/// Obtiene el identificador del Log de este objeto
	/// </summary>
	public int get_idEntityLog()
	{
		return m_idEntityLog;
	}

	/// <summary>
	/// Establece el identificador de este objeto de Log
	/// </summary>
	public void set_idEntityLog(int value)
	{
		if (m_idEntityLog == value)
		{
			return;
		}
		m_idEntityLog = value;
	}

	/// <summary>
	/// Identificador de la entidad logeada por esta instancia
	/// </summary>
	public int get_idEnt()
	{
		return m_idEnt;
	}

	/// <summary>
	/// Identificador de la entidad logeada por esta instancia
	/// </summary>
	public void set_idEnt(int value)
	{
		if (m_idEnt == value)
		{
			return;
		}
		m_idEnt = value;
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
		// Surrogate keys are compared with op_Equals, so an equal key value leaves the field
		// unchanged.
		if (Objectpeer.op_Equals(m_idSurrogateKey,value))
		{
			return;
		}
		m_idSurrogateKey = value;
	}

	/// <summary>
	/// Obtiene el identificador del WorkItem que ejecuto la operacion sobre la entidad
	/// </summary>
	public int get_idWorkItem()
	{
		return m_idWorkItem;
	}

	/// <summary>
	/// Establece el identificador del WorkItem que ejecuto la operacion sobre la entidad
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
	public EntityLogType get_eEntLogOpType()
	{
		EntityLogType result = new EntityLogType();
		result = (EntityLogType)m_eEntLogOpType.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece el tipo de operación logeada
	/// </summary>
	public void set_eEntLogOpType(EntityLogType value)
	{
		if (Objectpeer.op_Equals(m_eEntLogOpType,value))
		{
			return;
		}
		m_eEntLogOpType = (EntityLogType)value.MemberwiseClone();
	}

	/// <summary>
	/// Obtiene si se encontro un cambio de "habilitacion/deshabilitacion" al momento de actualizar la entidad
	/// </summary>
	public boolean get_bDisabledChange()
	{
		return m_bDisabledChange;
	}

	/// <summary>
	/// Establece si se encontro un cambio de "habilitacion/deshabilitacion" al momento de actualizar la entidad
	/// </summary>
	public void set_bDisabledChange(boolean value)
	{
		if (m_bDisabledChange == value)
		{
			return;
		}
		m_bDisabledChange = value;
	}

	/// <summary>
	/// Obtiene si luego de la actualizacion la entidad quedo deshabilitada
	/// </summary>
	public boolean get_bNewDisabled()
	{
		return m_bNewDisabled;
	}

	/// <summary>
	/// Establece si luego de la actualizacion la entidad quedo deshabilitada
	/// </summary>
	public void set_bNewDisabled(boolean value)
	{
		if (m_bNewDisabled == value)
		{
			return;
		}
		m_bNewDisabled = value;
	}

	/// <summary>
	/// Obtiene la fecha en la que se logea el registro en el Entity Log
	/// </summary>
	public DateTime get_entryDate()
	{
		DateTime result = new DateTime();
		result = (DateTime)m_entryDate.MemberwiseClone();
		return result;
	}

	/// <summary>
	/// Establece la fecha en la que se logea el registro en el Entity Log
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
	/// Escribe el objeto Log en la BD y establece el estado del objeto como creado en la BD
	/// </summary>
	@Override
	public void commit()
	{
		ILoggerDA loggerDA = null;
		loggerDA = CLoggerDAFactory.getLoggerDA();
		// The id returned by the insert is stored here; CAttribLog relies on it after committing
		// this object, so attribute rows must not be written before this runs.
		m_idEntityLog = loggerDA.addToEntityLog_ILoggerDA(m_idEnt, m_idSurrogateKey, m_idWorkItem, m_idUser, m_eEntLogOpType, m_bDisabledChange, m_bNewDisabled);
		super.commit();
	}

	public CEntityLog()
	{
	}
}

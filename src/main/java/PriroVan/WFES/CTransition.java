package PriroVan.WFES;

import PriroVan.Defs.ETransitionType;

import system.IDisposable;
import system.Objectpeer;

/**
 * Representa una conexión entre actividades.
 */
public class CTransition extends Objectpeer implements IDisposable
{

	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Id de la transicion
	 * 
	 */
	private int iId;

	/**
	 * Nombre de la transicion
	 * 
	 */
	private String sName;

	/**
	 * Nombre de visualizacion
	 * 
	 */
	private String sDisplayName;

	/**
	 * Descripcion de la transicion
	 * 
	 */
	private String sDescription;

	/**
	 * Id de la actividad Origen
	 * 
	 */
	private int iTaskIdFrom;

	/**
	 * Id de la actividad Destino
	 * 
	 */
	private int iTaskIdTo;

	/**
	 * Indicador de Opcion por default
	 * 
	 */
	private boolean bIsDefaultOption;

	/**
	 * Tipo de Transicion
	 * 
	 */
	ETransitionType transitionType = new ETransitionType();

	/**
	 * Referencia al output de la transicion
	 * 
	 */
	private CTaskOutput taskOutput;


	/**
	 * Property iId
	 * 
	 */
	public int get_Id()
	{
		return iId;
	}

	/**
	 * Property sName
	 * 
	 */
	public String get_Name()
	{
		return sName;
	}

	/**
	 * Property sDisplayName
	 * 
	 */
	public String get_DisplayName()
	{
		return sDisplayName;
	}

	/**
	 * Property iTaskIdFrom
	 * 
	 */
	public int get_TaskIdFrom()
	{
		return iTaskIdFrom;
	}

	/**
	 * Property iTaskIdTo
	 * 
	 */
	public int get_TaskIdTo()
	{
		return iTaskIdTo;
	}

	/**
	 * Property bIsDefaultOption
	 * 
	 */
	public boolean get_IsDefaultOption()
	{
		return bIsDefaultOption;
	}

	/**
	 * Property transitionType
	 * 
	 */
	public ETransitionType get_TransitionType()
	{
		ETransitionType result = new ETransitionType();
		// Returns a clone, so callers cannot change the stored transition type.
		result = (ETransitionType) (transitionType).MemberwiseClone();
		return result;
	}

	/**
	 * Property taskOutput
	 * 
	 */
	public CTaskOutput get_TaskOutput()
	{
		return taskOutput;
	}

	/**
	 * Property taskOutput
	 * 
	 */
	public void set_TaskOutput(CTaskOutput taskOutput)
	{
		this.taskOutput = taskOutput;
	}

	/**
	 * Default constructor
	 * 
	 */
	public CTransition()
	{
		// The default constructor leaves the ids at 0 and the name, display name and description
		// null.
		bIsDefaultOption = false;
		disposed = false;

	}

	/**
	 * Constructor
	 * 
	 */
	public CTransition(int iId, String sName, String sDisplayName, String sDescription, int iTaskIdFrom, int iTaskIdTo, boolean bIsDefaultOption, ETransitionType transitionType)
	{
		// This value is overwritten a few lines below by the bIsDefaultOption argument.
		this.bIsDefaultOption = false;
		disposed = false;
		this.iId = iId;
		this.sName = sName;
		this.sDisplayName = sDisplayName;
		this.sDescription = sDescription;
		this.iTaskIdFrom = iTaskIdFrom;
		this.iTaskIdTo = iTaskIdTo;
		this.bIsDefaultOption = bIsDefaultOption;
		// Stores a clone, so later changes to the caller's value do not reach this transition.
		this.transitionType = (ETransitionType) (transitionType).MemberwiseClone();
	}

	/**
	 * Dispose
	 * 
	 */
	public void Dispose()
	{
		// A repeated call returns at once. Disposing only sets the flag; it releases nothing and
		// leaves the fields usable.
		if (disposed)
		{
			return;
		}
		else
		{
			disposed = true;
		}
	}

	public boolean disposed;

	/**
	 * Dispose
	 * 
	 */
	@Override
	public void Dispose_IDisposable()
	{
		// Forwards to Dispose, so both paths share the same flag.
		this.Dispose();
	}
}

/*
 * Describes one workflow class: identity, names, help text and URL, display order and flag,
 * creation date, global form id, allocation principle, process type, and whether sub cases reuse
 * the parent radication number and whether scopes are supported. Every field is public as well as
 * reachable through a get_/set_ pair. The creation date, allocation principle and process type go
 * through MemberwiseClone on both read and write, and all other values are stored and returned as
 * given. Dispose_IDisposable and Finalize both end in Dispose, which is guarded by the disposed
 * flag.
 */
package PriroVan.Defs.WFES;

import PriroVan.Defs.EAllocationPrinciple;
import PriroVan.Defs.EProcessType;

import java.util.UUID;

import system.DateTime;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

/**
	Specifies a workflow class
*/

public class CWorkflowClassVO extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.defs";

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/**
	 * Class unique identification
	*/
	public int iWorkflowClassId;


	public int get_WorkflowClassId()
	{
		return iWorkflowClassId;
	}
	public void set_WorkflowClassId(int value)
	{
		iWorkflowClassId = value;
	}
	/**
	 * Class name
	*/
	public String sName;


	public String get_Name()
	{
		return sName;
	}
	public void set_Name(String value)
	{
		sName = value;
	}
	/**
	 * Class display name
	*/
	public String sDisplayName;


	public String get_DisplayName()
	{
		return sDisplayName;
	}
	public void set_DisplayName(String value)
	{
		sDisplayName = value;
	}
	/**
	 * Class descripcion
	*/
	public String sDescription;


	public String get_Description()
	{
		return sDescription;
	}
	public void set_Description(String value)
	{
		sDescription = value;
	}
	/**
	 * Class Help Text
	*/
	public String sHelpText;


	public String get_HelpText()
	{
		return sHelpText;
	}
	public void set_HelpText(String value)
	{
		sHelpText = value;
	}
	/**
	 * Class help URL
	*/
	public String sHelpURL;


	public String get_HelpURL()
	{
		return sHelpURL;
	}
	public void set_HelpURL(String value)
	{
		sHelpURL = value;
	}
	/**
	 * Display order
	*/
	public int iDisplayOrder;


	public int get_DisplayOrder()
	{
		return iDisplayOrder;
	}
	public void set_DisplayOrder(int value)
	{
		iDisplayOrder = value;
	}
	/**
	 * Creation date
	*/
	public DateTime dtCreationDate = new DateTime();


	public DateTime get_CreationDate()
	{
		DateTime result = new DateTime();

		result = (DateTime)dtCreationDate.MemberwiseClone();

		return result;
	}
	public void set_CreationDate(DateTime value)
	{
		dtCreationDate = (DateTime)value.MemberwiseClone();
	}
	/**
	 * Global Form Id
	*/
	public UUID iGlobalFormId;


	public UUID get_GlobalFormId()
	{
		return iGlobalFormId;
	}
	public void set_GlobalFormId(UUID value)
	{
		iGlobalFormId = value;
	}
	/**
	 * Allocation principle
	*/
	public EAllocationPrinciple allocationPrinciple = new EAllocationPrinciple();


	/**
	 * What is handed back is whatever MemberwiseClone returns for the stored principle; the setter
	 * clones too, so it needs a non-null argument.
	 */
	public EAllocationPrinciple get_AllocationPrinciple()
	{
		EAllocationPrinciple result = new EAllocationPrinciple();

		result = (EAllocationPrinciple)allocationPrinciple.MemberwiseClone();

		return result;
	}
	public void set_AllocationPrinciple(EAllocationPrinciple value)
	{
		allocationPrinciple = (EAllocationPrinciple)value.MemberwiseClone();
	}
	/**
	 * Process type
	*/
	public EProcessType processType = new EProcessType();


	public EProcessType get_ProcessType()
	{
		EProcessType result = new EProcessType();

		result = (EProcessType)processType.MemberwiseClone();

		return result;
	}
	public void set_ProcessType(EProcessType value)
	{
		processType = (EProcessType)value.MemberwiseClone();
	}
	/**
	 * Display in the class browser
	*/
	public boolean bDisplay;


	public boolean get_Display()
	{
		return bDisplay;
	}
	public void set_Display(boolean value)
	{
		bDisplay = value;
	}
	/**
	 * Use parent radication number instead of generating new one for sub case creationd
	*/
	public boolean bUseParentRadicationNumber;


	public boolean get_UseParentRadicationNumber()
	{
		return bUseParentRadicationNumber;
	}
	public void set_UseParentRadicationNumber(boolean value)
	{
		bUseParentRadicationNumber = value;
	}
	/**
	 * Set by neither constructor, so it starts false from its initializer; in this class only
	 * Dispose changes it.
	 */
	public boolean disposed = false;
	/**
	 * Indicates if the work flow class supports scope.
	*/
	public boolean bSupportsScopes = true;


	/**
	 * True unless changed, because the field initializer sets it; the default constructor keeps
	 * that value, while the full constructor takes it from its argument.
	 */
	public boolean get_SupportsScopes()
	{
		return bSupportsScopes;
	}
	public void set_SupportsScopes(boolean value)
	{
		bSupportsScopes = value;
	}



	/**
	 * Leaves every field at its initializer: strings and the form id null, numbers zero, booleans
	 * false except bSupportsScopes, and new DateTime, EAllocationPrinciple and EProcessType
	 * instances.
	 */
	public CWorkflowClassVO()
	{

	}


	/**
	 * Copies all fourteen arguments into their fields, with sHelpURL last although it is declared
	 * earlier. dtCreationDate, allocationPrinciple and processType must be non-null since
	 * MemberwiseClone is called on them; the strings and the form id may be null.
	 */
	public CWorkflowClassVO(int iWorkflowClassId,String sName,String sDisplayName,String sDescription,String sHelpText,int iDisplayOrder,DateTime dtCreationDate,UUID iGlobalFormId,EAllocationPrinciple allocationPrinciple,EProcessType processType,boolean bDisplay,boolean bUseParentRadicationNumber,boolean bSupportsScopes,String sHelpURL)
	{

		this.iWorkflowClassId = iWorkflowClassId;
		this.sName = sName;
		this.sDisplayName = sDisplayName;
		this.sDescription = sDescription;
		this.sHelpText = sHelpText;
		this.iDisplayOrder = iDisplayOrder;
		this.dtCreationDate = (DateTime)dtCreationDate.MemberwiseClone();
		this.iGlobalFormId = iGlobalFormId;
		this.allocationPrinciple = (EAllocationPrinciple)allocationPrinciple.MemberwiseClone();
		this.processType = (EProcessType)processType.MemberwiseClone();
		this.bDisplay = bDisplay;
		this.bUseParentRadicationNumber = bUseParentRadicationNumber;
		this.bSupportsScopes = bSupportsScopes;
		this.sHelpURL = sHelpURL;
	}

	/**
	 * After the call that sets disposed, later calls return at once; GC.SuppressFinalize is called
	 * on the pass that sets the flag.
	 */
	public void Dispose()
	{

		if(disposed)
			return;

		disposed = true;
		GC.SuppressFinalize(this);
	}

	/**
	 * The finally block ensures Objectpeer.Finalize runs even if Dispose throws.
	 */
	public void Finalize()
	{
		try{
			Dispose();
		}
		finally{
			Objectpeer.Finalize(this);
		}
	}
}

package PriroVan.Defs;

import system.AppDomain;
import system.ApplicationException;
import system.Collections.Specialized.NameValueCollection;
import system.DateTime;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.RuntimeTypeHandle;
import system.Security.Principal.WindowsIdentity;
import system.Threading.thread;
import system.Type;
import system.environment;
import system.exception;

/** 
 Base exception class for application internal usage.
 A base class for the main application that offers a high detailed 
 information about the current environment when the error occurs.
 It's a good practice to encapsulate custom error conditions by
 inheriting from this base class. This can be used to build a custom
 public methods list for the main application's exceptions
*/
public class BaseApplicationException extends ApplicationException
{
	public static final String AN_iNET = "prirovan.defs";

    /**
     * Filled in by InitializeEnvironmentInformation when the exception is built, or read back when
     * it is deserialized.
     */
    public String machineName;
    public String appDomainName;
    public String threadIdentity;
    public String windowsIdentity;
    /**
     * Every constructor replaces this value, so the initializer only covers the time before the
     * constructor body runs.
     */
    public DateTime createdDateTime = new DateTime();
    public NameValueCollection additionalInformation;

    public  String get_MachineName()
    {
        return machineName;
    }

    public  DateTime get_CreatedDateTime()
    {
        DateTime result = new DateTime();
        // The getter returns a copy, so callers cannot change the stored timestamp.
        result = (DateTime)createdDateTime.MemberwiseClone();;
        return result;
    }

    public  String get_AppDomainName()
    {
        return appDomainName;
    }

    public  String get_ThreadIdentityName()
    {
        return threadIdentity;
    }

    public  String get_WindowsIdentityName()
    {
        return windowsIdentity;
    }

    public  NameValueCollection get_AdditionalInformation()
    {
        return additionalInformation;
    }

    /**

            Simple constructor.
    */
    public BaseApplicationException()
    {
        createdDateTime = (DateTime)DateTime.get_Now().MemberwiseClone();
        additionalInformation = new NameValueCollection();
        // Collects host, thread and domain details at the moment the exception is created.
        InitializeEnvironmentInformation();
        return;
    }

    /**

            Simple constructor, initializes the exception with a message.
    */
    public BaseApplicationException(String message) {
    		super(message);
        createdDateTime = (DateTime)DateTime.get_Now().MemberwiseClone();
        additionalInformation = new NameValueCollection();
        InitializeEnvironmentInformation();
        return;
    }

    /**

            Constructor.  Initializes the exception with a message
            and the inner exception that is the cause of this exception.
    */
    public BaseApplicationException(String message, exception inner) {
    	super(message, inner);
    	createdDateTime = (DateTime)DateTime.get_Now().MemberwiseClone();
        additionalInformation = new NameValueCollection();
        InitializeEnvironmentInformation();
        return;
    }

    /** 
            This constructor is needed for serialization.
    */
    public BaseApplicationException(SerializationInfo info, StreamingContext context)
    {
    	// The base part is restored before the fields, so both read from the same
    	// SerializationInfo.
    	super(info, (StreamingContext)context.MemberwiseClone());

    	// Defaults are set first; the stored values read below overwrite them.
    	createdDateTime = (DateTime)DateTime.get_Now().MemberwiseClone();
        additionalInformation = new NameValueCollection();

        machineName = info.GetString("machineName");
        // The timestamp is the one saved at serialization, not the time of deserialization.
        createdDateTime = (DateTime)info.GetDateTime("createdDateTime").MemberwiseClone();
        appDomainName = info.GetString("appDomainName");
        threadIdentity = info.GetString("threadIdentity");
        windowsIdentity = info.GetString("windowsIdentity");

        // The type given here must match the one used by AddValue in GetObjectData, or the values
        // will not read back.
        additionalInformation = (NameValueCollection)info.GetValue("additionalInformation", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Collections.Specialized.NameValueCollection")));

    }

    /** 
    When overridden in a derived class, sets the
    system.Runtime.Serialization.SerializationInfo with information
    about the exception.
    Added serialization handling for Exception custom fields (iNET)
    */
    public void GetObjectData(SerializationInfo info, StreamingContext context)
    {
    	// Every key written here must match the key read in the serialization constructor;
    	// renaming one side loses that field.
    	info.AddValue("machineName", machineName, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
        info.AddValue("createdDateTime", createdDateTime);
        info.AddValue("appDomainName", appDomainName, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
        info.AddValue("threadIdentity", threadIdentity, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
        info.AddValue("windowsIdentity", windowsIdentity, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
        info.AddValue("additionalInformation", additionalInformation, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Collections.Specialized.NameValueCollection")));

        // The base data is written after the custom fields so the whole exception state is saved.
        super.GetObjectData(info, (StreamingContext)context.MemberwiseClone());
    }

    /** 
    Method used for initializing auxiliar members of the
    BaseApplicationException class
    */
    public void InitializeEnvironmentInformation()
    {
    	// If any environment query fails, the fields after it stay null and the exception is
    	// handed to Run.run instead of escaping the constructor.
    	try
    	{
    		machineName = environment.get_MachineName();
    		// Throws when there is no current principal, which sends control into the catch block.
    		threadIdentity = thread.get_CurrentPrincipal().get_Identity_IPrincipal().get_Name_IIdentity();
            windowsIdentity = WindowsIdentity.GetCurrent().get_Name();
            appDomainName = AppDomain.get_CurrentDomain().get_FriendlyName();

    	}
        catch(Exception caught)
        {
			exception.GetException(caught);
        }
        return;
    }
}

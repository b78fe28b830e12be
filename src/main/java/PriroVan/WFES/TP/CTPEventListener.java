package PriroVan.WFES.TP;

import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;

import system.AppDomain;
import system.Char;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.GC;
import system.IDisposable;
import system.IO.Path;
import system.Objectpeer;
import system.Reflection.Assembly;
import system.Reflection.MethodInfo;
import system.Reflection.TypeFilter;
import system.RuntimeTypeHandle;
import system.Type;
import system.activator;
import system.exception;
import system.string;

/**
 * Loads the touch point plug-in assemblies and owns the process and work item event listeners that
 * their handlers attach to.
 */
public class CTPEventListener extends Objectpeer implements IDisposable
{	
	public static final String AN_iNET = "prirovan.wfes";

	/// <summary>
	/// Creates the work item and process event listeners
	/// </summary>
	public CTPEventListener() {
		// The listeners exist before any assembly is loaded, so plug-ins can attach handlers to
		// them while they are being registered.
		this.tpWorkItemEventListener = new CTPWorkItemEventListener();
		this.tpProcessEventListener = new CTPProcessEventListener();
		this.disposed = false;
	}//END constructor
	
	/// <summary>
	/// Gets an instance of the CTPWorkItemEventListener
	/// </summary>
	public CTPWorkItemEventListener get_TPWorkItemEventListener() {
		// Assemblies are loaded on the first access through either getter, so configuration is
		// read only when a listener is actually needed.
		if (!bAssembliesLoaded) {
			loadImplementationAssemblies();
		}
		return tpWorkItemEventListener;
	}//END get_TPWorkItemEventListener	
	
	/// <summary>
	/// Gets an instance of the CTPProcessEventListener
	/// </summary>
	public CTPProcessEventListener get_TPProcessEventListener() {
		if (!bAssembliesLoaded) {
			loadImplementationAssemblies();
		}
		return tpProcessEventListener;
	}//END get_TPProcessEventListener
	
	/// <summary>
	/// Load the assemblies specified inside the "priroVanWFESTouchPoints" 
	/// configuration section
	/// </summary>
	public void loadImplementationAssemblies() {
		arrayList alReferencedAssemblies = null;
		CTouchPointsSettings configSettings = null;
		int i = 0;
		
		try {
			alReferencedAssemblies = new arrayList();
			i = 0;
			// The flag is set before loading starts, so a failed load is not retried on later
			// access and leaves the listeners with whatever handlers had been registered by then.
			bAssembliesLoaded = true;

			// Get the assemblies to load from the config file
			java.lang.Object o = ConfigurationSettings.GetConfig("priroVanWFESTouchPoints");
			if (o != null) {
				configSettings = (CTouchPointsSettings)o;
				// If there is an item 
				if (configSettings.get_Count() > 0) {
					// Both arrays are sized to the number of configured entries, and index i ties
					// a loaded assembly to its slot in each of them.
					eventListenersAssemblies = new Assembly[configSettings.get_Count()];
		
					instances = new Object[configSettings.get_Count()][];

					IEnumerator enumerator = configSettings.GetEnumerator();
					try {
						while (enumerator.MoveNext_IEnumerator()) {
							CTouchPointsSettingsEntry se = (CTouchPointsSettingsEntry)enumerator.get_Current_IEnumerator();
							// Each path is built as base directory, relative search path,
							// separator and assembly name; a null relative search path contributes
							// nothing to the concatenation.
							Assembly a = Assembly.LoadFrom(string.Concat(new Object[]
								{
								AppDomain.get_CurrentDomain().get_BaseDirectory(), 
								AppDomain.get_CurrentDomain().get_RelativeSearchPath(), 
								new Char(Path.DirectorySeparatorChar), 
								se.get_AssemblyName()
								}
							));
		
							// One slot is created per type in the assembly, so that
							// instances[i][j] lines up with types[j]; types that are not listeners
							// leave their slot null.
							instances[i] = new Object[a.GetTypes().length];
		
							// Register the listeners of the loaded assembly
							registerEventListeners(a, i);
							i++;
						}//END while
					}//END try
					finally {
						// The enumerator is disposed even when a load fails, matching what a C#
						// foreach does.
						IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
						if (disposable != null) disposable.Dispose_IDisposable();
					}//END finally
				}//END if
			}//END if
		}//END try
		catch(Exception caught) {
			exception ex = exception.GetException(caught);
			//Defer to caller
			throw new ProcessException("Could not load WFE Event handler implementation assemblies",ex);
		}//END catch
	}//END loadImplementationAssemblies

	/// <summary>
	/// Register all listeners in a new assembly loaded
	/// </summary>
	public void registerEventListeners(Assembly a, int iIndex) {
		// Each type that implements ITPEventListener is created with its parameterless
		// constructor, and its registerEventListeners method is invoked through reflection.
		boolean bImplementsInterface = false;
		Type[] types = null;
		
		try {
			bImplementsInterface = false;
			types = a.GetTypes();
			for (int i = 0; i < types.length; i++) {
				Type t = types[i];
				//Test if the type implements the interface
				if (implementsInterface(t)) {
					//Call thru reflection
					MethodInfo methodInfo = t.GetMethod("registerEventListeners");
					java.lang.Object oInstance = activator.CreateInstance(t);
					java.lang.Object oRetVal = methodInfo.Invoke(oInstance,(java.lang.Object[])null);
					// The instance is kept so that unLoadImplementationAssemblies can unregister
					// its handlers later.
					instances[iIndex][i] = oInstance;
					bImplementsInterface = true;
				}//END if
			}//END for
			//If it implements the interface and at least one valid class was
			// found
			if (bImplementsInterface) {
				// An assembly that contains no listener type leaves its slot in
				// eventListenersAssemblies null.
				eventListenersAssemblies[iIndex] = a;
			}//END if
		}//END try
		catch(Exception caught) {
			exception ex = exception.GetException(caught);
			throw new ProcessException("Could not register WFE Event listeners",ex);
		}//END catch
	}//END registerEventListeners
	
	/// <summary>
	/// Unregister the listeners of the loaded assemblies and release them
	/// </summary>
	public void unLoadImplementationAssemblies() {
		
		java.lang.Object oInstance = null;
		java.lang.Object oRetVal = null;
		MethodInfo methodInfo = null;
		
		try {
			// The loop runs over every slot, including those for assemblies that had no listener,
			// because their instances rows still exist.
			if ((eventListenersAssemblies != null) && (instances != null)) {
				for (int i = 0; i < eventListenersAssemblies.length; i++) {
					for (int j = 0; j < instances[i].length; j++) {
						oInstance = instances[i][j];

						// Types that do not implement the listener interface leave an empty slot
						if (oInstance == null) {
							continue;
						}//END if
						
						//Call thru reflection
						methodInfo = Objectpeer.GetType(oInstance).GetMethod("unRegisterEventListeners");

						oRetVal = methodInfo.Invoke(oInstance,(java.lang.Object[])null);
						// Each slot is cleared after its handlers are unregistered, so a second
						// call finds nothing left to unregister.
						instances[i][j] = null;
					}//END for
					eventListenersAssemblies[i] = null;
				}//END for
			}//END if
		}//END try
		catch(Exception caught) {
			exception ex = exception.GetException(caught);
			throw new ProcessException("Could not unload WFE Event handler implementation assemblies",ex);
		}//END catch
	}//END unLoadImplementationAssemblies
	
	/// <summary>
	/// Tests if the type implements the ITPEventListener interface
	/// </summary>
	/// <param name="t">Type of the class to be tested</param>
	/// <returns>Returns true if the class implements the interface
	/// otherwise returns false.
	/// </returns>
	public boolean implementsInterface(Type t) {
		boolean bImplementsInterface = false;
		TypeFilter filter = null;
		Type [] implInterfaces = null;
		
		try {
			bImplementsInterface = false;
			// The filter compares interface names as strings, so any interface whose full name
			// matches counts, whatever assembly it comes from.
			filter = new TypeFilter(this,MethodInfo.GetMethodInfo(CTPEventListener.class,"interfaceFilter", new Class[]{Type.class,Object.class}));
			implInterfaces = t.FindInterfaces(filter,Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.WFES.TP.ITPEventListener")));
			if (implInterfaces.length > 0) {
				bImplementsInterface = true;
			}//END if
		}//END try
		catch(Exception caught) {
			exception ex = exception.GetException(caught);
			throw new ProcessException(string.Format("Could not validate if type {0} implements WFE listener interface",t.ToString()),ex);
		}//END catch
		return bImplementsInterface;
	}//END implementsInterface

	/// <summary>
	/// Utility method to filter by interface name
	/// </summary>
	public boolean interfaceFilter(Type oType,java.lang.Object oCriteria) {
		// The type passes the filter only when its ToString matches the criteria's ToString
		// exactly.
		if (string.op_Equality_Boolean(oType.ToString(),Objectpeer.ToString(oCriteria))) {  
			return true;
		}//END if
		return false;
	}//END interfaceFilter

	@Override
	public void Dispose_IDisposable() {
		Dispose();
	}//END Dispose_IDisposable

	//Implement IDisposable
	public void Dispose() {
		// Dispose is guarded so that an explicit Dispose followed by finalization unregisters
		// handlers only once.
		if (disposed) {
			//Already disposed
			return  ;
		}//END if
		
		// If unloading throws, disposed stays false and finalization is not suppressed, so the
		// finalizer will try the unload again.
		unLoadImplementationAssemblies();
		
		//This object is being disposed
		disposed = true;
		
		//Remove from Finalization queue 
		GC.SuppressFinalize(this);
	}//END Dispose
	
	//Destructor
	public void Finalize() {
		try {
			Dispose();
		}
		finally {
			Objectpeer.Finalize(this);
		}//END finally
	}//END finalize
	
	public boolean bAssembliesLoaded = false;
	
	public Assembly [] eventListenersAssemblies = null;
	
	public Object [][] instances = null;
	
	/// <summary>
	/// The one and only instance of CTPEventListener
	/// </summary>
	static public CTPEventListener TPEventListener;
	
	/// <summary>
	/// The instance of the CTPWorkItemEventListener
	/// </summary>
	public CTPWorkItemEventListener tpWorkItemEventListener;
	
	/// <summary>
	/// The instance of the CTPProcessEventListener
	/// </summary>
	public CTPProcessEventListener tpProcessEventListener;
	
	/// <summary>
	/// Indicates if the instance has been disposed
	/// </summary>
	public boolean disposed;
	
	public static String WFESTOUCHPOINTS_CONFIG_SECTION;
	public static String WFESTOUCHPOINTS_INTERFACEMEMBER_REGISTER;
	public static String WFESTOUCHPOINTS_INTERFACEMEMBER_UNREGISTER;

//-- START_STATIC_CONSTRUCTORS

	static void static_inet() {
		
		// The single shared instance is created when the class is first initialized; assembly
		// loading is still deferred until a getter is called.
		TPEventListener = new CTPEventListener();
		
	} //-- END_STATIC_CONSTRUCTOR

	static {
		
		static_inet();
	}
//-- END_STATIC_CONSTRUCTORS
}//END CTPEventListener

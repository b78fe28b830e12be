package Vision.DA;

import Vision.Defs.EProviderType;

import system.Collections.hashtable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Threading.Monitor;
import system.Threading.Mutex;
import system.Threading.thread;
import system.Type;
import system.activator;
import system.string;

/*
 * Implements a database factory to manage the different implementations of
 * IDataProvider-Components A single CDatabaseFactory can manage multiple
 * DatabaseFactory types: it may, for example manage multiple connections to
 * different database-servers managing both SQL-Server and OLEDB connections
 * concurrently (hence allowing multiple CDataProviders)
 */
public class CDatabaseFactory extends CDataServiceFactory
{
    public static final String AN_iNET = "vision.da";

    // an hashtable to support multiple per-thread dataProvider instances.
    // Each record is a pair:
    // ThreadID+DatabaseDefinition as key and the IDataProvider as value.
    public static hashtable htThreadProvider;

    public static int idThread;

    // map to dispatch the respective Data Provider Class according to
    // ProviderType value.
    public static volatile hashtable m_htProviderTypes;

    public static Mutex mut;

    static
    {
        static_inet();
    }

    public CDatabaseFactory()
    {
    }

    // Returns the data provider registered for the current thread and
    // connection, or creates a new one for the given provider type
    @Override
    public IDataProvider createDataProvider(EProviderType eProviderType,
        String sConnectionInfo)
    {
        CConfiguration oConfig = null;
        String sHTKey = "";
        Type dpType = null;
        IDataProvider dpRet = null;
        IDataProvider existingProvider = null;
        IDataProvider dpResult = null;

        // constructor parameter
        Object[] ctorArgs = null;

        oConfig = new CConfiguration(eProviderType, sConnectionInfo);

        // The key is the current thread's hash code followed by the connection string, e.g. 1234
        // and "Server=x" give "1234Server=x"; distinct threads sharing a hash code would share an
        // entry.
        sHTKey = string.Concat(new Int32(Objectpeer.getHashCode(
                        thread.get_CurrentThread())),
                oConfig.get_CustomConnectionString());

        // A registered provider for this thread and connection is returned as is; otherwise a new
        // one is built and not registered, so each call without registration yields a new
        // instance.
        if (CDatabaseFactory.htThreadProvider.get_Item(sHTKey) == null)
        {
            // create a new instance

            dpType = (Type) CDatabaseFactory.get_ProviderTypes()
                                            .get_Item(new EProviderType(
                        oConfig.get_CustomProviderType().value__));

            dpRet = null;

            // Unsupported types are mapped to null, and unknown ones are absent, so both return
            // null rather than throwing.
            if ((dpType != null))
            {
                ctorArgs = new Object[1];

                // constructor parameter: connection string
                ctorArgs[0] = oConfig.get_CustomConnectionString();

                // The provider class must have a public constructor taking the connection string
                // as its only argument.
                dpRet = (IDataProvider) activator.CreateInstance(dpType,
                        ctorArgs);
            }

            dpResult = dpRet;
        }
        else
        {
            existingProvider = (IDataProvider) CDatabaseFactory.htThreadProvider.get_Item(sHTKey);
            dpResult = existingProvider;
        }

        return dpResult;
    }

    // Registers a data provider for the current thread and connection
    @Override
    public void RegisterDataProvider(Object dataProvider, String sConnectionInfo)
    {
        String sHTKey = "";
        hashtable heldLock = null;

        sHTKey = string.Concat(new Int32(Objectpeer.getHashCode(
                        thread.get_CurrentThread())), sConnectionInfo);

        // Unlocked fast check; the locked recheck below decides, and a second registration for the
        // same key is silently ignored.
        if (CDatabaseFactory.htThreadProvider.get_Item(sHTKey) != null)
        {
            // a provider is already registered for this key. exit procedure;
            return;
        }

        // critical code section to avoid chance of two threads registering a
        // new provider
        heldLock = CDatabaseFactory.htThreadProvider;
        Monitor.Enter(heldLock);

        try
        {
            // check another time if the key has been yet defined.

            if (CDatabaseFactory.htThreadProvider.get_Item(sHTKey) == null)
            {
                // Add runs only under the lock after the recheck, which keeps it from failing on a
                // duplicate key.
                CDatabaseFactory.htThreadProvider.Add(sHTKey, dataProvider);
            }
        }
        finally
        {
            Monitor.Exit(heldLock);
        }
    }

    // Unregisters and disposes the data provider of the current thread and
    // connection
    @Override
    public void UnRegisterDataProvider(String sConnectionInfo)
    {
        String sHTKey = "";
        IDataProvider dpRegistered = null;
        hashtable heldLock = null;

        sHTKey = string.Concat(new Int32(Objectpeer.getHashCode(
                        thread.get_CurrentThread())), sConnectionInfo);

        if (CDatabaseFactory.htThreadProvider.get_Item(sHTKey) == null)
        {
            return;
        }

        // critical code section to avoid chance of two threads unregistering
        // the same provider
        heldLock = CDatabaseFactory.htThreadProvider;
        Monitor.Enter(heldLock);

        try
        {
            // check another time if the key is still defined.
            dpRegistered = (IDataProvider) CDatabaseFactory.htThreadProvider.get_Item(sHTKey);

            if (dpRegistered != null)
            {
                CDatabaseFactory.htThreadProvider.Remove(sHTKey);

                // dispose provider
                dpRegistered.Dispose_IDisposable();

                dpRegistered = null;
            }
        }
        finally
        {
            Monitor.Exit(heldLock);
        }
    }

    @Override
    public IDataProvider createDataProvider(CConfiguration oConfiguration)
    {
        return createDataProvider(oConfiguration.get_CustomProviderType(),
                oConfiguration.get_CustomConnectionString());
    }

    @Override
    public IDataProvider createDataProvider(EProviderType eProviderType)
    {
        IDataProvider dpResult = null;

        // An empty connection string means the key is just the thread hash code plus nothing.
        dpResult = createDataProvider(eProviderType, "");

        return dpResult;
    }

    @Override
    public IDataProvider createDataProvider()
    {
        return createDataProvider(CConfiguration.get_ProviderType(),
                CConfiguration.get_ConnString());
    }

    // this procedure provides and hashtable with the association between the
    // supported data provider types and the actual data provider class
    // implementations
    //
    // The first time this procedure is invoked it instantiates a new hashtable
    // and populates it with the list of providers.
    //
    // To be sure multiple threads can't access the initialization code
    // (while one already is) it is put in a Critical code Section using a
    // global Mutex
    public static hashtable get_ProviderTypes()
    {
        hashtable htResult = null;

        // only create (or return) if it isn't already created
        if (CDatabaseFactory.m_htProviderTypes == null)
        {
            // Double-checked initialization: the map is only filled once, under the mutex, while
            // later callers skip locking.
            CDatabaseFactory.mut.WaitOne();

            // check AGAIN that the hashtable has not yet been created between
            // first "null" check and Mutex "locking".
            if (CDatabaseFactory.m_htProviderTypes == null)
            {
                // The map is filled before it is assigned, so a reader taking the unlocked path
                // sees either null or the complete table.
                htResult = new hashtable();

                htResult.Add(EProviderType.MSOleDb,
                    Type.GetTypeFromHandle(
                        new RuntimeTypeHandle(
                            "Vision.DA.COleDbDataProvider")));

                htResult.Add(EProviderType.MSSqlClient,
                    Type.GetTypeFromHandle(
                        new RuntimeTypeHandle(
                            "Vision.DA.CSqlDataProvider")));

                // doesn't support this provider type
                htResult.Add(EProviderType.MSSqlOLAP,
                    null);

                // doesn't support this provider type
                htResult.Add(EProviderType.Odbc, null);

                htResult.Add(EProviderType.Oracle,
                    Type.GetTypeFromHandle(
                        new RuntimeTypeHandle(
                            "Vision.DA.COracleDataProvider")));

                CDatabaseFactory.m_htProviderTypes = htResult;
            }

            // Released only when this thread took the mutex, i.e. when the map was null on entry.
            CDatabaseFactory.mut.ReleaseMutex();
        }

        htResult = CDatabaseFactory.m_htProviderTypes;

        return htResult;
    }

    // class initialization: instantiates the per-thread providers hashtable
    // and the mutex that provides exclusive access to m_htProviderTypes
    static void static_inet()
    {
        // Must run before any register call, since the table doubles as the lock object.
        htThreadProvider = new hashtable();
        idThread = 0;

        m_htProviderTypes = null;
        mut = new Mutex();
    }
}

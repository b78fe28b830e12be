package Vision.DA;

import Vision.Defs.EProviderType;

import system.Objectpeer;

// Abstract Factory to wrap the creation of DataProvider-Class.
// able to customize the otherwise static DataProvider-Creation depending on
// different parameters such as, for example, a per-thread defined DataProvider
public abstract class CDataServiceFactory extends Objectpeer
{
    public static final String AN_iNET = "vision.da";

    // Database Factory instance created at class initialization
    public static CDatabaseFactory databaseFactory;

    static
    {
        static_inet();
    }

    public CDataServiceFactory()
    {
    }

    /**
     * Returns the single factory created at class initialization; every caller shares it.
     */
    public static CDataServiceFactory getDatabaseFactory()
    {
        return CDataServiceFactory.databaseFactory;
    }

    public abstract IDataProvider createDataProvider();

    public abstract IDataProvider createDataProvider(
        EProviderType eProviderType);

    public abstract IDataProvider createDataProvider(
        EProviderType eProviderType, String sConnectionInfo);

    public abstract IDataProvider createDataProvider(
        CConfiguration oConfiguration);

    /**
     * Base versions do nothing; subclasses that keep per-thread providers override them.
     */
    public void RegisterDataProvider(Object dataProvider,
        String sConnectionInfo)
    {
    }

    public void UnRegisterDataProvider(String sConnectionInfo)
    {
    }

    /**
     * The concrete CDatabaseFactory is fixed here, so all createDataProvider calls dispatch to it.
     */
    static void static_inet()
    {
        databaseFactory = new CDatabaseFactory();
    }
}

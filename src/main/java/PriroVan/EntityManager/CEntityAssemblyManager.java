/*
 * Creates and caches the data-access objects behind interface entities: provider objects, entity
 * objects and replication objects. Each is either a built-in OleDb implementation, chosen when the
 * assembly name is "EntityManager", or a class whose compressed bytecode is read from the ASSEMBLY
 * database table, unzipped and defined at run time. The per-kind instance maps live in the
 * operation cache, so that cache must be enabled before the public getters run. Loaded classes are
 * kept in a static Hashtable keyed by assembly name. A single manager built in the static
 * initializer serves the static methods, and commit and rollback walk the cached providers.
 */
package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.Implementation.CEntityVirtualDAOleDb;
import PriroVan.EntityManager.Implementation.CProviderVirtualDAOleDb;
import PriroVan.EntityManager.Implementation.CReplicationEntityDAOleDb;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import PriroVan.EntityManager.Interfaces.IReplicationEntDA;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.classmanager.BizClassLoader;
import PriroVan.classmanager.ClassLoaderException;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Util.CCompression;
import Vision.Util.String.CResources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import system.ArgumentNullException;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Data.DataRow;
import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.IO.FileInfo;
import system.IO.FileStream;
import system.Objectpeer;
import system.Reflection.Assembly;
import system.Reflection.MethodInfo;
import system.Reflection.TypeFilter;
import system.Threading.Monitor;
import system.Type;
import system.array;
import system.exception;
import system.string;

/**
 * Holds the shared dictionaries and loading helpers; the static methods reach its instance methods
 * through the single object in assemblyManager.
 */
public class CEntityAssemblyManager extends Objectpeer implements IDisposable
{
	/**
	 * Bridge for IDisposable that only forwards to Dispose, so both entry points share the same
	 * run-once guard.
	 */
	public void Dispose_IDisposable() { Dispose();}

    public static final String AN_iNET = "prirovan.entitymanager";
    /**
     * Shared instance assigned by static_inet from the static initializer, so it is set before any
     * static method of this class can run.
     */
    public static CEntityAssemblyManager assemblyManager ;
    /**
     * Set at the end of Dispose; once true, later Dispose calls, including the one from Finalize,
     * return at once.
     */
    public boolean m_bDisposed ;
    /**
     * Guarded by its own monitor in Dispose, where it is cleared.
     */
    public HybridDictionary m_htEMAssemblies = new HybridDictionary();

    /// <summary>
    /// Libera los recursos del administrador de assemblies
    /// </summary>
    public void Dispose()
    {
        Object LockObject_Lock_m_htEMAssemblies = null;
        
        // Makes Dispose idempotent: a second call, or the finalizer after an explicit Dispose,
        // does nothing.
        if (m_bDisposed)
        {
            return;
        }

        
        // The dictionary itself is the lock object, so other code that locks on it waits until
        // Clear completes.
        LockObject_Lock_m_htEMAssemblies = m_htEMAssemblies;
        Monitor.Enter(LockObject_Lock_m_htEMAssemblies);

        try
        {
        	m_htEMAssemblies.Clear();
        }
        finally
        {
            // Released in finally so a failing Clear does not leave the monitor held.
            Monitor.Exit(LockObject_Lock_m_htEMAssemblies);
        }
        // The flag is set only after Clear returns; if Clear throws, a later Dispose tries again.
        m_bDisposed = true;

        // Cleanup has already run, so the runtime need not call Finalize for this object.
        GC.SuppressFinalize(this);
    }

    /// <summary>
    /// Libera los recursos al finalizar el objeto
    /// </summary>
    public void Finalize()
    {
        try
        {
            // Runs the same cleanup as an explicit Dispose; the base finalizer in finally runs
            // even if Dispose throws.
            Dispose();
        }
        finally
        {
            Objectpeer.Finalize(this);
        }
    }

    /// <summary>
    /// Obtiene los datos de un entidad
    /// </summary>
    /// <param name="sAssemblyProviderName">Nombre del assembly del proveedor</param>
    /// <param name="sClassProviderName">Nombre de la clase del proveedor</param>
    /// <param name="htProviderMetadata"></param>
    /// <returns></returns>
    public static IProviderVirtualDA GetProviderVirtualDAClass(String sProviderName, String sAssemblyProviderName, String sClassProviderName, HybridDictionary htProviderMetadata)
    {
        boolean isEmpty = false;
        String paramName = null;
        Object argException = null;
        boolean bParam = false;
        HybridDictionary htProviderDAClasses = null;
        IProviderVirtualDA providerVirtualDA = null;
        Object oProviderDA = null;
        Assembly emAssembly = null;
        Type tClass = null;
        exception e = null;

        // Provider instances are stored in a dictionary held by the operation cache, so without
        // that cache the call fails before any argument is checked.
        if (!CCacheManager.get_OperationCache().get_Enabled())
        {
            throw new CEntityManagerException("CEntityAssemblyManager - Operation cache must be enabled in order to use interface entities");
        }

        try
        {
            // Both names must be non-null and non-empty, although the class name only appears in
            // error text; the instance itself comes from the assembly name.
            if (CUtil.isNull(sAssemblyProviderName) || CUtil.isNull(sClassProviderName) ||
                    string.get_Length(sAssemblyProviderName) == 0 || string.get_Length(sClassProviderName) == 0)
            {
                // Picks which name to report: the assembly name whenever it is null or empty,
                // otherwise the class name. For example, assembly "Billing" with class "" reports
                // sClassProviderName, and assembly null with any class reports
                // sAssemblyProviderName.
                if (!CUtil.isNull(sAssemblyProviderName))
                {
                    isEmpty = string.get_Length(sAssemblyProviderName) == 0;
                }
                else
                {
                    isEmpty = true;
                }
                bParam = isEmpty;

                if (!bParam)
                {
                    paramName = "sClassProviderName";
                }
                else
                {
                    paramName = "sAssemblyProviderName";
                }

                // The ArgumentNullException is only the cause; callers always see a
                // CEntityManagerException.
                argException = new ArgumentNullException(paramName);
                throw new CEntityManagerException(CResources.GetResourceString("CEntityAssemblyMgr_NotSpec", "CEntityManager - Either assembly name or class name not specified"), (exception)argException);
            }

            // Instances are cached by provider name, not by assembly or class name, so a later
            // call with the same provider name reuses the first instance whatever assembly it
            // names.
            htProviderDAClasses = assemblyManager.GetCurrentProviderDAClasses();
            oProviderDA = htProviderDAClasses.get_Item(sProviderName); //Clases : Assemblies en cache 

            if (oProviderDA == null)
            {
                // The literal "EntityManager" selects the built-in OleDb provider; any other
                // assembly name loads its class from the database through GetEMAssembly.
                if (string.op_Equality_Boolean(sAssemblyProviderName, "EntityManager"))//Si ,es clase E.M.
                {
                    providerVirtualDA = (IProviderVirtualDA)new CProviderVirtualDAOleDb();
                }
                else
                {
                    Class clsAssembly = assemblyManager.GetEMAssembly(sAssemblyProviderName);
                    // newInstance needs an accessible no-argument constructor, and the class must
                    // implement IProviderVirtualDA for the cast; either failure becomes a load
                    // error in the catch below.
                    providerVirtualDA = (IProviderVirtualDA)clsAssembly.newInstance();
                }  

                // Added before Init and OpenConnection run, so the instance stays cached even when
                // those calls then fail.
                htProviderDAClasses.Add(sProviderName, providerVirtualDA);
            }
            else
            {
                providerVirtualDA = (IProviderVirtualDA)oProviderDA;
            }

            // Init and OpenConnection run on every call, cached or new, so each request passes its
            // own metadata and opens the connection on the shared instance.
            providerVirtualDA.Init_IProviderVirtualDA(htProviderMetadata);
            providerVirtualDA.OpenConnection_IProviderVirtualDA();
            return providerVirtualDA;
        }

        catch(Exception ex)
        {
            PriroVanRuntimeException baseException = null;
        	// Remembered before normalization so its message can become the outer message below.
        	if( ex instanceof PriroVanRuntimeException )
        	{
        		baseException = (PriroVanRuntimeException)ex;
        	}
        	
        	// GetException turns the caught throwable into the platform exception type used as the
        	// cause.
        	e = exception.GetException(ex);

            // Errors already raised as CEntityManagerException, such as the argument check above,
            // pass through unchanged instead of being wrapped twice.
            if ((e instanceof CEntityManagerException ? (CEntityManagerException)e : null) != null)
            {
                throw e;
            }
            if ( baseException == null )
            {
	            // The default text has the cause's message prepended, so with no resource entry
	            // the message is that text followed by the class and assembly names filled into
	            // {0} and {1}.
	            throw new CEntityManagerException(string.Format(
	                    CResources.GetResourceString("CEntityAssemblyMgr_NotLoad", 
	                    e.get_Message() + "CEntityManager - Could not load class {0} in assembly {1}"), 
	                    sClassProviderName, sAssemblyProviderName), e);
            }else
            {
            	// A PriroVanRuntimeException keeps its own message as the outer message, with the
            	// normalized exception as the cause.
            	throw new CEntityManagerException( baseException.getMessage(), e );
            }
        }
    }


	/// <summary>
	/// Obtiene los datos de un proveedor para la inicialización de su conexión
	/// </summary>
	/// <param name="sAssemblyProviderName">Nombre del assembly del proveedor</param>
	/// <param name="sClassProviderName">Nombre de la clase del proveedor</param>
	/// <returns></returns>
	public static IProviderVirtualDA GetInitProviderVirtualDAClass(String sAssemblyProviderName, String sClassProviderName )
	{
		// Returns a fresh, uncached and uninitialized provider: unlike GetProviderVirtualDAClass
		// it needs no operation cache, checks no arguments and calls neither Init nor
		// OpenConnection.
		IProviderVirtualDA providerVirtualDA = null;
		CEntityAssemblyManager assemblyManager = null;
		Assembly emAssembly = null;
		Type tClass = null;
		exception e = null;

		try
		{
			if ( string.op_Equality_Boolean(sAssemblyProviderName, "EntityManager" ) )//Si ,es clase E.M.
			{
				providerVirtualDA = ( IProviderVirtualDA ) new CProviderVirtualDAOleDb();
			}
			else
			{
				assemblyManager = new CEntityAssemblyManager();
				// The class is loaded through the shared static manager, so the class cache in
				// clasesCargadas still applies.
				Class clsAssembly = CEntityAssemblyManager.assemblyManager.GetEMAssembly(sAssemblyProviderName);
				providerVirtualDA = (( IProviderVirtualDA ) clsAssembly.newInstance());
				
			}
		}
		catch (Exception ex)
		{
			e = exception.GetException(ex);
			
			if ((e instanceof CEntityManagerException ? (CEntityManagerException)e : null) != null)
			{
				throw e;
			}

			// Reached for failures of newInstance or the cast; errors from GetEMAssembly are
			// already CEntityManagerException and were rethrown above.
			throw new CEntityManagerException( string.Format( CResources.GetResourceString("CEntityAssemblyMgr_NotLoad", "CEntityManager - Could not load class {0} in assembly {1}"), sClassProviderName, sAssemblyProviderName), e);
		}
		return providerVirtualDA;
	}

    /// <summary>
    /// Obtiene los datos de un entidad
    /// </summary>
    /// <param name="sAssemblyEntityName">Nombre del assembly de la entidad</param>
    /// <param name="sClassEntityName">Nombre de la clase de la entidad</param>
    /// <param name="htMetadata"></param>
    /// <returns></returns>
    public static IEntityVirtualDA GetEntityVirtualDAClass(IProviderVirtualDA providerVirtualDA, String sAssemblyEntityName, String sClassEntityName, String sFullClassEntityName, HybridDictionary htMetadata)
    {
        boolean isEmpty = false;
        String paramName = null;
        Object argException = null;
        boolean bParam = false;
        HybridDictionary htEntityDAClasses = null;
        IEntityVirtualDA entityVirtualDA = null;
        Object oEntityVirtualDA = null;
        Assembly emAssembly = null;
        Type tClass = null;
        exception e = null;

        String className = "";

        // Entity instances live in an operation-cache map like providers, so the same precondition
        // applies.
        if (!CCacheManager.get_OperationCache().get_Enabled())
        {
            throw new CEntityManagerException("CEntityAssemblyManager - Operation cache must be enabled in order to use interface entities");
        }

        try
        {
            // Same argument rule as for providers, but the reported parameter names are sClassName
            // and sAssemblyName.
            if (CUtil.isNull(sAssemblyEntityName) || CUtil.isNull(sClassEntityName) || string.get_Length(sAssemblyEntityName) == 0 || string.get_Length(sClassEntityName) == 0)
            {
                if (!CUtil.isNull(sAssemblyEntityName))
                {
                    isEmpty = string.get_Length(sAssemblyEntityName) == 0;
                }
                else
                {
                    isEmpty = true;
                }
                bParam = isEmpty;
                if (!bParam)
                {
                    paramName = "sClassName";
                }
                else
                {
                    paramName = "sAssemblyName";
                }
                argException = new ArgumentNullException(paramName);

                throw new CEntityManagerException(CResources.GetResourceString("CEntityAssemblyMgr_NotSpec", "CEntityManager - Either assembly name or class name not specified"), (exception)argException);
            }

            // Entity instances are keyed by the short class name, so calls naming the same class
            // share one instance.
            htEntityDAClasses = assemblyManager.GetCurrentEntityDAClasses();
            oEntityVirtualDA = htEntityDAClasses.get_Item(sClassEntityName); //Clases : Assemblies en cache 

            if (oEntityVirtualDA == null)
            {
                // For the built-in assembly the full class name decides the implementation; only
                // the exact name of CEntityVirtualDAOleDb creates an instance.
                if (string.op_Equality_Boolean(sAssemblyEntityName, "EntityManager"))//Si ,es clase E.M.
                {
                	String fullClassName = sFullClassEntityName;
                	className = fullClassName;
			        // A null full name is rejected with its own message, which the catch rethrows
			        // unchanged.
			        if( fullClassName == null ){throw new CEntityManagerException("Unknown built-in entity class");}
			        className = string.IsInterned(className);
			        if ( className.equals("PriroVan.EntityManager.Implementation.CEntityVirtualDAOleDb") )
			            {
			                entityVirtualDA = (IEntityVirtualDA)new CEntityVirtualDAOleDb();
			            }
                }
                else
                {
	                Class clsAssembly = assemblyManager.GetEMAssembly(sAssemblyEntityName);
	                entityVirtualDA = (IEntityVirtualDA)clsAssembly.newInstance();
                }
                // Added to the cache before Init, as with providers.
                htEntityDAClasses.Add(sClassEntityName, entityVirtualDA);
            }
            else
            {
                entityVirtualDA = (IEntityVirtualDA)oEntityVirtualDA;
            }
            // Init runs on every call, cached or new, binding the instance to the provider and
            // metadata passed this time.
            entityVirtualDA.Init_IEntityVirtualDA(providerVirtualDA, htMetadata);
            return entityVirtualDA;
        }

        catch(Exception ex)
        {
            e = exception.GetException(ex);

            if ((e instanceof CEntityManagerException ? (CEntityManagerException)e : null) != null)
            {
                throw e;
            }

            // The full class name, not the short cache key, fills {0} in the error text.
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityAssemblyMgr_NotLoad", 
            		"CEntityManager - Could not load class {0} in assembly {1}"), sFullClassEntityName, sAssemblyEntityName), e);
        }
    }


	/// <summary>
	/// Obtiene los datos de una entidad para la inicialización de su conexión
	/// </summary>
	/// <param name="sAssemblyEntityName">Nombre del assembly de la entidad</param>
	/// <param name="sFullClassEntityName">Nombre completo de la clase de la entidad</param>
	/// <returns></returns>
	public static IEntityVirtualDA GetInitEntityVirtualDAClass(String sAssemblyEntityName, String sFullClassEntityName )
	{
		// Like GetInitProviderVirtualDAClass: a new uncached instance with no Init, and for the
		// built-in assembly always CEntityVirtualDAOleDb whatever full class name is given.
		IEntityVirtualDA entityVirtualDA = null;
		Assembly emAssembly = null;
		Type tClass = null;
		exception e = null;

		try
		{
			if ( string.op_Equality_Boolean(sAssemblyEntityName, "EntityManager" ) )//Si ,es clase E.M.
			{
				entityVirtualDA = ( IEntityVirtualDA ) new CEntityVirtualDAOleDb();
			}
			else
			{
				Class clsAssembly = assemblyManager.GetEMAssembly(sAssemblyEntityName);
				entityVirtualDA = (( IEntityVirtualDA ) clsAssembly.newInstance());
			}
		}
		catch (Exception ex)
		{
			e = exception.GetException(ex);
			
			if ((e instanceof CEntityManagerException ? (CEntityManagerException)e : null) != null)
			{
				throw e;
			}

			throw new CEntityManagerException( string.Format(CResources.GetResourceString("CEntityAssemblyMgr_NotLoad", "CEntityManager - Could not load class {0} in assembly {1}"), sFullClassEntityName, sAssemblyEntityName), e);
		}
		return entityVirtualDA;
	}

    /// <summary>
    /// Obtiene los datos de replicación de una entidad
    /// </summary>
    /// <param name="sAssemblyReplicationName">Nombre del assembly de replicación</param>
    /// <param name="sClassReplicationName">Nombre de la clase de replicación</param>
    /// <param name="htMetadata"></param>
    /// <returns></returns>
    public static IReplicationEntDA GetReplicationEntityDAClass(IProviderVirtualDA providerVirtualDA, String sAssemblyReplicationName, String sClassReplicationName, String sFullClassReplicationName, HybridDictionary htMetadata)
    {
        boolean isEmpty = false;
        String paramName = null;
        Object argException = null;
        boolean bParam = false;
        HybridDictionary htRepDAClasses = null;
        IReplicationEntDA repEntityDA = null;
        Object oRepEntityDA = null;
        Assembly emAssembly = null;
        Type tClass = null;
        exception e = null;

        String className = "";

        // Same flow as GetEntityVirtualDAClass, but replication objects are kept in their own
        // operation-cache map.
        if (!CCacheManager.get_OperationCache().get_Enabled())
        {
            throw new CEntityManagerException("CEntityAssemblyManager - Operation cache must be enabled in order to use interface entities");
        }

        try
        {
            if (CUtil.isNull(sAssemblyReplicationName) || CUtil.isNull(sClassReplicationName) || string.get_Length(sAssemblyReplicationName) == 0 || string.get_Length(sClassReplicationName) == 0)
            {
                if (!CUtil.isNull(sAssemblyReplicationName))
                {
                    isEmpty = string.get_Length(sAssemblyReplicationName) == 0;
                }
                else
                {
                    isEmpty = true;
                }
                bParam = isEmpty;
                if (!bParam)
                {
                    paramName = "sClassName";
                }
                else
                {
                    paramName = "sAssemblyName";
                }
                argException = new ArgumentNullException(paramName);

                throw new CEntityManagerException(CResources.GetResourceString("CEntityAssemblyMgr_NotSpec", "CEntityManager - Either assembly name or class name not specified"), (exception)argException);
            }

            // Keyed by the short replication class name, so one class name shares one instance
            // across calls.
            htRepDAClasses = assemblyManager.GetCurrentReplicationDAClasses();
            oRepEntityDA = htRepDAClasses.get_Item(sClassReplicationName); //Clases : Assemblies en cache 

            if (oRepEntityDA == null)
            {
                if (string.op_Equality_Boolean(sAssemblyReplicationName, "EntityManager"))//Si ,es clase E.M.
                {
                	String fullClassName = sFullClassReplicationName;
                	className = fullClassName;
			        if( fullClassName == null ){throw new CEntityManagerException("Unknown built-in entity class");}
			        className = string.IsInterned(className);
			        // Only this exact full name yields the built-in replication implementation.
			        if ( className.equals("PriroVan.EntityManager.Implementation.CReplicationEntityDAOleDb") )
			            {
			                repEntityDA = (IReplicationEntDA)new CReplicationEntityDAOleDb();
			            }
                    }
                else
                {
	                 Class clsAssembly = assemblyManager.GetEMAssembly(sAssemblyReplicationName);
	                 repEntityDA = (IReplicationEntDA)clsAssembly.newInstance();
                }

                htRepDAClasses.Add(sClassReplicationName, repEntityDA);
            }
            else
            {
                repEntityDA = (IReplicationEntDA)oRepEntityDA;
            }

            // Init binds the cached or new instance to the provider for this call.
            repEntityDA.Init_IReplicationEntDA(providerVirtualDA, htMetadata);
            return repEntityDA;
        }

        catch(Exception ex)
        {
            e = exception.GetException(ex);

            if ((e instanceof CEntityManagerException ? (CEntityManagerException)e : null) != null)
            {
                throw e;
            }

            throw new CEntityManagerException( string.Format(CResources.GetResourceString("CEntityAssemblyMgr_NotLoad", "CEntityManager - Could not load class {0} in assembly {1}"), sFullClassReplicationName, sAssemblyReplicationName), e);
        }
    }

    /// <summary>
    /// Realiza el commit a todas las transacciones de proveedores externos
    /// </summary>
    public static void CommitExternalTransactions()
    {
        // Commits every provider instance in the operation-cache map, in the dictionary's
        // enumeration order; only providers obtained through GetProviderVirtualDAClass are there.
        // With no cached map an empty one is created and nothing is committed, and if one commit
        // throws the loop stops before later providers.
        IProviderVirtualDA oProviderVirtualDA = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        //for each provider
        enumerator = assemblyManager.GetCurrentProviderDAClasses().get_Values().GetEnumerator_IEnumerable();

        try
        {
            while( enumerator.MoveNext_IEnumerator())
            {
                oProviderVirtualDA = ( IProviderVirtualDA ) enumerator.get_Current_IEnumerator();

                oProviderVirtualDA.Commit_IProviderVirtualDA();
            }
        }
        finally
        {
            // The enumerator is disposed only if it implements IDisposable, whether the loop
            // finished or threw.
            disposable = (enumerator instanceof IDisposable ? (IDisposable)enumerator : null);

            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }
    }


	/// <summary>
	/// Realiza el rollback a todas las transacciones de proveedores externos
	/// </summary>
	public static void RollbackExternalTransactions()
	{
		// Mirror of CommitExternalTransactions calling Rollback; a throwing provider also stops
		// the loop, so the remaining ones are not rolled back.
		IProviderVirtualDA oProviderVirtualDA = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		//for each provider
		enumerator = assemblyManager.GetCurrentProviderDAClasses().get_Values().GetEnumerator_IEnumerable();

		try
		{
			while( enumerator.MoveNext_IEnumerator())
			{
				oProviderVirtualDA = ( IProviderVirtualDA ) enumerator.get_Current_IEnumerator();

				oProviderVirtualDA.Rollback_IProviderVirtualDA();
			}
		}
		finally
		{
			disposable = (enumerator instanceof IDisposable ? (IDisposable)enumerator : null);

			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}

    /// <summary>
    /// Carga un assembly a partir de su byte[]
    /// </summary>
    /// <param name="sAssemblyName"></param>
    /// <returns></returns>
    public Class GetEMAssembly(String sAssemblyName)
    {
        // Returns the single class defined by an assembly's stored bytecode, reading the database
        // only on the first request for that name.
        IDataProvider dataProvider = null;
        String sSQL = "";
        String sBin = "";
        String sAssemblyPath = "";
        DataTable dtAssembly = null;
        DataRow drAssembly = null;

        byte[] file = null;
        byte[] CLReadFile = null;

        CCompression.CNameBufferValue bufferPair = null;

        boolean bReplaceFile = false;
        FileInfo fi = null;
        FileStream fCLFile = null;
        FileStream fAssemblyFile = null;
        Assembly emAssembly = null;
        Assembly result = null;
        exception e = null;
        HybridDictionary resultDictionary = null;

        // Checked before the try, so this error is thrown as is rather than wrapped in the load
        // error below.
        if (CUtil.isNull(sAssemblyName) || string.get_Length(sAssemblyName) == 0)
        {
            throw new CEntityManagerException(CResources.GetResourceString("CEntityAssemblyMgr_NotName", "CEntityManager - Assembly name not specified"), new ArgumentNullException("sAssemblyName"));
        }

        dataProvider = null;
        try
        {
        	//Assembly not yet in cache
        	if ( !clasesCargadas.containsKey(sAssemblyName) )
            {

	            // The provider is created only on a cache miss, and the finally block disposes it
	            // whenever it was created. For the quoting, a name such as O'Brien appears in the
	            // query as O''Brien.
	            dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
	            // Quotes are doubled so the name cannot break out of the SQL literal
	            sSQL = string.Format("SELECT ASSEMBLY.AssemblyNameSpace, ASSEMBLY.AssemblyFile, ASSEMBLY.AssemblyBinaryFile FROM ASSEMBLY WHERE assemblyName = '{0}' ", sAssemblyName.replace("'", "''"));
	
	            // The first table of the result holds the matching ASSEMBLY rows;
	            // AssemblyNameSpace and AssemblyFile are selected but only AssemblyBinaryFile is
	            // read.
	            dtAssembly = dataProvider.RunQuery_IDataProvider(sSQL, "ASSEMBLY").get_Tables().get_Item(0);
	
	            //Only one assembly tolerated
	            if ( (dtAssembly.get_Rows().get_Count() == 1) )
	            {
	                // Exactly one row is required; zero rows and several rows each raise their own
	                // error below.
	                drAssembly = dtAssembly.get_Rows().get_Item(0);
	
	                //If the assembly does not have binary file (raw)
	                if ( CUtil.isEmpty(drAssembly.get_Item("AssemblyBinaryFile")) )
	                {
	                    throw new CEntityManagerException( "CEntityAssemblyManager - Assembly file not found in database: "+ sAssemblyName);
	                }
	
	                // The column holds a zip archive; unzip takes its first entry, and
	                // loadFromBytes defines and caches the class under the assembly name.
	                byte[] bytecodeCompressed  =  (byte[]) array.toRawArray(drAssembly.get_Item("AssemblyBinaryFile"));
	                byte[] bytecode = unzip(bytecodeCompressed);
	                
	                Class cl = loadFromBytes(sAssemblyName,bytecode);
	                
	
	                return  cl;
	            }
	            else if ( dtAssembly.get_Rows().get_Count() > 1 )
	            {
	                throw new CEntityManagerException( "CEntityAssemblyManager - Assembly duplicated: "+ sAssemblyName);
	            }
	            else
	            {
	                throw new CEntityManagerException( "CEntityAssemblyManager - Assembly not found: "+ sAssemblyName);
	            }  
            }else
            {
                // Cache hit: no database access, so a row changed after the first load is not
                // reread.
                return ( Class ) clasesCargadas.get( sAssemblyName );
            }
        }
        catch (Exception ex)
        {
            // Every failure inside the try, even this method's own CEntityManagerException, is
            // wrapped once more under the could-not-load-assembly message, which is what the
            // getters above receive and pass on.
            e = exception.GetException(ex);

            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityAssemblyMgr_NotLoadAss", "CEntityManager - Could not load assembly {0}"), sAssemblyName), e);
        }
        finally
        {
            // Runs on success and on failure, so the database provider is released even when the
            // query or class loading throws.
            if (dataProvider != null)
            {
                dataProvider.Dispose_IDisposable();
                dataProvider = null;
            }
        }
    }


    /// <summary>
    /// Verifica que un tipo implemente una interfaz
    /// </summary>
    /// <param name="tTypeToCheck"></param>
    /// <param name="tInterfaceToCheck"></param>
    /// <returns></returns>
    public boolean ImplementsInterface(Type tTypeToCheck, Type tInterfaceToCheck)
    {
        // Checks by name: the filter keeps each interface of tTypeToCheck whose string form equals
        // the string form of tInterfaceToCheck, and any match returns true.
        TypeFilter filter = null;
        Type[] implInterfaces = null;
        exception ex = null;

        //validate types                             
        try
        {
            // The delegate is bound by reflection to InterfaceFilter with parameters (Type,
            // Object); renaming that method or changing its parameters breaks this lookup at run
            // time, which surfaces as the validation error below.
            filter = new TypeFilter(this, MethodInfo.GetMethodInfo(CEntityAssemblyManager.class,"InterfaceFilter",new Class[] { Type.class, Object.class }));
            implInterfaces = tTypeToCheck.FindInterfaces(filter, tInterfaceToCheck);
            return implInterfaces.length > 0;
        }
        catch (Exception unwrapped)
        {
        	ex = exception.GetException(unwrapped);
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityAssemblyMgr_NotListener", "Could not validate if type {0} implements {1} listener interface"), tTypeToCheck.ToString(), tInterfaceToCheck.ToString()), ex);
        }
    }


    /// <summary>
    /// Filtro de interfaz
    /// </summary>
    /// <param name="oType"></param>
    /// <param name="oCriteria"></param>
    /// <returns></returns>
    public boolean InterfaceFilter(Type oType, Object oCriteria)
    {
        //validate type
        return string.op_Equality_Boolean(oType.ToString(), Objectpeer.ToString(oCriteria));
    }

    /// <summary>
    /// Obtiene la clase de DAHelper encargada de ejecutar las operaciones
    /// </summary>
    /// <returns></returns>
    public HybridDictionary GetCurrentDAClasses()
    {
        // Returns the dictionary stored in the operation cache under the "DAH" keys, creating and
        // storing an empty one on first use so later calls get the same instance.
        HybridDictionary htDAClasses = null;
        Object oDAClasses = null;

        //Try to gather object from cache.
        oDAClasses = CCacheManager.get_OperationCache().GetData_COperationCacheManager("DAH", "DAH");

        if (oDAClasses == null)
        {
            htDAClasses = new HybridDictionary();
            CCacheManager.get_OperationCache().Add("DAH", "DAH", htDAClasses);
        }
        else
        {
            htDAClasses = (HybridDictionary)oDAClasses;
        }

        return htDAClasses;
    }

    /// <summary>
    /// Obtiene la clase de ProviderDA encargada de ejecutar las operaciones
    /// </summary>
    /// <returns></returns>
    public HybridDictionary GetCurrentProviderDAClasses()
    {
        // Same lookup-or-create under the "PRVDA" keys; this map holds provider instances by
        // provider name and is the one commit and rollback iterate.
        HybridDictionary htProviderDAClasses = null;
        Object oProviderDAClasses = null;

        //Try to gather object from cache.
        oProviderDAClasses = CCacheManager.get_OperationCache().GetData_COperationCacheManager("PRVDA", "PRVDA");

        if (oProviderDAClasses == null)
        {
            htProviderDAClasses = new HybridDictionary();
            CCacheManager.get_OperationCache().Add("PRVDA", "PRVDA", htProviderDAClasses);
        }
        else
        {
            htProviderDAClasses = (HybridDictionary)oProviderDAClasses;
        }

        return htProviderDAClasses;
    }

    /// <summary>
    /// Obtiene la clase de EntityDA encargada de ejecutar las operaciones
    /// </summary>
    /// <returns></returns>
    public HybridDictionary GetCurrentEntityDAClasses()
    {
        // Lookup-or-create under the "ENTDA" keys; it holds entity instances by short class name.
        HybridDictionary htEntityDAClasses = null;
        Object oEntityDAClasses = null;

        //Try to gather object from cache.
        oEntityDAClasses = CCacheManager.get_OperationCache().GetData_COperationCacheManager("ENTDA", "ENTDA");

        if (oEntityDAClasses == null)
        {
            htEntityDAClasses = new HybridDictionary();
            CCacheManager.get_OperationCache().Add("ENTDA", "ENTDA", htEntityDAClasses);
        }
        else
        {
            htEntityDAClasses = (HybridDictionary)oEntityDAClasses;
        }

        return htEntityDAClasses;
    }

	/// <summary>
	/// Obtiene la clase de ReplicationDA encargada de ejecutar las operaciones
	/// </summary>
	/// <returns></returns>
	public HybridDictionary GetCurrentReplicationDAClasses()
	{
		// Lookup-or-create under the "REPDA" keys; it holds replication instances by short class
		// name.
		HybridDictionary htReplicationDAClasses = null;
		Object oRepDAClasses = null;

		//Try to gather object from cache.
		oRepDAClasses = CCacheManager.get_OperationCache().GetData_COperationCacheManager("REPDA", "REPDA");

		if (oRepDAClasses == null)
		{
			htReplicationDAClasses = new HybridDictionary();
			CCacheManager.get_OperationCache().Add("REPDA", "REPDA", htReplicationDAClasses);
		}
		else
		{
			htReplicationDAClasses = (HybridDictionary)oRepDAClasses;
		}

		return htReplicationDAClasses;
	}
   /**
    * Cache de clases cargadas para no volver a cargarlas
    */
    private static Hashtable clasesCargadas;
    
    
    /**
     * Permite cargar clases a partir de un byte[]
     * @param name
     * @param bytecode
     * @return
     */
    private Class loadFromBytes( String name, byte[] bytecode ) throws ClassLoaderException 
    {
    	// Returns the class already defined for this name, so one assembly name defines its
    	// bytecode only once; GetEMAssembly checks the same table before querying.
    	if ( clasesCargadas.get( name ) != null )
    		return (Class) clasesCargadas.get( name );
           
		Class clase;
		try {
			// IO errors from defining the class become ClassLoaderException, which GetEMAssembly
			// wraps in its load error.
			clase = BizClassLoader.loadClassFromBytes(null,bytecode);
		} catch (IOException e) {
			throw new ClassLoaderException(e);
		}
		
    	// Stored under the assembly name, not the class's own name, matching the key GetEMAssembly
    	// looks up.
    	clasesCargadas.put( name, clase );
    	return clase;
    }

   
    
    /**
     * Permite desencapsular un archivo que está comprimido
     * @param zipped
     * @return
     */
    private byte[] unzip(byte[] zipped) throws ClassLoaderException
    {
    	try{
	    	// Reads only the first entry of the archive: getNextEntry positions the stream at it,
	    	// and any later entries are ignored.
	    	ZipInputStream zis = new ZipInputStream( new ByteArrayInputStream( zipped ) );
	    	Vector fileList = new Vector();
	    	byte[] bytreaded = new byte[2048];
	    	zis.getNextEntry();
		   		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		   		int cantidad = 0;
				// Copies in chunks of up to 2048 bytes until read returns -1 at the end of the
				// entry; a 5000-byte class could arrive as 2048, 2048 and 904 bytes.
				while( ( cantidad = zis.read(bytreaded,0,bytreaded.length)) != -1 )
				{
					bos.write( bytreaded, 0, cantidad );
				}
				bos.flush();
				bos.close();
				//tomo la clase decodificada
				zis.close();
				return bos.toByteArray();
    	}catch (IOException e) {
    		e.printStackTrace();
    		throw new ClassLoaderException(e);
    	}
    }

    
    /**
	 * Lee el codigo compilado desde disco, un .class.
	 * @param file
	 * @return
	 */
	private byte[] readFile(String file) throws ClassLoaderException
	{   
		try
		{
	   		// Reads the file one byte at a time until DataInputStream signals the end with
	   		// EOFException; the normal return happens inside that catch block.
	   		FileInputStream fis = new FileInputStream( file );
	   		DataInputStream fs = new DataInputStream( fis );

			Vector v = new Vector();
			byte resultado[];

			try {
				for ( ;; ) {
					byte b = fs.readByte();
					v.add( new Byte( b ) );
				}
			} catch ( EOFException e ) {
				int x = 0;
				// Boxed bytes collected in the Vector are copied back into a primitive array in
				// read order.
				resultado = new byte[v.size()];

				for ( Iterator i = v.iterator(); i.hasNext(); ) {
					resultado[x] = ( (Byte) i.next() ).byteValue();
					x++;
				}

				fis.close();
				return resultado;
			}
		} catch (IOException e) {
			// Open and read errors other than end of file become ClassLoaderException.
			throw new ClassLoaderException(e);
		}
	}

	/**
	 * Runs once at class load: the shared manager is created before the class cache, so
	 * construction of the manager must not touch clasesCargadas.
	 */
	static
	{
		static_inet();
		clasesCargadas = new Hashtable();
	}
	static void static_inet() {
		// This instance is what every static method reaches through assemblyManager.
		assemblyManager = new CEntityAssemblyManager();
	}
}

package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.Collections.Specialized.HybridDictionary;
import system.Convert;
import system.DBNull;
import system.DOuble;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * Tests the provider and entity classes of Virtual Entities
 *
 */
public class CVirtualTest extends Objectpeer
{

    public static final String AN_iNET = "prirovan.entitymanager";


    /** 
     Cleanup after virtual entity Test object is no longer needed
    */
    public void Dispose()
    {
        // A second call does nothing, so Dispose can be called more than once.
        if (m_bDisposed)
        {
            return;
        }

        // The provider and any entity object still held by the tests are released here.
        if (m_entityVirtualDA != null)
        {
            m_entityVirtualDA.Dispose_IDisposable();
        }
        if (m_providerVirtualDA
                != null)
        {
            m_providerVirtualDA.Dispose_IDisposable();
        }
        m_bDisposed = true;
    }//Dispose


    /** 
     Flag used to indicate the object has been disposed
    */
    public boolean m_bDisposed;

    /** 
     Get/Set the value of provider Id
    */
    public int m_idProvider;


    /** 
     [get]
    */
    public int get_idProvider()
    {
        return m_idProvider;
    }

    /** 
     [set]
    */
    public void set_idProvider(int value)
    {
        m_idProvider = value;
    }


    /** 
     Assembly id of de provider to test
    */
    public int m_idAssemblyProvider;

    /** 
     Class id of the provider to test
    */
    public int m_idClassProvider;

    /** 
     Get provider name
    */
    public String m_sProviderName;

    /** 
     Get provider assembly name
    */
    public String m_sAssemblyProviderName;

    public String m_sClassProviderName;

    /** 
     Get provider Metadata, in string format
    */
    public String m_sProviderMetadata;

    /** 
     Get provider Metadata in Hashtable format
    */
    public HybridDictionary m_htProviderMetadata;

    /** 
     Flag used to indicate the Test model has been loaded
    */
    public boolean m_bIsLoad = false;

    public IProviderVirtualDA m_providerVirtualDA;

    /** 
     Get/Set the value of entity Id
    */
    public int m_idEntity;


    /** 
     [get]
    */
    public int get_idEntity()
    {
        return m_idEntity;
    }

    /** 
     [set]
    */
    public void set_idEntity(int value)
    {
        m_idEntity = value;
    }


    /** 
     Assembly id of the entity to test
    */
    public int m_idAssemblyEntity;

    /** 
     Class id of the entity to test
    */
    public int m_idClassEntity;

    public String m_sAssemblyEntityName;

    public String m_sClassEntityName;

    /** 
     Get entity Metadata, in string format
    */
    public String m_sEntityMetadata;

    /** 
     Get entity Metadata in Hashtable format
    */
    public HybridDictionary m_htEntityMetadata;

    public IEntityVirtualDA m_entityVirtualDA;


    /** 
     Obtain the provider data
    */
    public void GetProvider()
    {
        int idAssembly = 0;
        int idClass = 0;
        DataTable dtProvider = null;
        DataRow drProvider = null;
        exception ex = null;

        try
        {
            //Obtain provider metadata
            dtProvider = CEntityDA.GetProviderMetaData(m_idProvider);
            // The provider must map to exactly one row. Both zero rows and duplicate rows are
            // reported as a missing provider.
            if (dtProvider.get_Rows().get_Count() != 1)
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualTest_ProviderNotExist", "Provider not exist"));
            }

            drProvider = dtProvider.get_Rows().get_Item(0);

            // idAssembly

            if (CUtil.isNull(drProvider.get_Item("idSrcAssembly")))
            {
                // A null source assembly or class is stored as -1, which TestProviderClass rejects
                // before it instantiates anything.
                idAssembly = -1;
            }
            else
            {
                idAssembly = Convert.ToInt32(drProvider.get_Item("idSrcAssembly"));
            }
            m_idAssemblyProvider = idAssembly;

            // idClass 

            if (CUtil.isNull(drProvider.get_Item("idSrcClass")))
            {
                idClass = -1;
            }
            else
            {
                idClass = Convert.ToInt32(drProvider.get_Item("idSrcClass"));
            }
            m_idClassProvider = idClass;

            // ProviderName
            m_sProviderName = Objectpeer.ToString(drProvider.get_Item("ProviderName"));

            // AssemblyName
            m_sAssemblyProviderName = Objectpeer.ToString(drProvider.get_Item("AssemblyName"));

            // FullClassName
            m_sClassProviderName = Objectpeer.ToString(drProvider.get_Item("FullClassName"));

            // Provider Metadata
            m_sProviderMetadata = Objectpeer.ToString(drProvider.get_Item("MetadataXML"));

            // Obtain Metadata in a Hashtable
            if (!string.op_Inequality_Boolean(m_sProviderMetadata, ""))
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualTest_ProviderNotMetadata", "Provider not contains any Metadata"));
            }

            m_htProviderMetadata = CEMUtil.GetMetadataFromXML(m_sProviderMetadata);

            // Show the provider was loaded
            m_bIsLoad = true;

        }
        catch (Exception e)
        {
            // Every failure is rethrown as the framework exception type, so callers see one kind
            // of exception.
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }//try-catch
    }//GetProvider


    /** 
     Obtain the entity data, 
     For initialize
    */
    public void GetEntityData()
    {
        int idProvider = 0;
        int idAssembly = 0;
        int idClass = 0;
        DataTable dtEntity = null;
        DataRow drEntity = null;
        exception ex = null;

        try
        {

            //Obtain Entity metadata
            dtEntity = CEntityDA.GetEntityMetaData(m_idEntity, true);
            // The entity must resolve to exactly one row, just as the provider must.
            if (dtEntity.get_Rows().get_Count() != 1)
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualEntityTest_EntityNotExist", "Entity not exist"));
            }

            drEntity = dtEntity.get_Rows().get_Item(0);

            // idProvider
            if (CUtil.isNull(drEntity.get_Item("idProvider")))
            {
                idProvider = -1;
            }
            else
            {
                idProvider = Convert.ToInt32(drEntity.get_Item("idProvider"));
            }
            // The entity's provider id overwrites m_idProvider. The provider fields were already
            // filled by an earlier GetProvider call, so they may belong to a different id than the
            // one now stored.
            m_idProvider = idProvider;

            // idAssembly
            if (CUtil.isNull(drEntity.get_Item("idSrcAssembly")))
            {
                idAssembly = -1;
            }
            else
            {
                idAssembly = Convert.ToInt32(drEntity.get_Item("idSrcAssembly"));
            }
            m_idAssemblyEntity = idAssembly;

            // idClass 
            if (CUtil.isNull(drEntity.get_Item("idSrcClass")))
            {
                idClass = -1;
            }
            else
            {
                idClass = Convert.ToInt32(drEntity.get_Item("idSrcClass"));
            }
            m_idClassEntity = idClass;

            // AssemblyName
            m_sAssemblyEntityName = Objectpeer.ToString(drEntity.get_Item("AssemblyName"));

            // FullClassName
            m_sClassEntityName = Objectpeer.ToString(drEntity.get_Item("FullClassName"));

            // Entity Metadata
            m_sEntityMetadata = Objectpeer.ToString(drEntity.get_Item("entXML"));

            //Obtain Metadata in a Hashtable
            if (string.op_Inequality_Boolean(m_sEntityMetadata, ""))
            {
                m_htEntityMetadata = CEMUtil.GetMetadataFromXML(m_sEntityMetadata);
            }
            // Show the entity was loaded
            m_bIsLoad = true;

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }//try-catch
    }//GetEntityData


    /** 
     Test the instance of the assembly and Class for the provider
    */
    public void TestProviderClass()
    {
        exception ex = null;

        try
        {
            // Loads the provider only when nothing has been loaded yet, so a flag set by
            // GetEntityData also skips this call.
            if (!m_bIsLoad)
            {
                GetProvider();
            }

            // Initialice and Provider Class
            if (m_idAssemblyProvider == -1)
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualTest_NotAsm", "Assembly not defined for Provider"));
            }
            if (m_idClassProvider == -1)
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualTest_NotClass", "Class not defined for Provider"));
            }

            // Creates the provider from the assembly and class names, and Init gives it the parsed
            // provider metadata. The finally block disposes it and clears the reference only when
            // the test fails.
            m_providerVirtualDA =
                    CEntityAssemblyManager.GetInitProviderVirtualDAClass(m_sAssemblyProviderName, m_sClassProviderName);

            m_providerVirtualDA.Init_IProviderVirtualDA(m_htProviderMetadata);

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            // Runs after both success and failure. On failure it disposes the provider created
            // above and clears the field; on success the provider is kept for later tests.
            if (ex != null && m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
                m_providerVirtualDA = null;
            }
        }//try-catch
    }//TestProviderClass

    /** 
     Test the open connection method.
    */
    public void TestOpenConnection()
    {
        exception ex = null;

        try
        {
            if (!m_bIsLoad)
            {
                GetProvider();
            }
            // A provider is built only when none exists. Tests that dispose the provider also
            // clear the field, so a disposed instance is not reused.
            if (m_providerVirtualDA == null)
            {
                TestProviderClass();
            }

            m_providerVirtualDA.OpenConnection_IProviderVirtualDA();

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (ex != null && m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
                m_providerVirtualDA = null;
            }
        }//try-catch
    }//TestOpenConnection

    /** 
     Test the transactions methods.
    */
    public void TestTransactions()
    {
        exception ex = null;

        try
        {
            if (!m_bIsLoad)
            {
                GetProvider();
            }
            // Through TestOpenConnection this also builds the provider and opens its connection.
            if (m_providerVirtualDA == null)
            {
                TestOpenConnection();
            }

            // Test commit
            m_providerVirtualDA.BeginTransaction_IProviderVirtualDA();
            m_providerVirtualDA.Commit_IProviderVirtualDA();

            // Test Rollback
            m_providerVirtualDA.BeginTransaction_IProviderVirtualDA();
            m_providerVirtualDA.Rollback_IProviderVirtualDA();
        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
                m_providerVirtualDA = null;
            }
        }//try-catch
    }//TestTransactions


    /** 
     Test the close connection method.
    */
    public void TestCloseConnection()
    {
        exception ex = null;

        try
        {
            if (!m_bIsLoad)
            {
                GetProvider();
            }
            // Always opens through TestOpenConnection first, so the close below follows an open.
            // That call keeps the provider when it succeeds.
            TestOpenConnection();

            m_providerVirtualDA.CloseConnection_IProviderVirtualDA();

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
                m_providerVirtualDA = null;
            }
        }//try-catch
    }//TestCloseConnection



    /** 
     Test the instance of the assembly and Class for the entity
    */
    public void TestEntityClass()
    {
        exception ex = null;

        try
        {
            // Entity tests need both the provider and the entity data. Provider data is read
            // first, then the entity row overwrites m_idProvider.
            if (!m_bIsLoad)
            {
                GetProvider();
                GetEntityData();
            }

            // Check the correctness of the model definition
            if (m_idProvider == -1)
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualEntityTest_NotProvider", "Provider not defined for Entity"));
            }

            // Initialice and Provider Class
            if (m_idAssemblyEntity == -1)
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualEntityTest_NotAsm", "Assembly not defined for Entity"));
            }
            if (m_idClassEntity == -1)
            {
                throw new CEntityManagerException(CResources.GetResourceString("CVirtualEntityTest_NotClass", "Class not defined for Entity"));
            }

            // Objects kept by an earlier test are released before they are replaced.
            if (m_entityVirtualDA != null)
            {
                m_entityVirtualDA.Dispose_IDisposable();
                m_entityVirtualDA = null;
            }
            if (m_providerVirtualDA != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
                m_providerVirtualDA = null;
            }

            // First allocate a provider, necessary in this test for initialize again the entity
            m_providerVirtualDA =
                    CEntityAssemblyManager.GetInitProviderVirtualDAClass(m_sAssemblyProviderName, m_sClassProviderName);

            m_providerVirtualDA.Init_IProviderVirtualDA(m_htProviderMetadata);

            // Initialice and Entity Class
            m_entityVirtualDA =
                    CEntityAssemblyManager.GetInitEntityVirtualDAClass(m_sAssemblyEntityName, m_sClassEntityName);

            // Necessary for Init again de entity in course
            m_entityVirtualDA.Init_IEntityVirtualDA(m_providerVirtualDA, m_htEntityMetadata);

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            // On failure the provider is disposed before the entity that was initialised with it,
            // and both fields are cleared; on success both are kept for the calling test.
            if (ex != null && m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
                m_providerVirtualDA = null;
            }

            if (ex != null && m_entityVirtualDA
                    != null)
            {
                m_entityVirtualDA.Dispose_IDisposable();
                m_entityVirtualDA = null;
            }
        }//try-catch
    }//TestEntityClass


    /** 
     Test the GetEntityInstance Method
     Validate for exceptions not more
    */
    public void TestGetEntityInstance()
    {
        CEntity m_oEntity = null;
        Object[] arrsKeyValues = null;
        int iKeyAttribValueIdx = 0;
        int i = 0;
        CAttribute oAttrib = null;
        String sResp = "";
        exception ex = null;
        CAttribute[] keyAttributes = null;


        try
        {
            if (!m_bIsLoad)
            {
                GetProvider();
                GetEntityData();
            }
            // TestEntityClass runs when either the provider or the entity object is missing.
            if (m_providerVirtualDA == null || m_entityVirtualDA == null)
            {
                TestEntityClass();
            }

            // Opens the connection before the entity lookup, and closes it only on success. A
            // failure leaves the finally block to dispose both objects.
            m_providerVirtualDA.OpenConnection_IProviderVirtualDA();

            m_oEntity = CEntityManager.GetEntity(m_idEntity);

            arrsKeyValues =
                    new Object[m_oEntity.get_KeyAttributes().length];

            iKeyAttribValueIdx = 0;


            // Synthonize values for keys.

            keyAttributes = m_oEntity.get_KeyAttributes();
            // Each key attribute gets the value "1", converted to that attribute's type, so that
            // the lookup call can run. An integer key becomes 1 and a date key is parsed from "1".
            for (i = 0; i < keyAttributes.length; i++)
            {
                oAttrib = keyAttributes[i];
                int keyValueIdx = iKeyAttribValueIdx;
                iKeyAttribValueIdx = keyValueIdx + 1;
                // keyValueIdx always equals i, so the values line up with the key attributes by
                // position.
                arrsKeyValues[keyValueIdx] = FormatValue("1", oAttrib.get_Type());
            }

            m_entityVirtualDA.GetEntityInstance_IEntityVirtualDA(m_oEntity.get_ExternalSource(), m_oEntity.get_KeyAttributeExternalSources(), arrsKeyValues, m_oEntity.get_AttributeExternalSources());

            m_providerVirtualDA.CloseConnection_IProviderVirtualDA();

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
            }

            if (m_entityVirtualDA
                    != null)
            {
                m_entityVirtualDA.Dispose_IDisposable();
            }
            m_providerVirtualDA = null;
            m_entityVirtualDA = null;
        }//try-catch
    }//TestGetEntityInstance

    /** 
     Test the GetEntityInstancesTable Method
     Validate for exceptions not more
    */
    public void TestGetEntityInstancesTable()
    {
        CEntity m_oEntity = null;
        Object[] arrsKeyValues = null;
        int iKeyAttribValueIdx = 0;
        int i = 0;
        CAttribute oAttrib = null;
        String sFilter = "";
        String sResp = "";
        exception ex = null;
        CAttribute[] keyAttributes = null;


        try
        {
            if (!m_bIsLoad)
            {
                GetProvider();
                GetEntityData();
            }
            if (m_providerVirtualDA == null || m_entityVirtualDA == null)
            {
                TestEntityClass();
            }

            m_providerVirtualDA.OpenConnection_IProviderVirtualDA();

            m_oEntity = CEntityManager.GetEntity(m_idEntity);

            arrsKeyValues =
                    new Object[m_oEntity.get_KeyAttributes().length];

            iKeyAttribValueIdx = 0;


            // Synthonize values for keys.

            keyAttributes = m_oEntity.get_KeyAttributes();
            for (i = 0; i < keyAttributes.length; i++)
            {
                oAttrib = keyAttributes[i];
                int keyValueIdx = iKeyAttribValueIdx;
                iKeyAttribValueIdx = keyValueIdx + 1;
                arrsKeyValues[keyValueIdx] = FormatValue("1", oAttrib.get_Type());
            }

            // Builds an equality filter from the external key sources and the synthetic "1"
            // values. An entity with no keys fails inside AddFilterWhereClause.
            sFilter = AddFilterWhereClause(m_oEntity.get_KeyAttributeExternalSources(), arrsKeyValues);

            m_entityVirtualDA.GetEntityInstancesTable_IEntityVirtualDA(m_oEntity.get_ExternalSource(), m_oEntity.get_KeyAttributeExternalSources(), m_oEntity.get_AttributeExternalSources(),
                    sFilter,
                    false, 1);

            m_providerVirtualDA.CloseConnection_IProviderVirtualDA();


        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (m_providerVirtualDA
                    != null)
            {

                m_providerVirtualDA.Dispose_IDisposable();
            }

            if (m_entityVirtualDA
                    != null)
            {
                m_entityVirtualDA.Dispose_IDisposable();
            }
            m_providerVirtualDA = null;
            m_entityVirtualDA = null;
        }//try-catch
    }//TestGetEntityInstancesTable

    /** 
     Test the GetAttributeValue Method
     Validate for exceptions not more
    */
    public void TestGetAttributeValue()
    {
        CEntity m_oEntity = null;
        Object[] arrsKeyValues = null;
        int iKeyAttribValueIdx = 0;
        int i = 0;
        String sAttrSource = "";
        String sResp = "";
        CAttribute oAttrib = null;
        exception ex = null;
        CAttribute[] keyAttributes = null;


        try
        {
            if (!m_bIsLoad)
            {
                GetProvider();
                GetEntityData();
            }
            if (m_providerVirtualDA == null || m_entityVirtualDA == null)
            {
                TestEntityClass();
            }

            m_providerVirtualDA.OpenConnection_IProviderVirtualDA();

            m_oEntity = CEntityManager.GetEntity(m_idEntity);

            arrsKeyValues =
                    new Object[m_oEntity.get_KeyAttributes().length];

            iKeyAttribValueIdx = 0;

            sAttrSource = "";

            // Synthonize values for keys.

            keyAttributes = m_oEntity.get_KeyAttributes();
            for (i = 0; i < keyAttributes.length; i++)
            {
                oAttrib = keyAttributes[i];
                int keyValueIdx = iKeyAttribValueIdx;
                iKeyAttribValueIdx = keyValueIdx + 1;
                arrsKeyValues[keyValueIdx] = FormatValue("1", oAttrib.get_Type());

                // For obtain value for first key only;
                if (string.op_Equality_Boolean(sAttrSource, ""))
                {
                    sAttrSource = oAttrib.get_ExternalSource();
                }
            }

            sResp = Objectpeer.ToString(m_entityVirtualDA.GetAttributeValue_IEntityVirtualDA(m_oEntity.get_ExternalSource(), m_oEntity.get_KeyAttributeExternalSources(), arrsKeyValues, sAttrSource));

            m_providerVirtualDA.CloseConnection_IProviderVirtualDA();


        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
            }

            if (m_entityVirtualDA
                    != null)
            {
                m_entityVirtualDA.Dispose_IDisposable();
            }
            m_providerVirtualDA = null;
            m_entityVirtualDA = null;
        }//try-catch
    }//TestGetAttributeValue


    /** 
     Test the ExistsEntityInstance Method
     Validate for exceptions not more
    */
    public void TestExistsEntityInstance()
    {
        CEntity m_oEntity = null;
        Object[] arrsKeyValues = null;
        int iKeyAttribValueIdx = 0;
        int i = 0;
        CAttribute oAttrib = null;
        boolean bResp = false;
        exception ex = null;
        CAttribute[] keyAttributes = null;


        try
        {
            if (!m_bIsLoad)
            {
                GetProvider();
                GetEntityData();
            }
            if (m_providerVirtualDA == null || m_entityVirtualDA == null)
            {
                TestEntityClass();
            }

            m_providerVirtualDA.OpenConnection_IProviderVirtualDA();

            m_oEntity = CEntityManager.GetEntity(m_idEntity);

            arrsKeyValues =
                    new Object[m_oEntity.get_KeyAttributes().length];

            iKeyAttribValueIdx = 0;

            // Synthonize values for keys.

            keyAttributes = m_oEntity.get_KeyAttributes();
            for (i = 0; i < keyAttributes.length; i++)
            {
                oAttrib = keyAttributes[i];
                int keyValueIdx = iKeyAttribValueIdx;
                iKeyAttribValueIdx = keyValueIdx + 1;
                arrsKeyValues[keyValueIdx] = FormatValue("1", oAttrib.get_Type());
            }

            bResp = m_entityVirtualDA.ExistsEntityInstance_IEntityVirtualDA(m_oEntity.get_ExternalSource(), m_oEntity.get_KeyAttributeExternalSources(), arrsKeyValues);

            m_providerVirtualDA.CloseConnection_IProviderVirtualDA();

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
            }

            if (m_entityVirtualDA
                    != null)
            {
                m_entityVirtualDA.Dispose_IDisposable();
            }
            m_providerVirtualDA = null;
            m_entityVirtualDA = null;
        }//try-catch
    }//TestExistsEntityInstance


    /** 
     Test the ExistsEntityInstance Method that returns an int
     Validate for exceptions not more
    */
    public void TestIntExistsEntityInstance()
    {
        CEntity m_oEntity = null;
        Object[] arrsKeyValues = null;
        int iKeyAttribValueIdx = 0;
        int iResp = 0;
        int i = 0;
        String sAttrSource = "";
        Object oValue = null;
        CAttribute oAttrib = null;
        exception ex = null;
        CAttribute[] keyAttributes = null;


        try
        {

            if (!m_bIsLoad)
            {
                GetProvider();
                GetEntityData();
            }
            if (m_providerVirtualDA == null || m_entityVirtualDA == null)
            {
                TestEntityClass();
            }

            m_providerVirtualDA.OpenConnection_IProviderVirtualDA();

            m_oEntity = CEntityManager.GetEntity(m_idEntity);

            arrsKeyValues =
                    new Object[m_oEntity.get_KeyAttributes().length];

            iKeyAttribValueIdx = 0;

            sAttrSource = "";

            oValue = null;

            // Synthonize values for keys.

            keyAttributes = m_oEntity.get_KeyAttributes();
            for (i = 0; i < keyAttributes.length; i++)
            {
                oAttrib = keyAttributes[i];
                int keyValueIdx = iKeyAttribValueIdx;
                iKeyAttribValueIdx = keyValueIdx + 1;
                arrsKeyValues[keyValueIdx] = FormatValue("1", oAttrib.get_Type());

                // For obtain value for first key only;
                if (string.op_Equality_Boolean(sAttrSource, ""))
                {
                    sAttrSource = oAttrib.get_ExternalSource();
                    oValue = FormatValue("1", oAttrib.get_Type());
                }
            }

            // This overload takes one attribute and value plus the full key set, and returns an
            // int.
            iResp = m_entityVirtualDA.ExistsEntityInstance_IEntityVirtualDA(m_oEntity.get_ExternalSource(), sAttrSource, oValue, m_oEntity.get_KeyAttributeExternalSources(), arrsKeyValues);

            m_providerVirtualDA.CloseConnection_IProviderVirtualDA();

        }
        catch (Exception e)
        {
            Exception wrapped = exception.GetException(e);

            ex = (exception) wrapped;
            throw ex;
        }
        finally
        {
            if (m_providerVirtualDA
                    != null)
            {
                m_providerVirtualDA.Dispose_IDisposable();
            }

            if (m_entityVirtualDA
                    != null)
            {
                m_entityVirtualDA.Dispose_IDisposable();
            }
            m_providerVirtualDA = null;
            m_entityVirtualDA = null;
        }//try-catch
    }//TestIntExistsEntityInstance


    /** 
     Formats a value to DataBase format.
     
     @param sValue Value to be formated.
     
     @param eDataType Cliente data type
     
     @return Formated value.
    */
    public static Object FormatValue(String sValue, EDataType eDataType)
    {

        double dValue = 0;
        Object oVal = null;

        EDataType dataType = new EDataType();

        oVal = null;
        // The switch reads a clone of the data type, so the caller's value is never touched.
        dataType = (EDataType) eDataType.MemberwiseClone();

        // Branches on the numeric value of the data type. The integer, decimal and date branches
        // turn an empty input into DBNull, while branch 10 turns an empty input into 0.0.
        switch ((int) dataType.value__)
        {
            case 2:
            case 5:
                if (!CUtil.isEmpty(sValue))
                {
                    oVal = new Int32(Convert.ToInt32(sValue));
                }
                else
                {
                    oVal = DBNull.Value;
                }
                break;
            case 6:
            case 7:
            case 8:
                if (!CUtil.isEmpty(sValue))
                {
                    oVal = Convert.ToDecimal(sValue);
                }
                else
                {
                    oVal = DBNull.Value;
                }
                break;
            case 10:
                if (CUtil.isEmpty(sValue))
                {
                    // An empty value becomes 0.0 here instead of DBNull.
                    dValue = 0;
                }
                else
                {
                    dValue = Convert.ToDouble(sValue);
                }
                oVal = new DOuble(dValue);
                break;
            case 12:
                if (!CUtil.isEmpty(sValue))
                {
                    oVal = DateTime.Parse(sValue);
                }
                else
                {
                    oVal = DBNull.Value;
                }
                break;
            default:
                // Any type not listed above passes the input string through unchanged.
                oVal = sValue;
                break;
        }

        return oVal;
    }//FormatValue


    /** 
     Builds a filter clause matching each key column with its value
     
     @param arrsKeyColumns
     
     @param arroKeyValues
    */
    public String AddFilterWhereClause(String[] arrsKeyColumns, Object[] arroKeyValues)
    {

        system.Text.StringBuilder sbSQL = null;
        int iKeyIndex = 0;

        sbSQL =
                new system.Text.StringBuilder();

        //Process the key columns
        for (iKeyIndex = 0; iKeyIndex < arrsKeyColumns.length; iKeyIndex++)
        {
            // Each key column is paired with the value at the same index, so arroKeyValues must be
            // at least as long as arrsKeyColumns. Every pair is followed by " AND ", which is
            // trimmed after the loop.
            sbSQL.Append(arrsKeyColumns[iKeyIndex]);
            sbSQL.Append(" = ");

            // The value is quoted through CDAUtil before being appended to the filter text.
            sbSQL.Append(CDAUtil.GetQuotedValue(arroKeyValues[iKeyIndex]));

            sbSQL.Append(" AND ");
        }//For
        //Remove the trailing AND
        sbSQL.Remove(sbSQL.get_Length() - 5, 4);

        return sbSQL.ToString();

    }//AddFilterWhereClause


}//	end of class CVirtualTest

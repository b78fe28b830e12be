/*
 * Exposes web operations that each run one check through CVirtualTest against a data provider,
 * plus one entity for the entity checks. Every operation follows the same sequence: create a fresh
 * CVirtualTest in the shared m_VirtualTest field, set the ids, call the matching test method, then
 * dispose the instance in a finally block. A null return means the check finished without
 * throwing. Any exception is turned into an error XmlDocument by CUtil.buildErrorXml and returned
 * instead of propagating.
 */
package PriroVan.Web.Services;

import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CVirtualTest;

import system.Web.Services.WebService;
import system.Xml.XmlDocument;
import system.exception;



@SuppressWarnings("unused")
public class CWSVirtualTest extends WebService
{

	public static final String AN_iNET = "prirovan.web";
	/**
	 * Each operation overwrites this with a new instance and disposes that instance before
	 * returning, so after a call it refers to a disposed tester.
	 */
	public CVirtualTest m_VirtualTest;

	
	/**
	 * Loads the provider given by idProvider through GetProvider, returning null on success or an
	 * error document describing the failure.
	 */
	public XmlDocument InitTest(int idProvider)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			// A new tester is made per call, so ids set by an earlier call do not carry over.
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.GetProvider();
			// Null signals success to the caller; only the catch branch builds a document.
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			// GetException converts the caught Java Exception into the system exception type that
			// buildErrorXml accepts.
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			// This runs on success and failure alike; the null check covers a constructor failure
			// on the first call, when the field was never assigned.
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	
	/**
	 * Runs the provider class check for idProvider, with the same null-or-error-document result as
	 * InitTest.
	 */
	public XmlDocument TestProviderClass(int idProvider)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestProviderClass();
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
		
	
	/**
	 * Checks that a connection for the provider opens, returning null or an error document.
	 */
	public XmlDocument TestOpenConnection(int idProvider)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestOpenConnection();
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	/**
	 * Runs the transaction check for the provider.
	 */
	public XmlDocument TestTransactions(int idProvider)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestTransactions();
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	
	/**
	 * Checks closing the provider connection on a new tester, separate from the one any earlier
	 * TestOpenConnection call used.
	 */
	public XmlDocument TestCloseConnection(int idProvider)
	{		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestCloseConnection();
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	
	/**
	 * Entity checks take both ids; the entity id is set on the tester along with the provider id
	 * before TestEntityClass runs.
	 */
	public XmlDocument TestEntityClass(int idProvider, int idEntity)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idEntity(idEntity);
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestEntityClass();
			
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	
	/**
	 * Checks fetching a single instance of the entity under the provider.
	 */
	public XmlDocument TestGetEntityInstance(int idProvider, int idEntity)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idEntity(idEntity);
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestGetEntityInstance();
			
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	
	/**
	 * Checks fetching the entity's instances as a table.
	 */
	public XmlDocument TestGetEntityInstancesTable(int idProvider, int idEntity)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idEntity(idEntity);
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestGetEntityInstancesTable();
			
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	/**
	 * Checks reading an attribute value of the entity.
	 */
	public XmlDocument TestGetAttributeValue(int idProvider, int idEntity)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idEntity(idEntity);
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestGetAttributeValue();
			
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest != null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
	
	
	
	
	/**
	 * Checks the entity instance existence test; only a thrown exception reaches the caller, and
	 * the check's own outcome is not returned.
	 */
	public XmlDocument TestExistsEntityInstance (int idProvider, int idEntity)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idEntity(idEntity);
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestExistsEntityInstance();
			
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest !=null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}

	
	
	
	
	
	/**
	 * Works like TestExistsEntityInstance but calls the tester's TestIntExistsEntityInstance
	 * variant.
	 */
	public XmlDocument TestIntExistsEntityInstance(int idProvider, int idEntity)
	{
		
		exception exException = null;
		XmlDocument xmlResult = null;

		try
		{
			m_VirtualTest = new CVirtualTest();
			m_VirtualTest.set_idEntity(idEntity);
			m_VirtualTest.set_idProvider(idProvider);
			
			m_VirtualTest.TestIntExistsEntityInstance();
			
			xmlResult = null;
		}
		catch(Exception ex)
		{
			Exception tempException = ex;
			exException = exception.GetException(tempException);
			xmlResult = CUtil.buildErrorXml(exException);
		}
		finally
		{
			if(m_VirtualTest !=null) {m_VirtualTest.Dispose();}		
		}
		
		return xmlResult;
	}
	
}

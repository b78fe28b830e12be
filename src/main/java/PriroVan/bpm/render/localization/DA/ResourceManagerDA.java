/*
 * Reads localized text directly over JDBC, using a DataSource taken from the configuration service
 * locator. Each public method opens a connection and runs one query filtered by a culture name
 * built from a Locale. It copies each row into a transfer object and returns the list. The
 * connection is closed in a finally block, and any SQLException is rethrown wrapped in a
 * RuntimeException. Three kinds of text are loaded: named resources, attribute values for one
 * entity, and render metadata values.
 */
package PriroVan.bpm.render.localization.DA;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.sql.DataSource;

public class ResourceManagerDA {
	
	private Logger log = LoggerFactory.getLogger(ResourceManagerDA.class);
		
	/**
	 * Each call asks the locator for the DataSource and opens a new connection. The caller owns
	 * that connection and must close it, as the finally blocks below do.
	 */
	private Connection getConnection() throws SQLException
	{
		log.logParameters("getConnection");
		DataSource ds = ConfigurationServiceLocator.getInstance().getDataSource();		
		Connection connection = ds.getConnection();
		log.logReturnValue("getConnection", connection);
		return connection;
	}
	
	/**
	 * Joins language and country with a dash: Locale("es","CO") gives "es-CO", and Locale("es")
	 * gives "es". No case change is applied; this relies on Locale already reporting the language
	 * in lowercase and the country in uppercase.
	 */
	private String getLocaleName(Locale locale)
	{
		log.logParameters("getLocaleName", locale);
		String name = locale.getLanguage();
		if (locale.getCountry() != null && !locale.getCountry().isEmpty())
		{
			name = name + "-" + locale.getCountry();
		}
		log.logReturnValue("getLocaleName", name);
		return name;					
	}
		
	public List<ExtendedResourceBundleTO> getLGResourceData(Locale locale)
	{
		log.logParameters("getLGResourceData", locale);
		Connection connection;
		
		List<ExtendedResourceBundleTO> resources = new ArrayList<ExtendedResourceBundleTO>();
		
		try
		{
			connection = getConnection();
	
			try
			{					
				// Because these are inner joins, a resource appears only when it has a value in
				// the requested culture. An unknown culture name gives an empty list, not an
				// error.
				PreparedStatement prepareStatement = connection.prepareStatement("SELECT lgResourceName LGRESOURCENAME, resValue RESVALUE FROM LGRESOURCEDATA INNER JOIN LGRESOURCE ON LGRESOURCEDATA.idLgResource = LGRESOURCE.idLgResource INNER JOIN LGLANGUAGE ON LGLANGUAGE.idLgLanguage = LGRESOURCEDATA.idLgLanguage WHERE LGLANGUAGE.cultureName = ?");
				prepareStatement.setString(1, getLocaleName(locale));
				
				ResultSet result = prepareStatement.executeQuery();
				
				while (result.next())
				{
					String resourceName = result.getString("LGRESOURCENAME");
					String resourceValue = result.getString("RESVALUE");					
					
					ExtendedResourceBundleTO to = new ExtendedResourceBundleTO();
					to.setResourceName(resourceName);
					to.setResourceValue(resourceValue);
										
					resources.add(to);
				}
				
				prepareStatement.close();					
			}
			finally
			{
				// This runs whether the query succeeds or throws, so the connection is released
				// even when reading a row fails.
				if (connection != null && !connection.isClosed()) {
					connection.close();
				}
			}
		}
		catch(SQLException ex)
		{
			// Wrapping the exception lets the method declare no checked exception. Callers see a
			// failed query as an unchecked error and get no partial list.
			throw new RuntimeException(ex);
		}
		
		log.logReturnValue("getLGResourceData", resources);
		return resources;		
	}	
	
	public List<EntityResourceBundleTO> getLGEntityData(int idEntity, Locale locale)
	{
		log.logParameters("getLGEntityData", idEntity, locale);
		
		Connection connection;
		
		List<EntityResourceBundleTO> resources = new ArrayList<EntityResourceBundleTO>();
		
		try
		{
			connection = getConnection();

			try
			{					
				// ATTRIB.idEnt limits the rows to the given entity's attributes. Each row gives
				// the attribute name, the row's surrogate key and the text in the requested
				// culture.
				PreparedStatement prepareStatement = connection.prepareStatement("SELECT IDSURROGATEKEY,RESVALUE, ATTRIBNAME FROM LGENTITYDATA " +
						"INNER JOIN LGENTITYMETADATA ON LGENTITYMETADATA.idLgEntityMetadata = LGENTITYDATA.idLgEntityMetadata " +
						"INNER JOIN ATTRIB ON LGENTITYMETADATA.idAttrib = ATTRIB.idAttrib " +
						"INNER JOIN LGLANGUAGE ON LGLANGUAGE.idLgLanguage = LGENTITYDATA.idLgLanguage " +
						"WHERE ATTRIB.idEnt = ? AND " +
						"LGLANGUAGE.cultureName = ?");
				
				prepareStatement.setInt(1, idEntity);
				prepareStatement.setString(2, getLocaleName(locale));

				ResultSet lGEntityData = prepareStatement.executeQuery();
				while (lGEntityData.next())
				{
					String attribName = lGEntityData.getString("ATTRIBNAME");
					String surrogateKey = lGEntityData.getString("IDSURROGATEKEY");
					String resourceValue = lGEntityData.getString("RESVALUE");

					EntityResourceBundleTO to = new EntityResourceBundleTO();
										
					to.setAttribName(attribName);
					to.setSurrogateKey(surrogateKey);
					to.setResourceValue(resourceValue);

					resources.add(to);
				}

				prepareStatement.close();
				
			}
			finally
			{
				if (connection != null && !connection.isClosed()) {
					connection.close();
				}
			}			
		}
		catch(SQLException ex)
		{
			throw new RuntimeException(ex);
		}
		
		log.logReturnValue("getLGEntityData", resources);
		return resources;		
	}
	
	public List<MetadataResourceBundleTO> getLGMDData(Locale locale)
	{
		log.logParameters("getLGMDData", locale);
		Connection connection;
		
		List<MetadataResourceBundleTO> resources = new ArrayList<MetadataResourceBundleTO>();
		
		try
		{
			connection = getConnection();

			try
			{		
				// Each LEFT JOIN binds only when the metadata row's table id equals the number in
				// that join. Since a row has one table id, at most one of the three joins can
				// match, and rows that match none still come back with all three GUID columns
				// null.
				String query = 		"SELECT IDSURROGATEKEY,RESVALUE,FIELDNAME,IDBIZAGITABLE" +
									",GUIDRENDER,GUIDRENDERGROUP,GUIDRENDERTAB " +
									"FROM LGMDDATA " +
									"INNER JOIN LGMETADATA ON LGMETADATA.idLgMetadata = LGMDDATA.idLgMetadata " +
									"INNER JOIN LGLANGUAGE ON LGMDDATA.idLgLanguage= LGLANGUAGE.idLgLanguage " +
									"LEFT JOIN RENDER ON RENDER.IDRENDER = LGMDDATA.idSurrogateKey AND LGMETADATA.idPrirovanTable = 63 " +
									"LEFT JOIN RENDERGROUP ON RENDERGROUP.IDRENDERGROUP = LGMDDATA.idSurrogateKey AND LGMETADATA.idPrirovanTable = 65 " +
									"LEFT JOIN RENDERTAB ON RENDERTAB.IDRENDERTAB = LGMDDATA.idSurrogateKey AND LGMETADATA.idPrirovanTable = 64 " +
									"WHERE LGLANGUAGE.cultureName = ?";
				
				PreparedStatement prepareStatement = connection.prepareStatement(query);
								
				prepareStatement.setString(1, getLocaleName(locale));

				ResultSet lgResourceData = prepareStatement.executeQuery();
				while (lgResourceData.next())
				{
					MetadataResourceBundleTO to = new MetadataResourceBundleTO();
					
					// getInt gives 0 when the table id column is SQL NULL.
					int idPriroVanTable = lgResourceData.getInt("IDBIZAGITABLE");
					to.setIdPriroVanTable(idPriroVanTable);
					
					String fieldName = lgResourceData.getString("FIELDNAME");
					to.setFieldName(fieldName);
					
					String surrogateKey = lgResourceData.getString("IDSURROGATEKEY");
					to.setSurrogateKey(surrogateKey);
					 
					String resourceValue = lgResourceData.getString("RESVALUE");
					to.setResourceValue(resourceValue);
										
					
					// Takes the first GUID among render, group and tab that is non-null, non-empty
					// and not a single space. For example, a row whose GUIDRENDER is one space and
					// whose group GUID is set takes the group GUID, and a row where none qualifies
					// leaves elementGuid null.
					if (lgResourceData.getString("GUIDRENDER") != null && !lgResourceData.getString("GUIDRENDER").isEmpty() && lgResourceData.getString("GUIDRENDER").equals(" ") == false)
					{
						to.setElementGuid(lgResourceData.getString("GUIDRENDER"));

					}
					else if (lgResourceData.getString("GUIDRENDERGROUP") != null && !lgResourceData.getString("GUIDRENDERGROUP").isEmpty() && lgResourceData.getString("GUIDRENDERGROUP").equals(" ") == false)
					{
						to.setElementGuid(lgResourceData.getString("GUIDRENDERGROUP"));
					}
					else if (lgResourceData.getString("GUIDRENDERTAB") != null && !lgResourceData.getString("GUIDRENDERTAB").isEmpty() && lgResourceData.getString("GUIDRENDERTAB").equals(" ") == false)
					{
						to.setElementGuid(lgResourceData.getString("GUIDRENDERTAB"));
					}
					
					resources.add(to);
				}

				prepareStatement.close();
				
			}
			finally
			{
				if (connection != null && !connection.isClosed()) {
					connection.close();
				}
			}
		}
		catch(SQLException ex)
		{
			throw new RuntimeException(ex);
		}
		
		log.logReturnValue("getLGMDData", resources);
		return resources;		
	}			
}

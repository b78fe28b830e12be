package PriroVan.analysis.da.query;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.UserFilterTO;
import PriroVan.analysis.da.query.slicer.Slicer;
import PriroVan.analysis.da.query.slicer.SlicerFactory;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import Vision.Settings.CSettingsFactory;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.UUID;

import javax.sql.DataSource;

/**
 * Base class for query objects.
 */
public abstract class GenericQuery {

	private static final Logger log = LoggerFactory.getLogger(GenericQuery.class); 

    
	private ServerType serverType;    
	private ParameterTO parameters;    

	protected abstract Collection<QueryParameter> buildParameters();
	protected abstract String buildQuery();
	protected abstract Object buildResult(ResultSet rs) throws SQLException;
    
	public GenericQuery(){

	}
    
	/**
	 * The server type is read once here, so configuration changes after construction do not affect
	 * this query.
	 */
	public GenericQuery(ParameterTO parameters) {
		// gets the dataBaseProperties and then assigns the ServerType
    	
		ConfigurationManager configurationManager = 
			ConfigurationServiceLocator.getInstance().getConfigurationManager();
    	
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		serverType = dataBaseProperties.getServerType();
    	
		this.parameters = parameters;
	}

	/** Returns the query parameters. */
	protected ParameterTO getParameters() {
		return parameters;
	}

	/** The day after the parameters' date to: compared exclusively, it keeps the whole end day in the range. */
	protected java.util.Date getDayAfterDateTo() {
		Calendar dayAfterTo = Calendar.getInstance();
		dayAfterTo.setTime(parameters.getDateTo());
		dayAfterTo.add(Calendar.DATE, 1);
		return dayAfterTo.getTime();
	}
    
	/** Returns the DataSource configured in repDSNDB, or the default one. */
	protected DataSource findDataSource() {
		String dsName = CSettingsFactory.getSettings().get_Item_CAppSettings("repDSNDB");
		DataSource dataSource;
		if (dsName == null || dsName.trim().length() == 0) {
			dataSource = AnalysisServiceLocator.getInstance().getDataSource();
		} else {
			try {
				dataSource = AnalysisServiceLocator.getInstance().getDataSource(dsName);
			} catch (Exception e) {
				log.error("repDSNDB Not Found. Using default DataSource for Analysis queries." + " repDSNDB: "
						+ dsName);
				dataSource = AnalysisServiceLocator.getInstance().getDataSource();
			}
		}
		return dataSource;
	}

	/** Gets the ServerType */
	protected ServerType getServerType() {
		return serverType;
	}

	/**
	 * Template method: parameters are built before the query text, and the result set is handed to
	 * the subclass buildResult. SQLExceptions are wrapped in PriroVanRuntimeException, and the
	 * connection is always closed.
	 */
	public Object executeQuery() {
        
		log.logParameters("executeQuery");
        
		Object result = null; 
		Connection connection = null;
        
		try { 
			DataSource dataSource = findDataSource();
			connection = dataSource.getConnection();
            
			Collection<QueryParameter> queryParams = buildParameters();
			String query = buildQuery();        
        
			if(log.isDebugEnabled()){
				log.debug(query);
			}
        
			// dumps the query text to a file; failures are ignored
			FileWriter fw=null;
			UUID id = UUID.randomUUID();
			try{
				// Any failure in writing the file, including a missing folder, is swallowed, and
				// the query still runs. If the FileWriter was never created, fw.close throws a
				// NullPointerException, which is caught below.
				fw=new FileWriter(new File("D:\\Var\\Queries\\Q_"+parameters.getReportSetType()+"_" + this.getClass().getSimpleName() + "_" + id + ".txt"));
				fw.write(query);
			}
			catch(Exception e){
				
			}
			finally{
				try{
				fw.close();
				}catch(Exception ex){
					
				}
			}
			result = executeQuery(connection, query, queryParams);        
			
		}	catch (SQLException e) {
			throw new PriroVanRuntimeException(e);
		}	finally {
				if (connection != null) {
					try {
						connection.close();
						connection = null;					
					} catch (SQLException e) {
						throw new PriroVanRuntimeException(e);
					}
				}
			}
		return result;
	}

	/**
	 * Creates a String containing the joins needed by the user 
	 * specified filters.
	 * 
	 * @param useOpenCases if the query will use the Task table.
	 * @param useClosedCases if the query will use the HistTask table.
	 * 
	 * @return a String containing the joins needed by the user 
	 * 	specified filters.
	 */
	protected String createJoins (boolean useOpenCases, boolean useClosedCases) {
		log.logParameters("createJoins", useOpenCases, useClosedCases);
		
		// creates the joins based on the user speicifed filters.
		if (parameters.getUserFilters() != null && parameters.getUserFilters().size() > 0) {
			Collection<String> alAllJoinParts = new ArrayList<String>();
			
			StringBuilder sbFinalJoin = new StringBuilder();
			Collection<String> alSQLParts = null; 
			
			Slicer slicer = null;
			int count = 0;
			for (UserFilterTO userFilter: parameters.getUserFilters()) {
				slicer = SlicerFactory.getSlicer(userFilter.getIdDimension(), userFilter.isIsAdministrable(), parameters.getReportSetType());
				alSQLParts = slicer.createJoinList(useOpenCases, useClosedCases, count);
				
				for(String sJoin: alSQLParts) {
					// already added this join
					if (alAllJoinParts.contains(sJoin))	{
						continue;
					}
					alAllJoinParts.add(sJoin);
					sbFinalJoin.append(sJoin);
				}
				
				++count;
			}
			return sbFinalJoin.toString();	
		}
		return "";
	}
	
	/**
	 * Creates a String containing the conditions needed by the user 
	 * specified filters.
	 *  
	 * @return a String containing the conditions needed by the user 
	 * 	specified filters.
	 */
	protected String createConditions () {
		log.logParameters("createConditions");
				// creates the conditions based on the user speicifed filters.
		if (parameters.getUserFilters() != null && parameters.getUserFilters().size() > 0) {
			StringBuilder sbFinalCondition = new StringBuilder();
			
			Slicer slicer = null;
			String sCurCondition = null;

			int count = 0;
			for (UserFilterTO userFilter: parameters.getUserFilters()) {
				slicer = SlicerFactory.getSlicer(userFilter.getIdDimension(), userFilter.isIsAdministrable(), parameters.getReportSetType());
				sCurCondition = slicer.createConditionList(userFilter.getValues(), count);
				
				// Joins the conditions with an AND
				if (count > 0) {
					sbFinalCondition.append(" AND ");					
				}
				sbFinalCondition.append(sCurCondition);
				++count;
			}
			
			return " AND " + sbFinalCondition.toString();
		}
		
		// No conditions to create
		return "";
	}
	
    private Object executeQuery(Connection connection, String query, Collection<QueryParameter> queryParams) throws SQLException {
        log.logParameters("executeQuery");
		
		Object result = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(query);
			setQueryParameters(ps, queryParams);
			rs = ps.executeQuery();
			result = buildResult(rs);
		} finally {
            try {
                if(rs!=null) {
                    rs.close();
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }finally{
                try {
                    if(ps!=null) {
                        ps.close();
                    }
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
            rs = null;
			ps = null;            
        }        
        return result;
    }

	/**
	 * Sets the values of the query parameters used in this
	 * particular query.
	 *   
	 * @param ps the current PreparedStatement
	 * @param queryParams a Collection of QueryParameter
	 * @throws SQLException
	 */
	void setQueryParameters(PreparedStatement ps,
			Collection<QueryParameter> queryParams) throws SQLException {
		log.logParameters("setQueryParameters", ps, queryParams);
		int count = 1;
		for (QueryParameter qp : queryParams) {

			switch (qp.getParamType()) {
			case INT:
				ps.setInt(count, (Integer) qp.getValue());
				break;
			case DATE:
				// The value must be a java.sql.Date; the cast fails for a plain java.util.Date. A
				// null value with the INT type fails on unboxing.
				ps.setDate(count, (Date) qp.getValue());
				break;
			default:
				throw new UnsupportedOperationException("Not Supported");
			}
			++count;
		}
	}
}

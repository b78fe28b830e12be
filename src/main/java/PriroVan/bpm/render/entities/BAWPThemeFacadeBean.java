package PriroVan.bpm.render.entities;

import PriroVan.WFES.DA.WorkFlowServiceLocator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * Stateless, so dataSource is fetched again on every call rather than kept between calls.
 */
@Stateless
public class BAWPThemeFacadeBean implements BAWPThemeFacade {
	
	//Datasource necessary for executing direct queries in database
	
    DataSource dataSource;

    /**
     * Returns the Image byte array for the logo of the default theme
     * Return a null value if no Logo set for current theme
     * @return the image byte array
     */
	public byte[] getCurrentThemeLogoImage(){
		
		PreparedStatement ps=null;
		ResultSet res=null;
		byte[] logoImage=null;
		Connection connection=null;
		StringBuilder sql = new StringBuilder(""); 
		sql.append("SELECT fileData FROM BAWPFILETHEME FT INNER JOIN BAWPFILEPATH FP ON FT.idFilePath = FP.idFilePath ");
		// Path id 4 is the slot the logo sits in; the condition is part of the join, not a WHERE
		// clause.
		sql.append(" and FP.idFilePath = 4 "); //Where Logo picture is found
		// The subquery must yield at most one row, or the statement fails and null is returned.
		sql.append(" and FT.idTheme = (select thm.idTheme from BAWPTHEME thm where thm.defaultTheme = '1') ");
		
		
		try{
			// Looked up per call through the service locator rather than injected.
			dataSource = WorkFlowServiceLocator.getInstance().getDataSource();
		    connection = dataSource.getConnection();
			
			ps=connection.prepareStatement(sql.toString());
			res=ps.executeQuery();
			
			
			// If several rows match, the last one read wins; with none, logoImage stays null.
			while(res.next()){
				
				logoImage=res.getBytes("fileData");
				
			}
			
			// These closes are reached only on success; the finally block still closes the connection.
			ps.close();
			res.close();
			ps=null;
			res=null;
			
			connection.close();
			connection=null;
		}
		catch(Exception e){
		   // Any failure is printed and swallowed, so callers see null just as for a missing logo.
		   e.printStackTrace();	
		}
		finally{
			try{
			   if(connection != null){
				   connection.close();
			   }
			   if(ps != null || res != null){
				   
				 ps = null;
				 res = null;
			 }
			} 
			catch(Exception ex){
				
				ex.printStackTrace();
			}
			
		}
		
		return logoImage;
	}

}

/*
 * Declares the contract for an OLAP provider: connection settings, MDX queries returning a DataSet
 * or a single value, and cube metadata lookups for dimensions, levels, measures and hierarchies.
 * It extends IDisposable, so callers dispose each instance when finished.
 */
package Vision.DA.OLAP;

import system.Data.DataSet;
import system.IDisposable;

public interface IOLAPDataProvider 
 extends IDisposable
{

	
	String AN_iNET = "vision.da.olap";
	
	String get_ConnectionString_IOLAPDataProvider();
	
	void set_ConnectionString_IOLAPDataProvider( String value);
	
	String get_Username_IOLAPDataProvider();
	
	void set_Username_IOLAPDataProvider(String value);
	
	String get_Password_IOLAPDataProvider();
	
	void set_Password_IOLAPDataProvider(String value);
	
	String get_Server_IOLAPDataProvider();
	
	void set_Server_IOLAPDataProvider(String value);
	
	String get_Database_IOLAPDataProvider();
	
	void set_Database_IOLAPDataProvider(String value);
	
	/**
	 * The short overload takes only the query; this one adds three boolean switches.
	 */
	DataSet RunQueryMDX_IOLAPDataProvider( String mdx_query, boolean blExlude_props, boolean blInclude_mesures, boolean blIncludeProperties );

	DataSet RunQueryMDX_IOLAPDataProvider( String mdx_query );

	Object RunQueryMDXUniqueName_IOLAPDataProvider( String mdx_query );

	/**
	 * Cube and dimension are passed by name and level by id; the four-argument form also takes a
	 * current member id.
	 */
	DataSet GetDimensionMembers_IOLAPDataProvider( String sCube, String sDimension, int level_id, int currentMember_id );

	DataSet GetDimensionMembers_IOLAPDataProvider( String sCube, String sDimension, int level_id );

	String[] GetDimensionLevel_IOLAPDataProvider( String sCube, String sDimension, int level_id, int currentMember_id );

	DataSet GetDimensions_IOLAPDataProvider( String sCube );

	DataSet GetMeasures_IOLAPDataProvider( String sCube );

	DataSet GetMeasures_IOLAPDataProvider( String sCube, boolean blonly_displayed );

	DataSet GetHierarchies_IOLAPDataProvider( String sCube, String sDimension );

}

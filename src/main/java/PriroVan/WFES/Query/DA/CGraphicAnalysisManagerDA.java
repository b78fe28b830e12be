/*
 * Stores and reads the definitions for graphic analysis of a stored query, kept as a tree of rows:
 * cubes under a stored query, dimensions and measures under a cube, filter values under a
 * dimension and aggregate functions under a measure. Each Add method inserts one row and returns
 * its new identity, which the caller passes on as the parent id for the next level down. The read
 * methods rebuild CCube, CDimension, CMeasure, CDimensionFilter and CMeasureAggregate objects from
 * query results. Deletion runs the tree bottom-up, from DeleteCubes through deleteCube,
 * deleteDimension and deleteMeasure, removing child rows before their parent. Every method opens
 * its own data provider from CConfiguration, and the class holds no state between calls.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.GraphicAnalysis.CCube;
import PriroVan.WFES.Query.GraphicAnalysis.CDimension;
import PriroVan.WFES.Query.GraphicAnalysis.CDimensionFilter;
import PriroVan.WFES.Query.GraphicAnalysis.CGraphicAnalysisException;
import PriroVan.WFES.Query.GraphicAnalysis.CGraphicAnalysisManager;
import PriroVan.WFES.Query.GraphicAnalysis.CMeasure;
import PriroVan.WFES.Query.GraphicAnalysis.CMeasureAggregate;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CGraphicAnalysisManagerDA extends Objectpeer
{
	/// <summary>
	/// Assembly name
	/// </summary>
	public static final String AN_iNET = "prirovan.wfes.query";
	

    /**
     * Inserts one cube row for the stored query and returns its identity, which AddDimension and
     * AddMeasure later take as idCube; a result of zero or less raises CGraphicAnalysisException
     * instead of returning.
     */
    public int AddCube (int idStoredQuery, CCube cube)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        int idNewStoredGraphicAnalysis = 0;
        
        // The placeholders are filled by the three parameters below, added in the same order as
        // the column list.
        sSQL = "INSERT INTO BAGACube " +
            " (  idStoredQuery, CubeName, CubeDescription ) " +
            "VALUES " +
            "( ?, ?, ? )";


        // A fresh provider is built on each call from the configured provider type and connection
        // string, so no connection is shared with the other methods.
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new Int32(idStoredQuery));
        // 25 and 255 are the declared VarChar widths passed to the provider for the name and
        // description.
        oDataProvider.AddParameter_IDataProvider("@CubeName", EDataType.VarChar, 25, cube.get_Name());
        oDataProvider.AddParameter_IDataProvider("@CubeDescription", EDataType.VarChar, 255, cube.get_Description());

        // Runs the insert and asks the provider for the identity generated for the idCube column.
        idNewStoredGraphicAnalysis = oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idCube");

        // Any positive identity counts as success; for example 17 is returned as is, while 0 falls
        // to the exception below.
        if (idNewStoredGraphicAnalysis > 0 )
        {
            // keep the new Id
            return idNewStoredGraphicAnalysis;
        }
        else
        {
            throw new CGraphicAnalysisException(string.Format("Could not add the cube for the stored query:{0}", new Int32(idStoredQuery)));
        }
    }

    /**
     * Inserts one dimension row, a column name tied to the cube id, and returns its identity for
     * use by AddDimensionFilter; zero or less throws.
     */
    public int AddDimension (int idCube, String sDimensionColumn)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        int idNewDimension = 0;

        sSQL = "INSERT INTO BAGADimension " +
                  " (  idCube, ColumnName ) " +
                  "VALUES " +
                  "( ?, ? )";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idCube", EDataType.Int, 4, new Int32(idCube));
        // The column name goes in as VarChar with declared width 40.
        oDataProvider.AddParameter_IDataProvider("@ColumnName", EDataType.VarChar, 40, sDimensionColumn);
        idNewDimension = oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idDimension");

        if (idNewDimension > 0)
        {
            // keep the new Id
            return idNewDimension;
        }
        else
        {
            throw new CGraphicAnalysisException(string.Format("Could not add the dimension for the cube:{0}, and column:{1}", new Int32(idCube), sDimensionColumn));
        }
    }

    /**
     * Inserts one filter value for a dimension and returns the new idDimensionFilter; zero or less
     * throws with both the dimension id and value in the message.
     */
    public int AddDimensionFilter (int idDimension, String sFilterValue)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        int idNewDimensionFilter = 0;

        sSQL = "INSERT INTO BAGADimensionFilter " +
                  " (  idDimension, value ) " +
                  "VALUES  " +
                  "( ?, ? )";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idDimension", EDataType.Int, 4, new Int32(idDimension));
        oDataProvider.AddParameter_IDataProvider("@value", EDataType.VarChar, 40, sFilterValue );
        idNewDimensionFilter = oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idDimensionFilter");

        if (idNewDimensionFilter > 0)
        {
            // keep the new Id
            return idNewDimensionFilter;
        }
        else
        {
            throw new CGraphicAnalysisException(string.Format("Could not add the dimension filter  for the dimension:{0}, and value:{1}", new Int32(idDimension), sFilterValue));
        }
    }

    /**
     * Inserts one measure column for the cube and returns its identity for use by
     * AddMeasureAggregate; zero or less throws.
     */
    public int AddMeasure (int idCube, String sMeasureColumn)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        int idNewMeasure = 0;

        sSQL = "INSERT INTO BAGAMeasure " +
                  "(  idCube, ColumnName ) " +
                  "VALUES  " +
                  "( ?, ? )";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idCube", EDataType.Int, 4, new Int32(idCube));
        oDataProvider.AddParameter_IDataProvider("@ColumnName", EDataType.VarChar, 40, sMeasureColumn);
        idNewMeasure = oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idMeasure");

        if (idNewMeasure > 0)
        {
            // keep the new Id
            return idNewMeasure;
        }
        else
        {
            throw new CGraphicAnalysisException(string.Format("Could not add the measure for the cube:{0}, and column:{1}", new Int32(idCube), sMeasureColumn));
        }
    }

    /**
     * Inserts an aggregate function name for a measure and returns its identity;
     * GetMeasureAggregates reads the same sFunctionName column back.
     */
    public int AddMeasureAggregate (int idMeasure, String sFunctionName)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        int idNewMeasureAggregate = 0;

        sSQL = "INSERT INTO BAGAMeasureAggregate " +
                   "(  idMeasure, sFunctionName ) " +
                    "VALUES  " +
                   "( ?, ? )";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idMeasure", EDataType.Int, 4, new Int32(idMeasure));
        // The function name is passed with a declared width of 10.
        oDataProvider.AddParameter_IDataProvider("@sFunctionName", EDataType.VarChar, 10, sFunctionName);
        idNewMeasureAggregate = oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idMeasureAggregate");

        if (idNewMeasureAggregate > 0)
        {
            // keep the new Id
            return idNewMeasureAggregate;
        }
        else
        {
            throw new CGraphicAnalysisException(string.Format("Could not add the measure aggregate  for the measure:{0}, and function:{1}", new Int32(idMeasure), sFunctionName));
        }
    }

    /**
     * Returns the ids of every cube stored for the query as an arrayList of boxed Int32, or an
     * empty arrayList when there are none, so callers never get null.
     */
    public arrayList GetCubesIDs (int idStoredQuery)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        DataTable dtCubesIDs = null;
        arrayList alCubeIds = null;

        sSQL = "SELECT idCube FROM BAGACube WHERE idStoredQuery = ?";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new Int32(idStoredQuery));
        // The name given to RunQuery_IDataProvider is the name then used to fetch the table back
        // from the result, so the two strings must stay equal.
        dtCubesIDs = oDataProvider.RunQuery_IDataProvider(sSQL, "CubeID").get_Tables().get_Item("CubeID");

        if (dtCubesIDs.get_Rows().get_Count() > 0)
        {
            alCubeIds = new arrayList();
            int idCube = 0;
            // The rows are walked with an explicit enumerator, which the finally block disposes
            // when it supports IDisposable, even if a conversion throws partway.
            IEnumerator enumerator = dtCubesIDs.get_Rows().GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    DataRow drCubeId = (DataRow)enumerator.get_Current_IEnumerator();
                    idCube = Convert.ToInt32 ( drCubeId.get_Item("idCube") );
                    // Each id is stored as an Int32 object; DeleteCubes unboxes the elements as
                    // System.Int32, so the element type here must not change.
                    alCubeIds.Add(new Int32(idCube));
                }
            }
            finally
            {
                if (enumerator instanceof IDisposable)
                {
                    ((IDisposable)enumerator).Dispose_IDisposable();
                }
            }
            return alCubeIds;
        }
        else
        {
            // return an empty arrayList
            return new arrayList();
        }
    }

    /**
     * Builds a CCube from one row that must hold idCube, CubeName and CubeDescription, which is
     * the shape returned by the queries in GetCube and GetCubes.
     */
    public CCube BuildCube (DataRow drCube)
    {
        CCube cube = null;

        cube = new CCube();
        // idCube is converted with no null check, so the row must carry a value in that column.
        cube.set_IdCube ( Convert.ToInt32 ( drCube.get_Item("idCube") ) );
        // Name is only set when the column is neither null nor DBNull; otherwise the CCube keeps
        // whatever default its constructor gives.
        if (drCube.get_Item("CubeName") != null && !Objectpeer.op_Equals( drCube.get_Item("CubeName"), DBNull.Value))
        {
            cube.set_Name( Objectpeer.ToString( drCube.get_Item("CubeName") ));
        }
        // Description follows the same rule as the name, so a cube saved with no description comes
        // back with the CCube default.
        if (drCube.get_Item("CubeDescription") != null &&  !Objectpeer.op_Equals( drCube.get_Item("CubeDescription"), DBNull.Value))
        {
            cube.set_Description(Objectpeer.ToString( drCube.get_Item("CubeDescription")) );
        }
        return cube;
    }

    /**
     * Loads a single cube by id through BuildCube.
     */
    public CCube GetCube (int idCube)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        DataTable dtCubes = null;

        sSQL = "SELECT idCube, CubeName, CubeDescription " +
                  "FROM BAGACube WHERE idCube = ?";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idCube", EDataType.Int, 4, new Int32(idCube) );
        dtCubes = oDataProvider.RunQuery_IDataProvider(sSQL, "Cube").get_Tables().get_Item("Cube");

        // Exactly one row is required; zero rows, and equally more than one, raise
        // CGraphicAnalysisException naming the id.
        if (dtCubes.get_Rows().get_Count() == 1)
        {
            return BuildCube(dtCubes.get_Rows().get_Item(0));
        }
        else
        {
            throw new CGraphicAnalysisException(string.Format("Cube not found for the Id:{0}", new Int32(idCube)));
        }
    }

    /**
     * Returns every cube of the stored query as fully built CCube objects in an arrayList, or an
     * empty arrayList when none exist.
     */
    public arrayList GetCubes (int idStoredQuery)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        DataTable dtCubesIDs = null;
        arrayList alCubes = null;

        // Selects the same three columns as GetCube so each row can go through BuildCube.
        sSQL = "SELECT idCube, CubeName, CubeDescription " +
                  "FROM BAGACube WHERE idStoredQuery = ?";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new Int32(idStoredQuery));
        dtCubesIDs = oDataProvider.RunQuery_IDataProvider(sSQL, "Cube").get_Tables().get_Item("Cube");

        if (dtCubesIDs.get_Rows().get_Count() > 0)
        {
            alCubes = new arrayList();
            IEnumerator enumerator = dtCubesIDs.get_Rows().GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    DataRow drCube = (DataRow)enumerator.get_Current_IEnumerator();
                    // Each row is converted through BuildCube, so null name and description
                    // columns are handled the same way as in GetCube.
                    alCubes.Add(BuildCube(drCube));
                }
            }
            finally
            {
                if (enumerator instanceof IDisposable)
                {
                    ((IDisposable)enumerator).Dispose_IDisposable();
                }
            }
            return alCubes;
        }
        else
        {
            // return an empty arrayList
            return new arrayList();
        }
    }

    /**
     * Reads every dimension of the cube into a typed list; the list is created before the query,
     * so no rows simply returns it empty.
     */
    public List<CDimension> getDimensions (int idCube) {
        List<CDimension> allDimensions = new ArrayList<CDimension>();
        String sSQL = "SELECT idDimension, ColumnName FROM BAGADimension WHERE idCube = ?";
        IDataProvider oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idCube", EDataType.Int, 4, new Int32(idCube));
        DataTable dtDimensions = oDataProvider.RunQuery_IDataProvider(sSQL, "Dimension").get_Tables().get_Item("Dimension");

        if (dtDimensions.get_Rows().get_Count() > 0) {
            IEnumerator dimensionEnumerator = dtDimensions.get_Rows().GetEnumerator();
            try {
                while (dimensionEnumerator.MoveNext_IEnumerator()) {
                    DataRow drDimension = (DataRow)dimensionEnumerator.get_Current_IEnumerator();    
                    CDimension dimension = new CDimension();
                    dimension.set_IdDimension(Convert.ToInt32( drDimension.get_Item("idDimension")));
                    // The column name is taken as given through Objectpeer.ToString, with no
                    // DBNull test.
                    dimension.set_ColumnName(Objectpeer.ToString(drDimension.get_Item("ColumnName")));
                    allDimensions.add(dimension);
                }
            } finally {
                // Disposing the enumerator in finally runs whether the loop finishes or a row
                // conversion throws.
                if (dimensionEnumerator instanceof IDisposable) {
                    ((IDisposable)dimensionEnumerator).Dispose_IDisposable();
                }
            }
        }

        return allDimensions;
    }

    /**
     * Reads every measure of the cube into a typed list in the same way as getDimensions;
     * deleteMeasures uses the ids from it.
     */
    public List<CMeasure> getMeasures (int idCube) {
        List<CMeasure> allMeasures = new ArrayList<CMeasure>();
        String sSQL = "SELECT idMeasure, ColumnName FROM BAGAMeasure WHERE idCube = ?";
        IDataProvider oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idCube", EDataType.Int, 4, new Int32(idCube));
        DataTable dtMeasures = oDataProvider.RunQuery_IDataProvider(sSQL, "Measure").get_Tables().get_Item("Measure");

        if (dtMeasures.get_Rows().get_Count() > 0) {
            IEnumerator measureEnumerator = dtMeasures.get_Rows().GetEnumerator();
            try {
                while (measureEnumerator.MoveNext_IEnumerator()) {
                    DataRow drMeasure = (DataRow)measureEnumerator.get_Current_IEnumerator();
                    CMeasure measure = new CMeasure();
                    measure.set_IdMeasure(Convert.ToInt32(drMeasure.get_Item("idMeasure")));
                    // As with dimensions, ColumnName is converted directly with
                    // Objectpeer.ToString.
                    measure.set_ColumnName(Objectpeer.ToString(drMeasure.get_Item("ColumnName")));
                    allMeasures.add(measure);
                }
            } finally {
                if (measureEnumerator instanceof IDisposable) {
                    ((IDisposable)measureEnumerator).Dispose_IDisposable();
                }
            }
        }

        return allMeasures;
    }

    /**
     * Returns the filter values of one dimension as CDimensionFilter objects in an arrayList, or
     * an empty arrayList when the dimension has none.
     */
    public arrayList GetDimensionFilters (int idDimension)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        DataTable dtDimensionFilter = null;
        arrayList alDimensionFilters = null;
        DataRow drDimensionFilter = null;
        CDimensionFilter dimensionFilter = null;

        sSQL = "SELECT idDimensionFilter, value " +
                  "FROM BAGADimensionFilter WHERE idDimension = ?";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idDimension", EDataType.Int, 4, new Int32(idDimension));
        dtDimensionFilter = oDataProvider.RunQuery_IDataProvider(sSQL, "DimensionFilter").get_Tables().get_Item("DimensionFilter");

        if (dtDimensionFilter.get_Rows().get_Count() > 0)
        {
            alDimensionFilters = new arrayList();

            IEnumerator enumerator = dtDimensionFilter.get_Rows().GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    drDimensionFilter = (DataRow)enumerator.get_Current_IEnumerator();
                    dimensionFilter = new CDimensionFilter();
                    dimensionFilter.set_IdDimensionFilter ( Convert.ToInt32 ( drDimensionFilter.get_Item("idDimensionFilter") ) );
                    // The stored value column becomes the filter value as text.
                    dimensionFilter.set_FilterValue(Objectpeer.ToString( drDimensionFilter.get_Item("value")));

                    alDimensionFilters.Add(dimensionFilter);
                }
            }
            finally
            {
                if (enumerator instanceof IDisposable)
                {
                    ((IDisposable)enumerator).Dispose_IDisposable();
                }
            }
            return alDimensionFilters;
        }
        else
        {
            // return an empty arrayList
            return new arrayList();
        }
    }

    /**
     * Returns the aggregates of one measure as CMeasureAggregate objects in an arrayList, or an
     * empty arrayList when there are none.
     */
    public arrayList GetMeasureAggregates (int idMeasure)
    {
        String sSQL = "";
        IDataProvider oDataProvider = null;
        DataTable dtMeasureAggregate = null;
        arrayList alMeasureAggregates = null;
        DataRow drMeasureAggregate = null;
        CMeasureAggregate measureAggregate = null;

        sSQL = "SELECT idMeasureAggregate, sFunctionName " +
                  "FROM BAGAMeasureAggregate WHERE idMeasure = ?";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idMeasure", EDataType.Int, 4, new Int32(idMeasure));
        dtMeasureAggregate = oDataProvider.RunQuery_IDataProvider(sSQL, "MeasureAggregate").get_Tables().get_Item("MeasureAggregate");

        if (dtMeasureAggregate.get_Rows().get_Count() > 0)
        {
            alMeasureAggregates = new arrayList();

            IEnumerator enumerator = dtMeasureAggregate.get_Rows().GetEnumerator();
            try
            {
                while (enumerator.MoveNext_IEnumerator())
                {
                    drMeasureAggregate = (DataRow)enumerator.get_Current_IEnumerator();
                    measureAggregate = new CMeasureAggregate();
                    measureAggregate.set_IdMeasureAggregate ( Convert.ToInt32 ( drMeasureAggregate.get_Item("idMeasureAggregate") ) );
                    // The stored function name is turned back into a function value by
                    // CGraphicAnalysisManager.GetAggregateFunction before it is set on the
                    // aggregate.
                    measureAggregate.set_Function(CGraphicAnalysisManager.GetAggregateFunction(Objectpeer.ToString( drMeasureAggregate.get_Item("sFunctionName"))));

                    alMeasureAggregates.Add(measureAggregate);
                }
            }
            finally
            {
                if (enumerator instanceof IDisposable)
                {
                    ((IDisposable)enumerator).Dispose_IDisposable();
                }
            }
            return alMeasureAggregates;
        }
        else
        {
            // return an empty arrayList
            return new arrayList();
        }
    }

    /**
     * Returns the whole CASEPATH table, with every row and the five listed columns, straight from
     * the provider with no filtering or conversion.
     */
    public DataTable GetCasePathTable ()
    {
        DataTable dtCasePath = null;
        String sSQL = "";
        IDataProvider oDataProvider = null;

        dtCasePath = null;
        sSQL = "SELECT idCasePath, PathName, PathDisplayName, PathDescription, idWorkflow " +
                    "FROM CASEPATH";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        // The table is fetched from the result by the same name passed to the query.
        dtCasePath = oDataProvider.RunQuery_IDataProvider(sSQL, "CASEPATH").get_Tables().get_Item("CASEPATH");

        return dtCasePath;
    }

    /**
     * Returns the whole CASESTATE table, ids and names, as read from the provider.
     */
    public DataTable GetCaseStateTable ()
    {
        DataTable dtCaseState = null;
        String sSQL = "";
        IDataProvider oDataProvider = null;

        dtCaseState = null;
        sSQL = "SELECT idCaseState, csName " +
                   "FROM CASESTATE";

        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        dtCaseState = oDataProvider.RunQuery_IDataProvider(sSQL, "CASESTATE").get_Tables().get_Item("CASESTATE");

        return dtCaseState;
    }

    /**
     * Deletes every cube of the stored query, along with all of its dimensions, filters, measures
     * and aggregates, by reading the cube ids first and removing each one through deleteCube.
     */
    public void DeleteCubes(int idStoredQuery) {        
        arrayList alCubesIDs = null;
        int idCube = 0;  

        // GetCubesIDs returns an empty arrayList rather than null, so a query with no cubes just
        // skips the loop.
        alCubesIDs = GetCubesIDs(idStoredQuery);        

        IEnumerator enumerator = alCubesIDs.GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                // Elements are the boxed Int32 values added by GetCubesIDs; unboxing as
                // System.Int32 and reading value yields the plain id.
                idCube = ((Int32) SysInfo.unbox("System.Int32", enumerator.get_Current_IEnumerator())).value;
                deleteCube(idCube);
            }
        } finally {
            if (enumerator instanceof IDisposable) {
                ((IDisposable)enumerator).Dispose_IDisposable();
            }
        }
    }

    /**
     * Removes one cube after its children: dimensions (with their filters) and measures (with
     * their aggregates) go first, then the cube row, so no child row is left pointing at a removed
     * cube id.
     */
    public void deleteCube (int idCube) {
        deleteDimensions(idCube);
        deleteMeasures(idCube);

        String sSQL = "DELETE BAGACUBE WHERE idCube = ?";           
        IDataProvider oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idCube", EDataType.Int, 4, new Int32(idCube));
        // The delete is sent through RunQuery_IDataProvider, and its result is not used.
        oDataProvider.RunQuery_IDataProvider(sSQL);        
    }

    /**
     * Looks up the cube's dimensions and deletes each one by id, so each dimension's filters are
     * removed before the dimension row.
     */
    public void deleteDimensions (int idCube) {
        List<CDimension> allDimensions = getDimensions(idCube);

        for (CDimension dimension : allDimensions) {
            deleteDimension(dimension.get_IdDimension());        	
        }
    }

    /**
     * Filters are deleted first because their rows refer to this dimension id; the dimension row
     * goes after them.
     */
    public void deleteDimension(int idDimension) {
        deleteDimensionFilters(idDimension);

        String sSQL = "DELETE BAGADIMENSION WHERE idDimension = ?";           
        IDataProvider oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idDimension", EDataType.Int, 4, new Int32(idDimension));
        oDataProvider.RunQuery_IDataProvider(sSQL);  
    }

    /**
     * Looks up the cube's measures and deletes each one by id, so aggregates go before the measure
     * row.
     */
    public void deleteMeasures (int idCube) {
        List<CMeasure> allMeasures = getMeasures(idCube);

        for (CMeasure measure : allMeasures) {
            deleteMeasure(measure.get_IdMeasure());        	
        }
    }

    /**
     * Aggregates refer to the measure id, so they are removed before the measure row itself.
     */
    public void deleteMeasure(int idMeasure) {
        deleteMeasureAggregates(idMeasure);

        String sSQL = "DELETE BAGAMEASURE WHERE idMeasure = ?";           
        IDataProvider oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idMeasure", EDataType.Int, 4, new Int32(idMeasure));
        oDataProvider.RunQuery_IDataProvider(sSQL);  
    }

    /**
     * Deletes all aggregate rows of the measure in one statement; a measure with none just deletes
     * nothing.
     */
    public void deleteMeasureAggregates(int idMeasure) {
        String sSQL = "DELETE BAGAMEASUREAGGREGATE WHERE idMeasure = ?";           
        IDataProvider oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idMeasure", EDataType.Int, 4, new Int32(idMeasure));
        oDataProvider.RunQuery_IDataProvider(sSQL);  
    }

    /**
     * Deletes all filter rows of the dimension in one statement, called by deleteDimension before
     * the dimension row is removed.
     */
    public void deleteDimensionFilters(int idDimension) {
        String sSQL = "DELETE BAGADIMENSIONFILTER WHERE idDimension = ?";           
        IDataProvider oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
        oDataProvider.AddParameter_IDataProvider("@idDimension", EDataType.Int, 4, new Int32(idDimension));
        oDataProvider.RunQuery_IDataProvider(sSQL);  
    }
}

/*
 * Reads library functions from the rule tables and turns each one into a FunctionVO with its
 * argument list and return type. getLibraryFunctions runs one query for the functions and then
 * calls getLibraryFunctionParameters once per row, so n functions cost n+1 queries. Both methods
 * map numeric type ids through GetRuleDataType. Each query gets its own data provider from
 * CDataServiceFactory. Each row enumerator is disposed in a finally block when it implements
 * IDisposable.
 */
package PriroVan.Defs.BusinessPolicies.DA;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.CUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

public class BPValueObjectDA extends Objectpeer {

    public static final String AN_iNET = "prirovan.defs";
    private static final Logger log = LoggerFactory.getLogger(BPValueObjectDA.class);

    /**
     * Gets the list of Library functions
     *
     * @return ArrayList<FunctionVO> list of found functions. Returns
     * an empty list if there are no functions in the Library.
     */
    public static ArrayList<FunctionVO> getLibraryFunctions() {
        log.logParameters("getLibraryFunctions", null);

        ArrayList<FunctionVO> alFunctions = null;
        ArrayList<ArgumentVO> arguments = null;

        IDataProvider oDB = null;
        String sSQL = "";
        String functionName = "";
        String functionDisplayName = "";
        DataTable dtRules = null;
        DataRow drRule = null;
        int functionId = 0;
        FunctionVO function = null;
        IEnumerator rows = null;
        IDisposable disposable = null;

        alFunctions = new ArrayList<>();

        // Initializes the Object.
        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Builds and executes the query.
        sSQL = "SELECT * "
                + "FROM BIZRULE "
                + "LEFT OUTER JOIN RULEPARAM RPINVALID ON BIZRULE.idRule = RPINVALID.idRule AND RPINVALID.rpName <> 'Me' AND RPINVALID.idParamType = 1 "
                + "WHERE BIZRULE.idRuletype = 1 "
                + "AND RPINVALID.idRuleParam IS NULL "
                + "ORDER BY ruleDisplayName";
        // The query keeps only BIZRULE rows of idRuletype 1 that match no RULEPARAM row with
        // idParamType 1 and a name other than Me. The left join leaves RPINVALID.idRuleParam null
        // only in that case. Only the first table of the result is read, and its rows come sorted
        // by ruleDisplayName, so the returned list keeps that order.
        dtRules = oDB.RunQuery_IDataProvider(sSQL, "Rules").get_Tables().get_Item(0);

        rows = dtRules.get_Rows().GetEnumerator();

        try {
            while (rows.MoveNext_IEnumerator()) {
                drRule = (DataRow) rows.get_Current_IEnumerator();
                functionId = Convert.ToInt32(drRule.get_Item("idRule"));
                functionName = ToString(drRule.get_Item("ruleName"));
                functionDisplayName = ToString(drRule.get_Item("ruleDisplayName"));

                // The return type id goes through CUtil.nullToInt before it is mapped, and any id
                // outside 2 to 6 becomes BINARY.
                DataType dataType = GetRuleDataType(CUtil.nullToInt(drRule.get_Item("idRuleReturnType")));
                // Each function costs one more query with a fresh provider, and it returns its
                // parameters in rpOrdinal order.
                arguments = BPValueObjectDA.getLibraryFunctionParameters(functionId);

                function = new FunctionVO(functionId, functionName, functionDisplayName, dataType, arguments, true);

                alFunctions.add(function);
            }
        } finally {
            // This runs even when reading a row throws, so the enumerator is released on failure
            // as well.
            disposable = (rows instanceof IDisposable) ? (IDisposable) rows : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        log.logParameters("getLibraryFunctions", alFunctions);

        // Returns the resulting list.
        return alFunctions;
    }

    /**
     * Gets the list of arguments for the given library function.
     *
     * @param idRule Function reference as the function's idRule field.
     * @return ArrayList<ArgumentVO> list of found parameters. Returns
     * an empty list if the function has no parameters.
     */
    public static ArrayList<ArgumentVO> getLibraryFunctionParameters(int idRule) {
        log.logParameters("getLibraryFunctionParameters", idRule);

        ArrayList<ArgumentVO> alArguments = null;
        ArrayList<ArgumentVO> result = null;

        IDataProvider oDB = null;
        String sSQL = "";
        String name = "";

        DataTable dtParams = null;
        DataRow drParam = null;

        ArgumentVO argument = null;

        IEnumerator rows = null;
        IDisposable disposable = null;

        alArguments = new ArrayList<>();

        // Initializes the Object.
        oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        // Builds and executes the query.
        sSQL = "SELECT * FROM RULEPARAM WHERE idRule = @idRule AND rpName != @rpName ORDER BY rpOrdinal";
        // Both values are bound as named parameters: idRule as Int and the literal Me as a VarChar
        // of size 26. The Me parameter is therefore left out of every argument list.
        oDB.AddParameter_IDataProvider("@idRule", EDataType.Int, 0, new Int32(idRule));
        oDB.AddParameter_IDataProvider("@rpName", EDataType.VarChar, 26, "Me");
        dtParams = oDB.RunQuery_IDataProvider(sSQL, "Rules").get_Tables().get_Item(0);

        rows = dtParams.get_Rows().GetEnumerator();

        try {
            while (rows.MoveNext_IEnumerator()) {
                drParam = (DataRow) rows.get_Current_IEnumerator();
                name = ToString(drParam.get_Item("rpName"));
                // idParamType is converted with Convert.ToInt32 and then mapped, so 3 gives
                // VARCHAR and an unknown id gives BINARY.
                DataType datatype = GetRuleDataType(Convert.ToInt32(drParam.get_Item("idParamType")));

                // Each argument is built from the parameter name, an empty string and the mapped
                // type, and it is appended in rpOrdinal order.
                argument = new ArgumentVO(name, "", datatype);

                alArguments.add(argument);
            }
        } finally {
            disposable = (rows instanceof IDisposable) ? (IDisposable) rows : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        // Returns the resulting  list.
        result = alArguments;
        log.logReturnValue("getLibraryFunctionParameters", result);
        return result;
    }

    /**
     * Converts a rule data type id to a DataType value.
     *
     * @param ruleDataType int
     * @return DataType enumeration
     *
     */
    private static DataType GetRuleDataType(final int ruleDataType) {

        DataType outputType;
        // Ids 2 through 6 map in turn to INT, VARCHAR, FLOAT, DATETIME and BOOLEAN. Any other id
        // falls to BINARY, including 0 and 1, so 4 gives FLOAT and 7 gives BINARY.
        switch (ruleDataType) {
            case 2:
                outputType = DataType.INT;
                break;
            case 3:
                outputType = DataType.VARCHAR;
                break;
            case 4:
                outputType = DataType.FLOAT;
                break;
            case 5:
                outputType = DataType.DATETIME;
                break;
            case 6:
                outputType = DataType.BOOLEAN;
                break;
            default:
                // Returns binary.
                outputType = DataType.BINARY;
        }

        return outputType;
    }
}

/*
 * Keeps one lazily built catalogue of the functions that policies may call: six built-ins (sum,
 * multiply, substract and divide, each with two FLOAT arguments; currentDate and currentDateTime,
 * with none), followed by library functions loaded through reflection. getFunctions and
 * getFunction hand out clones, so callers can edit what they receive without touching the shared
 * list. clearFunctionCache drops the instance, and the next getInstance runs the whole build
 * again, including the library load.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.IBLBusinessPolicy;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;

import java.util.ArrayList;

/**
 * <b>Description:</b> Singleton used to store the available functions
 *
 */
public class FunctionManager{

    //<editor-fold defaultstate="collapsed" desc="Initialization">

    private static final Logger log = LoggerFactory.getLogger(FunctionManager.class);

    /**
     * List of functions
     */
    public ArrayList<FunctionVO> functions;
    /**
     * Singleton instance variable
     */
    private static FunctionManager instance = null;

    /**
     * The build runs on the first call after start or after clearFunctionCache, so a reflection
     * failure in the constructor reaches the caller here as a PriroVanRuntimeException.
     */
    public static FunctionManager getInstance() {
        if (instance == null)
            instance = new FunctionManager();
        return instance;
    }

    /**
     * Only the reference is cleared; copies that callers already hold stay as they are.
     */
    public static void clearFunctionCache() {
        instance = null;
    }
    //</editor-fold>    

    //<editor-fold defaultstate="collapsed" desc="Methods">
    /**
     * Get a clone of the list of functions
     * @return cloned list of functions
     */
    public ArrayList<FunctionVO> getFunctions() {
        log.logParameters("getFunctions", null);
        ArrayList<FunctionVO> alClone = new ArrayList<>();
        // FunctionVO.clone rebuilds each argument and clones any nested function, so changes to
        // the returned list do not reach the catalogue.
        for (FunctionVO functionVO : this.functions) {
            alClone.add((FunctionVO)functionVO.clone());
        }
        log.logReturnValue("getFunctions", alClone);
        return alClone;
    }

    /**
     * Constructor
     */
    private FunctionManager() {
        FunctionVO newFunction = null;
        ArgumentVO argument1 = null;
        ArgumentVO argument2 = null;
        ArrayList<ArgumentVO> arguments = null;

        this.functions = new ArrayList<>();

        /* Function [1] = sum */
        arguments = new ArrayList<>();
        // A fresh list is made for every function because FunctionVO keeps the list it is given
        // and takes numberOfParameters from its size, which is 2 here.
        argument1 = new ArgumentVO("argument1", "", DataType.FLOAT);
        arguments.add(argument1);
        argument2 = new ArgumentVO("argument2", "", DataType.FLOAT);
        arguments.add(argument2);
        // An empty display name makes FunctionVO look up the resource key BusinessPolicyFunction_
        // plus the name, and fall back to the name itself.
        newFunction = new FunctionVO(1, "sum", "", DataType.FLOAT, arguments, false);
        this.functions.add(newFunction);

        /* Function [2] = multiply */
        arguments = new ArrayList<>();
        argument1 = new ArgumentVO("argument1", "", DataType.FLOAT);
        arguments.add(argument1);
        argument2 = new ArgumentVO("argument2", "", DataType.FLOAT);
        arguments.add(argument2);
        newFunction = new FunctionVO(2, "multiply", "", DataType.FLOAT, arguments, false);
        this.functions.add(newFunction);

        /* Function [3] = substract */
        arguments = new ArrayList<>();
        argument1 = new ArgumentVO("argument1", "", DataType.FLOAT);
        arguments.add(argument1);
        argument2 = new ArgumentVO("argument2", "", DataType.FLOAT);
        arguments.add(argument2);
        newFunction = new FunctionVO(3, "substract", "", DataType.FLOAT, arguments, false);
        this.functions.add(newFunction);

        /* Function [4] = divide */
        arguments = new ArrayList<>();
        argument1 = new ArgumentVO("argument1", "", DataType.FLOAT);
        arguments.add(argument1);
        argument2 = new ArgumentVO("argument2", "", DataType.FLOAT);
        arguments.add(argument2);
        newFunction = new FunctionVO(4, "divide", "", DataType.FLOAT, arguments, false);
        this.functions.add(newFunction);

        /* Function [5] = currentDate */
        arguments = new ArrayList<>();
        // With no arguments, numberOfParameters is 0 and getStringValue renders the display name
        // followed by "( )".
        newFunction = new FunctionVO(5, "currentDate", "", DataType.DATETIME, arguments, false);
        this.functions.add(newFunction);

        /* Function [6] =  currentDateTime */
        arguments = new ArrayList<>();
        newFunction = new FunctionVO(6, "currentDateTime", "", DataType.DATETIME, arguments, false);
        this.functions.add(newFunction);

        /*
         * Load external library functions
         */
        try {
            // The class is loaded by name at run time and used only through IBLBusinessPolicy; its
            // library functions are appended after ids 1 to 6.
            Object bp = Class.forName("PriroVan.ServerFacade.Facade.BL.CBLBusinessPolicy").newInstance();
            this.functions.addAll( ((IBLBusinessPolicy)bp).getLibraryFunctions());
        } catch (ClassNotFoundException ex) {
            // A failure here stops the constructor before instance is assigned, so instance stays
            // null and the next getInstance tries the whole build again.
            throw new PriroVanRuntimeException(ex);
        } catch (InstantiationException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new PriroVanRuntimeException(ex);
        }    


    }

    /**
     * Find a function by its id
     * @param id Function id
     * @return Function already created
     */
    public FunctionVO getFunction(int id) {
        // Linear scan where the first entry with a matching id is cloned and an unknown id gives
        // null. If a library function also used id 3, the built-in substract would still be found.
        FunctionVO result = null;
        for (FunctionVO functionVO : this.functions) {
            if (functionVO.getId() == id) {
                result = (FunctionVO)functionVO.clone();
                break;
            }
        }
        return result;
    }
    //</editor-fold>
}

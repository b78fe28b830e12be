package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.DataType;

import Vision.Util.String.CResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import system.string;

/**
 * <b>Description:</b> Representation of a function
 *
 */
public final class FunctionVO implements Cloneable, Serializable {

    //<editor-fold defaultstate="collapsed" desc="Initialization">
    /**
     * id
     */
    private int id;
    /**
     * numberOfParameters is captured once in the constructor and is not updated by setArguments.
     */
    private String name;
    private int numberOfParameters;
    private ArrayList<ArgumentVO> arguments;
    private DataType dataType;
    private String displayName;
    private boolean returnsVoid;
    private boolean isLibraryRule;
    /**
     * Default constructor
     */
    public FunctionVO() {
        id = 0;
        name = "";
        dataType = DataType.VARCHAR; // Default String
        returnsVoid = false;
        arguments = new ArrayList<>();
        numberOfParameters = 0;
        displayName = "";
        isLibraryRule = false;
    }

    /**
     * Constructor
     * @param id function ID
     * @param name function name
     * @param displayName functions display name
     * @param dataType function return type
     * @param arguments Functions arguments
     * @param isLibraryRule whether the function comes from a library
     */
    public FunctionVO(int id, String name, String displayName, DataType dataType, ArrayList<ArgumentVO> arguments, boolean isLibraryRule ) {
        this.id = id;
        this.name = name;
        this.dataType = dataType;
        // A BINARY return type is how a function is marked as returning nothing.
        this.returnsVoid = dataType.equals(DataType.BINARY); // Binary = void
        this.arguments = arguments;
        // Throws if arguments is null, so callers must pass at least an empty list.
        this.numberOfParameters = arguments.size();
        // An empty display name falls back to a resource keyed "BusinessPolicyFunction_" plus the
        // name, defaulting to the name itself, e.g. "sum".
        if( displayName == null || displayName.length()==0) {
            displayName = CResources.GetResourceString(string.Concat("BusinessPolicyFunction_",name),name);
        }
        this.displayName = displayName;
        this.isLibraryRule = isLibraryRule;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Methods">
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the numberOfParameters
     */
    public int getNumberOfParameters() {
        return numberOfParameters;
    }

    /**
     * @return the arguments
     */
    public ArrayList<ArgumentVO> getArguments() {
        return arguments;
    }

    
    public DataType getDataType() {
        return dataType;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return the display return void
     */
    public boolean isReturnsVoid() {
        return returnsVoid;
    }

    /**
     * @return isLibraryrule
     */
    public boolean isIsLibraryRule() {
        return isLibraryRule;
    }
    public void setArguments(ArrayList<ArgumentVO> arguments) {
        this.arguments = arguments;
    }

    /**
     * Get all the variables and definitions used on this function
     * @return vocabulary data keyed by its key
     */
    public HashMap<String, VocabularyData> getVocabularyData() {
        HashMap<String, VocabularyData> vocabularydata = new HashMap<>();
        
        // The first argument providing a key wins; later duplicates are ignored.
        for (ArgumentVO argumentVO : this.arguments) {
            HashMap<String, VocabularyData> argumentVocabulary = argumentVO.getVocabularyData();
            for (Map.Entry <String, VocabularyData> entry : argumentVocabulary.entrySet()) {
                VocabularyData data = entry.getValue();
                if(!vocabularydata.containsKey(data.getKey()))
                    vocabularydata.put(data.getKey(), data);
            }
        }
        return vocabularydata;
    }

    /**
     * Gets the function value to be displayed in the UI
     * @return String With function to be displayed
     */
    public String getStringValue() {
        // With arguments a and b this builds "name( a, b)"; with no arguments it yields
        // "name( )".
        String stringValue = this.displayName + "( ";
        for (ArgumentVO argument : this.arguments) {
            stringValue += argument.getStringValue() + ", ";
        }
        //To trim the last ",'
        if (!this.arguments.isEmpty()) {
            stringValue = stringValue.substring(0, stringValue.length() - 2);
        }
        stringValue += ")";
        return stringValue;
    }

    @Override
    public Object clone() {
        //New object
        FunctionVO clone = null;
        //New Argument VO
        ArgumentVO cloneArgument = null;
        //Temp object
               
        // The constructor stores the source list only briefly; the next line gives the clone its
        // own list before copying arguments.
        clone = new FunctionVO(this.id, this.name, this.displayName, this.dataType, this.arguments, isIsLibraryRule());
        clone.setArguments(new ArrayList<ArgumentVO>());
        
        for (ArgumentVO argumentVO : this.arguments) {
            cloneArgument = new ArgumentVO(argumentVO.getDisplayName(),argumentVO.getsValue(),argumentVO.getDataType(),argumentVO.getVisibleValue());
            cloneArgument.setxPathExpression(argumentVO.getxPathExpression());
            cloneArgument.setIdRelatedEntity(argumentVO.getIdRelatedEntity());
            cloneArgument.setDefinition(argumentVO.getDefinition());
            if (argumentVO.getFunction() != null) {
                // Nested functions are cloned recursively so the copy shares no function objects
                // with the source.
                cloneArgument.setFunction((FunctionVO) argumentVO.getFunction().clone());
            }
            clone.getArguments().add(cloneArgument);
        }

        return clone;


    }
    //</editor-fold>
}

/*
 * Evaluates one named mapping function over string arguments stored by key. The constructor
 * resolves the name to a FunctionName, addArgument fills the map, and the caller then invokes the
 * apply method that matches getFunctionName. Each apply method reads only the keys it expects.
 * CaseInfo also reads the CProcess given at construction.
 */
package PriroVan.WFES.Util;

import PriroVan.WFES.CProcess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapFunctionExecutor {

    
    private int functionId;
    private FunctionName functionName;
    

	public enum FunctionName
	{
		ConstantString, ConstantNumber, TodayDateShort, TodayDateLong, CaseInfo, Substring, Concat, ProcessAttribs
    ,NOT_DEFINED;
	}

    /**
     * Concat reads paramN keys and Substring reads string and start. The other functions read a
     * single argument under the empty key.
     */
    private Map<String, String> arguments = new HashMap<String, String>();
    private CProcess process;
    
    /**
     * A name that matches no constant exactly, including one that differs only in case, becomes
     * NOT_DEFINED. A null name makes valueOf throw NullPointerException, which is not caught.
     */
    public MapFunctionExecutor(int functionId, String functionName, CProcess pProcess) {
        this.functionId = functionId;
				try {
					this.functionName = FunctionName.valueOf(functionName);
				} catch(IllegalArgumentException ex) {
					this.functionName = FunctionName.NOT_DEFINED;
				}
        this.process = pProcess;
    }
    
    public void addArgument(String arg, String value) {
        this.arguments.put(arg, value);
    }
    
    /**
     * Appends the values in numeric order of their param numbers, so param10 comes after param2.
     */
    public String applyConcat() {
        List<Integer> paramNumbers = getParamNumbersSorted();
        StringBuilder result = new StringBuilder();
        for (Integer paramNumber : paramNumbers) {
            doConcat(result, arguments.get("param" + paramNumber));
        }
        return result.toString();
    }
    
    /**
     * Reads string and start, and parses any other key as the second index. Both numbers go to
     * String.substring as begin and end indexes: string abcdef, start 1 and a value of 3 give bc.
     * With no arguments the result is an empty string.
     */
    public String applySubstring() {
        
        String originalString = "";
        int startPosition = 0;
        int charCount = 0;
        
        for (String key : arguments.keySet()) {
            
            if(key.equals("string")) {
                originalString = "" + arguments.get(key);
            } else if(key.equals("start")) {
                startPosition = Integer.parseInt("" + arguments.get(key));
            } else {
                charCount = Integer.parseInt("" + arguments.get(key));
            }
            
        }
        return originalString.substring(startPosition, charCount);
    }

    public String applyCaseInfo() {
		
		String requestedInfo = arguments.get("");
		
		return getRequestedCaseInfo(requestedInfo);
		
    }
    
    public String applyTodayDate() {
        // The argument is a SimpleDateFormat pattern applied to the current time.
        String dateFormat = arguments.get("");
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(new Date());
    }
    
    public String applyConstant() {
        String constantValue = arguments.get("");
        // Removes every double-quote character, wherever it occurs in the value.
        if(constantValue.contains("\"")) {
            constantValue = constantValue.replace("\"", "");
        }
        return constantValue;
    }

    private void doConcat(StringBuilder result, Object value) {
        String stringValue = value.toString();
        result.append(stringValue);
    }
    
    /**
     * Matching ignores case. CASEID gives the process id, CASENUMBER gives get_RadicationNumber,
     * and anything else gives a message naming the request instead of throwing.
     */
    private String getRequestedCaseInfo(String requestedInfo) {
        requestedInfo = requestedInfo.toUpperCase();
    
        String caseInfo;
        
        if("CASEID".equals(requestedInfo)) {
            caseInfo = process.get_Id()+ "";
        } else if("CASENUMBER".equals(requestedInfo)) {
            caseInfo = process.get_RadicationNumber();
        } else {
            caseInfo = "Case data " + requestedInfo + " could not be resolved";
        }
        
        return caseInfo;

    }

    private List<Integer> getParamNumbersSorted() {
        List<Integer> paramNumbers = new ArrayList();
        for (String key : arguments.keySet()) {
            // For key param12 the slice starts five characters after "param" and yields 12. A
            // slice that is not an integer makes the Integer constructor throw
            // NumberFormatException.
            String numberInKey = key.substring(key.indexOf("param") + 5);
            Integer paramNumber = new Integer(numberInKey);
            paramNumbers.add(paramNumber);
        }
        Collections.sort(paramNumbers);
        return paramNumbers;
    }
    
	public FunctionName getFunctionName() {
		return functionName;
	}
}

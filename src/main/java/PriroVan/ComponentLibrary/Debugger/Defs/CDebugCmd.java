/*
 * Debugger protocol message passed between peers as a serialized object: an integer command id,
 * optional string parameters and an optional nested command. Instances come only from the static
 * factories, which choose the id and fill the parameters. Integer arguments are stored as decimal
 * text, so a receiver reads parameters by position and parses them. Negative ids mark
 * acknowledgements, events and data replies, and positive ids mark requests. Each data reply uses
 * the negated id of its request, such as GET_SOURCE 30 and SOURCE_CODE -30.
 */
package PriroVan.ComponentLibrary.Debugger.Defs;

import java.io.Serializable;

public class CDebugCmd implements Serializable {
	
	public static final int SOURCE_CODE = -30;
	
	public static final int VAR_VALUE = -20;

	public static final int ON_FRAME_ENTERED = -7;

	public static final int ON_FRAME_EXITED = -6;

	public static final int ON_LINE_CHANGED = -5;

	public static final int NACK = -2;

	public static final int ACK = -1;
	
	/**
	 * Default id of cmdId; toString also reports any unknown id as INVALID.
	 */
	public static final int INVALID = 0;
	
	public static final int START_DEBUG = 1;
	
	public static final int END_DEBUG = 2;
	
	public static final int ATTACH_TO_CODE = 3;

	public static final int STEP_OVER = 5;
	
	public static final int STEP_INTO = 6;
	
	public static final int STEP_OUT = 7;
	
	public static final int ADD_BREAKPOINT = 10;
	
	public static final int REMOVE_BREAKPOINT = 11;
	
	//enable the breakpoint
	public static final int ENABLE_BREAKPOINT = 12;
	
	//Disable the breakpoint
	public static final int DISABLE_BREAKPOINT = 13;
	
	public static final int INSPECT_VAR = 20;

	public static final int GET_SOURCE = 30;
	
	
	private int cmdId = 0;
	/**
	 * Null for commands built without arguments, so readers must check it before indexing.
	 */
	private String[] parameters = null;
	/**
	 * No factory sets this; only setNestedCmd fills it, and it is serialized together with this
	 * command.
	 */
	private CDebugCmd nestedCmd = null;
	
	private CDebugCmd(int cmdId){
		this.cmdId = cmdId;
	}
	
	/**
	 * Stores the integer as decimal text, so createAddBreakpoint(42) yields parameters {"42"}.
	 */
	private CDebugCmd(int cmdId, int param){
		this.cmdId = cmdId;
		this.parameters = new String[1];
		this.parameters[0] = Integer.toString(param);
	}
	
	private CDebugCmd(int cmdId, String param){
		this.cmdId = cmdId;
		this.parameters = new String[1];
		// new String(param) throws NullPointerException on null, so the String-taking factories
		// need non-null text.
		this.parameters[0] = new String(param);
	}
	
	public static CDebugCmd createNack(String reason){
		CDebugCmd out = null;
		// Keeps a null reason away from the String constructor, which would throw; without a
		// reason the NACK carries null parameters.
		if (reason != null){
			out = new CDebugCmd(NACK, reason);
		}else{
			out = new CDebugCmd(NACK);
		}
		return out;
	}
	
	public static CDebugCmd createVarValue(String varName, String varValue){
		CDebugCmd out = new CDebugCmd(VAR_VALUE);
		// Order is fixed: index 0 holds the variable name and index 1 its value, and both must be
		// non-null.
		out.parameters = new String[2];
		out.parameters[0] = new String(varName);
		out.parameters[1] = new String(varValue);
		
		return out;
	}
	
	
	public static CDebugCmd createAck(){
		return new CDebugCmd(ACK);
	}
	
	public static CDebugCmd createOnLineChanged(int line){
		return new CDebugCmd(ON_LINE_CHANGED, line);
	}
	
	public static CDebugCmd createOnFrameEntered(){
		return new CDebugCmd(ON_FRAME_ENTERED);
	}
	
	public static CDebugCmd createOnFrameExited(){
		return new CDebugCmd(ON_FRAME_EXITED);
	}
	
	public static CDebugCmd createStepOverCmd(){
		return new CDebugCmd(STEP_OVER);
	}
	
	public static CDebugCmd createStepIntoCmd(){
		return new CDebugCmd(STEP_INTO);
	}
	
	public static CDebugCmd createStepOutCmd(){
		return new CDebugCmd(STEP_OUT);
	}
	
	public static CDebugCmd createStartDebug(){
		return new CDebugCmd(START_DEBUG);
	}
	
	public static CDebugCmd createEndDebug(){
		return new CDebugCmd(END_DEBUG);
	}
	
	public static CDebugCmd createAttachToCode(String codeId){
		return new CDebugCmd(ATTACH_TO_CODE, codeId);
	}
	
	public static CDebugCmd createAddBreakpoint(int line){
		return new CDebugCmd(ADD_BREAKPOINT, line);
	}
	
    
	public static CDebugCmd createRemoveBreakpoint(int line){
		return new CDebugCmd(REMOVE_BREAKPOINT, line);
	}
	
	public static CDebugCmd createInspectVar(String varName){
		return new CDebugCmd(INSPECT_VAR, varName);
	}

	public static CDebugCmd createGetSource() {
		return new CDebugCmd(GET_SOURCE);
	}

	public static CDebugCmd createSourceCode(String code) {
		return new CDebugCmd(SOURCE_CODE, code);
	}
	
	public String toString(){
		switch(cmdId){
			case NACK: return "NACK";
			case ACK: return "ACK";
			case ADD_BREAKPOINT: return "ADD_BREAKPOINT";
			case REMOVE_BREAKPOINT: return "REMOVE_BREAKPOINT";
			case ENABLE_BREAKPOINT: return "ENABLE_BREAKPOINT";
			case DISABLE_BREAKPOINT: return "DISABLE_BREAKPOINT";
			case STEP_OVER: return "STEP_OVER";
			case STEP_INTO: return "STEP_INTO";
			case STEP_OUT: return "STEP_OUT";
			case ATTACH_TO_CODE: return "ATTACH_TO_CODE";
			case END_DEBUG: return "END_DEBUG";
			case START_DEBUG: return "START_DEBUG";
			case ON_FRAME_ENTERED: return "ON_FRAME_ENTERED";
			case ON_FRAME_EXITED: return "ON_FRAME_EXITED";
			case ON_LINE_CHANGED: return "ON_LINE_CHANGED";
			case INVALID: return "INVALID";
			case INSPECT_VAR : return "INSPECT_VAR";
			case VAR_VALUE : return "VAR_VALUE";
			case GET_SOURCE : return "GET_SOURCE";
			case SOURCE_CODE : return "SOURCE_CODE";
		}
		// Reached for ids with no case, such as 4 or 8.
		return "INVALID";
	}
	
	public int getCmdId() {
		return cmdId;
	}

	public CDebugCmd getNestedCmd() {
		return nestedCmd;
	}

	/**
	 * Returns the internal array rather than a copy, so changes by the caller alter this command.
	 */
	public String[] getParameters(){
		return parameters;
	}
	public void setNestedCmd(CDebugCmd cmd) {
		this.nestedCmd = cmd;
	}
}

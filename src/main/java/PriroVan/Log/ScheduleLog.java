package PriroVan.Log;

import PriroVan.Defs.EScheduleObjectType;
import PriroVan.Log.DA.CLoggerDA;

import system.DateTime;

/** 
 Es la clase que administra el Log de una ejecución de una tarea programada
 
*/

public class ScheduleLog extends CBaseLog {
	private int id;
	private int objectId;
	private EScheduleObjectType scheduleObjectType;
	/**
	 * Defaults to the moment the object is built, so a log created and committed without
	 * set_ExecutionDate records that instant.
	 */
	private DateTime executionDate = DateTime.get_Now();
	private boolean executionResult;
	/**
	 * Stays null when the run ended without an exception; set_Ex is the only way to fill it.
	 */
	private Exception ex = null;
	
	public int get_Id() {
		return id;
	}
	
	public void set_Id(int value) {
		id = value;
	}
	
	public int get_ObjectId() {
		return objectId;
	}
	
	public void set_ObjectId(int value) {
		objectId = value;
	}
	
	public EScheduleObjectType get_ScheduleObjectType() {
		return scheduleObjectType;
	}
	
	public void set_ScheduleObjectType(EScheduleObjectType type) {
		scheduleObjectType = type;
	}
	
	public DateTime get_ExecutionDate() {
		return executionDate;
	}
	
	public void set_ExecutionDate(DateTime value) {
		executionDate = value;
	}
	
	public boolean get_ExecutionResult() {
		return executionResult;
	}
	
	public void set_ExecutionResult(boolean value) {
		executionResult = value;
	}
	
	public Exception get_Ex() {
		return ex;
	}
	
	public void set_Ex(Exception exception) {
		ex = exception;
	}
	
	/**
	 Guarda o elimina la entrada de la tarea programada en el log
	 */
	@Override
	public void commit() {
		// Create data access object
		CLoggerDA cLoggerDA = new CLoggerDA();
		
		// Depending on the operation type use objects
		switch ((int) m_operation.value__) {
			// Operation value 2 removes this schedule entry from the log; every other operation
			// value adds an execution entry.
			case 2:
	
				// Remove the job entry
				cLoggerDA.removeScheduleFromLog(this);
	
				break;
			default:
	
				// Create execution log entry
				cLoggerDA.addToScheduleLog(this);
	
				break;
				
		}
		
		// Runs after the data access call, so the base commit only happens once the entry was
		// written or removed without throwing.
		super.commit();
	}
}

/*
 * Lists the node kinds a process model can contain, each tied to an id from 1 to 41 with no gaps;
 * parseType maps an id back to its constant. getId reads a per-constant field that setId can
 * overwrite at run time, while parseType compares against literal case values. The two directions
 * therefore agree only while no id has been changed.
 */
package PriroVan.bpm.defs;

public enum TaskType {
    Start(1),
    UserInteraction(2),
    Automatic(3),
    AndJoin(4),
    Decision(5),
    Terminate(6),
    SubProcess(7),
    Split(8),
    XOrJoin(9),
    Module(10),
    Wait(11),
    Event(12),
    ConditionalJoin(13),
    SubProcessMultiInstance(14),
    AndSplit(15),
    XOrSplit(16),
    TokenCollector(17),
    Synchronizator(18),
    Option(19),
    ActivityMultiInstance(20),
    Singleton(21),
    Annotation(22),
    ComplexGateway(23),
    CancellationException(24),
    ErrorEndEvent(25),
    CompensationEndEvent(26),
    CompensationIntEvent(27),
    Group(28),
    StartTimer(29),
    LinkEvent(30),
    MessageStartEvent(31),
    MessageIntEvent(32),
    MessageEndEvent(33),
    SignalStartEvent(34),
    SignalIntEvent(35),
    SignalEndEvent(36),
    SendTask(37),
    ReceiveTask(38),
    ManualTask(39),
    ScriptTask(40),
    DataObject(41);
	
	/**
	 * Not final: each enum constant is a single shared instance, so a change made through setId is
	 * seen by every caller in the JVM.
	 */
	private int id;
	
	private TaskType(int id){
		this.id = id;
	}
	
	public int getId() {
		
		return id;
		
	}
	
	/**
	 * Sets the id of the task.
	 * @param id int
	 */
	public void setId(int id){
		
		// Only this constant's id changes, so afterwards two constants may report the same id, and
		// getId may no longer match the number that parseType maps to this constant.
		this.id = id;
		
	}
	
	/**
	 * Sets the TaskType to the parameterized id
	 * Throws a RuntimeException when the parameterized type is not valid
	 * 
	 * @param idTaskType int
	 * @return TaskType
	 */
	public static TaskType parseType(int idTaskType){
		// The case values repeat the constructor ids by hand, so a new constant needs its own case
		// here, or parseType rejects its id. For example, parseType(7) returns SubProcess.
		switch(idTaskType){
			case 1: return TaskType.Start;
			case 2: return TaskType.UserInteraction;
			case 3: return TaskType.Automatic;
			case 4: return TaskType.AndJoin;
			case 5: return TaskType.Decision;
			case 6: return TaskType.Terminate;
			case 7: return TaskType.SubProcess;
			case 8: return TaskType.Split;
			case 9: return TaskType.XOrJoin;
			case 10: return TaskType.Module;
			case 11: return TaskType.Wait;
			case 12: return TaskType.Event;
			case 13: return TaskType.ConditionalJoin;
			case 14: return TaskType.SubProcessMultiInstance;
			case 15: return TaskType.AndSplit;
			case 16: return TaskType.XOrSplit;
			case 17: return TaskType.TokenCollector;
			case 18: return TaskType.Synchronizator;
			case 19: return TaskType.Option;
			case 20: return TaskType.ActivityMultiInstance;
			case 21: return TaskType.Singleton;
			case 22: return TaskType.Annotation;  
			case 23: return TaskType.ComplexGateway;  
			case 24: return TaskType.CancellationException;
			case 25: return TaskType.ErrorEndEvent;
			case 26: return TaskType.CompensationEndEvent;
			case 27: return TaskType.CompensationIntEvent;
			case 28: return TaskType.Group;
			case 29: return TaskType.StartTimer;
			case 30: return TaskType.LinkEvent;
			case 31: return TaskType.MessageStartEvent;
			case 32: return TaskType.MessageIntEvent;
			case 33: return TaskType.MessageEndEvent;
			case 34: return TaskType.SignalStartEvent;
			case 35: return TaskType.SignalIntEvent;
			case 36: return TaskType.SignalEndEvent;
			case 37: return TaskType.SendTask; 
			case 38: return TaskType.ReceiveTask;
			case 39: return TaskType.ManualTask;
			case 40: return TaskType.ScriptTask;
			case 41: return TaskType.DataObject;
		}
		// Reached for 0, for negative ids and for anything above 41; the message carries the
		// rejected id.
		throw new RuntimeException("Invalid TaskType Id:" + idTaskType);
	}
}

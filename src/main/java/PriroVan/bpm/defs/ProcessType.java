/*
 * Maps each process kind to a fixed id; parseType turns ids 1 to 3 back into constants and throws
 * RuntimeException for any other id.
 */
package PriroVan.bpm.defs;

public enum ProcessType {
	Process(1),
	Module(2),
	OnlySubProcess(3);
	
	private int id;
	
	private ProcessType(int id){
		this.id = id;
	}
	
	public int getId() {
		
		return id;
		
	}
	
	public static ProcessType parseType(int idProcessType){
		switch(idProcessType){
			case 1: return ProcessType.Process;
			case 2: return ProcessType.Module;
			case 3: return ProcessType.OnlySubProcess;
		}
		throw new RuntimeException("Invalid ProcessType Id:" + idProcessType);
	}
	
	
	
}

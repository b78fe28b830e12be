package PriroVan.analysis.model.vo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects one measure per call to addTaskHistoryMeasure, in call order; duplicate task ids are
 * kept as separate entries.
 */
public class TaskHistoryMeasures {
	
	/**
	 * Assigned in the constructor, so it is never null once an instance exists.
	 */
	private List<TaskHistoryMeasure> taskHistoryMeasures=null;
	
	public TaskHistoryMeasures()
	{
		taskHistoryMeasures=new ArrayList<TaskHistoryMeasure>();
	}
	
	/**
	 * Adds the task history measure.
	 *
	 * @param idTask the id task
	 * @param closedOnTime the closed on time
	 * @param closedOverdue the closed overdue
	 * @param cases the cases
	 * @param avgDuration the avg duration
	 * @param avgExpDuration the avg exp duration
	 */
	public void addTaskHistoryMeasure(int idTask, int closedOnTime, int closedOverdue, int cases, double avgDuration, double avgExpDuration)
	{
		// Values are stored as given, with no check that closedOnTime plus closedOverdue matches
		// cases.
		TaskHistoryMeasure thm=new TaskHistoryMeasure(idTask, closedOnTime, closedOverdue, cases, avgDuration, avgExpDuration);
		this.taskHistoryMeasures.add(thm);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Each element prints through its own toString, so the output nests one braced entry per
		// added measure.
		return String
				.format("TaskHistoryMeasures{taskHistoryMeasures=%s}",
						Arrays.toString(taskHistoryMeasures.toArray()));
	}
	
	/**
	 * The Class TaskHistoryMeasure.
	 */
	public static class TaskHistoryMeasure
	{
		
		/** The id task. */
		private int idTask;
		
		/** The closed on time. */
		private int closedOnTime;
		
		/** The closed overdue. */
		private int closedOverdue;
		
		/** The cases. */
		private int cases;
		
		/** The avg duration. */
		private double avgDuration; 
		
		/** The avg exp duration. */
		private double avgExpDuration;
		
		/**
		 * Instantiates a new task history measure.
		 *
		 * @param idTask the id task
		 * @param closedOnTime the closed on time
		 * @param closedOverdue the closed overdue
		 * @param cases the cases
		 * @param avgDuration the avg duration
		 * @param avgExpDuration the avg exp duration
		 */
		public TaskHistoryMeasure(int idTask, int closedOnTime, int closedOverdue, int cases, double avgDuration, double avgExpDuration)
		{
			this.idTask=idTask;
			this.closedOnTime=closedOnTime;
			this.closedOverdue=closedOverdue;
			this.cases=cases;
			this.avgDuration=avgDuration;
			this.avgExpDuration=avgExpDuration;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return String
					.format("TaskHistoryMeasure{idTask=%s, closedOnTime=%s, closedOverdue=%s, cases=%s, avgDuration=%s, avgExpDuration=%s}",
							idTask, closedOnTime, closedOverdue, cases,
							avgDuration, avgExpDuration);
		}
	}
}

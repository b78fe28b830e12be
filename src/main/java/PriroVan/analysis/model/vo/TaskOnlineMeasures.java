package PriroVan.analysis.model.vo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects one open-task measure per call, in call order, with no merging of entries for the same
 * task id.
 */
public class TaskOnlineMeasures {
	
	private List<TaskOnlineMeasure> taskOnlineMeasures=null;
	
	public TaskOnlineMeasures()
	{
		// Built here so that add and toString never meet a null list.
		taskOnlineMeasures=new ArrayList<TaskOnlineMeasure>();
	}
	
	/**
	 * Adds the task online measure.
	 *
	 * @param idTask the id task
	 * @param openOnTime the open on time
	 * @param openOverdue the open overdue
	 * @param openOnRisk the open on risk
	 */
	public void addTaskOnlineMeasure(int idTask, int openOnTime, int openOverdue, int openOnRisk)
	{
		// Counts are stored as given; no check that they are non-negative or add up to anything.
		TaskOnlineMeasure thm=new TaskOnlineMeasure(idTask, openOnTime, openOverdue, openOnRisk);
		this.taskOnlineMeasures.add(thm);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return String
				.format("TaskOnlineMeasures{taskOnlineMeasures=%s}",
						Arrays.toString(taskOnlineMeasures.toArray()));
	}
	
	/**
	 * The Class TaskOnlineMeasure.
	 */
	public static class TaskOnlineMeasure
	{
		
		/** The id task. */
		private int idTask;
		
		/** The open on time. */
		private int openOnTime;
		
		/** The open overdue. */
		private int openOverdue;
		
		/** The open on risk. */
		private int openOnRisk;
		
		/**
		 * Instantiates a new task online measure.
		 *
		 * @param idTask the id task
		 * @param openOnTime the open on time
		 * @param openOverdue the open overdue
		 * @param openOnRisk the open on risk
		 */
		public TaskOnlineMeasure(int idTask, int openOnTime, int openOverdue, int openOnRisk)
		{
			this.idTask=idTask;
			this.openOnTime=openOnTime;
			this.openOverdue=openOverdue;
			this.openOnRisk=openOnRisk;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return String
					.format("TaskOnlineMeasure{idTask=%s, openOnTime=%s, openOverdue=%s, openOnRisk=%s}",
							idTask, openOnTime, openOverdue, openOnRisk);
		}
	}
}

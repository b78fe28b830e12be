package PriroVan.bpm.render.integration.vo.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: TaskSummary Class.
 * </p>
 * <p>
 * Description: Encapsulates useful information about a task.
 * </p>
 */
public class TaskSummary extends Summary
{
	private String type;

	private List<TransitionSummary> transitions;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public List<TransitionSummary> getTransitions()
	{
		// Lazily creates the list, so this getter never returns null and addTransition can add
		// without a check.
		if (transitions == null) {
			this.transitions = new ArrayList<TransitionSummary>();
		}
		return transitions;
	}
	
	public void addTransition(TransitionSummary transitionSummary){
		getTransitions().add(transitionSummary);
	}
	
}

/*
 * Gives codes 1 to 3 to GoToNextStep, QuitWithSuccess and QuitWithFailure as system.Enum
 * instances.
 */
package PriroVan.Defs;

public class OnEndStep extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public OnEndStep()
	{
		super();
	}

	public OnEndStep(long value)
	{
		super(value);
	}

	public static OnEndStep GoToNextStep = new OnEndStep(1);
	public static OnEndStep QuitWithSuccess = new OnEndStep(2);
	public static OnEndStep QuitWithFailure = new OnEndStep(3);
}

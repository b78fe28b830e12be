package PriroVan.Defs.BL;

/// <summary>
/// This interface defines the business layer operations related to generating user classes
/// </summary>
public interface IBLClassGenerator
{
	 /**
	  * Takes no arguments and returns nothing; callers see only side effects.
	  */
	 void refreshClasses_IBLClassGenerator();

	public static final String AN_iNET = "prirovan.defs";
}

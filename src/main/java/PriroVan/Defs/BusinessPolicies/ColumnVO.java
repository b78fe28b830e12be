/*
 * Describes a decision table column whose content is either a definition or a function, depending
 * on the constructor used; the other field stays null. Name and use come from the definition when
 * it is present; otherwise the name comes from the function and the use is always Set.
 */
package PriroVan.Defs.BusinessPolicies;

public class ColumnVO extends GenericColumnVO
{

	private DefinitionVO definition;

	private FunctionVO function;

	private String name;

	private EDestinationUse use;

	public ColumnVO(int order, int width, DefinitionVO definition)
	{
		super(order, width);
		this.definition = definition;
	}

	public ColumnVO(int order, int width, FunctionVO function)
	{
		super(order, width);
		this.function = function;
	}

	/**
	 * @return the definition
	 */
	public DefinitionVO getDefinition()
	{
		return definition;
	}

	/**
	 * @return the function
	 */
	public FunctionVO getFunction()
	{
		return function;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		if (definition != null)
		{
			return definition.getDisplayName();
		} else
		{
			return function.getName();
		}
	}

	/**
	 * @return the use
	 */
	public EDestinationUse getUse()
	{
		if (definition != null)
		{
			return definition.getUse();
		} else
		{
			return EDestinationUse.Set;
		}
	}

}

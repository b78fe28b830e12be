package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cell in a row of a decision table. It holds either an argument or a function, plus the
 * operator that joins it to the next cell and the rest of the row.
 */
public class CellVO implements Serializable {
	private ArgumentVO argument;
	private FunctionVO function;
	private OperatorVO oOperator;
	private ArrayList nextCells;

	/**
	 * Starts with an empty list so a lone cell can be read without null checks on nextCells.
	 */
	public CellVO() {
		this.nextCells = new ArrayList();
	}

	/**
	 * The list passed in is stored as given, not copied, so later changes by the caller show up in
	 * this cell.
	 */
	public CellVO(ArgumentVO argument, OperatorVO oOperator, ArrayList nextCells){
		this.argument = argument;
		this.nextCells = nextCells;
		this.oOperator = oOperator;
	}

	/**
	 * Creates a cell holding a function
	 * @param function The function
	 * @param oOperator The operator for the next cell in the row
	 * @param nextCells The rest of the cells in the row
	 */
	public CellVO(FunctionVO function, OperatorVO oOperator, ArrayList nextCells) {
		this.function = function;
		this.nextCells = nextCells;
		this.oOperator = oOperator;
	}

	/**
	 * @return the argument
	 */
	public ArgumentVO getArgument() {
		return argument;
	}

	/**
	 * @param argument the argument to set
	 */
	public void setArgument(ArgumentVO argument) {
		this.argument = argument;
	}

	/**
	 * @DescriptionHandler Función de la celda
	 * @return the function
	 */
	public FunctionVO getFunction() {
		return function;
	}

	/**
	 * @param function the function to set
	 */
	public void setFunction(FunctionVO function) {
		this.function = function;
	}

	/**
	 * @return the oOperator
	 */
	public OperatorVO getoOperator() {
		return oOperator;
	}

	/**
	 * @param oOperator the oOperator to set
	 */
	public void setoOperator(OperatorVO oOperator) {
		this.oOperator = oOperator;
	}

	/**
	 * @return the nextCells
	 */
	public ArrayList getNextCells() {
		return nextCells;
	}

	/**
	 * @param nextCells the nextCells to set
	 */
	public void setNextCells(ArrayList nextCells) {
		this.nextCells = nextCells;
	}
}

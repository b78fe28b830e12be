/*
 * Describes one grid column: the GenericControl shown in its cells plus an optional summary, which
 * pairs a caption with an operation kind. Operation kinds round-trip to byte codes through
 * EnumConverter and a ReverseEnumMap lookup.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

import java.io.Serializable;

public class GridColumn implements Serializable {
	private SummaryOperation summaryOperation;
	private GenericControl control;

	/**
	 * Byte codes do not follow declaration order (AVG is 2 but declared last), so ordinal() cannot
	 * replace convert(). convert(byte) is an instance method, so any constant serves as receiver.
	 */
	public enum SummaryOperationType implements EnumConverter {
		SUM((byte) 1),
		MIN((byte) 3),
		MAX((byte) 4),
		COUNT((byte) 5),
		AVG((byte) 2);

		SummaryOperationType(byte value) {
			this.value = value;

		}

		byte value;
		private static ReverseEnumMap<SummaryOperationType> map = new ReverseEnumMap<SummaryOperationType>(SummaryOperationType.class);

		public byte convert() {
			return this.value;
		}

		public SummaryOperationType convert(byte val) {
			return map.get(val);
		}
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing GridColumn, created as
	 * column.new SummaryOperation().
	 */
	public class SummaryOperation implements Serializable {
		private String caption;
		private SummaryOperationType operation;

		public String getCaption() {
			return this.caption;
		}

		public void setCaption(String caption) {
			this.caption = caption;
		}

		public SummaryOperationType getOperation() {
			return this.operation;
		}

		public void setOperation(SummaryOperationType operation) {
			this.operation = operation;
		}
	}

	public SummaryOperation getSummaryOperation() {
		return this.summaryOperation;
	}

	public GenericControl getControl() {
		return this.control;
	}

	public void setSummaryOperation(SummaryOperation summaryOperation) {
		this.summaryOperation = summaryOperation;
	}

	public void setControl(GenericControl control) {
		this.control = control;
	}

	/**
	 * Works only when the control is a Control; a null or other GenericControl throws
	 * IllegalStateException.
	 */
	public String getXpath() {
		if (control instanceof Control) {
			return ((Control) control).getXpath();
		} else
			throw new IllegalStateException("XPath not supported on this control");

	}
}

/*
 * Turns grid filter values into text and builds filter expressions of the form path, operator
 * symbol, value. getFilterExpression writes path and symbol and, when the operation shows a value
 * control, appends the text from getFilterValueAsText, which formats by column type: text is
 * escaped and quoted, numbers use a root-locale pattern, booleans become true or false, and dates
 * become quoted server short dates.
 */
package PriroVan.Render.Util;

import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.defs.GridFilterOperation;

import Vision.Defs.EDataType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class FilterUtil {

	private static transient Logger log = LoggerFactory
			.getLogger(FilterUtil.class);

	public static String getFilterValueAsText(Object filterValue,
			DataType columnType) {
		log.logParameters("getFilterValueAsText", filterValue, columnType);
		// A null value yields the unquoted literal null, whatever the column type.
		if (filterValue == null) {
			log.logReturnValue("getFilterValueAsText", null);
			return "null";
		}

		// Text is matched here first, so the later Char/Text/VarChar branch only serves Char and
		// VarChar, whose values come back escaped but unquoted.
		if (columnType.convert() == EDataType.Text.value__) {
			String ret = "'" + escapeQuotes(filterValue.toString()) + "'";
			log.logReturnValue("getFilterValueAsText", ret);
			return ret;
		} else if (columnType.convert() == EDataType.BigInt.value__
				|| columnType.convert() == EDataType.Decimal.value__
				|| columnType.convert() == EDataType.Float.value__
				|| columnType.convert() == EDataType.Int.value__
				|| columnType.convert() == EDataType.Money.value__
				|| columnType.convert() == EDataType.Numeric.value__
				|| columnType.convert() == EDataType.Real.value__
				|| columnType.convert() == EDataType.SmallInt.value__
				|| columnType.convert() == EDataType.TinyInt.value__) {
			// Allows up to fourteen fraction digits, with no grouping and a dot separator under
			// any server locale; for example 12.50 gives 12.5 and 3.0 gives 3.
			DecimalFormat fmt = new DecimalFormat("#.##############",
					DecimalFormatSymbols.getInstance(Locale.ROOT));
			String ret = fmt.format(filterValue);
			log.logReturnValue("getFilterValueAsText", ret);
			return ret;
		} else if (columnType.convert() == EDataType.Boolean.value__) {
			// The cast means a value that is not a Boolean throws ClassCastException.
			String ret = ((Boolean) filterValue).toString();
			log.logReturnValue("getFilterValueAsText", ret);
			return ret;
		} else if (columnType.convert() == EDataType.DateTime.value__) {
			String ret = "'"
					+ DateFormat.getServerShortDate((Date) filterValue) + "'";
			log.logReturnValue("getFilterValueAsText", ret);
			return ret;
		} else if (columnType.convert() == EDataType.Char.value__
				|| columnType.convert() == EDataType.Text.value__
				|| columnType.convert() == EDataType.VarChar.value__) {
			String ret = escapeQuotes(filterValue.toString());
			log.logReturnValue("getFilterValueAsText", ret);
			return ret;
		}
		// Column types outside the branches above are rejected.
		throw new IllegalArgumentException();
	}

	private static String escapeQuotes(String value) {
		// Doubles each single quote, so it's becomes it''s.
		return value.replace("'", "''");
	}

	public static String getFilterExpression(String xpath,
			GridFilterOperation operation, DataType dataType, Object filterValue) {
		log.logParameters("getFilterExpression", new Object[0]);
		boolean useQuotationMark = false;
		// VARCHAR and CHAR columns are wrapped in quotes here, because getFilterValueAsText leaves
		// Char and VarChar unquoted.
		if (dataType.equals(DataType.VARCHAR)
				|| dataType.convert() == EDataType.Char.value__) {
			useQuotationMark = true;
		}

		StringBuffer expression = new StringBuffer();
		expression.append(xpath);
		expression.append(" ");
		expression.append(operation.getSymbol());
		expression.append(" ");

		// Without a value control, the expression ends after the symbol and a space, and
		// filterValue is never formatted.
		if (operation.isShowValueControl()) {
			// For path Name, symbol = and value abc on a VARCHAR column, the result is Name =
			// 'abc'.
			String valueTemplate = useQuotationMark ? "'%s'" : "%s";
			expression.append(String.format(valueTemplate,
					getFilterValueAsText(filterValue, dataType)));
		}

		return expression.toString();
	}
}

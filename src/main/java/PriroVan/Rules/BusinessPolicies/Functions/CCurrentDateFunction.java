package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

import java.util.Calendar;
import java.util.Date;

/**
 * Ignores its arguments and the vocabulary; each call returns today's date, at midnight.
 */
public class CCurrentDateFunction extends CFunction {

	public CCurrentDateFunction() {
	}

	public CCurrentDateFunction(FunctionVO function) {
		super(function);
	}

	@Override
	public Object resolve(CVocabulary theVocabulary, PolicyLogger logger) {
		// Calendar.getInstance() uses the default time zone, so this is local midnight. Clearing
		// all fields down to milliseconds makes two calls on the same day return equal dates.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return new Date(calendar.getTimeInMillis());
	}
}

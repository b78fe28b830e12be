/*
 * Formats a millisecond timestamp as a 12-hour date-time string in the credential's time zone, or
 * in the server default when there is no credential or zone name.
 */
package PriroVan.documenttemplates;

import PriroVan.Authentication.CCredential;
import PriroVan.bpm.documenttemplates.IValueFormater;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormater implements IValueFormater{

	private CCredential cCredential;
	
	
	@Override
	public Object format(Object originalValue) {
		
		TimeZone timeZone = null;
		
		if(cCredential != null && !UtilMapper.isNullOrEmpty(cCredential.get_TimeZoneName())) {
			timeZone = TimeZone.getTimeZone(cCredential.get_TimeZoneName());
		}else {
			timeZone = TimeZone.getDefault();
		}
		
		DateFormat converterDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
		converterDateFormat.setTimeZone(timeZone);
		
		// The value's text must parse as a long of epoch milliseconds; in UTC, 0 gives 01/01/1970
		// 12:00:00 AM. Null or non-numeric input throws.
		Date originalDate = new Date(Long.valueOf(originalValue.toString()));
		
		return converterDateFormat.format(originalDate);
	}


	public CCredential getcCredential() {
		return cCredential;
	}


	public void setcCredential(CCredential cCredential) {
		this.cCredential = cCredential;
	}

}

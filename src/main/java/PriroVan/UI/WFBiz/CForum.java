/*
 * Joins a list of recipient addresses into one comma-separated string and sends a single mail to
 * all of them through CMailer; GetRecipients here always returns a new empty list.
 */
package PriroVan.UI.WFBiz;

import PriroVan.WFES.Messaging.CMailer;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.string;

public class CForum extends CSite {
	public static final String AN_iNET = "prirovan.ui";

	public CForum() {
	}

	public arrayList GetRecipients() {
		return new arrayList();
	}

	public void SendEmail(arrayList alRecipients, String sSubject, String sBody)
	{
		String sRecipients = "";
		String sRecipientEmail = "";
		IEnumerator ieRecipient = null;

		sRecipients = "";
		ieRecipient = alRecipients.GetEnumerator();
		try 
		{
			while (ieRecipient.MoveNext_IEnumerator()) 
			{
				sRecipientEmail = (String) ieRecipient.get_Current_IEnumerator();
				// Each address is followed by a comma, so "a@x" and "b@y" build "a@x,b@y," and the
				// trailing comma is cut before sending.
				sRecipients = string.Concat(sRecipients, sRecipientEmail, ",");
			}
		}
		finally 
		{
			IDisposable disp = ieRecipient instanceof IDisposable ? (IDisposable) ieRecipient : null;
			if (disp != null) 
				disp.Dispose_IDisposable();
		}
		
		// An empty recipient list leaves the string empty, so no mail is sent.
		if (string.get_Length(sRecipients) <= 0) {
			return;
		}

		//remove last ","
		sRecipients = string.Remove(sRecipients, string.get_Length(sRecipients) - 1, 1);
		
		CMailer.sendEmail(sRecipients, sSubject, sBody);
	}
	
}

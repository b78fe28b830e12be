/*
 * Records which users exist each day and answers which users and days saw activity in a monthly
 * period. DailyExecution stores a day's list only when none exists yet: the user ids become a
 * compact range-encoded string, encrypted with a key built from the date, and the data access
 * object m_DA does all storage. The period queries read the stored rows back and decrypt each one
 * with the key rebuilt from its entry date. They then expand the ranges and merge them into sorted
 * id lists. GetPeriods names the months in the 'year - month' form that GetPeriodUsersList(String)
 * parses, and CUserCounterReport reuses the static range encoder.
 */
package PriroVan.Log;

import PriroVan.Defs.CUtil;
import PriroVan.Log.DA.CUserCounterDA;
import PriroVan.Util.PasswordEncrypter;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.Encoding;
import system.array;
import system.exception;
import system.string;

public class CUserCounter extends Objectpeer
{
	public static final String AN_iNET = "prirovan.log";
	/**
	 * Every query and insert goes through this object, which the constructor creates once for each
	 * instance.
	 */
	public CUserCounterDA m_DA;
	
	public CUserCounter()
	{
	    m_DA = new CUserCounterDA();
	}
	
	// Execute the daily maintenance
	public void DailyExecution()
	{		
		// Create the initial list if necessary
		boolean bTodayListExists = false;
		// If a list for today already exists, a second call on the same day returns without
		// writing.
		bTodayListExists = m_DA.ExistsList(DateTime.get_Today());
				
		if (bTodayListExists)
			return;
		
	    // GetUsersList encrypts with a key made from today's date, and CreateTodayList stores the
	    // list under today's date. Readers rebuild the key from the stored date, so these two
	    // dates must agree.
	    CreateTodayList(GetUsersList());
	}
	
	// Return a list of all the users in the system
	public String GetUsersList()
	{
		DataTable dtUsers = null;
		exception e = null;
		String sUsersList = "";
		
		dtUsers = null;
		
		try
		{
		    dtUsers = m_DA.GetUsersList();
		    
		    // The ids are range encoded first and only the compact string is encrypted, using
		    // FormatKey's unpadded year-month-day text for today.
		    sUsersList = EncryptString(FormatKey(DateTime.get_Today()), GetRangeEncodedList(dtUsers));
		    
		    return sUsersList;
		}
		catch (Exception ex)
		{
			// Any failure is passed through exception.GetException and the result is rethrown; the
			// other wrapping methods here follow the same pattern.
			exception wrapped = (exception)exception.GetException(ex);
			e = wrapped;
			throw e;
		}
	}  
	
	// Return the users in a DataTable as a range encoded string
	public String GetRangeEncodedList(DataTable dtUsers)
	{
		arrayList alUsers = null;
		DataRow drUser = null;
		String sEncoded = "";		
		IEnumerator rowEnumerator = null;
		IDisposable disposable = null;
		
		// First, fill in an array
		alUsers = new arrayList();
		
		// The idUser column is read in table order, and runs are detected only between neighbours
		// in that order, so unsorted rows give a longer string.
		rowEnumerator = dtUsers.get_Rows().GetEnumerator();
		
		try
		{
		    while (rowEnumerator.MoveNext_IEnumerator())
		    {
		    		drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
		    		alUsers.Add(new Int32(Convert.ToInt32(drUser.get_Item("idUser"))));
		    }
		}
		finally
		{
			// Disposal runs in finally, so the enumerator is released even when a row conversion
			// throws, and only when it implements IDisposable.
			disposable = rowEnumerator instanceof IDisposable ? (IDisposable)rowEnumerator : null;
			
			if (disposable != null)
			    disposable.Dispose_IDisposable();
		}
		
		sEncoded = GetRangeEncodedList(alUsers);
		
		return sEncoded;
	}
	
	// Return a string with a range encoded list of items
	public static String GetRangeEncodedList(arrayList alItems)
	{
		// Walks the list once and compares each value with the next. A run of three or more
		// consecutive values is written as first.last, a run of exactly two as two separate
		// values, and any other value alone, each followed by a comma. Example: 3,4,5,7,9,10 gives
		// 3.5, then 7, then 9 and 10, so the result is 3.5,7,9,10. An empty list gives an empty
		// string.
		int iNextValue = 0;
		int iFirstOnSequence = 0;
		int iLastOnSequence = 0;
		int i = 0;
		int idUser = 0;
		int idNextUser = 0;
		system.Text.StringBuilder sbText = null;
		String sResult = "";
		
		// -1 means that no run is open.
		iFirstOnSequence = -1;
		iLastOnSequence = -1;
		
		sbText = new system.Text.StringBuilder();
		
		i = 0;
		
		while (i < alItems.get_Count())
		{
			idUser = Convert.ToInt32(alItems.get_Item(i));
			
			// The last item gets -1 as its successor, so for non-negative values the difference
			// can't be 1, and any open run is closed on the final element.
			if (i + 1 != alItems.get_Count())
				iNextValue = Convert.ToInt32(alItems.get_Item(i + 1));
			else
			    iNextValue = -1;
			
			idNextUser = iNextValue;
			
			if (idNextUser - idUser == 1)
			{
				// Only the start of a run is recorded; its end is fixed when the step to the next
				// value breaks.
				if (iFirstOnSequence == -1)
				    iFirstOnSequence = idUser;
			}
			else
			{
				if (iFirstOnSequence != -1)
				{
					// The current value closes the open run because the next value does not follow
					// it by exactly 1.
					iLastOnSequence = idUser;
					
					// List both values separately when the range has only 2 values
					if ((iLastOnSequence - iFirstOnSequence) == 1)
					{
						sbText.Append(string.Concat(Int32.ToString(iFirstOnSequence), ","));
					    sbText.Append(string.Concat(Int32.ToString(iLastOnSequence), ","));
					}
					else
					    sbText.AppendFormat("{0}.{1},", new Int32(iFirstOnSequence), new Int32(iLastOnSequence));
					
					// Both markers are reset so that the next value can start a new run.
					iFirstOnSequence = -1;
					iLastOnSequence = -1;
				}
				else
				    sbText.AppendFormat("{0},", new Int32(idUser));
			}
			
			i++;
		}
		
		// Drops the trailing comma left by the last item; this is skipped on empty output, so
		// Remove is never given index -1.
		if (sbText.get_Length() > 0)
		    sbText.Remove(sbText.get_Length() - 1, 1);
		
		sResult = sbText.ToString();
		
		return sResult;
	}
	
	// Create the first entry for the list
	public void CreateTodayList(String sList)
	{
		DateTime date = new DateTime();		
		exception e = null;
		
		try
		{
		    // The list text is stored as given, under today's date, which is the date whose key
		    // GetUsersList used when both run on the same day.
		    date = (DateTime) DateTime.get_Today().MemberwiseClone(); 
		    
		    m_DA.CreateTodayList(sList, (DateTime)date.MemberwiseClone());
		}
		catch (Exception ex)
		{
			exception wrapped = (exception)exception.GetException(ex);
			e = wrapped;
			throw e;
		}
	}
	
	// Return a list of the Users that had some activity 
	// on the specified period
	public arrayList GetPeriodUsersList(DateTime dtStart, DateTime dtEnd)
	{
		DataTable dtActivity = null;
		arrayList alUsersList = null;
		arrayList alResult = null;
		DataRow drActivity = null;
		DateTime dtEntry = new DateTime();
		String sList = "";
		exception e = null;
		IEnumerator rowsEnumerator = null;
		IDisposable disposable = null;
		
		dtActivity = null;
		
		try
		{
		    // m_DA returns the rows for the period, each with an entryDate and a UserActivity byte
		    // column.
		    dtActivity = m_DA.GetPeriodUsersList((DateTime)dtStart.MemberwiseClone(), (DateTime)dtEnd.MemberwiseClone());
		    
		    // Now, check which users were in the system in that period
		    alUsersList = new arrayList();
		    
		    rowsEnumerator = dtActivity.get_Rows().GetEnumerator();
		    
		    try
		    {
		        while (rowsEnumerator.MoveNext_IEnumerator())
		        {
		        		drActivity = (DataRow) rowsEnumerator.get_Current_IEnumerator();
		        		dtEntry = (DateTime) Convert.ToDateTime(drActivity.get_Item("entryDate")).MemberwiseClone();
		        		// The stored bytes are read as UTF-8 text and then decrypted with the key
		        		// rebuilt from that row's own entryDate.
		        		sList = Encoding.get_UTF8().GetString_U0((byte[])(byte[]) array.toRawArray(drActivity.get_Item("UserActivity")));
		        		sList = DecryptString(FormatKey((DateTime) dtEntry.MemberwiseClone()), sList);
		        		// Every row adds into the same list, so a user active on several days
		        		// appears once.
		        		alUsersList = GetFullList(sList, alUsersList);
		        }
		    }
		    finally
		    {
		    		disposable = rowsEnumerator instanceof IDisposable ? (IDisposable)rowsEnumerator : null;
		    	
		    		if (disposable != null)
		    		    disposable.Dispose_IDisposable();
		    }
		    
		    // Sorted at the end because ids are appended in the order the rows and ranges are met.
		    alUsersList.Sort();
		}
		catch (Exception ex)
		{
			exception wrapped = (exception)exception.GetException(ex);
			e = wrapped;
			throw e;
		}
		
		alResult = alUsersList;
		
		return alResult;
	}
	
	// Return the Users table restricted to the users with activity
	// on the period, adding placeholder rows for unknown users
	public DataTable GetPeriodUsersList(String sPeriodName)
	{
		String[] sPeriodParts = null;
		int iYear = 0;
		int iMonth = 0;
		int i = 0;
		int idUser = 0;
		int idUserRemaining = 0;
		DateTime dtPeriodStart = new DateTime();
		DateTime dtPeriodEnd = new DateTime();		
		DateTime dtNextMonth = new DateTime();
		arrayList alUserNotInList = null;
		arrayList alUsersList = null;
		arrayList alUsersRemaining = null;
		DataTable dtAllUsers = null;
		DataTable dtResult = null;
		DataRow drUser = null;
		DataRow drNotInList = null;
		DataRow drNew = null;		
		exception e = null;		
		char[] separatorChars = null;
		IEnumerator notInListEnumerator = null;
		IEnumerator remainingEnumerator = null;
		IDisposable disposable = null;
		IDisposable remainingDisposable = null;
		
		// First parse the period id
		separatorChars = new char[1];
		// The name is split on '-'. GetPeriods builds names such as 'year - month', and Trim
		// removes the spaces around each part, so those names parse here. A name without '-' fails
		// when the second part is read.
		separatorChars[0] = '-';
						
		sPeriodParts = string.Split(sPeriodName, separatorChars);
		
		iYear = Convert.ToInt32(string.Trim(sPeriodParts[0]));
		iMonth = Convert.ToInt32(string.Trim(sPeriodParts[1]));
		
		// The period runs from the first day of the month to one second before the first day of
		// the next month; for month 12, AddMonths rolls into the next year.
		dtPeriodStart = new DateTime(iYear, iMonth, 1);
		dtNextMonth = (DateTime) dtPeriodStart.AddMonths(1).MemberwiseClone();
		dtPeriodEnd = (DateTime) dtNextMonth.AddSeconds(-1D).MemberwiseClone();
		
		try
		{
		    alUserNotInList = new arrayList();
		    
		    alUsersList = GetPeriodUsersList((DateTime)dtPeriodStart.MemberwiseClone(), (DateTime)dtPeriodEnd.MemberwiseClone());
		    // This list starts with all active ids. Each id found in the Users table is removed
		    // below, leaving only active ids that have no user row.
		    alUsersRemaining = new arrayList(alUsersList);
		    
		    // Get all the Users
		    dtAllUsers = m_DA.GetAllUsers();
		    
		    // Users without activity are only collected here, because removing rows inside this
		    // indexed loop would shift the indexes and skip rows.
		    for (i = 0; i < dtAllUsers.get_Rows().get_Count(); i++)
		    {
		    		drUser = dtAllUsers.get_Rows().get_Item(i);
		    		
		    		idUser = Convert.ToInt32(drUser.get_Item("idUser"));
		    		
		    		if (!alUsersList.Contains(new Int32(idUser)))
		    		    alUserNotInList.Add(drUser);
		    		else
		    			alUsersRemaining.Remove(new Int32(idUser));
		    }
		    
		    // Finally, remove all the users that will not participate.
		    // The Users remaining have data and should be included as well
		    notInListEnumerator = alUserNotInList.GetEnumerator();
		    
		    try
		    {
		        while (notInListEnumerator.MoveNext_IEnumerator())
		        {
		        		drNotInList = (DataRow) notInListEnumerator.get_Current_IEnumerator();
		        		dtAllUsers.get_Rows().Remove(drNotInList);
		        }
		    }
		    finally
		    {
		        disposable = notInListEnumerator instanceof IDisposable ? (IDisposable)notInListEnumerator : null;
		    	
		        if (disposable != null)
		            disposable.Dispose_IDisposable();
		    }
		    
		    // AcceptChanges commits the removals, so the row count below covers only the kept
		    // users.
		    dtAllUsers.AcceptChanges();
		    
		    // More active ids than kept rows means that some active ids had no user row. Example:
		    // with activity 1,2,5 and users 1,2,3, rows 1 and 2 are kept; 3 > 2, so a placeholder
		    // row for 5 is added.
		    if (alUsersList.get_Count() > dtAllUsers.get_Rows().get_Count())
		    {
		    		remainingEnumerator = alUsersRemaining.GetEnumerator();
		    		
		    		try
		    		{
		    		    while (remainingEnumerator.MoveNext_IEnumerator())
				    {
				    		// Each leftover id is unboxed and gets a new row with '-' in the
				    		// fullName, userName and domain columns.
				    		idUserRemaining = ((Int32)SysInfo.unbox("System.Int32", remainingEnumerator.get_Current_IEnumerator())).value;
				    		
				    		drNew = dtAllUsers.NewRow();
				    		drNew.set_Item("idUser", new Int32(idUserRemaining));
				    		drNew.set_Item("fullName", "-");
				    		drNew.set_Item("userName", "-");
				    		drNew.set_Item("domain", "-");
				    		
				    		dtAllUsers.get_Rows().Add(drNew);
				    }
		    		}
			    finally
			    {	    			    
			        remainingDisposable = remainingEnumerator instanceof IDisposable ? (IDisposable)remainingEnumerator : null;
			    	
		    			if (remainingDisposable != null)
		    				remainingDisposable.Dispose_IDisposable();
			    }
		    	
		    		// Placeholders were appended at the end, so the table is rebuilt sorted by
		    		// idUser ascending, with an empty filter that keeps every row.
		    		dtAllUsers = FilterDataTable(dtAllUsers, "", "idUser ASC");
		    }
		}
		catch (Exception ex)
		{
			exception wrapped = (exception)exception.GetException(ex);
			e = wrapped;
			throw e;
		}
	    
		dtResult = dtAllUsers;
		
		return dtResult;
	}
	
	// Return a list of the days that had some activity 
	// on the specified period
	public arrayList GetPeriodDaysList(DateTime dtStart, DateTime dtEnd)
	{
		DataTable dtActivity = null;
		arrayList alDaysList = null;
		arrayList alResult = null;
		DataRow drActivity = null;
		DateTime dtEntry = new DateTime();
		exception e = null;
		IEnumerator rowsEnumerator = null;
		IDisposable disposable = null;
		
		dtActivity = null;
		
		try
		{
		    // Reads the same activity rows as the user query but needs only each row's entryDate,
		    // with no decryption.
		    dtActivity = m_DA.GetPeriodUsersList((DateTime)dtStart.MemberwiseClone(), (DateTime)dtEnd.MemberwiseClone());
		    
		    // Check which days are already on the list
		    alDaysList = new arrayList();
		    
		    rowsEnumerator = dtActivity.get_Rows().GetEnumerator();
		    try
		    {
		        while (rowsEnumerator.MoveNext_IEnumerator())
		        {
		        		drActivity = (DataRow) rowsEnumerator.get_Current_IEnumerator();
		        		dtEntry = (DateTime) Convert.ToDateTime(drActivity.get_Item("entryDate")).MemberwiseClone();
		        		
				    // Only the day of the month is kept, so entries with the same day number count
				    // once, even when they fall in different months of a wider range.
				    if (alDaysList.Contains(new Int32(dtEntry.get_Day())))
					    continue;
				    
				    alDaysList.Add(new Int32(dtEntry.get_Day()));
		        }
		    }
		    finally
		    {
		        disposable = rowsEnumerator instanceof IDisposable ? (IDisposable)rowsEnumerator : null;
		    	
		        if (disposable != null)
		            disposable.Dispose_IDisposable();
		    }
		    
		    // Sorted so that the report's range encoder can join consecutive days.
		    alDaysList.Sort();
		}
		catch (Exception ex)
		{
		    exception wrapped = (exception)exception.GetException(ex);
		    e = wrapped;
		    throw e;
		}
		
		alResult = alDaysList;
		
		return alResult;
	}
		  		    
	// Expand a range encoded list into the given list, skipping duplicates
	public arrayList GetFullList(String sList, arrayList alList)
	{		
		String[] sParts = null;
		String[] sSequence = null;
		String[] partsCopy = null;
		String sPart = "";
		int iStart = 0;
		int iEnd = 0;
		int i = 0;
		int idUser = 0;
		int iPart = 0;
		arrayList alResult = null;
		char[] separatorChars = null;
		char[] dotChars = null;
				
		separatorChars = new char[1];
		separatorChars[0] = ',';
		
		// Pieces are split on commas, and empty pieces, such as the one from an empty list, are
		// skipped. The given list is filled in place and also returned.
		sParts = string.Split(sList, separatorChars);
		
		partsCopy = sParts;
		
		iPart = 0;
		
		while (iPart < partsCopy.length)
		{
			sPart = partsCopy[iPart];
			
			// A dot after the first character marks an inclusive range, so '3.5' adds 3, 4 and 5.
			if (string.IndexOf(sPart, '.') > 0)
			{
				dotChars = new char[1];
				dotChars[0] = '.';
				
				sSequence = string.Split(sPart, dotChars);
				
				// A piece with more than one dot, such as '3.5.7', splits into three parts and
				// throws.
				if (sSequence.length != 2)
				    throw new ApplicationException("Wrong sequence.");
				
				iStart = Convert.ToInt32(sSequence[0]);
				iEnd = Convert.ToInt32(sSequence[1]);
				
				i = iStart;
				
				while (i <= iEnd)
				{
					// Contains is checked before each Add, so values already present from earlier
					// rows or overlapping ranges are not repeated; each check scans the whole
					// list.
					if (!alList.Contains(new Int32(i)))
					    alList.Add(new Int32(i));
					
					i++;
				}
			}
			else if (sPart.length() > 0)
			{
			    idUser = Convert.ToInt32(sPart);
			    
			    if (!alList.Contains(new Int32(idUser)))
			        alList.Add(new Int32(idUser));
			}
			
			iPart++;
		}
		
		alResult = alList;
		
		return alResult;
	}
	
	// Build a format key for encryption purposes
	public String FormatKey(DateTime dtDate)
	{
		String sKey = "";
		
		// The fields are not zero padded, so a date with month 3 and day 7 gives a key ending in
		// '-3-7'; encryption and decryption both build their keys here.
		sKey = string.Format("{0}-{1}-{2}", new Int32(dtDate.get_Year()), new Int32(dtDate.get_Month()), new Int32(dtDate.get_Day()));
		
		return sKey;
	}    
	
	// Return a list of all periods available in the control table
	public arrayList GetPeriods()
	{
		DataTable dtPeriods = null;
		arrayList alPeriods = null;
		arrayList alResult = null;
		DataRow drEntry = null;
		DateTime dtEntryDate = new DateTime();
		String sPeriodName = "";		
		IEnumerator rowsEnumerator = null;
		IDisposable disposable = null;
		
		dtPeriods = m_DA.GetAllPeriods();
		
		alPeriods = new arrayList();
		
		rowsEnumerator = dtPeriods.get_Rows().GetEnumerator();
		
		try
		{
		    while (rowsEnumerator.MoveNext_IEnumerator())
		    {
		    		drEntry = (DataRow) rowsEnumerator.get_Current_IEnumerator();
		    	
		    		// Column 0 of each period row is read as a date.
		    		dtEntryDate = (DateTime) Convert.ToDateTime(drEntry.get_Item(0)).MemberwiseClone();    		
		    		// Names put ' - ' between year and month, which is the form
		    		// GetPeriodUsersList(String) parses. Duplicates are skipped and the others
		    		// keep row order, with no sorting.
		    		sPeriodName = string.Format("{0} - {1}", new Int32(dtEntryDate.get_Year()), new Int32(dtEntryDate.get_Month()));
		    		
		    		if (alPeriods.Contains(sPeriodName))
		    			continue;
		    		
		    		alPeriods.Add(sPeriodName);
		    }
		}
		finally
		{
		    disposable = rowsEnumerator instanceof IDisposable ? (IDisposable)rowsEnumerator : null;
			
		    if (disposable != null)
		        disposable.Dispose_IDisposable();
		}
		
		alResult = alPeriods;
		
		return alResult;
	}

	// Filter a datatable and return another datatable with the results
	public static DataTable FilterDataTable(DataTable dtTable, String sFilter, String sOrderBy)
	{
		DataTable dt = null;
		DataTable dtResult = null;
		DataRow[] drArray = null;
		int j = 0;
		exception e = null;
		
		dt = null;
		drArray = null;
		
		try
		{
		    // The selected rows' values are copied as new rows into the clone, so the source
		    // table's rows are not moved.
		    dt = dtTable.Clone();
		    
		    // Select applies the filter and the sort order, and an empty filter selects all rows.
		    drArray = dtTable.Select(sFilter, sOrderBy);
		    
		    for (j = 0; j < drArray.length; j++)
			    dt.get_Rows().Add(drArray[j].get_ItemArray());
		}
		catch (Exception ex)
		{
			exception wrapped = (exception)exception.GetException(ex);
			e = wrapped;
			// The wrapped cause is kept inside a new exception whose message names this method.
			throw new exception("Error. [FilterDataTable]. Unable to filter the datatable.", e);
		}
	    
		dtResult = dt;
		
	    return dtResult;
	}
	
	// Decrypt a string using the passed key
	public String DecryptString(String sCryptKey, String sValue)
	{
		PasswordEncrypter encripter = null;
		
	    encripter = new PasswordEncrypter(sCryptKey);
		
	    // CUtil.m_sCryptPrefix is put back in front before decrypting, because EncryptString
	    // strips it from the stored text.
	    return encripter.decrypt(CUtil.m_sCryptPrefix + sValue);
	}
	
	// Encrypt a string using the passed key
	public String EncryptString(String sCryptKey, String sValue)
	{
		PasswordEncrypter encripter = null;
		String encrypted = "";
		
	    // A new encrypter is built on every call from the given key text, and DecryptString must
	    // be given that same key.
	    encripter = new PasswordEncrypter(sCryptKey);
		encrypted = encripter.encrypt(sValue);   
		
	    // This removes the crypt prefix
	    return encrypted.substring(CUtil.m_sCryptPrefix.length());
	}

}

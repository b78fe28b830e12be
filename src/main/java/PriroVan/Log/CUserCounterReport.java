/*
 * Holds one monthly user-activity report and renders it as XML. The constructor and the date
 * getters copy the dates, while the day and user lists are stored and returned as the same list
 * objects. GetAsXML writes the project name, the creation date, and the period's year and month.
 * It adds both lists range encoded by CUserCounter, each with its count, and a fixed marker inside
 * ValidationKey.
 */
package PriroVan.Log;

import system.Collections.arrayList;
import system.DateTime;
import system.Int32;
import system.ValueType;

public class CUserCounterReport extends ValueType
{
	public static final String AN_iNET = "prirovan.log";

	public String sProjectName;
	public DateTime dtReportCreationDate = new DateTime();
	public DateTime dtReportPeriod = new DateTime();
	/**
	 * These hold integers, such as the sorted day numbers and user ids from CUserCounter. Both
	 * must be non-null before GetAsXML runs, and the no-argument constructor leaves them null.
	 */
	public arrayList alPeriodDays;
	public arrayList alPeriodUsers;
	
	public CUserCounterReport()
	{
	}
	
    // Report structure constructor
	public CUserCounterReport(String sProjectName, DateTime dtReportCreationDate, DateTime dtReportPeriod, arrayList alPeriodDays, arrayList alPeriodUsers)
	{
	    this.sProjectName = sProjectName;
	    this.dtReportCreationDate = (DateTime)dtReportCreationDate.MemberwiseClone();
		this.dtReportPeriod = (DateTime)dtReportPeriod.MemberwiseClone();
		this.alPeriodDays = alPeriodDays;
		this.alPeriodUsers = alPeriodUsers;
	}
	
	// Project name
	public String get_ProjectName()
	{
		String sResult = "";
		
		sResult = sProjectName;
		
		return sResult;
	}
	
	// Creation date
	public DateTime get_CreationDate()
	{
		DateTime dtResult = new DateTime();
		
		dtResult = (DateTime) dtReportCreationDate.MemberwiseClone();
		
		return dtResult;
	}
	
	// Report period
	public DateTime get_ReportPeriod()
	{
		DateTime dtResult = new DateTime();
		
		dtResult = (DateTime) dtReportPeriod.MemberwiseClone();
		
		return dtResult;
	}
	
	// Period days
	public arrayList get_PeriodDays()
	{
		arrayList alResult = null;
		
		alResult = alPeriodDays;
		
		return alResult;
	}
	
	// Period users
	public arrayList get_PeriodUsers()
	{
		arrayList alResult = null;
		
		alResult = alPeriodUsers;
		
		return alResult;
	}
	
	// Return the instance's information in XML format
	public String GetAsXML()
	{
		system.Text.StringBuilder sbXML = null;		
		String sXML = "";
		
		sbXML = new system.Text.StringBuilder();

		sbXML.Append("<UsersActivity>\r\n");
		
		sbXML.AppendFormat("<ProjectName>{0}</ProjectName>\r\n", sProjectName);
		
		// Date parts are written without zero padding, and the period shows only the year and
		// month.
		sbXML.AppendFormat("<CreationDate>{0}-{1}-{2}</CreationDate>\r\n", new Int32(dtReportCreationDate.get_Year()), new Int32(dtReportCreationDate.get_Month()), new Int32(dtReportCreationDate.get_Day()));
		
		sbXML.AppendFormat("<Period>{0}-{1}</Period>\r\n", new Int32(dtReportPeriod.get_Year()), new Int32(dtReportPeriod.get_Month()));
		
		// The counts are list sizes, not text lengths, so days encoded as 3.5,7 give DaysCount 4.
		sbXML.AppendFormat("<Days>{0}</Days>\r\n", CUserCounter.GetRangeEncodedList(alPeriodDays));
		
		sbXML.AppendFormat("<DaysCount>{0}</DaysCount>\r\n", new Int32(alPeriodDays.get_Count()));
		
		sbXML.AppendFormat("<Users>{0}</Users>\r\n", CUserCounter.GetRangeEncodedList(alPeriodUsers));
		
		sbXML.AppendFormat("<UsersCount>{0}</UsersCount>\r\n", new Int32(alPeriodUsers.get_Count()));
		
		sbXML.Append("<ValidationKey>\r\n");
		
		sbXML.Append("-replacecode-"); // Placeholder for the validation key
		
		sbXML.Append("\r\n</ValidationKey>\r\n");

		sbXML.Append("</UsersActivity>\r\n");
		
		sXML = sbXML.ToString();
		
		return sXML;
	}
}

package PriroVan.WFES.Util;

import PriroVan.EntityManager.CEntity;
import PriroVan.PAL.Util.Format.ExpressionFormatUtil;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Globalization.CultureInfo;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Random;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * <p>Title: CHTMLRenderTable.cs</p>
 * Contains the render functions for HTML tables.
 *
 * <p>The procedure to create a HTML table from data database</p> 
 * <ul>
 * <li>	Call to constructor to define datasource and global params.</li>	
 * <li>	Call to CreateHTMLTable with table definitions and styles.</li>
 * </ul>
 * 
 * @see PriroVan.WFES.Util.CRenderTable
 */
public class CHTMLRenderTable extends CRenderTable {


	//Grid properties
	public static String sPropertyBackGroundColor;
	public static String sPropertyForeColor;
	public static String sPropertyFontName;
	public static String sPropertyBold;
	public static String sPropertyItalic;
	public static String sPropertyFontSize;
	public static String sPropertyCellAlign;
	public static String sPropertyUseHeader;

	//Grid styles
	public static String sPropertyHeaderStyle;
	public static String sPropertyBodyStyle;
	public static String sPropertyTableStyle;

	//Table properties
	public static String sPropertyColumnWidth;

	//Html Styles
	public static String STYLE_BEGIN;
	public static String STYLE_END;

	//Table HTML tags
	public static String TABLE_BEGIN;
	public static String TABLE_CONTAINER;
	public static String TABLE_END;
	public static String TH_BEGIN;
	public static String TRDATA_BEGIN;
	public static String TR_BEGIN;
	public static String TR_END;
	public static String TD_BEGIN;
	public static String TD_END;
	
	//General properties.
	public system.Text.StringBuilder m_sbHTML;
	public DataTable m_dtData;
	public hashtable m_htHeaderStyles;
	public hashtable m_htBodyStyles;
	public hashtable m_htTableStyle;
	public int[] m_iMaxLengths;
	public boolean m_bHTMLFormat; //HTML or text format
	public int m_idTable;
	
	public CHTMLRenderTable() {}
	
	@Override
	protected ExpressionFormatUtil getFormatUtil()
	{
		if (formatUtil == null)
			formatUtil = new ExpressionFormatUtil(false);
		
		return formatUtil;
	}
	
	/**
	 * Use HTML format
	 *  
	 * @return true if use html format, false otherwise.
	 */
	public boolean get_HTMLFormat() {
	return m_bHTMLFormat;
	}

	/**
	 * Use HTML format
	 * 
	 * @param value
	 */
	public void set_HTMLFormat(boolean value) {
	    m_bHTMLFormat = value;
	}
	
	/**
	 * Initialize properties.
	 * 
	 */
	public void initialize()
	{
		//Init global properties.
		m_sbHTML = new system.Text.StringBuilder();
		m_htHeaderStyles = new hashtable();
		m_htBodyStyles = new hashtable();
		m_htTableStyle = new hashtable();
		CreateDefaultStyles(m_htHeaderStyles);
		CreateDefaultStyles(m_htBodyStyles);
		CreateTableStyles(m_htTableStyle);
	}
	
	/**
	 * Constructor with entity
	 * 
	 * @param oEntity
	 * @param CurrentUICulture
	 * @param CurrencyCulture
	 * @param bUseNestedScope
	 * @param iIdEntityByScope
	 * @param sEntityPathContext
	 */
	public CHTMLRenderTable(CEntity oEntity, Object CurrentUICulture, Object CurrencyCulture,boolean bUseNestedScope, int iIdEntityByScope, String sEntityPathContext) {
		
		super(oEntity, (CultureInfo)CurrentUICulture,(CultureInfo) CurrencyCulture, bUseNestedScope, iIdEntityByScope, sEntityPathContext);
		m_iMaxLengths = null;
	    m_bHTMLFormat = true;
	    m_idTable = -1;	    
	    initialize();
	}

	/**
	 * Constructor with entity
	 * 
	 * @param oEnt
	 */
	public CHTMLRenderTable(CEntity oEnt) {
		super(oEnt, (CultureInfo) null, (CultureInfo)null, false, 0, (String) null);
		m_iMaxLengths = null;
        m_bHTMLFormat = true;
        m_idTable = -1;
        initialize();
    }


    /**
     *  
     * CreateHTMLTable 
     * get grid, headers, name of facts, and name forms
     *  
     * @return String representing the html table
     * 
     * @param sFactName Full name of fact
     * @param sForm Name of the form
     * @param sFormVersion Version of form
     * @param sParams Style parameters of the table.
     */

    public String CreateHTMLTable(String sFactName, String sForm, String sFormVersion, String sParams)
    {
    	
        Random oRandom = null;
        HTMLTableProperty oTableProperty;

        //Get data and initialize
        oTableProperty = new HTMLTableProperty();
        oRandom = new Random();
        // The id is drawn from 0 to 999999 and becomes the suffix of the TDData/THData CSS
        // classes, so two tables rendered into one page can keep separate styles; it must be set
        // before GetStyles and the row writers use it.
        m_idTable = oRandom.Next(1000000); //Random id used in the CSS class names of this table
        m_sbHTML = new system.Text.StringBuilder();
        // Styles are parsed before GetStyles runs, so the emitted CSS reflects the caller's
        // parameters rather than the defaults only.
        SetStyles(sParams);

        if (m_bHTMLFormat)
            m_sbHTML.Append(GetStyles());

        m_dtData = GetFormDataTable(sFactName,sForm,sFormVersion);
        
        if (m_bHTMLFormat) //Use HTML format
        {
            m_sbHTML.Append("<table cellspacing=0 cellpadding=4 border=0 width = '100%'>");
            m_sbHTML.Append("<tr>");
            // The entry is cloned before use so the shared table-style hashtable is not changed
            // through this reference.
            oTableProperty = (HTMLTableProperty)((HTMLTableProperty)SysInfo.unbox("PriroVan.WFES.Util.HTMLTableProperty",
                    m_htTableStyle.get_Item("Align"))).MemberwiseClone();
            m_sbHTML.Append(string.Concat("<td align='", Objectpeer.ToString(oTableProperty.oValue), "'>"));
            m_sbHTML.Append("<table cellspacing=0 cellpadding=4 border=1>");
        }

        // Headers go first because in text format WriteHeaders calls SetLengthArray, which fills
        // m_iMaxLengths that WriteData's padding reads.
        WriteHeaders();
        WriteData();
        
        if (m_bHTMLFormat) //Use HTML format
            m_sbHTML.Append("</table>" + "</td>" + "</tr>" + "</table>");

        return m_sbHTML.ToString();
    }
    
    /**
     * Write all items of table
     * 
     */
    public void WriteData()
    {
		String sCellText = null;
		String sEmptyCell = null;
		DataRow oRow = null;
		int i=0;
		String sData="";
		IEnumerator iterator = null;
		IDisposable oDisposable = null;
		
		iterator = m_dtData.get_Rows().GetEnumerator();
		try {
			while (iterator.MoveNext_IEnumerator()) {
				oRow = (DataRow)iterator.get_Current_IEnumerator();
				
	            if (m_bHTMLFormat) //HTML Format
	            {
	                m_sbHTML.AppendFormat("<tr class='TDData{0}'>", new Int32(m_idTable));
				}
	            
				for (i=0; i<m_dtData.get_Columns().get_Count();i++)
				{
	                if (m_bHTMLFormat) //HTML Format
	                	m_sbHTML.Append("<td>");

					// An empty string after conversion, including what DBNull converts to, is
					// shown as a placeholder so the cell keeps its width: "&nbsp;" in HTML, a
					// single space in text.
					if (!string.op_Equality_Boolean(Objectpeer.ToString(oRow.get_Item(i)),""))
					{
						sCellText = Objectpeer.ToString(oRow.get_Item(i));
						if (m_bHTMLFormat) //HTML Format
							sCellText = encodeHtml(sCellText);
					}
					else
					{
	                    if (!m_bHTMLFormat) //Text Format
	                    	sEmptyCell = " ";
	                    else
	                    	sEmptyCell = "&nbsp;";
						sCellText = sEmptyCell;
					}
					sData = sCellText;
					m_sbHTML.Append(sData);

	                if (!m_bHTMLFormat) //Text format
	                    FillSpaces(i,sData);
	                else //HTML Format
	                    m_sbHTML.Append("</td>");
				}
				if (m_bHTMLFormat) //HTML Format
					m_sbHTML.Append("</tr>");
				else
				{
					m_sbHTML.Append("\n");
				}
			}
		} finally {
			// The enumerator is disposed even if writing a row throws.
			oDisposable = iterator instanceof IDisposable ? (IDisposable) iterator : null;
			if (oDisposable != null)
				oDisposable.Dispose_IDisposable();
		}
 
    }

    
    /** 
     * SetLengthArray 
     * Computes the maximum text length of each column, header included.
     * 
     */
    public void SetLengthArray()
    {
		String sCellValue = null;
		int iNewLength=0;
		int i=0;
		int j=0;
		String sData="";
		
		// Each column starts at the length of its DisplayName and grows to the longest cell, e.g.
		// header "Name" (4) with cells "Al" and "Robert" gives 6.
		m_iMaxLengths = new int[m_dtData.get_Columns().get_Count()];
		for (i=0; i<m_dtData.get_Columns().get_Count();i++)
		{
				m_iMaxLengths[i] = string.get_Length(Objectpeer.ToString(m_dtData.get_Columns().get_Item(i).get_ExtendedProperties().get_Item("DisplayName")));
				for (j=0; j<m_dtData.get_Rows().get_Count();j++)
				{
					// DBNull counts as length 0 rather than the length of its string form.
					if (!Objectpeer.op_Equals(m_dtData.get_Rows().get_Item(j).get_Item(i), DBNull.Value))
						sCellValue = Objectpeer.ToString(m_dtData.get_Rows().get_Item(j).get_Item(i));
					else
						sCellValue = "";
					sData = sCellValue;
					if (m_iMaxLengths[i] <= string.get_Length(sData))
						iNewLength = string.get_Length(sData);
					else
						iNewLength = m_iMaxLengths[i];
					m_iMaxLengths[i] = iNewLength;
				}
		}
    }
    
    /**
     * FillSpaces 
     * 
     * Pads the cell with spaces up to the maximum size of the column
     * plus a fixed separation.
     * 
     * @param iColumnIndex Current column
     * @param sData Data to verify size
     * 
     */
    public void FillSpaces(int iColumnIndex, String sData)
    {
		int iLength=0;
		int i=0;
	
		iLength = m_iMaxLengths[iColumnIndex];
		// Pads to column width plus 10 spaces, e.g. width 6 and "Al" appends 6 - 2 + 10 = 14
		// spaces; this relies on SetLengthArray having run, otherwise m_iMaxLengths is null.
		for (i=0; i<(iLength - string.get_Length(sData) + 10); i++)
				m_sbHTML.Append(" ");
    }

    /**
     * Encodes text for use as HTML content.
     * 
     * @param sText Text to encode
     * @return The encoded text
     */
    private static String encodeHtml(String sText)
    {
		// Null passes through unchanged; every other character outside the five escaped ones is
		// copied as is.
		if (sText == null)
			return null;
		StringBuilder sb = new StringBuilder(sText.length());
		for (int k = 0; k < sText.length(); k++)
		{
			char c = sText.charAt(k);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
    }
    
     /**
      * WriteHeaders 
      * headers string
     */
    public void WriteHeaders()
    {
		int iColumnIndex=0;
		DataColumn oColumn = null;
		String sColumnName="";
		HTMLTableProperty oHeaderProperty = new HTMLTableProperty();
		IEnumerator iterator = null;
		IDisposable oDisposable = null;

		//Get Use header property
		oHeaderProperty = (HTMLTableProperty)((HTMLTableProperty)SysInfo.unbox("PriroVan.WFES.Util.HTMLTableProperty",
				m_htTableStyle.get_Item("UseHeader"))).MemberwiseClone();
		// When UseHeader is false no header is written, but in text format SetLengthArray still
		// runs so WriteData can pad its cells.
		if (!Convert.ToBoolean(oHeaderProperty.oValue))
		{
		    if (!m_bHTMLFormat) //Text Format
		        SetLengthArray();
		    return;
		}
		
        if (m_bHTMLFormat) //HTML Format
        {
            m_sbHTML.AppendFormat("<tr class='THData{0}'>", new Int32(m_idTable));
        }             
        else //Text Format
        	SetLengthArray();
		
		iColumnIndex=0;

		iterator = m_dtData.get_Columns().GetEnumerator();
		try {
			while (iterator.MoveNext_IEnumerator())
			{
				oColumn = (DataColumn) iterator.get_Current_IEnumerator();
				sColumnName = Objectpeer.ToString(oColumn.get_ExtendedProperties().get_Item("DisplayName"));
	            if (m_bHTMLFormat) //HTML Format
	                m_sbHTML.Append("<td>");
	 
				// Column captions come from the DisplayName extended property, not the column
				// name, and are encoded only in HTML mode.
				m_sbHTML.Append(m_bHTMLFormat ? encodeHtml(sColumnName) : sColumnName);

	            if (!m_bHTMLFormat) //Text Format
	               FillSpaces(iColumnIndex,sColumnName);
	            else //HTML Format
	               m_sbHTML.Append("</td>");
	         
				iColumnIndex = iColumnIndex + 1;
	        }
		} finally {
			oDisposable = iterator instanceof IDisposable ? (IDisposable) iterator : null;
			if (oDisposable != null)
				oDisposable.Dispose_IDisposable();
		}

        if (m_bHTMLFormat) //HTML Format
            m_sbHTML.Append("</tr>");
        else
        {
            m_sbHTML.Append("\n");
        }
    }

    /**
     * function styles  , GetStyles 
	 * Get css styles 
     * 
     * @return Style string
     *  
     */

    public String GetStyles()
    {
        system.Text.StringBuilder sbStyles = null;
		
        sbStyles = new system.Text.StringBuilder();
        sbStyles.Append("<style type=text/css><!--");
        sbStyles.Append(".TDData" + Int32.ToString(m_idTable) + "{");
        sbStyles.Append(GetStyles(m_htBodyStyles));
        sbStyles.Append("} .THData" + Int32.ToString(m_idTable) + "{");
        sbStyles.Append(GetStyles(m_htHeaderStyles));
        sbStyles.Append("}");
        sbStyles.Append("--></style>");

        return sbStyles.ToString();
    }


     /**
      * GetStyles :
      * 
      * styles string definition
      *  
      * @param htStyles A hashtable with a style
      * @return The styles string construction.
      *  
      */

    public String GetStyles(hashtable htStyles)
    {
        system.Text.StringBuilder oStyles = null;
        IEnumerator oEnumerator = null;
        HTMLTableProperty oProperty = new HTMLTableProperty();
        
        oStyles = new system.Text.StringBuilder();
        // Builds "tag:value" pairs joined by ";" in the hashtable's key order, which is not
        // guaranteed to match insertion order.
        for (oEnumerator = htStyles.get_Keys().GetEnumerator_IEnumerable(); oEnumerator.MoveNext_IEnumerator();)
        {
            oProperty = (HTMLTableProperty)((HTMLTableProperty)SysInfo.unbox("PriroVan.WFES.Util.HTMLTableProperty",
                    htStyles.get_Item(oEnumerator.get_Current_IEnumerator()))).MemberwiseClone();
            if (oStyles.get_Length() != 0)
                oStyles.Append(";");
            oStyles.Append(oProperty.sHTMLTag);
            oStyles.Append(":");
            oStyles.Append(oProperty.oValue);
		}
        return oStyles.ToString();
    }
    
    
    /**
     * Updates the value of a property from its string value.
     * 
     * @param oProperty HTMLTableProperty value to update
     * @param refProperty  Value of the property to update
     * @param sValue String value
     */

    public void UpdatePropertyValue(HTMLTableProperty oProperty, ByrefPtr refProperty, String sValue)
    {
        String sTag = "";
         
        sTag = oProperty.sHTMLTag;
        if (sTag != null)
        {

			// Bold and italic take "true" in any letter case; anything else, including empty, maps
			// to "normal". Other tags store the raw string.
			switch (sTag)
			{
				case "font-weight" : //Bold property
					if (string.Compare(sValue, "true", true) == 0)
						oProperty.oValue = "bold";
					else
						oProperty.oValue = "normal";

					refProperty.obj = oProperty;
					break;
				case "font-style" : //Italic property
					if (string.Compare(sValue, "true", true) == 0)
						oProperty.oValue = "italic";
					else
						oProperty.oValue = "normal";

					refProperty.obj = oProperty;
					break;
				// UseHeader stores a boolean, because WriteHeaders reads it through
				// Convert.ToBoolean.
				case "UseHeader":
					if (string.Compare(sValue, "true", true) == 0)
						oProperty.oValue = new BOolean(true);
					else
						oProperty.oValue = new BOolean(false);
					refProperty.obj = oProperty;
					break;
				default:
					oProperty.oValue = sValue;
					refProperty.obj = oProperty;
					break;
			}
        }
        else //No HTML tag
        {
            oProperty.oValue = sValue;
            refProperty.obj = oProperty;
        }
    }


    /**
     * GetStringProperties
     * 
     * Gets the quoted value that follows the given key.
     * 
     * @param sProperties
     * @param sKey
     */
    public String GetStringProperties(String sProperties, String sKey)
    {
        String sValue="";
        int iKeyIndex=0;
        int iStartIndex=0;
        int iEndIndex=0;

        sValue ="";
        // Finds the first occurrence of the key anywhere in the string, then returns the text
        // between the next pair of double quotes; e.g. BodyStyle="Bold:true" yields Bold:true.
        // Returns "" if the key or either quote is missing.
        iKeyIndex = string.IndexOf(sProperties,sKey);
        if (iKeyIndex != -1)
        {
            iStartIndex = string.IndexOf(sProperties, "\"", iKeyIndex);
            if (iStartIndex != -1)
            {
                iEndIndex = string.IndexOf(sProperties, "\"", iStartIndex + 1);
                if (iEndIndex != -1)
                    sValue = string.Substring(sProperties, iStartIndex + 1, iEndIndex - iStartIndex -1);
            }		
        }
        return sValue;
    }
    

    /**
     * Set styles for an item 
     * 
     * @param sStyles Style names: HeaderStyle, BodyStyle and TableStyle.
     */
    public void SetStyles(String sStyles)
    {
		//Get and set styles 
		SetStyles(m_htHeaderStyles, GetStringProperties(sStyles,"HeaderStyle"));
		SetStyles(m_htBodyStyles, GetStringProperties(sStyles,"BodyStyle"));
		SetStyles(m_htTableStyle, GetStringProperties(sStyles,"TableStyle"));
    }
    
    /**
     * SetStyles :
     * Set styles for an item
     * 
     * @param htAttributes A hashtable with the style previously defined.
     * @param sStyle The string representing the css style for a specific type item.
     */
    
    public void SetStyles(hashtable htAttributes, String sStyle)
    {
		String[] aProperties = null;
		String[] aKeyValue = null;
		String[] aPropertyItems = null;
		String sProperty = "";
		String sPropertyKey = "";
		HTMLTableProperty oProperty = new HTMLTableProperty();
		char[] aSplitChars = null;
		char[] aKeyValueChars = null;
		int i = 0;

		aSplitChars = new char[1];
		aSplitChars[0] = ';';
		// Style strings look like "Key:Value;Key:Value"; empty or blank entries are skipped below.
		aProperties = string.Split(sStyle, aSplitChars);
		aPropertyItems = aProperties;

		for (i=0; i<aPropertyItems.length; i++)
		{
			sProperty = aPropertyItems[i];

            if (string.op_Inequality_Boolean(string.Trim(sProperty), ""))
            {
                try 
                {
                    aKeyValueChars = new char[1];
                    aKeyValueChars[0] = ':';
                	aKeyValue = string.Split( sProperty, aKeyValueChars );

                    // Only the text between the first and second colon is used as the value, so a
                    // value containing ':' is cut at that point.
                    if (aKeyValue.length >= 2)
                    {
                        sPropertyKey = aKeyValue[0];
                        
						// "BackColor" is an alias that updates the "BgColor" entry; this entry is
						// not cloned first and is updated in place.
						if (sPropertyKey .equals("BackColor"))
                        {
                            //Get Attribute property
                            oProperty = (HTMLTableProperty)htAttributes.get_Item("BgColor");
                            ByrefPtr refProperty = new ByrefPtr(oProperty);
                            UpdatePropertyValue(oProperty, refProperty, aKeyValue[1]);
                            oProperty = (HTMLTableProperty) refProperty.obj;
                            htAttributes.set_Item("BgColor", oProperty);
                        }
                        // Keys not already in the hashtable are ignored, so only default
                        // properties can be set.
                        if (htAttributes .ContainsKey(sPropertyKey))	
                        {
                            //Get Attribute property
                            oProperty = (HTMLTableProperty)((HTMLTableProperty)SysInfo.unbox("PriroVan.WFES.Util.HTMLTableProperty",
                                    htAttributes.get_Item(sPropertyKey))).MemberwiseClone();
                            ByrefPtr refProperty = new ByrefPtr(oProperty);
                            UpdatePropertyValue(oProperty, refProperty, aKeyValue[1]);
                            oProperty = (HTMLTableProperty) refProperty.obj;  
                            
                            htAttributes.set_Item(sPropertyKey, oProperty);
                        }
                    }
                } catch (Exception ex) {
                	// A failure on one property is handled here and the loop continues with the
                	// next.
                	exception.GetException( ex );
                }
            }
		}
    }
    
    /**
     * CreateTableStyles
     * 
     * Create styles for the table.
     * 
     *  @param htAttributes Styles for the table
     */

    public void CreateTableStyles(hashtable htAttributes)
    {
        htAttributes.Clear();
        htAttributes.Add("UseHeader", new HTMLTableProperty("UseHeader", new BOolean(false)));
	    // The empty tag means UpdatePropertyValue stores the raw value; CreateHTMLTable uses it as
	    // the outer cell's align attribute.
	    htAttributes.Add("Align", new HTMLTableProperty("", "left"));
    }
    
    /**
     * CreateDefaultStyles
     * 
     * Create default styles and add general properties
     * 
     * @param htAttributes hashtable to set attributes of the items
     */
    public void CreateDefaultStyles(hashtable htAttributes)
    {
        htAttributes.Clear();
		// Keys are property names used in style parameters; the first constructor argument is the
		// CSS property written by GetStyles.
		htAttributes.Add("BgColor", new HTMLTableProperty( "background-color", "white"));
		htAttributes.Add("ForeColor", new HTMLTableProperty("color", "black"));
		htAttributes.Add("FontName", new HTMLTableProperty("font-family", "Tahoma, Helvetica"));
		htAttributes.Add("Bold", new HTMLTableProperty("font-weight", "normal"));
		htAttributes.Add("Italic", new HTMLTableProperty("font-style", "normal"));
		htAttributes.Add("FontSize", new HTMLTableProperty("font-size", "9pt"));
		htAttributes.Add("Align", new HTMLTableProperty("text-align", "left"));
    }

}

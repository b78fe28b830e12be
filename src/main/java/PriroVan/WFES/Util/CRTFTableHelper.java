/*
 * Turns a DataTable into an RTF table fragment: an optional header row of column names, then one
 * RTF row per data row, with cell borders, shading, font, color, bold, italic, size and alignment
 * taken from three style tables. SetStyles parses style text of the form "Key:value;Key:value"
 * into typed RTFTableProperty entries. Color and font values become table indices through the
 * AddColorToTable and AddFontToTable delegates, so those handlers must be attached before styles
 * that name colors or fonts are set. GetTableRTF stores the table in m_dtData and then drives
 * WriteHeaders and WriteData, which share WriteTableDefinition, WriteCellBorders and
 * GetFontAttributes. The output holds only the index numbers the handlers returned, not the color
 * or font tables themselves.
 */
package PriroVan.WFES.Util;

import prirovan.utils.SysInfo;

import system.AsyncCallback;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Delegate;
import system.DelegateHelper;
import system.Drawing.ColorTranslator;
import system.Drawing.color;
import system.IAsyncResult;
import system.IDisposable;
import system.Int32;
import system.MulticastDelegate;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Single;
import system.exception;
import system.string;

import utils.ByrefPtr;

/*
 * Helper class to write a dataTable to rtf format
 */
    public class CRTFTableHelper extends Objectpeer
    {
        public static final String AN_iNET = "prirovan.wfes";

        //------------------------------------------------------------
        // Delegates for color and font table updates
        //------------------------------------------------------------
        public AddColorToTableDelegate AddColorToTable;
        //------------------------------------------------------------
        public void add_AddColorToTable(AddColorToTableDelegate value)
        {
            // Combine chains the new handler onto any already attached; UpdatePropertyValue calls
            // Invoke on the combined delegate for every Color style value it converts.
            AddColorToTable = (AddColorToTableDelegate)Delegate.Combine(AddColorToTable, value);
        } //add_AddColorToTable

        
        public void remove_AddColorToTable(AddColorToTableDelegate value)
        {
            // Remove takes the handler off the chain built by add_AddColorToTable.
            AddColorToTable = (AddColorToTableDelegate)Delegate.Remove(AddColorToTable, value);
        } //remove_AddColorToTable

        /**
         * Called by UpdatePropertyValue with a font name; the int it returns is written after \f
         * by GetFontAttributes.
         */
        public AddFontToTableDelegate AddFontToTable;
        //------------------------------------------------------------
        public void add_AddFontToTable(AddFontToTableDelegate value)
        {
            // Same chaining as add_AddColorToTable, here for the font handlers.
            AddFontToTable = (AddFontToTableDelegate)Delegate.Combine(AddFontToTable, value);
        } //add_AddFontToTable

        
        public void remove_AddFontToTable(AddFontToTableDelegate value)
        {
            AddFontToTable = (AddFontToTableDelegate)Delegate.Remove(AddFontToTable, value);
        } //remove_AddFontToTable

        //------------------------------------------------------------
        // Atributes-Types
        //------------------------------------------------------------
        public DataTable m_dtData = null;
        
        /**
         * Header row styles, seeded by CreateDefaultStyles and read by WriteHeaders for shading
         * and font attributes.
         */
        public hashtable m_htHeaderStyles;
        
        /**
         * Per-column widths in twips filled by SetColumnsWidth; while null, GetColumnWidth falls
         * back to m_iDefaultColumnWidth for every column.
         */
        public int[] m_aColumnWidth = null;
        
        /**
         * Body row styles, with the same keys as the header styles; read by WriteData.
         */
        public hashtable m_htBodyStyles;
        
        /**
         * Table-wide styles; only UseHeader and Align are seeded, so SetStyles can change no other
         * keys here.
         */
        public hashtable m_htTableStyles;
        /**
         * Written as the \trgaph value of every row definition by WriteTableDefinition.
         */
        public int m_iCellPadding = 10;
        /**
         * X position where the first cell starts; each \cellx boundary is this value plus the
         * running sum of column widths.
         */
        public int m_iLeftBorder = 100;

        /**
         * Used for columns beyond m_aColumnWidth and for blank or unparsable width entries.
         */
        public int m_iDefaultColumnWidth = 2000;
        
        public int get_DefaultColumnWidth()
        {
        	return m_iDefaultColumnWidth;
        } //get_DefaultColumnWidth

        
        public void set_DefaultColumnWidth(int value)
        {
            // Affects only later SetColumnsWidth calls and lookups past the end of m_aColumnWidth;
            // widths already stored keep their values.
            m_iDefaultColumnWidth = value;
        } //set_DefaultColumnWidth

        //------------------------------------------------------------
        // Property Names
        //------------------------------------------------------------
        public static String sPropertyBackGroundColor;
        public static String sPropertyForeColor;
        public static String sPropertyFontName;
        public static String sPropertyBold;
        public static String sPropertyItalic;
        public static String sPropertyFontSize;
        public static String sPropertyCellAlign;
        public static String sPropertyUseHeader;
        public static String sPropertyHeaderStyle;
        public static String sPropertyBodyStyle;
        public static String sPropertyTableStyle;
        public static String sPropertyColumnWidth;

        public CRTFTableHelper()
        {
            // The tables must exist before CreateDefaultStyles, which clears and fills the table
            // it is given.
            m_htHeaderStyles = new hashtable();
            m_htBodyStyles = new hashtable();
            m_htTableStyles = new hashtable();
            
            //Set the default RTF styles
            CreateDefaultStyles(m_htHeaderStyles);
            CreateDefaultStyles(m_htBodyStyles);
            // Header display is on by default; WriteHeaders checks this entry and skips the header
            // row when it is false.
            m_htTableStyles.Add("UseHeader", new RTFTableProperty(ERTFTablePropertyType.Bool, new BOolean(true)));
            // Row alignment defaults to left; WriteTableDefinition rewrites "\ql" to "\trql".
            m_htTableStyles.Add("Align", new RTFTableProperty(ERTFTablePropertyType.Align, "\\ql"));
        } //CRTFTableHelper

        //------------------------------------------------------------
        public void CreateDefaultStyles(hashtable htAttributes)
        {
            // Clearing first lets the method reset a table that is already filled, instead of
            // adding its keys a second time.
            htAttributes.Clear();
            // BgColor -1 means no cell shading: WriteCellBorders writes \clcbpat only for an index
            // other than -1.
            htAttributes.Add("BgColor", new RTFTableProperty(ERTFTablePropertyType.Color, new Int32(-1)));
            htAttributes.Add("ForeColor", new RTFTableProperty(ERTFTablePropertyType.Color, new Int32(0)));
            // FontName holds a font table index, not a name; 0 is the first font and 0 for
            // ForeColor is the first color.
            htAttributes.Add("FontName", new RTFTableProperty(ERTFTablePropertyType.Font, new Int32(0)));
            htAttributes.Add("Bold", new RTFTableProperty(ERTFTablePropertyType.Bool, new BOolean(false)));
            htAttributes.Add("Italic", new RTFTableProperty(ERTFTablePropertyType.Bool, new BOolean(false)));
            // RTF \fs counts half-points, so the default 24 gives 12-point text.
            htAttributes.Add("FontSize", new RTFTableProperty(ERTFTablePropertyType.FontSize, new Int32(24)));
            htAttributes.Add("Align", new RTFTableProperty(ERTFTablePropertyType.Align, "\\ql"));
        } //CreateDefaultStyles

        //------------------------------------------------------------
        public void UpdatePropertyValue(RTFTableProperty oProperty, ByrefPtr propertyRef, String sValue)
        {
            color oColor = new color();
            int iColor = 0;
            int iFontIndex = 0;
            boolean bValue = false;
            float fFontSize = 0;
            String sAlign = "";
            ERTFTablePropertyType oType = new ERTFTablePropertyType();
            // The property's type is cloned and its value__ selects the conversion; the case
            // numbers follow the member names in the comments beside them.
            oType = (ERTFTablePropertyType)oProperty.oType.MemberwiseClone();
            switch ((int)oType.value__)
            {
                    
                case 0:	//ERTFTablePropertyType.Color:
                        
                    //update the hashtable and get the index position
                    oColor = (color)ColorTranslator.FromHtml(sValue).MemberwiseClone();
                    // The handler returns the color table index; it is stored as Int32 and later
                    // written as \cf or \clcbpat.
                    iColor = AddColorToTable.Invoke((color)oColor.MemberwiseClone());
                    oProperty.oValue = new Int32(iColor);
                    propertyRef.obj = oProperty;
                    break;
                    
                case 1:	//ERTFTablePropertyType.Bool:
                    //convert to boolean value
                    bValue = false;
                    // Case-insensitive, so "TRUE" and "True" give true; any other text, such as
                    // "yes" or "1", gives false.
                    if (string.Compare(sValue, "true", true) == 0)
                    {
                        bValue = true;
                    }
                    oProperty.oValue = new BOolean(bValue);
                    propertyRef.obj = oProperty;
                    break;
                    
                case 2:	//ERTFTablePropertyType.Font:
                    //add the property to the font table and get the int index
                    iFontIndex = AddFontToTable.Invoke(sValue);
                    oProperty.oValue = new Int32(iFontIndex);
                    propertyRef.obj = oProperty;
                    break;
                    
                case 3:	//ERTFTablePropertyType.FontSize:
                    // RTF wants half-points, so "10" becomes 20.0; non-numeric text throws into
                    // the catch in SetStyles. The value is stored as Single, while the default
                    // from CreateDefaultStyles is Int32.
                    fFontSize = (float)Convert.ToDouble(sValue) * 2; //in half-points
                    oProperty.oValue = new Single(fFontSize);
                    propertyRef.obj = oProperty;
                    break;
                    
                case 4:	//ERTFTablePropertyType.Align:
                    //To RTF values
                    sAlign = "\\ql";
                    // Example: "Center" lowers to "center" and gives "\qc"; any other text than
                    // right or center, such as "justify", stays "\ql".
                    String lowered = string.ToLower(sValue);
                    if (lowered != null)
                    {
                        if (lowered.equals("right"))
                        {
                            sAlign = "\\qr";
                        }
                        else if (lowered.equals("center"))
                        {
                            sAlign = "\\qc";
                        }
                    } //if (lowered != null)
                    oProperty.oValue = sAlign;
                    propertyRef.obj = oProperty;
                    break;
                    
                default:
                    // Types outside the five handled cases pass the property back with its value
                    // unchanged.
                    propertyRef.obj = oProperty;
                    break;
            } //switch (oType.value__)
        } //UpdatePropertyValue

        //------------------------------------------------------------
        public void SetStyles(hashtable htAttributes, String sStyle)
        {
            String[] aProperties = null;
            String[] KeyValuePair = null;
            String[] properties = null;
            String sProperty = "";
            String sPropertyKey = "";
            RTFTableProperty oProperty = new RTFTableProperty();
            char[] separators = null;
            char[] pairSeparator = null;
            int i = 0;
            //------------------------------------------------------------
            separators = new char[1];
            separators[0] = ';';
            // Example: "Bold:true;FontSize:10;" splits into "Bold:true", "FontSize:10" and a blank
            // part, which the Trim check below skips.
            aProperties = string.Split(sStyle, separators);
            properties = aProperties;
            //update the values in the hashtable
            for (i = 0; i < properties.length; i++)
            {
                sProperty = properties[i];
                if (string.op_Inequality_Boolean(string.Trim(sProperty), ""))
                {
                    try
                    {
                        //Try to split the value in a key-value pair using the colon (:) 
                        pairSeparator = new char[1];
                        pairSeparator[0] = ':';
                        KeyValuePair = string.Split(sProperty, pairSeparator);
                        // Parts without a colon are skipped; the key is the text before the first
                        // colon and the value is the text between the first and second colon.
                        if (KeyValuePair.length >= 2)
                        {
                            //Get the value and update the property value
                            sPropertyKey = KeyValuePair[0];
                            // Only keys already in the table are updated, so unknown keys, or keys
                            // with spaces around them since the key is not trimmed, are ignored
                            // and SetStyles adds no new entries.
                            if (htAttributes.ContainsKey(sPropertyKey))
                            {
                                // The stored property is cloned, changed by UpdatePropertyValue,
                                // then written back with set_Item; the ByrefPtr carries the
                                // updated object out of that call.
                                oProperty = (RTFTableProperty)((RTFTableProperty)SysInfo.unbox("PriroVan.WFES.Util.RTFTableProperty", htAttributes.get_Item(sPropertyKey))).MemberwiseClone();
                                ByrefPtr propertyRef = new ByrefPtr(oProperty);
                                UpdatePropertyValue(oProperty, propertyRef, KeyValuePair[1]);
                                oProperty = (RTFTableProperty)propertyRef.obj;
                                htAttributes.set_Item(sPropertyKey, oProperty);
                            }
                        } //if (KeyValuePair.Length >= 2)
                    }
                    catch (Exception ex)
                    {
                    	// A failure on one entry skips only that entry; the remaining parts are
                    	// still processed.
                    	exception.GetException(ex);
                        //Exception occurs, ignore
                    }
                } //if (sProperty is not blank)
            } //for (int i = 0; i < aProperties.Length; i++)
            return;
        } //SetStyles

        //------------------------------------------------------------
        public void SetHeaderStyles(String sStyle)
        {
            SetStyles(m_htHeaderStyles, sStyle);
        } //SetHeaderStyles

        //------------------------------------------------------------
        public void SetBodyStyles(String sStyle)
        {
            SetStyles(m_htBodyStyles, sStyle);
        } //SetBodyStyles

        //------------------------------------------------------------
        public void SetTableStyles(String sStyle)
        {
            // The table styles hold only UseHeader and Align, so other keys in sStyle have no
            // effect here.
            SetStyles(m_htTableStyles, sStyle);
        } //SetTableStyles

        //------------------------------------------------------------
        public void SetProperties(String sProperties)
        {
            //Load all the properties from one method
            SetHeaderStyles(GetStringProperties(sProperties, "HeaderStyle"));
            // Each section is looked up separately in the same text; a missing section yields "",
            // which leaves that style table unchanged.
            SetBodyStyles(GetStringProperties(sProperties, "BodyStyle"));
            SetTableStyles(GetStringProperties(sProperties, "TableStyle"));
            // A missing ColumnWidth section gives "", which splits into one blank part, so
            // m_aColumnWidth becomes a one-element array holding the default width.
            SetColumnsWidth(GetStringProperties(sProperties, "ColumnWidth"));
        } //SetProperties

        //------------------------------------------------------------
        public String GetStringProperties(String sProperties, String sKey)
        {
            String sValue = "";
            int iKeyIndex = 0;
            int iStartIndex = 0;
            int iEndIndex = 0;
            //------------------------------------------------------------
            //If is empty, return string.empty
            sValue = "";
            //Try to find the specified key between the given string
            iKeyIndex = string.IndexOf(sProperties, sKey);
            if (iKeyIndex != -1)
            {
                //Search the start token for the value property
                iStartIndex = string.IndexOf(sProperties, "\"", iKeyIndex);
                if (iStartIndex != -1)
                {
                    //Search the end token for the value
                    iEndIndex = string.IndexOf(sProperties, "\"", iStartIndex + 1);
                    if (iEndIndex != -1)
                    {
                        //Return the value included in the token
                        sValue = string.Substring(sProperties, iStartIndex + 1, (iEndIndex - iStartIndex - 1));
                    } //if (iEndIndex != -1)
                } //if (iStartIndex != -1)
            } //if (iKeyIndex != -1)
            //------------------------------------------------------------
            return sValue;
        } //GetStringProperties

        //------------------------------------------------------------
        public void SetColumnsWidth(String sColumnWidth)
        {
            String[] sWidths = null;
            int i = 0;
            int iWidth = 0;
            //------------------------------------------------------------
            char[] separators = null;
            try
            {
                separators = new char[1];
                separators[0] = ';';
                sWidths = string.Split(sColumnWidth, separators);
                // The array is replaced on every call, discarding earlier widths; its length is
                // the number of ';' parts. Example: "1500;;3000" gives [1500, 2000, 3000] with the
                // default of 2000.
                m_aColumnWidth = new int[sWidths.length];
                //Define each column with value
                for (i = 0; i < sWidths.length; i++)
                {
                    //Save any value or use default with blank string
                    iWidth = m_iDefaultColumnWidth;
                    if (string.op_Inequality_Boolean(string.Trim(sWidths[i]), ""))
                    {
                        try
                        {
                            // ToInt16 limits widths to the 16-bit range; text such as "40000" or
                            // "abc" throws and the default set above is kept.
                            iWidth = Convert.ToInt16(sWidths[i]);
                        }
                        catch (Exception ex)
                        {
                        	exception.GetException(ex);
                            //Use default
                        }
                    } //if (sWidths[i] is not blank)
                    //Set value
                    m_aColumnWidth[i] = iWidth;
                } //for (int i = 0; i < sWidths.Length; i++)
            }
            catch (Exception ex)
            {
            	exception.GetException(ex);
                //Ignore
            }
        } //SetColumnsWidth

        //------------------------------------------------------------
        public int GetColumnWidth(int iColumnIndex)
        {
            int iWidth = 0;
            //Check if we have any definition from the given column
            iWidth = m_iDefaultColumnWidth;
            if (m_aColumnWidth != null)
            {
                // Columns past the end of the array get the default width.
                if (m_aColumnWidth.length > iColumnIndex)
                {
                    iWidth = m_aColumnWidth[iColumnIndex];
                } //if (aColumnWidth.Length > iColumnIndex)
            }
            return iWidth;
        } //GetColumnWidth

        //------------------------------------------------------------
        public void WriteCellBorders(system.Text.StringBuilder sbRtf, int iBackColorIndex)
        {
            int iPosition = 0;
            int iColumn = 0;
            int iColumnWidth = 0;
            int i = 0;
            iPosition = m_iLeftBorder;
            i = 0;
            iColumn = 0;
            iColumnWidth = 0;
            // m_dtData must already be set, as GetTableRTF does; one cell definition is written
            // per column. Example: 3 columns at the default 2000 with left border 100 give
            // \cellx2100, \cellx4100 and \cellx6100.
            for (i = 0; i < m_dtData.get_Columns().get_Count(); i++)
            {
                // iColumn advances in step with i, so it is the current column's index.
                iColumnWidth = GetColumnWidth(iColumn);
                //Write and set background data
                if (iBackColorIndex != -1)
                {
                    // Shading refers to the color table index returned by AddColorToTable.
                    sbRtf.Append(string.Format("\\clcbpat{0}", new Int32(iBackColorIndex)));
                } //if (iBackColorIndex != -1)
                //Write borders
                sbRtf.Append("\\clbrdrt\\brdrw15\\brdrs ");
                sbRtf.Append("\\clbrdrl\\brdrw15\\brdrs ");
                sbRtf.Append("\\clbrdrb\\brdrw15\\brdrs ");
                sbRtf.Append("\\clbrdrr\\brdrw15\\brdrs ");
                iPosition = iPosition + iColumnWidth;
                sbRtf.Append(string.Concat("\\cellx", Int32.ToString(iPosition), " "));
                iColumn += 1;
            } //for
        } //WriteCellBorders

        //------------------------------------------------------------
        public void WriteData(system.Text.StringBuilder sbRtf)
        {
            int iIndex = 0;
            DataRow drInfo = null;
            IEnumerator rows = null;
            IDisposable disposable = null;
            int i = 0;
            // The row definition and cell borders are written once, before any data row.
            WriteTableDefinition(sbRtf);
            //set the background color of the cell
            iIndex = ((Int32)SysInfo.unbox("System.Int32", GetPropertyValue(m_htBodyStyles, "BgColor", new Int32(-1)))).value;
            WriteCellBorders(sbRtf, iIndex);
            //write the data
            rows = m_dtData.get_Rows().GetEnumerator();
            try
            {
                while (rows.MoveNext_IEnumerator())
                {
                    //Get info row
                    drInfo = (DataRow)rows.get_Current_IEnumerator();
                    //define the font attributes
                    sbRtf.Append(GetFontAttributes(m_htBodyStyles));
                    sbRtf.Append("\\pard");
                    //write data in the colums
                    for (i = 0; i < m_dtData.get_Columns().get_Count(); i++)
                    {
                        sbRtf.Append("\\intbl ");
                        // DBNull cells get a single space so every cell still has content; other
                        // values are written as their ToString text.
                        if (!Objectpeer.op_Equals(drInfo.get_Item(i), DBNull.Value))
                        {
                            sbRtf.Append(Objectpeer.ToString(drInfo.get_Item(i)));
                        }
                        else
                        {
                            sbRtf.Append(" ");
                        }
                        // \cell closes each cell and \row below ends the row once all columns are
                        // written.
                        sbRtf.Append("\\cell{\\nonesttables\\par}");
                    } //for
                    sbRtf.Append("\\row ");
                } //foreach
            }
            finally
            {
				// Runs even when writing a row throws, so an enumerator that is IDisposable is
				// always disposed.
				disposable = rows instanceof IDisposable
	                 ? (IDisposable) rows : null;
				
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
            } //finally
        } //WriteData

        //------------------------------------------------------------
        public String GetFontAttributes(hashtable htAttributes)
        {
            int iFontColorIndex = 0;
            int iFontIndex = 0;
            String sBold = "";
            String sItalic = "";
            String sFontSize = "";
            String sCellAlignment = "";
            //------------------------------------------------------------
            //Get the color and font index
            iFontColorIndex = ((Int32)SysInfo.unbox("System.Int32", GetPropertyValue(htAttributes, "ForeColor", new Int32(1)))).value;
            iFontIndex = ((Int32)SysInfo.unbox("System.Int32", GetPropertyValue(htAttributes, "FontName", new Int32(1)))).value;
            //Check the values for bold and italic and
            //the cell alignment
            sBold = "\\b0";	//Not bold
            if (((BOolean)SysInfo.unbox("System.Boolean", GetPropertyValue(htAttributes, "Bold", new BOolean(false)))).value)
            {
                sBold = "\\b";
            }
            sItalic = "\\i0"; //Not italic
            if (((BOolean)SysInfo.unbox("System.Boolean", GetPropertyValue(htAttributes, "Italic", new BOolean(false)))).value)
            {
                sItalic = "\\i";
            }
            // Writes whatever the stored FontSize prints as; after SetStyles this is the Single in
            // half-points.
            sFontSize = Objectpeer.ToString(GetPropertyValue(htAttributes, "FontSize", new Int32(24)));
            sCellAlignment = Objectpeer.ToString(GetPropertyValue(htAttributes, "Align", "\\ql"));
            //Build the font attributes rtf
            return string.Format("{5}\\cf{1}{3}{4}\\f{2}\\fs{0} ", new Object[]{sFontSize, new Int32(iFontColorIndex), new Int32(iFontIndex), sBold, sItalic, sCellAlignment});
        } //GetFontAttributes

        //------------------------------------------------------------
        public void WriteHeaders(system.Text.StringBuilder sbRtf)
        {
            int iIndex = 0;
            DataColumn oColumn = null;
            String sColumnName = "";
            IEnumerator columns = null;
            IDisposable disposable = null;
            //------------------------------------------------------------
            //Check if we have to display the header
            if (!((BOolean)SysInfo.unbox("System.Boolean", GetPropertyValue(m_htTableStyles, "UseHeader", new BOolean(true)))).value)
            {
                return;
            }
            WriteTableDefinition(sbRtf);
            //set the background color of the cell
            iIndex = ((Int32)SysInfo.unbox("System.Int32", GetPropertyValue(m_htHeaderStyles, "BgColor", new Int32(-1)))).value;
            WriteCellBorders(sbRtf, iIndex);
            //define the font attributes
            sbRtf.Append(GetFontAttributes(m_htHeaderStyles));
            //write the header
            columns = m_dtData.get_Columns().GetEnumerator();
            try
            {
                while (columns.MoveNext_IEnumerator())
                {
                    //Write column header
                    sbRtf.Append("\\intbl ");
                    oColumn = (DataColumn)columns.get_Current_IEnumerator();
                    sColumnName = oColumn.get_ColumnName();
                    //Check the extended properties
                    if (oColumn.get_ExtendedProperties().ContainsKey("DisplayName"))
                    {
                        //The extended property DisplayName has the Friendly
                        //name in the project
                        sColumnName = Objectpeer.ToString(oColumn.get_ExtendedProperties().get_Item("DisplayName"));
                    } //if (oColumn.ExtendedProperties.ContainsKey("DisplayName"))
                    sbRtf.Append(sColumnName);
                    sbRtf.Append("\\cell{\\nonesttables\\par}");
                } //foreach
            }
            finally
            {
            	disposable = columns instanceof IDisposable
	                 ? (IDisposable) columns : null;
	            
	            if (disposable != null)
	            {
	            	disposable.Dispose_IDisposable();
	            }
            } //finally
            // Written after the finally block, so the row ends only once every header cell has
            // been appended.
            sbRtf.Append("\\row ");
        } //WriteHeaders

        //------------------------------------------------------------
        public void WriteTableDefinition(system.Text.StringBuilder sbRtf)
        {
            String sAlign = "";
            sAlign = Objectpeer.ToString(GetPropertyValue(m_htTableStyles, "Align", "\\ql"));
            // Turns a paragraph alignment into a row alignment, for example "\qc" into "\trqc" and
            // the default "\ql" into "\trql".
            sAlign = string.Replace(sAlign, "\\", "\\tr");
            //Build the rtf using the cell padding and the cell alignment
            sbRtf.Append(string.Format("\\trowd\\trgaph{0}{1} ", new Int32(m_iCellPadding), sAlign));
            //write the cell border line style
            sbRtf.Append("\\trbrdrt\\brdrs\\brdrw10 ");
            sbRtf.Append("\\trbrdrl\\brdrs\\brdrw10 ");
            sbRtf.Append("\\trbrdrb\\brdrs\\brdrw10 ");
            sbRtf.Append("\\trbrdrr\\brdrs\\brdrw10 ");

            // Fixed left and right cell padding of 108; \trpaddfl3 and \trpaddfr3 mark those
            // values as twips.
            sbRtf.Append("\\trpaddl108\\trpaddr108\\trpaddfl3\\trpaddfr3");
            //------------------------------------------------------------
        } //WriteTableDefinition

        //------------------------------------------------------------
        public Object GetPropertyValue(hashtable htProperties, String sKeyValue, Object oDefaultValue)
        {
            Object oValue = null;
            RTFTableProperty oProperty = new RTFTableProperty();
            //Start with the default value
            oValue = oDefaultValue;
            //Search in the collection
            if (htProperties.ContainsKey(sKeyValue))
            {
                // When the key is present the stored oValue is returned even if it is null; the
                // default applies only when the key is absent.
                oProperty = (RTFTableProperty)((RTFTableProperty)SysInfo.unbox("PriroVan.WFES.Util.RTFTableProperty", htProperties.get_Item(sKeyValue))).MemberwiseClone();
                oValue = oProperty.oValue;
            }
            //------------------------------------------------------------
            return oValue;
        } //GetPropertyValue

        //------------------------------------------------------------
        public String GetTableRTF(DataTable dtData)
        {
            system.Text.StringBuilder sbRtf = null;
            // The Write methods read columns and rows from m_dtData; a null table makes WriteData
            // throw.
            m_dtData = dtData;
            // A new builder per call, so each call returns only this table's RTF, while styles and
            // widths set earlier stay in effect across calls.
            sbRtf = new system.Text.StringBuilder();
            //write the headers if it's necessary
            WriteHeaders(sbRtf);
            //write the data of the dataTable in rtf format
            WriteData(sbRtf);
            //Write the table ending
            sbRtf.Append("\\pard\\par ");
            //return the string
            return sbRtf.ToString();
        } //GetTableRTF

        //------------------------------------------------------------
        public static class AddColorToTableDelegate extends MulticastDelegate
        {
            public static final String AN_iNET = "prirovan.wfes" ;
	        
            public AddColorToTableDelegate()
            {
            } //AddColorToTableDelegate
	
            public AddColorToTableDelegate(Object object, int method)
            {
            } //AddColorToTableDelegate
	        
            /**
             * Binds a target object and method; Invoke reaches that method through DynamicInvoke.
             */
            public AddColorToTableDelegate(Object o, MethodInfo m) 
            {
            	super(o,m);
            } //AddColorToTableDelegate
	        
            /**
             * Calls the bound method with the color and casts its result to Int32; a handler that
             * returns anything else fails the cast.
             */
            public int Invoke(color oColor)
            {
                Object[] params = new Object[1];
                params[0] = oColor;
                return ((Int32) DynamicInvoke(params)).value;
            }
	        
            /**
             * Packs the color, callback and state object into one array and passes them to
             * DelegateHelper.BeginInvoke under the name Invoke; EndInvoke reads back the Int32
             * result.
             */
            public IAsyncResult BeginInvoke(color oColor,  AsyncCallback callback,
                                            Object object)
            {
                Object[] params = new Object[3];
                params[0] = oColor;
                params[1] = callback;
                params[2] = object;
                return DelegateHelper.BeginInvoke(this, "Invoke", params);
            }
	        
            public int EndInvoke(IAsyncResult result)
            {
                return ((Int32) DelegateHelper.EndInvoke(this, result)).value;
            }
        } //AddColorToTableDelegate

        public static class AddFontToTableDelegate extends MulticastDelegate
        {
            public static final String AN_iNET = "prirovan.wfes" ;
	        
            public AddFontToTableDelegate()
            {
            } //AddFontToTableDelegate
	
            public AddFontToTableDelegate(Object object, int method)
            {
            } //AddFontToTableDelegate
	        
            public AddFontToTableDelegate(Object o, MethodInfo m)
            {
            	super(o,m);
            } //AddFontToTableDelegate
	        
            /**
             * Calls the bound method with the font name and casts its result to Int32, the index
             * later written after \f.
             */
            public int Invoke(String sFont)
            {
                Object[] params = new Object[1];
                params[0] = sFont;
                return ((Int32) DynamicInvoke(params)).value;
            }
	        
            /**
             * Same packing as the color delegate's BeginInvoke, with the font name as the first
             * element.
             */
            public IAsyncResult BeginInvoke(String sFont,
                                            AsyncCallback callback, Object object)
            {
                Object[] params = new Object[3];
                params[0] = sFont;
                params[1] = callback;
                params[2] = object;
                return DelegateHelper.BeginInvoke(this, "Invoke", params);
            }
	        
            public int EndInvoke(IAsyncResult result)
            {
                return ((Int32) DelegateHelper.EndInvoke(this, result)).value;
            }
        } //AddFontToTableDelegate
    } //CRTFTableHelper

/*
 * Builds the HTML table cells for a user field from its property form. With no custom HTML it
 * emits a label cell and a value cell; otherwise it emits a single cell holding that HTML.
 * Alignment codes become align attributes, and an optional Colspan render setting widens the value
 * cell.
 */
package PriroVan.UI.Util;

import PriroVan.Defs.SPropertyForm;

import system.Convert;
import system.Int32;
import system.string;

/**
 * AN_iNET := prirovan.ui.util
 */
public class CUserField extends CUserFieldResponse
{
	public static final String AN_iNET = "prirovan.ui.util";

	public String GetTdProp_U0(byte iDisplayAlign)
	{
		String sTDProp = "";
		// The byte is masked to 0..255 before matching, so codes 2 to 5 give left, center, right
		// and justify. Any other code yields an empty string; for example, 4 gives '
		// align="right"'.
		switch( iDisplayAlign & 0xFF )
		{
			case 2:
				sTDProp = string.Concat(sTDProp,  " align=\"left\"");
				break;
	
			case 3:
				sTDProp = string.Concat(sTDProp,  " align=\"center\"");
				break;
	
			case 4:
				sTDProp = string.Concat(sTDProp,  " align=\"right\"");
				break;
	
			case 5:
				sTDProp = string.Concat(sTDProp,  " align=\"justify\"");
				break;
		}
		return sTDProp;
	}
	
	public String GetHTMLData(SPropertyForm sPF)
	{
	    int colspanValue = 0;
		int iColspan = 0;
		String sColspan = "";
		
		if(!sPF.get_RenderEx().ContainsKey("Colspan"))
		{
			colspanValue = 0;
		}
		else
		{
			colspanValue = Convert.ToInt32(sPF.get_RenderEx().get_Item("Colspan"));	
		}
		
		iColspan = colspanValue;
		
		// A Colspan of 3 gives "colspan=3". A missing entry or zero adds no attribute here.
		if( iColspan != 0 )
		{
			sColspan = string.Concat("colspan=",  new Int32(iColspan) );
		}
		else
		{
			sColspan = "";
		}
		
	    system.Text.StringBuilder oResponse = new system.Text.StringBuilder();

	    // The HTML builder being empty is what picks the two-cell label and value layout.
	    if( m_sbHTML.get_Length() == 0 )
	    {
	    	oResponse.AppendFormat("<td {0}>", this.GetTdProp_U0(sPF.iLabelAlign) );
			oResponse.Append( this.get_Label() );
			oResponse.Append( "</td>" );
			oResponse.AppendFormat("<td {0} {1}>", this.GetTdProp_U0(sPF.iValueAlign), sColspan );
			oResponse.Append(  this.get_Text()  );
			oResponse.Append( "</td>" );
		}
		else
		{
			// Without a Colspan setting, the lone HTML cell spans two columns to take the place of
			// the label and value cells.
			if( string.op_Equality_Boolean(sColspan, "" ))
			{
				sColspan = "colspan='2'";
			}
			oResponse.AppendFormat("<td {0} {1}>", this.GetTdProp_U0(sPF.iValueAlign), sColspan );
			oResponse.Append( this.get_HTML() );
			oResponse.Append( "</td>" );
		}
		return oResponse.ToString();
	}
}

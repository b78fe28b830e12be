/*
 * Collects table and row styling settings in public fields and turns them into HTML attribute
 * text. Callers set the fields, then read GetRowFormat for a row's attributes and GetTableAlign
 * for the table's. Column widths are stored as cumulative boundaries through AddColumnWidth.
 * GetColumnWidth reads them in order through the shared index m_iColumnWidthIndex, so successive
 * calls walk the columns left to right. Clear resets every field, including that index and the
 * boundary list.
 */
package VELBERIO;

import prirovan.utils.SysInfo;

import system.Collections.arrayList;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

public class CRTFTableHelper extends Objectpeer
{

	public void Clear()
	{
		sBackGroundColor = "";
		sForeColor = "";
		sAlign = "";
		sFontFamily = "";
		m_iColumnWidthIndex = 0;
		bItalic = false;
		bBold = false;
		sTableAlign = "";
		m_oColumnWidth.Clear();
	}

	public void AddColumnWidth(int iWidth)
	{
		Run.run((m_oColumnWidth.Add(new Int32(iWidth))));
	}

	/**
	 * Positions the shared cursor and reads that column; later no-argument calls continue from the
	 * next column.
	 */
	public int GetColumnWidth(int iIndex)
	{
		m_iColumnWidthIndex = iIndex;
		return GetColumnWidth();
	}

	public int GetColumnWidth()
	{
		/*	Returns the width of the current column (distance to the previous boundary, divided by 20)
			and moves on to the next column */
		int iWidth = 0;
		// An index past the last boundary yields 0, yet the cursor still advances. Example:
		// boundaries 2000 and 5000 give 2000/20 = 100, then (5000-2000)/20 = 150.
		if (m_iColumnWidthIndex < m_oColumnWidth.get_Count())
		{
			if (m_iColumnWidthIndex == 0)
			{
				iWidth = ((Int32)(SysInfo.unbox("System.Int32", m_oColumnWidth.get_Item(m_iColumnWidthIndex)))).value;
			}
			else
			{
				iWidth = ((Int32)(SysInfo.unbox("System.Int32", m_oColumnWidth.get_Item(m_iColumnWidthIndex)))).value - 
					((Int32)(SysInfo.unbox("System.Int32", m_oColumnWidth.get_Item(m_iColumnWidthIndex - 1)))).value;
			}
			iWidth /= 20;
		}
		m_iColumnWidthIndex++;
                return iWidth;
	}

	public String GetRowFormat()
	{
		system.Text.StringBuilder sb = null;
		sb = new system.Text.StringBuilder();
		// The style attribute is always written, so with no settings the result is ' style="" '.
		Run.run((sb.Append(" style=\"")));
		if (string.op_Inequality_Boolean(sBackGroundColor,""))
		{
			Run.run((sb.Append("background-color:")));
			Run.run((sb.Append(sBackGroundColor)));
			Run.run((sb.Append(";")));
		}
		if (string.op_Inequality_Boolean(sForeColor,""))
		{
			Run.run((sb.Append("Color:")));
			Run.run((sb.Append(sForeColor)));
			Run.run((sb.Append(";")));
		}
		if (string.op_Inequality_Boolean(sFontFamily,""))
		{
			Run.run((sb.Append("font-family:")));
			Run.run((sb.Append(sFontFamily)));
			Run.run((sb.Append(";")));
		}
		if (bItalic)
		{
			Run.run((sb.Append("font-style:")));
			Run.run((sb.Append("italic")));
			Run.run((sb.Append(";")));
		}
		if (bBold)
		{
			Run.run((sb.Append("font-weight:")));
			Run.run((sb.Append("bold")));
			Run.run((sb.Append(";")));
		}
		Run.run((sb.Append("\" ")));
		if (string.op_Inequality_Boolean(sAlign,""))
		{
			Run.run((sb.Append("align=\"")));
			Run.run((sb.Append(sAlign)));
			Run.run((sb.Append("\";")));
		}
		return sb.ToString();
	}

	public boolean IsEmpty()
	{
		// Only the five string fields count; bItalic, bBold and the column widths do not make the
		// helper non-empty.
		return string.get_Length(sBackGroundColor) + string.get_Length(sForeColor) + string.get_Length(sAlign) + string.get_Length(sFontFamily) + string.get_Length(sTableAlign)==0;
	}

	public String GetTableAlign()
	{
		String sResp = "";
		if (string.op_Inequality_Boolean(sTableAlign,""))
		{
			sResp = string.Concat("align = \"",sTableAlign,"\" ");
		}
		return sResp;
	}

	public String sBackGroundColor = "";
	public String sForeColor = "";
	public String sAlign = "";
	public String sTableAlign = "";
	public String sFontFamily = "";
	public boolean bItalic = false;
	public boolean bBold = false;
	public arrayList m_oColumnWidth = new arrayList();
	public int m_iColumnWidthIndex = 0;

	public static final String AN_iNET = "velberio";
}

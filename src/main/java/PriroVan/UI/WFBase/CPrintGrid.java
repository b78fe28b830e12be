/*
 * Writes the header row of a grid as plain text cells, with no links in them. When grid columns
 * are configured, each one gets a cell showing its display name. When none are configured, the
 * data table's columns are used instead, and hidden-token columns are left out. In both paths the
 * grouping column, identified by m_iGroupingFields, gets no header cell.
 */
package PriroVan.UI.WFBase;

import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.ISite;

import Vision.DA.IDataProvider;

import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Data.DataColumn;
import system.Data.DataTable;
import system.IDisposable;
import system.string;

/**
 * Objeto que maneja la renderización de la grilla
 */
public class CPrintGrid extends CGrid {
    public static final String AN_iNET = "prirovan.ui";

    public CPrintGrid() {
        super();
    }

    public CPrintGrid(ISite PageContext, IDataProvider oDB) {
        super(PageContext, oDB);
    }

    public CPrintGrid(ISite PageContext) {
        super(PageContext);
    }

    // Renderiza un encabezado
    @Override
    public void RenderHeader(DataTable dtData, hashtable htQS) {
        int i = 0;
        CGridColumn GridCol = null;
        hashtable htQS2 = null;
        DataColumn dcData = null;

        H.W("<tr>");

        if (this.m_GridColumns.get_Count() > 0) {
            for (i = 0; i < m_GridColumns.get_Count(); i++) {
                // Here m_iGroupingFields is compared to the position in m_GridColumns. If it is 2,
                // the third configured column is skipped.
                if (i == this.m_iGroupingFields)
                    continue;

                GridCol = ((CGridColumn) m_GridColumns.get_Item(i));
                H.W("<td class=\"headerlinks\" valign=\"top\">");
                if (GridCol.get_GridDataColumn() != null) {
                    // Setting the "orden" sort key on a clone leaves the caller's htQS unchanged
                    // for the columns that follow.
                    Object clonedQS = htQS.Clone();
                    htQS2 = clonedQS instanceof hashtable ? (hashtable) clonedQS : null;
                    htQS2.set_Item("orden", GridCol.get_GridDataColumn().get_ColumnName());
                    super.AddWIQueryOrderParam(htQS2, GridCol.get_GridDataColumn());
                    H.W(GridCol.get_ColumnDisplayName());
                } else {
                    // Columns without a data column get a trailing non-breaking space after their
                    // display name.
                    H.W(string.Concat(GridCol.get_ColumnDisplayName(), "&nbsp;"));
                }
                H.W("</td>");
            }
        } else {
            IEnumerator dcEnumerator = dtData.get_Columns().GetEnumerator();
            IDisposable disposable;
            try {
                while (dcEnumerator.MoveNext_IEnumerator()) {
                    dcData = (DataColumn) dcEnumerator.get_Current_IEnumerator();

                    // Se verifica que no sea la columna que
                    // se está agrupando.
                    if (dcData.get_Ordinal() != this.m_iGroupingFields) {
                        // A column name shorter than two characters is always shown. A longer one
                        // is shown only if its first two characters differ from sHiddenToken.
                        if (!((string.get_Length(dcData.get_ColumnName()) >= 2) && (!string.op_Inequality_Boolean(string.Substring(dcData.get_ColumnName(), 0, 2), sHiddenToken)))) {
                            H.W("<td class=\"headerlinks\" valign=\"top\">");
                            H.W(dcData.get_ColumnName());
                            H.W("</td>");
                        }

                    }
                }
            } finally {
                // The enumerator is disposed in finally only when it implements IDisposable.
                disposable = dcEnumerator instanceof IDisposable ? (IDisposable) dcEnumerator : null;

                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
        }
        H.W("</tr>");
    }


}

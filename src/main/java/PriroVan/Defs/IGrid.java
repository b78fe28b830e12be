package PriroVan.Defs;

import system.Collections.hashtable;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.IDisposable;

/**
 * Prirovan grid methods
 *
 * This interface is used to define the methods and properties needed to work with
 */
public interface IGrid extends IDisposable
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
   * Page context the grid draws into.
   */
  ISite get_PageContext_IGrid();

  /**
   * Flag that controls whether the schema is filled.
   */
  boolean get_bFillSchema_IGrid();
  void set_bFillSchema_IGrid(boolean value);

  /**
   * Flag that controls whether the footer row is shown.
   */
  boolean get_bShowFooter_IGrid();
  void set_bShowFooter_IGrid(boolean value);

  // Setting that determines if a datetime value should be displayed with its hour (i.e., clsGrid)
  boolean get_bDisplayHourInDateTime_IGrid();
  /**
   * Sets the date display setting described above.
   */
  void set_bDisplayHourInDateTime_IGrid(boolean value);

  /**
   * Column used for grouping, given as an int index.
   */
  int get_GroupColumn_IGrid();
  void set_GroupColumn_IGrid(int value);

  /**
   * Opaque user parameter carried along with the grid.
   */
  Object get_oUserParam_IGrid();
  void set_oUserParam_IGrid(Object value);

  /**
   * Columns have to be added before Draw is called.
   */
  void AddColumn_IGrid(CGridColumn oColumn);

  /**
   * Draws the grid from a single table.
   */
  void Draw_IGrid(DataTable dtGrid);

  /**
   * Draws the given table in the context of a DataSet.
   */
  void Draw_IGrid(DataSet cds, DataTable dt);

  /**
   * Draws a view, so sort and filter state is kept.
   */
  void Draw_IGrid(DataSet cds, DataView dv);

  /**
   * Renders only the header, driven by the source table and the parameters.
   */
  void RenderHeader_IGrid(DataTable dtSource, hashtable htParam);
}

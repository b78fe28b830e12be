/*
 * Defines an enum-like set of negative identifiers for case grid columns, grouped as grid actions,
 * sub-process columns and admin items.
 */
package PriroVan.Defs;

public class IDCaseColumn extends system.Enum
{
  //Assembly name
  public static final String  AN_iNET = "prirovan.defs";

  public IDCaseColumn (long value)
  {
        super(value);
  }

  public IDCaseColumn()
  {
  }

  /**
   * Grid action columns use -1 to -4, sub-process columns start at -10 and admin columns at -20,
   * so the groups leave gaps between them.
   */
  public static IDCaseColumn GridEdit = new IDCaseColumn(-1);
  public static IDCaseColumn GridDelete = new IDCaseColumn(-2);
  public static IDCaseColumn GridInclude = new IDCaseColumn(-3);
  public static IDCaseColumn GridSelect = new IDCaseColumn(-4);

  public static IDCaseColumn SubProcImgState = new IDCaseColumn(-10);
  public static IDCaseColumn SubProcRadNumber = new IDCaseColumn(-11);
  public static IDCaseColumn SubProcwfClsName = new IDCaseColumn(-12);

  public static IDCaseColumn AdminItem = new IDCaseColumn(-20);
  public static IDCaseColumn AdminWFItem = new IDCaseColumn(-21);
}

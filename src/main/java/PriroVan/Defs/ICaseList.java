package PriroVan.Defs;

/**
 * Prirovan Business Logic
 *
 * Case list drawing
 */
public interface ICaseList
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
   *  DrawGrid
   */
  public int DrawGrid_ICaseList(boolean _DrawBody, boolean Executing);
}

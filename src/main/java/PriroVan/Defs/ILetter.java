package PriroVan.Defs;

/**
 * This interface is used to define the methods and properties needed to work with
 * the CLetterExt class.
 *
 */
public interface ILetter
{
  /**
   * Assembly name.
   */
  public static final String AN_iNET = "prirovan.defs";

  /**
   * Letter directory, and the template below.
   */
  String get_DirLetter_ILetter();

  String get_Template_ILetter();

   /**
   * Generates the letter
   */
  void GenerateLetter_ILetter(boolean bInitial);
}

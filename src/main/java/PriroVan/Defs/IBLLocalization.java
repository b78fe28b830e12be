package PriroVan.Defs;

/**
 * Prirovan Business Logic
 *
 * To manage localization capabilities
 */
public interface IBLLocalization
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
    * Merges a customized localization file with the default one
    * @param    fileName: The customized localization file
    */
  void UpdateCustomizedLocalizationFile_IBLLocalization(String fileName);

  /**
    * Frees resources
    */
  void FreeResources_IBLLocalization();
}

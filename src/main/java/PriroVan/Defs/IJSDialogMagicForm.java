package PriroVan.Defs;

/**
 * This interface is used to define the methods and properties needed to work with
 * the CJSDialogMagicFormExt class.
 *
 */

public interface IJSDialogMagicForm
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
   * Processes the form for a JavaScript dialog.
   */
  void ProcessForm_IJSDialogMagicForm();
}

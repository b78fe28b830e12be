package PriroVan.Defs;

/**
 * This interface is used to define the methods and properties needed to work with
 * the CEventMagicFormExt class.
 */
public interface IEventMagicForm extends IMagicForm
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";


}

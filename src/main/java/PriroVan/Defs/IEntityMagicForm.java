package PriroVan.Defs;

import PriroVan.PAL.ManagedRedirectException;

/**
 * This interface is used to define the methods and properties needed to work with
 * the CEntityMagicFormExt class.
 *
 */
public interface IEntityMagicForm extends IMagicForm
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
   * Controls whether disabled records are shown when the entity is rendered.
   */
  boolean get_ShowDisabledFlag_IEntityMagicForm();
  void set_ShowDisabledFlag_IEntityMagicForm(boolean showDisabledFlag);
  /**
   * Error message set on the form, to be read after rendering.
   */
  String get_ErrorMessage_IEntityMagicForm();
  void set_ErrorMessage_IEntityMagicForm(String errorMessage);
  /**
   * Renders a record identified by entity, form, record and server ids. It may throw
   * ManagedRedirectException.
   */
  void RenderEntity_IEntityMagicForm(int vIdEntity, int vIdMagic, int vIdRecord, int vIdServer) throws ManagedRedirectException;
  /**
   * Overload that uses a String entity id together with the parent record and attribute, for
   * example for child records.
   */
  void RenderEntity_IEntityMagicForm(int idMagicForm, String entityId, int attributeId, int parentRecordId) throws ManagedRedirectException;

  /**
   * When true, rendering inserts a new row.
   */
  boolean get_InsertRowOnRender_IEntityMagicForm();
  void set_InsertRowOnRender_IEntityMagicForm(
          boolean insertRowOnRender);
}

/*
 * Holds four public flags for viewing data and creating, deleting or modifying records; each is
 * false until set.
 */
package PriroVan.Defs;

import system.ValueType;

public class EntityPermissions extends ValueType
{
   public static final String AN_iNET = "prirovan.defs";
   public boolean bCanViewData;
   public boolean bCanCreateRecords;
   public boolean bCanDeleteRecords;
   public boolean bCanModifyRecords;

   public EntityPermissions()
   {
   }
};

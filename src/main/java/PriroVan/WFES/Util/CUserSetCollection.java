package PriroVan.WFES.Util;

import PriroVan.Defs.CUtil;
import PriroVan.Rules.CRuleEngine;

import Vision.Util.String.CResources;

import system.ApplicationException;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.exception;
import system.string;

/** 
 This class can be used for any utility user-set collection that has a 1-N relationship from the parent
*/

public class CUserSetCollection extends arrayList implements IDisposable
{
   public static final String AN_iNET = "prirovan.wfes.util";

   /**
    * The no-argument constructor leaves userCollectionDA null. Any lookup on such an instance
    * fails until that field is set.
    */
   public CUserSetCollection()
{
}

   public CUserSetCollectionDA userCollectionDA;

   @Override
   public void Dispose_IDisposable()
   {
      Dispose();
   }



   public CUserSetCollection(String sTableName, String sFKName, int iFKValue)
   {
      userCollectionDA = new CUserSetCollectionDA();
      disposed = false;
      //Load the information for this collection
      this.loadFrom(sTableName, sFKName, iFKValue, null);
   }

   public CUserSetCollection(String sTableName, String sFKName, int iFKValue, String sPKName)
   {
      userCollectionDA = new CUserSetCollectionDA();
      disposed = false;
      //Load the information for this collection
      this.loadFrom(sTableName, sFKName, iFKValue, sPKName);
   }

   /**
    * Each line is resolved separately and its rows are appended. A user matched by several lines
    * appears once per match. An empty collection yields an empty table that has only the idUser
    * column.
    */
   public DataTable getDataTableUserIds(Object[] ruleParams)
   {
      Object[][] users = null;
      DataTable dtTotalUsers = null;
      DataTable dtUsers = null;


      //Check for all the users in the collection

      users = generateTempArray(ruleParams);

      //Define the data table structure that will hold all the users
      dtTotalUsers = new DataTable();
      // The column must exist before ImportRow, because ImportRow copies only the columns the
      // target table defines.
      dtTotalUsers.get_Columns().Add(new DataColumn("idUser", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"))));

      //Check for all the users for each line
      for (int i = 0;i < array.GetLength(users, 0);i++)
      {
         //Get the users for this line
         dtUsers = userCollectionDA.getUserIds(users[i], 0);

          IDisposable disposable;
         //Merge them to the main users table
         {
             IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
             disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
             try {
                 while (rowEnumerator.MoveNext_IEnumerator()) {
                     DataRow drRow = (DataRow) rowEnumerator.get_Current_IEnumerator();
                     dtTotalUsers.ImportRow(drRow);
                 }
             }
             finally {
                 if (disposable != null) {
                     disposable.Dispose_IDisposable();
                 }
             }
         }

      }

      //Return the full table with all users
      return dtTotalUsers;

   }

   /**
    * Flattens the idUser column into a list, keeping the table's order and any duplicates.
    */
   public arrayList getArrayListUserIds(Object[] ruleParams)
   {
      arrayList alUserIds = null;
      DataTable dtUserIds = null;

      alUserIds = new arrayList();

      //Get all the user ids in the collection
      dtUserIds = this.getDataTableUserIds(ruleParams);

      //Loop through the DataTable to convert it to an ArrayList
       IDisposable disposable;
       {
           IEnumerator rowEnumerator = dtUserIds.get_Rows().GetEnumerator();
           disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
           try {
               while (rowEnumerator.MoveNext_IEnumerator()) {
                   DataRow drUserId = (DataRow) rowEnumerator.get_Current_IEnumerator();
                   alUserIds.Add(drUserId.get_Item("idUser"));

               }
           }
           finally {
               if (disposable != null) {
                   disposable.Dispose_IDisposable();
               }
           }
       }

      return alUserIds;
   }

   /**
    * Evaluates the rules with ruleParams first, so that rule-based lines have their user lists
    * when the DA checks membership.
    */
   public boolean isUserInCollection(Object[] ruleParams, int iUserId)
   {
      Object[][] users = null;
      users = generateTempArray(ruleParams);
      return userCollectionDA.isUserInCollection(users, iUserId);
   }

   /**
    * Without sPKName, the first column is taken as the key. If the table returns no rows, the
    * method returns before Clear, so any existing items are left unchanged.
    */
   public void loadFrom(String sTableName, String sFKName, int iFKValue, String sPKName)
   {
      Object include = null;
      DataTable dtUserSets = null;
      int iPKValue = 0;
      CUserSet userSet = null;

      //Loads the user sets from the table
      dtUserSets = userCollectionDA.loadUserSetsFrom(sTableName, sFKName, iFKValue);

      //Check for any users in the collection
      if (dtUserSets.get_Rows().get_Count() <= 0)
      {
         //There are no users in the collection
         return;
      }

      //Clear the existing collection
      this.Clear();

      //Transform the data from the table to the defined data
        IDisposable disposable;
      {
          IEnumerator rowEnumerator = dtUserSets.get_Rows().GetEnumerator();
          disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
          try {
              while (rowEnumerator.MoveNext_IEnumerator()) {
                  DataRow drUserSet = (DataRow) rowEnumerator.get_Current_IEnumerator();
                  if (sPKName == null) {
                      iPKValue = Convert.ToInt32(drUserSet.get_Item(0));
                  } else {
                      iPKValue = Convert.ToInt32(drUserSet.get_Item(sPKName));
                  }

                  //A null include value defaults to false
                  if (!Objectpeer.op_Equals(drUserSet.get_Item("include"), DBNull.Value)) {
                      include = drUserSet.get_Item("include");
                  } else {
                      include = new BOolean(false);
                  }

                  //Define the user set
                  userSet = new CUserSet(iPKValue, CUtil.nullToInt(drUserSet.get_Item("idRole")), CUtil.nullToInt(drUserSet.get_Item("idSkill")), CUtil.nullToInt(drUserSet.get_Item("idPosition")), CUtil.nullToInt(drUserSet.get_Item("idArea")), CUtil.nullToInt(drUserSet.get_Item("idLocation")), CUtil.nullToInt(drUserSet.get_Item("idRule")), Convert.ToBoolean(include));

                  //Add the user set to the collection
                  this.Add(userSet);

              }
          }
          finally {
              if (disposable != null) {
                  disposable.Dispose_IDisposable();
              }
          }
      }
   }

   /**
    * Builds one seven-slot row per line: include as 0 or 1, then role, skill, position, area and
    * location ids, then a comma-separated list of rule user ids. For example, an included line
    * whose rule returns users 5 and 9 gives {1, role, skill, position, area, location, "5,9"}.
    */
   public Object[][] generateTempArray(Object[] ruleParams)
   {
      int val = 0;
      int i = 0;
      Object[][] users = null;


      users = null;

      //Define the array for all the users
      users = new Object[this.get_Count()][];

      //Check for all the users in the collection
       IEnumerator enumUsers = GetEnumerator();
       while (enumUsers.MoveNext_IEnumerator()) {
           CUserSet userSet = (CUserSet)enumUsers.get_Current_IEnumerator();

           //Create the object array for each row
           users[i] = new Object[7];
           // The flag is stored as an Int32 of 0 or 1 rather than a boolean.
           if (userSet.get_Include() == false) {
               val = 0;
           } else {
               val = 1;
           }

           users[i][0] = new Int32(val);
           users[i][1] = new Int32(userSet.get_RoleId());
           users[i][2] = new Int32(userSet.get_SkillId());
           users[i][3] = new Int32(userSet.get_PositionId());
           users[i][4] = new Int32(userSet.get_AreaId());
           users[i][5] = new Int32(userSet.get_LocationId());
           //Check for a rule
           if (userSet.get_Rule() != null && userSet.get_Rule().get_Id_IRule() != 0) {
               //Check to validate that the rule has a valid ArrayList of users as RetVal
               system.Text.StringBuilder sUserIds = new system.Text.StringBuilder();

               arrayList alRuleUsers = null;

               try
               {
                   Object oRetVal = CRuleEngine.processRule(userSet.get_Rule(), ruleParams);
                   // An arrayList result is used as it is. Any other result must convert to a
                   // single int, or an ApplicationException names the rule id.
                   if ((oRetVal instanceof arrayList ? (arrayList) oRetVal : null) != null) {
                       alRuleUsers = (arrayList) oRetVal;
                   } else {
                       try {
                           alRuleUsers = new arrayList();
                           alRuleUsers.Add(new Int32(Convert.ToInt32(oRetVal)));

                       }
                       catch (Exception e) {
                           {
                               exception ex = exception.GetException(e);
                               throw new ApplicationException(string.Format(CResources.GetResourceString("CUserSetCollection_ValidRet", "Assignation rule (id:{0}) does not return a valid ArrayList of users nor a int"), new Int32(userSet.get_Rule().get_Id_IRule())), ex);

                           }
                       }
                   }
               }
               catch (Exception e) {
               // Rule and conversion failures are unwrapped and rethrown, so one bad rule stops
               // the whole array.
                   {
                       exception wrapped = exception.GetException(e);
                       throw wrapped;

                   }
               }
               if (alRuleUsers == null) {
                   users[i][6] = "";
               } else {
                   //Get the string catenation for all the user ids for this rule
                    IDisposable disposable;
                   {
                       IEnumerator ruleUserEnumerator = alRuleUsers.GetEnumerator();
                       disposable = ruleUserEnumerator instanceof IDisposable ? (IDisposable) ruleUserEnumerator : null;
                       try {
                           while (ruleUserEnumerator.MoveNext_IEnumerator()) {
                               Object o = ruleUserEnumerator.get_Current_IEnumerator();
                               sUserIds.Append(Objectpeer.ToString(o)).Append(",");
                           }
                       }
                       finally {
                           if (disposable != null) {
                               disposable.Dispose_IDisposable();
                           }
                       }
                   }

                   //Remove the last user comma
                   if (sUserIds.get_Length() > 0) {
                       sUserIds.Remove(sUserIds.get_Length() - 1, 1);
                   }

                   //Add the ids into the user rule column
                   users[i][6] = sUserIds.ToString();
               }
           } else {
               //No user rule has been defined
               users[i][6] = "";
           }

           //Add one to the counter
           i++;


       }
      //Return the array
      return users;
   }

   // Flag: Has Dispose already been called?
   public boolean disposed;

   /**
    * Runs only once. Every item is cast to CUserSet, so a non-CUserSet item added to this list
    * throws a ClassCastException here.
    */
   public void Dispose()
   {
   // Check to see if Dispose has already been called.
      if (disposed)
      {
         return;
      }


      //Loop through all the items in the collection to call dispose on the individual items
       IDisposable disposable;
       {
           IEnumerator itemEnumerator = GetEnumerator();
           disposable = itemEnumerator instanceof IDisposable ? (IDisposable) itemEnumerator : null;
           try {
               while (itemEnumerator.MoveNext_IEnumerator()) {
                   CUserSet item = (CUserSet) itemEnumerator.get_Current_IEnumerator();
                   item.Dispose();
               }
           }
           finally {
               if (disposable != null) {
                   disposable.Dispose_IDisposable();
               }
           }
       }

      // Indicate that Dispose has been called
      disposed = true;
   }


}

/*
 * Holds one user-set entry: role, skill, position, area and location ids, an include flag, and a
 * rule resolved by id through CRuleManager when the full constructor runs. CUserSetCollection
 * builds these from table rows and reads them through the getters to assemble its per-entry
 * criteria arrays. Dispose releases the rule once, guarded by the disposed flag.
 */
package PriroVan.WFES.Util;

import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;

import system.Objectpeer;

public class CUserSet extends Objectpeer
{
   public static final String AN_iNET = "prirovan.wfes.util";
   public int iId;
   public int iRoleId;
   public int iSkillId;
   public int iPositionId;
   public int iAreaId;
   public int iLocationId;
   public boolean bInclude;
   /**
    * Null after the no-arg constructor; the collection treats a null rule or one whose id is 0 as
    * having no rule.
    */
   public IRule rule;

   public CUserSet()
   {
   }

   /** 
    * @return int
    */
   public int get_Id()
   {
      return iId;
   }

   /** 
    * @return int
    */
   public int get_RoleId()
   {
      return iRoleId;
   }

   /** 
    * @return int
    */
   public int get_SkillId()
   {
      return iSkillId;
   }

   /** 
    * @return int
    */
   public int get_PositionId()
   {
      return iPositionId;
   }

   /** 
    * @return int
    */
   public int get_AreaId()
   {
      return iAreaId;
   }

   /** 
    * @return int
    */
   public int get_LocationId()
   {
      return iLocationId;
   }

   /** 
    * @return boolean
    */
   public boolean get_Include()
   {
      return bInclude;
   }


   /** 
    * @return PriroVan.Rules.IRule
    */
   public IRule get_Rule()
   {
      return rule;
   }

   /**
    * The rule id is not stored; only the rule object CRuleManager returns for it is kept.
    */
   public CUserSet(int iId, int iRoleId, int iSkillId, int iPositionId, int iAreaId, int iLocationId, int iRuleId, boolean bInclude)
   {
      disposed = false;

      this.iId = iId;
      this.iRoleId = iRoleId;
      this.iSkillId = iSkillId;
      this.iPositionId = iPositionId;
      this.iAreaId = iAreaId;
      this.iLocationId = iLocationId;
      this.bInclude = bInclude;

      //Load the rule
        rule = CRuleManager.getRule(iRuleId);

   }

   // Flag: Has Dispose already been called?
   public boolean disposed;

   public void Dispose()
   {
      // Repeated calls return here, so the rule is disposed at most once.
      if (disposed)
      {
         return;
      }

      if (rule != null)
      {
            rule.Dispose_IRule();
      }

      // Indicate that Dispose has been called
      disposed = true;
   }


}

/*
 * Declares a credential contract: the user id, a table of delegators, and membership checks for
 * roles, skills and positions.
 */
package PriroVan.Defs;

import system.Collections.hashtable;

/**
 * Prirovan Business Logic
 *
 * To manage credential objects
 */
public interface ICredential
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  int get_UserId_ICredential();

  hashtable get_Delegators();

  /**
   * Each membership check can take either a string key or an integer fixed id.
   */
  boolean IsInRole_ICredential(String securityRoleAN);

  boolean IsInRole_ICredential(int fixedId);

  boolean IsInSkill_ICredential(String skillAN);

  boolean IsInSkill_ICredential(int skillFixedId);

  boolean IsInPosition_ICredential(String positionAN);

  boolean IsInPosition_ICredential(int positionFixedId);

}

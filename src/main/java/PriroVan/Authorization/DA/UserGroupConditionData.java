package PriroVan.Authorization.DA;

import system.ValueType;

/**
 * class to save a user group condition
 * 
 */
public class UserGroupConditionData extends ValueType
{
   public static final String AN_iNET = "prirovan.authorization";
   
   /**
    * Name of the table in the join
    */
   public String m_sTableName;
   
   /**
    * Attribute if the table to join
    */
   public String m_sTableAttribute;
   
   /**
    * Name of the attribute in the parent tables to join
    */
   public String m_sParentAttribute;
   
   /**
    * Name of the parent table in the join
    */
   public String m_sParentTable;
   
   /**
    * WHERE clause
    */
   public String m_sCondition;
   /**
    * Default constructor of the class
    */
   public  UserGroupConditionData()
   {
   }
   
   /**
    * constructor of the class
    * 
    * @param sTableName : name of the table in the join
    * @param sTableAttribute : Attribute if the table to join
    * @param sParentTable : Name of the parent table in the join
    * @param sParentAttribute : Name of the attribute in the parent tables to join
    * @param sCondition : WHERE clause 
    */
   public  UserGroupConditionData(String sTableName, String sTableAttribute, String sParentTable, String sParentAttribute, String sCondition)
   {
      // The constructor takes the parent table before the parent attribute, and callers must keep
      // that order. The condition becomes WHERE text unchanged. When the table name is empty, the
      // three join fields are never read.
      this.m_sTableName = sTableName;
      this.m_sTableAttribute = sTableAttribute;
      this.m_sParentAttribute = sParentAttribute;
      this.m_sParentTable = sParentTable;
      this.m_sCondition = sCondition;
   }
}

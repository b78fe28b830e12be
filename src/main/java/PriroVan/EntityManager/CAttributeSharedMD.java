package PriroVan.EntityManager;

import PriroVan.Defs.EFieldType;

import Vision.Defs.EDataType;

import java.io.Serializable;

import system.Objectpeer;

// ************************************************************************
// Class CAttributeSharedMD : Represents a Attribute metadata object
// ;
// Represents an instance on Attribute metadata on a specific entity
// table.
// **************************************************************************

public class CAttributeSharedMD extends Objectpeer implements Serializable
{
	
  /**
   * This mirrors the constant in CAttributeMD; the field list is the same apart from a renamed
   * related-entity field.
   */
  public static final String AN_iNET = "prirovan.entitymanager";
	
  //Table idAttrib
  public int m_idAttrib;

  //Table attribName
  public String m_sName;

  //Table attribDisplayName
  public String m_sDisplayName;

  //Table attribDescription
  public String m_sDescription;

  //Table attribHelpText
  public String m_sHelpText;

  //Table attribType
  public EDataType m_eType = new EDataType();

  //Table attribAttributeType
  public EFieldType m_eDisplayType = new EFieldType();

  //This is not a table field, this is calculated
  public int m_iMaxLength;

  //Table attribSrc
  public String m_sSource;

  //Table idEnt
  public int m_idEntity;

  //Table idEntRelated
  public int m_idRelatedEntity;

  //Table idCalcRule
  public int m_idCalcRule;

  //Table idConstraintRule
  public int m_idConstraintRule;

  //This is not a table field, this is calculated
  public Object m_oDefaultValue;

  //Table attribExtSrc
  public String m_sExternalSource;

  //Table attribExclExtSrc
  public boolean m_bExcludeFromExternalSource;

  //Table attribAutoExtSrc
  public boolean m_bAutoFillFromExternalSource;
}

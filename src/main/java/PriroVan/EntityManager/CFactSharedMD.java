package PriroVan.EntityManager;

import PriroVan.Defs.FactRelationType;

import java.io.Serializable;

import system.Objectpeer;

/*

	Class:		CFactSharedMD
	Abstract:	This class contains the Share MetaData for a fact CFact object
*/

public class CFactSharedMD extends Objectpeer implements Serializable
{

// Assembly Name of iNET Framework
public static final String AN_iNET = "prirovan.entitymanager";

	//MetaData for the facts

	  public int m_idFact;//Fact Id


	  public String m_sFactName;//Name of the fact identifier


	  public String m_sFactDisplayName;//Displayname of the fact attribute


	  /**
	   * Starts as a default instance so getters can copy it before metadata is loaded.
	   */
	  public FactRelationType m_eRelationType = new FactRelationType();//Cardinality of the fact: single-single, single-multiple or multiplemultiple


	  public String m_sFactSrc;//Source where the fact is stored


	  public int m_idLeftEntity;//Id of the left entity


	   public int m_idRightEntity;//Id of the right entity


	  /**
	   * Checked by get_LogMMEnabled together with the multiple-multiple type and an application
	   * setting.
	   */
	  public boolean m_bLogged;//True if the fact relation should be logged


/**
 * Fields stay at their defaults until SetFieldsFromDataRow fills them.
 */
public CFactSharedMD()
{

	//Do nothing

}
}

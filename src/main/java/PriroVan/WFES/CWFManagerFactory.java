/*
 * Maps a manager type to its workflow manager: value 1 returns the static
 * CWorkflowManager.WfManager, and 2, 3 or any other value return null, so callers must handle a
 * null result.
 */
package PriroVan.WFES;

import PriroVan.Defs.EWFManagerType;

import system.Objectpeer;

/**
 * Clase que permite crear WFManagers
 * 
 */
public class CWFManagerFactory extends Objectpeer
{

	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Crea el WFManager de acuerdo al tipo
	 * 
	 */
	public static IWFManager createWorkflowManager(EWFManagerType wfManType)
	{
		EWFManagerType managerType = new EWFManagerType();
		managerType = (EWFManagerType) (wfManType).MemberwiseClone();

		switch ((int) managerType.value__)
		{
				case 1 : { return CWorkflowManager.WfManager;
			}
				case 2 : { return null;
			}
				case 3 : { return null;
			}
				default : { return null; }
		}

	}
}

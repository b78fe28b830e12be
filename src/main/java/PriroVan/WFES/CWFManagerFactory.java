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
		IWFManager manager = null;
		EWFManagerType managerType = new EWFManagerType();
		managerType = (EWFManagerType) (wfManType).MemberwiseClone();

		// Only type 1 returns a manager, the shared CWorkflowManager.WfManager instance. Every
		// other type returns null, so callers must check the result.
		switch ((int) managerType.value__)
		{
				case 1 : { manager = CWorkflowManager.WfManager;
				return manager;
			}
				case 2 : { manager = null;
				return manager;
			}
				case 3 : { manager = null;
				return manager;
			}
				default : { manager = null;
				return manager; }
		}

	}
}

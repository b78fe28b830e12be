/*
 * Hands out one shared manager, created on first request, that turns a render id into a log
 * renderer: "ADMINUSER" yields a fresh CUserAdminLog, any other non-null id yields null, and a
 * null id throws.
 */
package PriroVan.UI.Log;

import system.Objectpeer;
import system.exception;
import system.string;

public class CPriroVanLogManager extends Objectpeer 
{
	public static final String AN_iNET = "prirovan.ui";
	
	//User id of the admin of the log system
	public static String ADMINUSERID;
	public static CPriroVanLogManager m_PriroVanLogManager = null;
	
	public static  CPriroVanLogManager getPriroVanLogManager() 
	{
		if (CPriroVanLogManager.m_PriroVanLogManager == null) 
		{
			CPriroVanLogManager.m_PriroVanLogManager = new CPriroVanLogManager();
		}
		return CPriroVanLogManager.m_PriroVanLogManager;
		
	}

	/**
	 * Each matching call builds a new renderer, so its setParameters must still be called before
	 * the renderer is used.
	 */
	public IPriroVanLogRender getLogRender(String idRender) 
	{
		IPriroVanLogRender logRender = null;
		
		
		String idRenderTemp = idRender;
		String idRenderKey = idRenderTemp;
		if (idRenderTemp != null)
		{
			idRenderKey = string.IsInterned(idRenderKey);
			if (idRenderKey.equals("ADMINUSER")) 
			{
				logRender = new CUserAdminLog();
			}
			
			return logRender;
		}
		throw new exception("Unknow Log Render Id ");
	
	}

	static 
	{
		CPriroVanLogManager.m_PriroVanLogManager = null;
	}

}

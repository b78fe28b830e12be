/*
 * Extends CLog; its Page_Load override passes sender and event data straight to the base handler.
 */
package RenneRa.App.Log;

import PriroVan.UI.WFBiz.CLog;

import system.EventArgs;

/** Log */
public class Log extends CLog
{

	public static final String AN_iNET = "rennera";

	/**
	 * Empty, so this page adds no setup of its own.
	 */
	public void InitializeComponent_Log()
	{
	}

	@Override
	public void Page_Load(Object sender, EventArgs e)
	{
		super.Page_Load(sender, e);
	}
}

/*
 * Sends requests for item counts, urgent cases, process data and cases by workflow to a WFBiz
 * business item. Each method reads the configured connection string, gets a WFBiz item from the
 * item factory for it, and returns that item's result unchanged. A new item is built on every call
 * and the class keeps no state, so the methods can be called in any order.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.BL.CBLFactoryBase;
import PriroVan.BL.EWFType;
import PriroVan.BL.Item.CItem;
import PriroVan.BL.User.CUser;

import Vision.DA.CConfiguration;

import java.util.List;
import java.util.Locale;

import system.Data.DataSet;
import system.Data.DataTable;
import system.Objectpeer;
import system.Xml.XmlDocument;

	public class CInicio extends Objectpeer
	{
		public static final String AN_iNET="prirovan.serverfacade" ;

		/**
		 * bGetTotal and locale are passed straight through, and the counts come back as the item's
		 * XML document.
		 */
		public XmlDocument GetItemCount(CUser oUser,boolean bGetTotal,Locale locale)
		{
			String sConnectionString;
			CBLFactoryBase oBLFactory;
			CItem m_oItem;

			sConnectionString = CConfiguration.get_ConnString();

			oBLFactory = CBLFactoryBase.getItemFactory();
			m_oItem = oBLFactory.CreateItem(EWFType.WFBiz , sConnectionString);

			return m_oItem.GetItemCount(oUser, bGetTotal, locale);
		}


		/**
		 * Uses the same delegation and returns the item's urgent-case count as an int.
		 */
		public int GetTotalUrgentCases(CUser oUser, boolean bGetTotal)
		{
			String sConnectionString;
			CBLFactoryBase oBLFactory;
			CItem m_oItem;

			sConnectionString = CConfiguration.get_ConnString();

			oBLFactory = CBLFactoryBase.getItemFactory();
			m_oItem = oBLFactory.CreateItem(EWFType.WFBiz , sConnectionString);

			return m_oItem.GetTotalUrgentCases(oUser, bGetTotal);
		}

		/**
		 * Gets a data set with information about processes and their tasks.
		 * 	 	 
		 * @param user
		 * 		Current user
		 * @param taskState
		 * 		Task state filter
		 * @param onlyFavorites
		 * 		Whether only favorites are included
		 * @param idFolder 
		 * 		Folder id
		 * @param smartFolderCases 
		 * 		list of case ids
		 * 
		 * @return a dataset with information about processes and tasks 
		 */
		public DataSet getProcessData (CUser user, String taskState, Boolean onlyFavorites, Integer idFolder, List<Integer> smartFolderCases)
		{
			// All five filters, null ones included, go to the item as given, with no defaults
			// applied here.
			String sConnectionString;
			CBLFactoryBase oBLFactory;
			CItem m_oItem;

			sConnectionString = CConfiguration.get_ConnString();

			oBLFactory = CBLFactoryBase.getItemFactory();
			m_oItem = oBLFactory.CreateItem(EWFType.WFBiz , sConnectionString);

			return m_oItem.getProcessData(user, taskState, onlyFavorites, idFolder, smartFolderCases);
		}

		/**
		 * The user id and the workflow class string reach the item unchanged, and its table is
		 * returned.
		 */
		public DataTable getCaseByWorkFlows (Integer userId, String strWFClasses)
		{
			String sConnectionString;
			CBLFactoryBase oBLFactory;
			CItem m_oItem;

			sConnectionString = CConfiguration.get_ConnString();

			oBLFactory = CBLFactoryBase.getItemFactory();
			m_oItem = oBLFactory.CreateItem(EWFType.WFBiz , sConnectionString);

			return m_oItem.getCaseByWorkFlows(userId, strWFClasses);
		}
	}

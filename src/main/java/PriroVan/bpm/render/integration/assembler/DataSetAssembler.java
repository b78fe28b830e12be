/*
 * Turns the first table of a workflow DataSet into a Processes value holding one ProcessInfo per
 * row with a non-zero count. Each row's cells are normalized by getValue, its workflow path is
 * resolved through CApplicationFacade, its name and category are localized through the given
 * ResourceManager, and its favorite flag is looked up for the user. When only favorites are
 * wanted, getWFClassesId first maps the user's case favorites to workflow class ids so rows of
 * those classes are kept too. A single shared instance is handed out by getInstance.
 */
package PriroVan.bpm.render.integration.assembler;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.EMetadataType;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CApplicationFacade;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.FavoriteFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Wfcasecl;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.bpm.render.integration.vo.Favorite;
import PriroVan.bpm.render.integration.vo.FavoriteType;
import PriroVan.bpm.render.integration.vo.IsFavoriteInfo;
import PriroVan.bpm.render.integration.vo.ProcessInfo;
import PriroVan.bpm.render.integration.vo.Processes;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.LinkedList;
import java.util.List;

import system.Data.DataRow;
import system.Data.DataRowCollection;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Decimal;
import system.Int32;

public class DataSetAssembler
{
	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static DataSetAssembler dataSetAssembler;

	protected DataSetAssembler()
	{
	}

	public static DataSetAssembler getInstance()
	{
		if (dataSetAssembler == null)
		{
			dataSetAssembler = new DataSetAssembler();
		}
		return dataSetAssembler;
	}

	public Processes getProcessFromDataSet(DataSet dataSet, String color,
			Boolean onlyFavorites, CUser user, List<Favorite> favorites,
			ResourceManager resourceManager)
	{

		// Computed once before the loop; it stays empty unless onlyFavorites is true and favorites
		// is non-empty.
		List<Integer> wfClassesId = getWFClassesId(onlyFavorites, favorites);
		Processes process = new Processes();
		process.setTaskState(color);

		List<ProcessInfo> processesInfo = new LinkedList<ProcessInfo>();

		process.setProcessInfo(processesInfo);

		// First table.
		DataTable dataTable = dataSet.get_Tables().get_Item(0);
		DataRowCollection dataRowCollection = dataTable.get_Rows();
		FavoriteFacade favoriteFacade = WorkFlowServiceLocator.getInstance()
				.getFavoriteFacade();
		for (int i = 0; i < dataRowCollection.get_Count(); i++)
		{

			ProcessInfo processInfo = new ProcessInfo();
			DataRow dataRow = dataRowCollection.get_Item(i);

			// The path is resolved for every row, before the zero-count check below.
			Integer idwf = getValue(dataRow.get_Item("BAWORKFLOWPATH"),
					Integer.class);
			// First Compute the path
			CApplicationFacade applicationFacade = WFEServiceLocator
					.getInstance().getCApplicationFacade();

			String path = applicationFacade.getElementPath(idwf, true);

			processInfo.setIdWorkFlow(getValue(dataRow.get_Item("Idwfclass"),
					Integer.class));

			Integer idCategory = getValue(dataRow.get_Item("IDCATEGORY"),
					Integer.class);
			Integer idWFClass = processInfo.getIdWorkFlow();
			String name = getValue(dataRow.get_Item("WFCLSDISPLAYNAME"),
					String.class);
			// Localize Description
			processInfo.setName(resourceManager.getMetadataResourceValue(
					EMetadataType.WFCLASS, "WFCLSDisplayName", idWFClass, name));
			processInfo.setGuidWFClass(getValue(
					dataRow.get_Item("guidWFClass"), String.class));
			processInfo.setPath(path);
			processInfo.setCount(getValue(dataRow.get_Item("count"),
					Integer.class));
			// Do not show the processes with count equals to 0
			if (processInfo.getCount() != 0)
			{
				IsFavoriteInfo isFavoriteInfo = favoriteFacade.isFavorite(
						processInfo.getGuidWFClass(), FavoriteType.WFCLASS,
						user.get_idUser());

				processInfo.setIsFavorite(isFavoriteInfo.getIsFavorite());
				processInfo.setGuidFavorite(isFavoriteInfo.getGuidFavorite());
				processInfo.setIcon("");
				String category = getValue(dataRow.get_Item("Catdisplayname"),
						String.class);
				processInfo.setCategory(resourceManager.getMetadataResourceValue(
						EMetadataType.CATEGORY, "catDisplayName", idCategory,
						category));
				processInfo.setSpriteUrl("imagen.png");
				processInfo.setSpritePosition("0px 0px");
				// Keeps the row when no favorite filter applies, when the class itself is a
				// favorite, or when one of the user's favorite cases belongs to it; with
				// onlyFavorites true and a case favorite of class 7, a row with Idwfclass 7 is
				// kept even though its isFavorite is false.
				if (onlyFavorites == null || !onlyFavorites
						|| processInfo.getIsFavorite()
						|| wfClassesId.contains(processInfo.getIdWorkFlow()))
				{
					processesInfo.add(processInfo);
				}
			}
		}
		return process;

	}

	/**
	 * Reduces a cell to text first, a String as is and an Int32 or Decimal through
	 * ToInt32_IConvertible, then returns that text or parses it as Integer; a Decimal cell of 12
	 * becomes "12" and then Integer 12, and any other requested type yields null.
	 */
	private <T> T getValue(Object value, Class<T> returnClass)
	{
		String stringValue = "";
		if (value instanceof String)
		{
			stringValue = (String) value;
		}
		if (value instanceof Int32)
		{
			Int32 int32 = (Int32) value;
			stringValue = Integer.toString(int32.ToInt32_IConvertible(null));
		}

		if (value instanceof Decimal)
		{
			stringValue = Integer.toString(((Decimal) value)
					.ToInt32_IConvertible(null));
		}
		if (returnClass == Integer.class)
		{
			return (T) Integer.valueOf(stringValue);
		}
		if (returnClass == String.class)
		{
			return (T) stringValue;
		}
		return null;
	}

	/**
	 * Looks the case up among active cases first and, failing that, through the Wfcasecl facade
	 * the inline comment calls history; either way the class id comes from the case's workflow,
	 * and a case found in neither raises IllegalArgumentException, which aborts
	 * getProcessFromDataSet.
	 */
	private Integer getIdWFClass(int idCase)
	{
		WfcaseFacade wfFacade = WorkFlowServiceLocator.getInstance()
				.getWfcaseFacade();
		Wfcase wfcase = wfFacade.find(idCase);
		Integer idWFClass = 0;
		if (wfcase == null)
		{
			// The case could be history.
			WfcaseclFacade wfclFacade = WorkFlowServiceLocator.getInstance()
					.getWfcaseclFacade();
			Wfcasecl wfcasecl = wfclFacade.find(idCase);
			if (wfcasecl != null)
			{
				idWFClass = wfcasecl.getIdWorkflow().getIdWFClass().getIdWfClass();
			}
			else
			{
				throw new IllegalArgumentException("The case " + idCase
						+ " was not found.");
			}
		}
		else
		{
			idWFClass = wfcase.getIdWorkflow().getIdWFClass().getIdWfClass();
		}

		return idWFClass;
	}

	private List<Integer> getWFClassesId(Boolean onlyFavorites,
			List<Favorite> favorites)
	{
		List<Integer> wfClassesId = new LinkedList<Integer>();
		// Only case favorites count; each is resolved to its workflow class, and the contains
		// check keeps every class id once, so two favorite cases of class 7 add 7 a single time.
		if (onlyFavorites != null && onlyFavorites && favorites != null
				&& !favorites.isEmpty())
		{
			for (Favorite favorite : favorites)
			{
				if (FavoriteType.CASES.equals(favorite.getFavoriteType()))
				{
					Integer idCase = Integer.valueOf(favorite.getIdObject());
					Integer wfClass = getIdWFClass(idCase);
					if (!wfClassesId.contains(wfClass))
					{
						wfClassesId.add(wfClass);
					}

				}
			}
			return wfClassesId;
		}
		return wfClassesId;
	}
}

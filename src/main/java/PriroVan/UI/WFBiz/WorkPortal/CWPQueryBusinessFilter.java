package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Defs.EntityType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.EntityManager.CEntity;
import PriroVan.Render.Util.CFormatUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.Workportal.ValueObject.WPQueryDataDictionary;

import Vision.Defs.EDataType;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlAnchor;
import system.Web.UI.HtmlControls.HtmlControl;
import system.Web.UI.HtmlControls.HtmlImage;
import system.Web.UI.HtmlControls.HtmlInputCheckBox;
import system.Web.UI.HtmlControls.HtmlInputText;
import system.Web.UI.HtmlControls.HtmlSelect;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.PlaceHolder;
import system.exception;
import system.string;

/**
 * Query filter whose value controls depend on the data dictionary entry selected in the attributes
 * control.
 */
public class CWPQueryBusinessFilter extends CWPQueryFilter
{
	public static int MAXCOMBOSIZE;
	
	public int get_idWfClass() 
	{
		return get_A().ReadQFInt("idWfClass", -1);
	}

	public WPQueryDataDictionary get_dataEntry() 
	{
		// The entry is loaded once and then cached. A selection of "-1" or an empty value means nothing is selected.
		// It returns null and is not cached, so the lookup is retried on the next call.
		if (m_dataEntry == null && string.op_Inequality_Boolean(get_AttributesControl().get_SelectedValue(), "-1") && !CFormatUtil.IsEmpty(get_AttributesControl().get_SelectedValue()))
		{
			m_dataEntry = (WPQueryDataDictionary)get_oBLWorkPortal().GetWPDataDictionary_IBLWorkPortal(Convert.ToInt32(get_AttributesControl().get_SelectedValue()));
		}

		return m_dataEntry;
	}
	
	/// <summary>
	/// Gets the display attribute value of the entity instance whose surrogate key matches the given value
	/// </summary>
	/// <param name="sValue"></param>
	/// <returns></returns>
	public static String GetDisplayValue(String sValue, CEntity paramEntity)
	{
		String displayValue = "";
		
		CEntity[] entities = null;
		CEntity entity = null;
		Object displayAttrib = null;
		int index = 0;
		
		displayValue = "";
		try
		{
			entities = paramEntity.GetEntityList();

			for (index = 0; index < entities.length; index++)
			{
				entity = entities[index];
				// Instances are matched on the string form of their surrogate key. A DBNull
				// display value yields "[sValue]", and no match yields "". Any exception is logged
				// and also yields "[sValue]".
				if (string.Equals(Objectpeer.ToString(entity.get_SurrogateKeyValue()), sValue))
				{
					displayAttrib = entity.get_Attributes().get_Item_CAttributesHashTable(paramEntity.get_DisplayAttrib()).get_Value();
					if (Objectpeer.op_Equals(displayAttrib, DBNull.Value))
					{
						displayValue = (string.Concat("[", sValue, "]"));
						break;
					}

					displayValue = Objectpeer.ToString(displayAttrib);
					break;
				}
			}
		}
		catch (Exception caught)
		{
			exception.GetException(caught);
			displayValue = string.Concat("[", sValue, "]");
		}

		return displayValue;
	}

	/// <summary>
	/// Gets a formatted representation of a value according to the data dictionary properties given and the formatUtil
	/// </summary>
	/// <param name="sValue"></param>
	/// <returns></returns>
	public static String GetDisplayValue(String sValue, WPQueryDataDictionary dataEntry, CFormatUtil formatUtil)
	{
		String sDisplayValue = "";
		EDataType oDataType = new EDataType();
		EDataType switchType = new EDataType();
		Object oValue = null;
		CEntity paramEntity = null;
		DateTime dateValue = new DateTime();
		
		sDisplayValue = sValue;
		if (dataEntry == null)
			return sDisplayValue;
		oDataType = (EDataType)dataEntry.getExpressionDataType().MemberwiseClone();
		oValue = null;

		switchType = (EDataType)oDataType.MemberwiseClone();
		// Codes 2, 6, 7, 10 and 11 share numeric formatting, and only code 2 first tries to
		// resolve a related entity. Codes 8 and 12 use currency and short-date formatting. Any
		// other code returns sValue unchanged.
		switch ((int)switchType.value__)
		{
			case 2:
			case 6:
			case 7:
			case 10:
			case 11:

				//get entity related to this variable
				paramEntity = null;
				if (oDataType.value__ == EDataType.Int.value__) 
					paramEntity = GetComboEntity(dataEntry);
				if (paramEntity == null)
				{
					oValue = formatUtil.FormatValue(sValue, oDataType);
					sDisplayValue = formatUtil.GetFormattedNumericValue(oValue);
				}
				else
				{
					sDisplayValue = GetDisplayValue(sValue, paramEntity);
				}
				
				break;
			case 8:
				oValue = formatUtil.FormatValue(sValue, oDataType);
				sDisplayValue = formatUtil.GetFormattedCurrencyValue(oValue, true);
				break;
			case 12:
				oValue = formatUtil.FormatValue(sValue, oDataType);
				dateValue = (DateTime)Convert.ToDateTime(oValue).MemberwiseClone();
				sDisplayValue = dateValue.ToString(formatUtil.getCurrentUICulture().get_DateTimeFormat().get_ShortDatePattern());
				break;
		}

		return sDisplayValue;
	}
	/// <summary>
	/// Rewrited from base class in order to obtain text according to dictionary entry
	/// </summary>
	/// <param name="sValue"></param>
	/// <returns></returns>
	@Override
	public String GetDisplayValue(String sValue)
	{
		return CWPQueryBusinessFilter.GetDisplayValue(sValue, get_dataEntry(), super.get_formatUtil_CWPQueryFilter());
	}

	/// <summary>
	/// Loads dictionary data searching for entries useful to current idApplication
	/// </summary>
	public void LoadDictionaryData()
	{
		arrayList oDataDictionary = null;
		boolean bHasData = false;
		WPQueryDataDictionary oDataEntry = null;
		ListItem oItem = null;
		IEnumerator enumerator = null;
		int dictionaryId = 0;
		IDisposable disposable = null;

		oDataDictionary = get_oBLWorkPortal().GetWPDataDictionary_IBLWorkPortal();
		bHasData = false;

		enumerator = oDataDictionary.GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				oDataEntry = (WPQueryDataDictionary)enumerator.get_Current_IEnumerator();
				// An entry is offered when it belongs to the current application and either
				// applies to all classes (idWfClass -1) or matches this filter's idWfClass.
				if (super.get_idApplication() == oDataEntry.getIdApplication() && (oDataEntry.getIdWfClass() == -1 || get_idWfClass() == oDataEntry.getIdWfClass()) )
				{
					dictionaryId = oDataEntry.getId();
					oItem = new ListItem(oDataEntry.getDisplayName(), Int32.ToString(dictionaryId));
					get_AttributesControl().get_Items().Add(oItem);
					bHasData = true;
				}
			}
		}
		finally
		{
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// When nothing matched, a single item with an empty value shows the empty-dictionary
		// message.
		if (bHasData)
			return;

		//empty message
		get_AttributesControl().get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("WPEmptyDictionary"), ""));
	}

	@Override
	public EDataType GetCurrentDataType()
	{
		EDataType oDataType = new EDataType();

		// Falls back to VarChar when no dictionary entry is selected.
		oDataType = (EDataType)EDataType.VarChar.MemberwiseClone();
		if (get_dataEntry() != null)
		{
			oDataType = (EDataType)get_dataEntry().getExpressionDataType().MemberwiseClone();
		}

		return (EDataType)oDataType.MemberwiseClone();
	}
	
	public static CEntity GetComboEntity(WPQueryDataDictionary dataEntry) 
	{
		CEntity entity = null;
		CEntity currentEntity = null;
		int idApplication = 0;
		int i = 0;
		String[] path = null;
		char[] separators = null;
		
		entity = null;
		try
		{
			if (dataEntry != null)
			{
				idApplication = dataEntry.getIdApplication();
				currentEntity = CApplicationUtils.GetApplicationEntity(idApplication);
				separators = new char[1];
				separators[0] = '.';
				// The path is split on '.' and walked one relation per segment. For example, "A.B"
				// makes two hops. A segment that is not an attribute or has no related entity
				// stops the walk with null.
				path = string.Split(dataEntry.getPath(), separators);

				for (i = 0; i < path.length; i++)
				{
					if (currentEntity.get_Attributes().ContainsKey(path[i]) && currentEntity.get_Attributes().get_Item_CAttributesHashTable(path[i]).get_IdRelatedEntity() != -1)
					{
						currentEntity = currentEntity.get_Attributes().get_Item_CAttributesHashTable(path[i]).get_RelatedEntity();
					}
					else
					{
						currentEntity = null;
						break;
					}
				}

				// The entity is returned only when its type value is 2 or 3 and its source type
				// value is not 3. Otherwise the result is null and callers fall back to plain
				// input.
				if (currentEntity != null && (currentEntity.get_Type().value__ == EntityType.Parameter.value__ || currentEntity.get_Type().value__ == EntityType.System.value__) && currentEntity.get_SourceType().value__ != EntitySourceType.ClassInterface.value__)
				{
					entity = currentEntity;
				}
			}
		}
		catch (Exception caught)
		{
			exception.GetException(caught);
			entity = null;
		}

		return entity;
	}

	public HtmlControl CreateComboControl(int iControlIndex, CEntity paramEntity, CEntity[] entityList, String sValue)
	{
		HtmlSelect oList = null;
		CEntity entity = null;
		Object displayAttrib = null;
		ListItem oItem = null;
		CEntity[] entities = null;
		int index;
		
		oList = new HtmlSelect();
		oList.set_ID(GetControlName(iControlIndex));

		//serve preloaded entityList
		entities = entityList;
		for (index = 0; index < entities.length; index++)
		{
			entity = entities[index];

			//get displayname attribute based on a config class parameter
			displayAttrib = entity.get_Attributes().get_Item_CAttributesHashTable(paramEntity.get_DisplayAttrib()).get_Value();
			// Instances with a null display value are left out of the list.
			if (displayAttrib == null)
			{
				continue;
			}

			oItem = new ListItem(Objectpeer.ToString(displayAttrib), Objectpeer.ToString(entity.get_SurrogateKeyValue()));

			// The option whose key equals sValue is preselected.
			if (string.op_Equality_Boolean(sValue, Objectpeer.ToString(entity.get_SurrogateKeyValue())))
			{
				oItem.set_Selected(true);
			}

			oList.get_Items().Add(oItem);
		}

		return oList;
	}

	@Override
	public Control CreateControl(int iControlIndex, String sValue)
	{
		EDataType oDataType = new EDataType();
		EDataType switchType = new EDataType();
		CEntity paramEntity = null;
		CEntity[] entityList = null;
		
		oDataType = (EDataType)GetCurrentDataType().MemberwiseClone();

		switchType = (EDataType)oDataType.MemberwiseClone();
		switch ((int)switchType.value__)
		{
			// Codes 5 and 12 always get checkbox and date controls, before any entity lookup.
			case 5:
				return CreateYesNoControl(iControlIndex, sValue);
			case 12:
				return CreateDateTimeControl(iControlIndex, sValue, false);
		}

		//check whether the associated control to it is an entity
		paramEntity = GetComboEntity(get_dataEntry());
		entityList = null;
		if (paramEntity != null)
		{
			//retrieve list of posible values for combo
			entityList = paramEntity.GetEntityList();
			//check a limit to include on combo (when list is too long)
			if (entityList.length > 1000)
			{
				entityList = null;
				paramEntity = null;
			}
		}

		if (paramEntity == null)
		{
			//normal input control
			return super.CreateInputControl(iControlIndex, sValue, oDataType);
		}

		//build a combo which contains all possible values defined for this entity
		return CreateComboControl(iControlIndex, paramEntity, entityList, sValue);
	}

	/// <summary>
	/// Creates a checkbox control to allow user select yes or no (boolean types for incomming variables)
	/// </summary>
	/// <param name="iControlIndex"></param>
	/// <param name="sValue"></param>
	/// <returns></returns>
	public HtmlControl CreateYesNoControl(int iControlIndex, String sValue)
	{
		HtmlInputCheckBox oText = null;

		oText = new HtmlInputCheckBox();
		oText.set_ID(GetControlName(iControlIndex));

		// The box is checked only for the exact string "True".
		oText.set_Checked(string.op_Equality_Boolean(sValue, "True"));

		return oText;
	}
	
	/// <summary>
	/// Create a datetime control which can allow accessing a popup calendar and show it in a textbox
	/// </summary>
	/// <param name="iControlIndex"></param>
	/// <param name="sValue"></param>
	/// <returns></returns>
	public Control CreateDateTimeControl(int iControlIndex, String sValue, boolean bHour)
	{
		String dateText = null;
		String sDateValue = null;
		String sControlName = null;
		PlaceHolder dateContainer = null;
		HtmlInputText oText = null;
		HtmlAnchor dateButton = null;
		HtmlImage imageButton = null;
		DateTime dateValue = new DateTime();
		String[] scriptParts = null;

		if (CFormatUtil.IsEmpty(sValue))
		{
			dateText = "";
		}
		else
		{
			// A non-empty stored value is parsed as a date and shown in the UI culture's
			// short-date pattern. An unparseable value throws here.
			dateValue = (DateTime)Convert.ToDateTime(sValue).MemberwiseClone();
			dateText = dateValue.ToString(super.get_formatUtil_CWPQueryFilter().getCurrentUICulture().get_DateTimeFormat().get_ShortDatePattern());
		}
		
		sDateValue = dateText;
		sControlName = GetControlName(iControlIndex);
		//Create a panel to hold the textbox and the button which asks for a calendar
		dateContainer = new PlaceHolder();
		//Add the text box
		oText = new HtmlInputText();

		oText.get_Attributes().Add("CLASS", "mask");
		oText.get_Attributes().Add("preset", "shortdate");
        oText.set_Value(sDateValue);
	 
        oText.get_Attributes().Add("name", sControlName);
		oText.set_ID(sControlName);
		dateContainer.get_Controls().Add(oText);
		//Add the button
		dateButton = new HtmlAnchor();
		dateButton.get_Attributes().Add("class", "so-BtnLink");

		// Builds the calendar handler. For example, control "X", index 3 and bHour false give
		// showCalendar('Form1','X','BTN_date3',false, event);return false;
		scriptParts = new String[7];
		scriptParts[0] = "showCalendar('Form1','";
		scriptParts[1] = (sControlName);
		scriptParts[2] = "','BTN_date";
		scriptParts[3] = Int32.ToString(iControlIndex);
		scriptParts[4] = "',";
		scriptParts[5] = string.ToLower(BOolean.ToString(bHour));
		scriptParts[6] = ", event);return false;";
		dateButton.get_Attributes().Add("onclick",string.Concat(scriptParts));
		dateButton.set_HRef("javascript:void(0);");
	  
		//The button image
		imageButton = new HtmlImage();
        imageButton.set_Height(16);
        imageButton.set_Src("../../img/tools/cal.gif");
        imageButton.set_Width(16);
        imageButton.set_Align("absMiddle");
        imageButton.set_Border(0);
		// This id must equal the "BTN_date"+index name passed to showCalendar above.
		imageButton.set_ID(string.Concat("BTN_date", Int32.ToString(iControlIndex)));
        imageButton.get_Attributes().Add("name", string.Concat("BTN_date", Int32.ToString(iControlIndex)));
		dateButton.get_Controls().Add(imageButton);
	  
		//Add the button to the panel
		dateContainer.get_Controls().Add(dateButton);
	  
		return dateContainer;
	}
	
	/// <summary>
	/// override of inherited method to know if this filter should allow set multiple values
	/// </summary>
	/// <param name="sVariable"></param>
	/// <returns></returns>
	@Override
	public boolean IsMultiValue(String sVariable)
	{
		boolean result = false;
		// An empty variable name is never multi-valued. Otherwise only type code 5 is restricted
		// to a single value.
		if (!string.op_Equality_Boolean(sVariable, ""))
		{
			if (this.GetCurrentDataType().value__ == EDataType.Boolean.value__) 
				result = false;
			else
				result = true;
		}
		return result;
	}
	
	
	 /// <summary>
	 /// Constants
	 /// </summary>
	public static final String AN_iNET = "prirovan.ui";
	
	public WPQueryDataDictionary m_dataEntry = null;
}

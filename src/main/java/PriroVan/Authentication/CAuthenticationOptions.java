package PriroVan.Authentication;

import PriroVan.Authentication.DA.CAuthenticationOptionsDA;
import PriroVan.Defs.CUtil;

import Vision.Util.String.CResources;

import system.BOolean;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.string;

/** 
 Handles the authentication options specified by the administrator for the application.
*/
public class CAuthenticationOptions extends hashtable implements IDisposable
{

	// Data Access Layer object
	public CAuthenticationOptionsDA authOptionsDA;
	public boolean disposed = false;

	public static final String AN_iNET = "prirovan.authentication";

	/** 
	 Defines the type of the option
	*/
	public static class EAuthenticationOptionType extends system.Enum
	{

		public static final String AN_iNET = "prirovan.authentication";
		/**
		 * Values 1 to 5 match the optionType codes read in LoadAuthenticationOptions.
		 */
		public static EAuthenticationOptionType BOOLEAN = new EAuthenticationOptionType(1L);
		public static EAuthenticationOptionType STRING = new EAuthenticationOptionType(2L);
		public static EAuthenticationOptionType INT = new EAuthenticationOptionType(3L);
		public static EAuthenticationOptionType COMBO = new EAuthenticationOptionType(4L);
		public static EAuthenticationOptionType TEXTAREA = new EAuthenticationOptionType(5L);


		/** 
		 Called when the enumeration class is initialized.
		*/
		public EAuthenticationOptionType()
		{

		}

		/** 
		 Called when the enumeration class is initialized.
		 Parameters:
		 @param _value
		*/
		public EAuthenticationOptionType(long _value)
		{
			super(_value);
		}
	}

	/** 
	 Called by your application to create a new instance of the CAuthenticationOptions class. 
	*/
	public CAuthenticationOptions()
	{
		// Construction always hits the database; use get_AuthenticationOptions to share the cached
		// instance.
		LoadAuthenticationOptions();
	}
	  public void Dispose_IDisposable()
	    {
	        Dispose();
	    }

	/** 
	 Called to de-serialize this object
	 @param info
	 @param context
	*/
	public CAuthenticationOptions(SerializationInfo info, StreamingContext context)
	{
		// The deserialization path skips the database load, so authOptionsDA stays null.
		super(info, (StreamingContext)context.MemberwiseClone());

	}

	/** 
	 Load the Authentication configuration from the database.
	*/
	public void LoadAuthenticationOptions()
	{

		DataTable dtOptions = null;
		int iRows = 0;
		int i = 0;
		int iOptionType = 0;
		DataRow drOption = null;
		Object oValue = null;
		String sKey = "";
		String defaultValue = "";

        EAuthenticationOptionType optionType = new EAuthenticationOptionType();

		// Retrieve the options
        authOptionsDA = new CAuthenticationOptionsDA();
		dtOptions = authOptionsDA.getAuthenticationOptions();
		iRows = dtOptions.get_Rows().get_Count();

		for (i = 0; i < iRows; i++)
		{

			drOption = dtOptions.get_Rows().get_Item(i);
			oValue = null;
			sKey = Objectpeer.ToString(drOption.get_Item("name"));

			// if the option information not have the optionType field loaded 
			if (CUtil.isEmpty(drOption.get_Item("optionType")))
			{
				oValue = new Int32(Convert.ToInt32(drOption.get_Item("optionValue")));
			}
			else
			{
				iOptionType = Convert.ToInt32(drOption.get_Item("optionType"));
                // Unknown type codes leave oValue null, and the key is still added with a null
                // value.
                optionType = (EAuthenticationOptionType)(new EAuthenticationOptionType(iOptionType)).MemberwiseClone();

				switch ((int) optionType.value__)
				{
					case 1: // BOOLEAN
						oValue = new BOolean(Convert.ToBoolean(drOption.get_Item("optionValue")));
						break;
					case 2: // STRING
                    case 5: // TEXTAREA
						// Blank or whitespace-only string values fall back to the resource
						// "AUTHOPTIONS_DefaultValue_" plus the key, e.g.
						// "AUTHOPTIONS_DefaultValue_Domain".
						defaultValue = CResources.GetResourceString("AUTHOPTIONS_DefaultValue_" + sKey, "");
						oValue = Objectpeer.ToString(drOption.get_Item("optionValue"));
						if (string.get_Length(string.Trim(Objectpeer.ToString(oValue))) == 0)
							oValue = defaultValue;
						break;
					case 3: // INT
					case 4: // COMBO
						oValue = new Int32(Convert.ToInt32(drOption.get_Item("optionValue")));
						break;
				}
			}

			// Add on a hashtable fails when a key repeats, so option names must be unique in the
			// result.
			Add(sKey, oValue);
		}

	}

	public void Dispose()
	{

		if (disposed)
			return;
		// After deserialization this field is null, since LoadAuthenticationOptions did not run.
		if (authOptionsDA != null)
			authOptionsDA.Dispose();
		disposed = true;
		GC.SuppressFinalize(this);
	}

	public void Finalize()
	{

		try
		{
			Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}
}

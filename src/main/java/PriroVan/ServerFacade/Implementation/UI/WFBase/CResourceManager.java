package PriroVan.ServerFacade.Implementation.UI.WFBase;

import PriroVan.bpm.resources.LocaleCache;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import system.AppDomain;
import system.Globalization.CultureInfo;
import system.IO.file;
import system.Reflection.Assembly;
import system.Resources.ResourceManager;
import system.Xml.XmlNodeType;
import system.Xml.XmlTextReader;
import system.string;

public class CResourceManager extends ResourceManager
{
	static {
		// Runs once when the class loads, leaving the shared instance unset until get_RM is first
		// called.
		static_inet();
	} 
	/**
	 * Nombre corto del ensamblado (asm name)
	 */
	public static final String AN_iNET = "prirovan.serverfacade";
	
	/**
	 * Nombre del archivo de recursos xml (Solo traduccion de .resx de interfaz del implementación)
	 */
	public static String IMPLEMENTATION_XML_RESOURCE_FILE = "PriroVan.Render.resources" ;
	
	/**
	 * Instancia al administrador de recursos multi idiomas de acceso independientes
	 */
	private static CResourceManager resourceManager = null;
	
	/**
	 * Recursos definidos por el usuario
	 */
	public static Hashtable customizedResourceBundles = new Hashtable();
	
	/**
	 * Lista de recursos custom 
	 */
	private Hashtable htImplResources = new Hashtable();
	
	/**
	 * Define si usar o no recursos personalizados
	 */
	private final boolean USECUSTOMRESOURCES = false;
	
	/**
	 *Constructor
	 */
	public CResourceManager()
	{}
	
	/**
	 * Constructor with parameters
	 * @param BaseName, Nombre base de los recursos
	 * @param asm
	 */
	public CResourceManager(String BaseName, Assembly asm)
	{
		super(BaseName, asm);
	}

	/**
	 * Retorna o crea una instancia del administrador de recurso
	 *
	 */
	public static CResourceManager get_RM()
	{
		if (resourceManager == null)
		{
			// The instance is created lazily without a lock, so concurrent first calls may each
			// build one and the last assignment wins.
			resourceManager = new CResourceManager("PriroVan.ServerFacade.Resources.UI", Assembly.GetExecutingAssembly(CResourceManager.class));
		}
		return resourceManager;
	}
	/**
	 * Retorna el nombre de la cultura a usar, vas de ser necesario dado un valor de cultura que no sea especifica
	 */
	public static String mapCulture(CultureInfo culture)
	{
		Object cultureToUse = null;
		CultureInfo parentCulture = null;
		// A culture whose parent has a name is reduced to that parent, e.g. "es-CO" gives "es"; a
		// neutral or invariant culture is used as given.
		if (!(string.op_Equality_Boolean(culture.get_Parent().get_Name(), "")))
		{
			cultureToUse = culture.get_Parent();
		}
		else
		{
			cultureToUse = culture;
		}
		parentCulture = ((CultureInfo)cultureToUse);
		return parentCulture.get_Name();
	}
	
	/**
	 * Retorna el valor del recurso solicitado de acuerdo al lenguaje
	 */
	public String GetString(String name)
	{
		String sResourceStringValue = "";
		Hashtable htImplCultureResources = null;
		try
		{
			// Retrieve lenguage
			Locale locale = LocaleCache.getUserUILocale();
			
			// If no lenguage is specified, then use the invariant
			if (locale == null)
					locale = Locale.ROOT;

			// The customized resources (the file Localization.asmx writes) come before the defaults
			htImplCultureResources = (Hashtable) htImplResources.get("CustomResources");
			if (htImplCultureResources == null)
				htImplCultureResources = createCultureResources("CustomResources");
			if (htImplCultureResources != null && htImplCultureResources.containsKey(name))
				return (String) htImplCultureResources.get(name);

			// Get it from the default resources
			sResourceStringValue = getResourceFromDefault(locale, name);
			// A missing bundle or key raises MissingResourceException, which the catch below turns
			// into a null return.
			return sResourceStringValue;
		}
		catch (MissingResourceException ex)
		{
		}
		return null;
	}
	
	/**
	 * Recupera el valor por defecto del recurso solicitado
	 * @param locale - Idioma a buscar
	 * @param name - Nombre de la variable a buscar
	 * @return - Valor del recurso
	 */
	private String getResourceFromDefault(Locale locale, String name)
	{
		// This uses the standard ResourceBundle lookup and its fallback chain, not
		// PriroVanResourceBundle or the XML tables.
		final Object o = ResourceBundle.getBundle(this.BaseNameField, locale);
		String sResourceStringValue = "";

		sResourceStringValue = ((ResourceBundle)o).getString(name);
		if ((sResourceStringValue.length() == 0))
		{
			sResourceStringValue = "";
		}

		return sResourceStringValue;
	}
	/**
	 * Crea una tabla con los recursos de la cultura suministrado
	 */
	public Hashtable createCultureResources(String sCulture)
	{
		String sKey = "";
		String sValue = "";
		String sResourcesFileName = "";
		Hashtable htImplCultureResources = null;
		// The special name "CustomResources" maps to the file with no culture suffix; any other
		// name is added as ".<culture>" before ".xml".
		sResourcesFileName = string.Concat(AppDomain.get_CurrentDomain().get_BaseDirectory(), IMPLEMENTATION_XML_RESOURCE_FILE, (sCulture.equals("CustomResources") ? "" : ("." + sCulture)), ".xml");
		if (file.Exists(sResourcesFileName))
		{
			htImplCultureResources = new Hashtable();
			XmlTextReader reader = new XmlTextReader(sResourcesFileName);
			while (reader.Read())
			{
				// Element nodes (type 1) named "data" are kept; the "resources" check is redundant
				// once the name must equal "data".
				if ((reader.get_NodeType().value__ == XmlNodeType.Element.value__) && string.op_Inequality_Boolean(reader.get_Name(), "resources") && string.op_Equality_Boolean(reader.get_Name(), "data"))
				{
					sKey = reader.GetAttribute("name");
					// Reads ahead to the first text node (type 3). If none is found, the key gets
					// the value left from the previous entry.
					while (reader.Read())
					{
						if (!(reader.get_NodeType().value__ == XmlNodeType.Text.value__))
						{
							continue;
						}
						sValue = reader.get_Value();
						break;
					}
					htImplCultureResources.put(sKey, sValue);
				}
			}
		}
		// The first table stored for a culture is kept; later calls return a new table but do not
		// replace the stored one. A missing file returns null and stores nothing.
		if (!htImplResources.containsKey(sCulture) && htImplCultureResources != null)
		{
			htImplResources.put(sCulture, htImplCultureResources);
		}
		return htImplCultureResources;
	}
	static void static_inet()
	{
		resourceManager = null;
	} 
	
	/**
	 * Libera la instancia del administrador de recursos
	 *
	 */
	public static void FreeResources()
	{
		// The next get_RM call builds a new instance.
		resourceManager = null;
	}
 
}

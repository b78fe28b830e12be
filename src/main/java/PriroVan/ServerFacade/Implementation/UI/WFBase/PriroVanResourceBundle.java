package PriroVan.ServerFacade.Implementation.UI.WFBase;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Descripcion: 	Clase base para funciones de consulta de recursos multi idioma
 */

public class PriroVanResourceBundle
{
	/**
	 * Propiedades
	 */
	private static Hashtable bundles = new Hashtable();
	/**
	 * Keys from every matching file go into one table, so a later, more specific file overwrites
	 * the entries it shares with an earlier one.
	 */
	private Hashtable properties = new Hashtable();

	/**
	 * Carga recursos multi idioma
	 * 
	 * @param baseName - Nombre base de archivo .properties
	 * @param locale - Cultura
	 * @param classLoader - Cargador de clases
	 */
	protected PriroVanResourceBundle(String baseName, Locale locale, ClassLoader classLoader)
	{
		try
		{
			loadResources(baseName, locale, classLoader);
		}
		catch (IOException iEx)
		{
			throw new MissingResourceException("No se encontró el recurso " + baseName + " " + locale.toString(), baseName, locale.toString());
		}
	}

	/**
	 * Carga desde el cargador de clases el recurso solicitado
	 * 
	 * @param baseName -  Nombre del paquete
	 * @param locale - Cultura
	 * @param classLoader - Cargador de clases
	 */
	private void loadResources(String baseName, Locale locale, ClassLoader classLoader) throws IOException
	{
		InputStream stream = null;

		try
		{
			// Dots become slashes so a name such as "a.b.Res" resolves as the class-path resource
			// "a/b/Res".
			baseName = baseName.replace('.', '/');
			// There is no entry for the bare base name, so a locale with an empty language yields
			// an empty list and always ends in FileNotFoundException.
			ArrayList names = getResourceNames(baseName, locale);
			boolean encontrado = false;

			// Files are read from least to most specific, e.g. Res_es, then Res_es_CO; the country
			// file wins on shared keys.
			for (int i = 0; i < names.size(); i++)
			{
				stream = classLoader.getResourceAsStream(names.get(i) + ".properties");

				if (stream != null)
				{
					readResource(stream);
					stream.close();
					// Clearing the reference keeps the finally block from closing a stream that is
					// already closed.
					stream = null;
					encontrado = true;
				}
			}

			// Finding any one file is enough; a missing country or variant file is not an error.
			if (!encontrado)
				throw new FileNotFoundException("No se encontro el recurso " + baseName);
		}
		finally
		{
			if (stream != null)
				stream.close();
		}
	}

	/**
	 * Lee el recurso en texto plano
	 *  
	 * @param in - flujo de entrada
	 */
	private void readResource(InputStream in) throws IOException
	{
		// Files are decoded as ISO-8859-1, and no unicode escapes or line continuations are
		// processed.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		StringBuffer buffer = new StringBuffer();
		String line = null;

		while ((line = reader.readLine()) != null)
		{
			// Filtramos comentarios
			if (line.trim().startsWith("#"))
				continue;

			// Only the first '=' splits the line, so "a=b=c" gives key "a" and value "b=c"; no
			// trimming is done, so spaces around '=' stay in the key and value.
			int indexEqual = line.indexOf("=");

			if (indexEqual != -1)
			{
				String key = line.substring(0, indexEqual);
				String value = line.substring(indexEqual + 1);
				properties.put(key, value);
			}
		}
	}

	/**
	 *Genera los potenciales nombres de archivo de recurso para el recurso solicitado
	 *
	 * @param baseName - Nombre Base del recurso
	 * @param locale - Idioma cultura.
	 */
	private ArrayList getResourceNames(String baseName, Locale locale)
	{
		ArrayList result = new ArrayList();

		String language = locale.getLanguage();
		int languageLength = language.length();
		String country = locale.getCountry();
		int countryLength = country.length();
		String variant = locale.getVariant();
		int variantLength = variant.length();
		StringBuffer temp = new StringBuffer(baseName);

		// Each suffix extends the previous name, e.g. es, CO giving "Res_es" then "Res_es_CO".
		if (languageLength > 0)
		{
			temp.append('_');
			temp.append(language);
			result.add(temp.toString());
		}

		if (countryLength > 0)
		{
			temp.append('_');
			temp.append(country);
			result.add(temp.toString());
		}

		if (variantLength > 0)
		{
			temp.append('_');
			temp.append(variant);
			result.add(temp.toString());
		}

		return result;
	}

	/**
	 * Obtiene el recurso cacheado
	 * @param key
	 */
	public String getString(String key)
	{
		String value = (String) properties.get(key);

		if (value == null)
		{
			// An absent key fails loudly instead of returning null, in the same way as
			// java.util.ResourceBundle.
			throw new MissingResourceException("Can't find resource for bundle " + this.getClass().getName() + ", key " + key, this.getClass().getName(), key);
		}

		return value;
	}

	/**
	 * Obtiene un recurso de lenguaje multi idioma
	 * @param baseName - Nombre del recurso
	 * @param locale - Idioma.
	 */
	public static PriroVanResourceBundle getBundle(String baseName, Locale locale)
	{
		return getBundle(baseName, locale, PriroVanResourceBundle.class.getClassLoader());
	}

	/**
	 * Obtiene un recurso de lenguaje multi idioma
	 * @param baseName - Nombre del recurso
	 * @param locale - Idioma.
	 * @param classLoader - Ruta donde buscar
	 */
	public static PriroVanResourceBundle getBundle(String baseName, Locale locale, ClassLoader classLoader)
	{
		// The cache key does not include the class loader, so the same base name and locale from
		// another loader returns the first bundle built.
		String bundleName = baseName + "." + locale.toString();
		// The lookup happens outside the lock, so two threads can both see null and each build and
		// store a bundle; the last put wins.
		PriroVanResourceBundle resourceBundle = (PriroVanResourceBundle) bundles.get(bundleName);

		synchronized (PriroVanResourceBundle.class)
		{
			if (resourceBundle == null)
			{
				resourceBundle = new PriroVanResourceBundle(baseName, locale, classLoader);
				bundles.put(bundleName, resourceBundle);
			}
		}

		return resourceBundle;
	}
}

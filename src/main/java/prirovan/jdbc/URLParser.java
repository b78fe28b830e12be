package prirovan.jdbc;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses jdbc:prirovan URLs into a main data source name, a map from provider name to data source
 * name, and a timeout in seconds.
 */
public class URLParser {

	private static final String URL_MALFORMED = "The URL %s does not match the pattern jdbc:prirovan:mainDS=MainDS:external={providerName: ProviderDS}; {providerName2: ProviderDS2} ...:timeout=secs";
	
	/**
	 * The complete url of the string
	 * */
	private String url;
	
	/**
	 * The main DataSource for our prirovan jdbc Connection
	 * */
	private String mainDS;
	
	/**
	 * The external providers and their DS DataSources names
	 * */
	private HashMap<String, String> external;
	
	/**
	 * The timeout configured
	 * */
	private long timeout;
	
	private URLParser(String url) {
		this.url = url;
	}
	
	/**
	 * Parses the url for a new URLParser
	 * @param url
	 * @return
	 * @throws MalformedURLException 
	 */
	public static URLParser parse(String url) throws MalformedURLException {
		URLParser parser = new URLParser(url);
		parser.executeParse();
		return parser;
	}
	

	public String getUrl() {
		return url;
	}

	public String getMainDS() {
		return mainDS;
	}

	public HashMap<String, String> getExternal() {
		return external;
	}

	public long getTimeout() {
		return timeout;
	}

	
	public void executeParse() throws MalformedURLException {
		// Since the url is unified with various elements, we will execute the
		// parse as follows:
		// jdbc:prirovan:mainDS=MainDS:external={providerName: ProviderDS};
		// {providerName2: ProviderDS2} ...:timeout=secs
		// First we remove the protocol and subprotocol, and left the other
		// segments
		// Then we parse first by :
		if (!url.startsWith("jdbc:prirovan:mainDS=")) {
			throw new MalformedURLException(String.format(URL_MALFORMED, url));
		}
		
		// 14 is the length of "jdbc:prirovan:", leaving "mainDS=...:external=...:timeout=...".
		String realURL = url.substring(14);
		external = new HashMap<String, String>();
		
		// Now we execute a split using :
		// In case we have at least 1 external datasource,
		// We should therefore create first the external array of providers.
		String[] parameters = splitParameters(realURL);
		
		for (String parameter : parameters) {
			
			// A segment without '=' is rejected, including the empty one produced by a trailing
			// ':'.
			if (parameter.indexOf("=") == -1) {
				throw new MalformedURLException(String.format(URL_MALFORMED, url));
			}
			
			// Only the first two tokens are read, so any text after a second '=' in a value is
			// dropped, and "name=" with no value throws ArrayIndexOutOfBoundsException.
			String[] tokens = parameter.split("=");
			String parameterName = tokens[0].trim();
			String parameterValue = tokens[1].trim();
			
			//Here a case switcher of the url
			
			if (parameterName.equalsIgnoreCase("mainDS")) {
				//We have a main datasource
				mainDS = parameterValue;
			} else if (parameterName.equalsIgnoreCase("external")) {
				//We have a list of providers
				updateExternalProviders(parameterValue);
			} else if (parameterName.equalsIgnoreCase("timeout")) {
				// A non-numeric timeout throws NumberFormatException, not MalformedURLException.
				// When no timeout is given the value stays 0.
				timeout = Long.parseLong(parameterValue);
			} else {
				throw new MalformedURLException(String.format(URL_MALFORMED, url));
			}
			
		}
		
	}
	
	/**
	 * We split the parameters of the url by ':', keeping the external
	 * providers list as a single parameter
	 * @param realURL
	 * @return
	 */
	private String[] splitParameters(String realURL) {
		ArrayList<String> result = new ArrayList<String>();
		
		//We need to create a special split for the external param
		//We remove it from the realURL and add it to the result array
		if (realURL.indexOf("external") > -1) {
			
			// The external block runs up to the last '}' because its entries contain ':' and would
			// otherwise be broken apart by the split below. The -1 later also removes the ':' that
			// precedes "external".
			String externals = realURL.substring(realURL.indexOf("external"));
			externals = externals.substring(0, externals.lastIndexOf("}") + 1);
			
			realURL = realURL.substring(0, realURL.indexOf("external") -1) + realURL.substring(realURL.indexOf("external") + externals.length());
			
			result.add(externals);
		}
		
		String[] parameters = realURL.split(":");
		
		for (String parameter : parameters) {
			result.add(parameter);
		}
		
		return result.toArray(new String[0]);
	}

	private void updateExternalProviders(String sProviders) throws MalformedURLException {
		// Entries are separated by ';'. Each must be "{name: DS}" with exactly one ':' inside, and
		// a repeated name keeps the last DS.
		String[] providers = sProviders.split(";");
		
		for (String provider : providers) {
			provider = provider.trim();
			if (!provider.startsWith("{") || !provider.endsWith("}")) {
				throw new MalformedURLException(String.format(URL_MALFORMED, url));
			}
			
			//We remove the first and last character
			provider = provider.substring(1, provider.length() - 1);
			
			//Finally we split the provider by :
			String[] provider_ = provider.split(":");
			
			if (provider_.length != 2) {
				throw new MalformedURLException(String.format(URL_MALFORMED, url));
			}
			String providerName = provider_[0].trim();
			String providerDS = provider_[1].trim();
			
			external.put(providerName, providerDS);
			
		}
		
	}
	
}

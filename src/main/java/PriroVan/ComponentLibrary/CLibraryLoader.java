/*
 * Builds JavaScript rule libraries from database rows and installs them in script scopes. Loading
 * the class first pulls component library jars from the database into BizClassLoader and appends
 * their packages to sImports. The constructor reads each rule family that has type 1 rules and
 * either loads its saved class (running mode 1) or turns each rule into a function on a family
 * constructor, compiles it and caches code and script in the cache manager. Families are then
 * placed into each other's parent scopes, and family-less rules are compiled as
 * DefaultPrirovanFamily. initializeScope later places all families into a caller's scope.
 */
package PriroVan.ComponentLibrary;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.classmanager.BizClassLoader;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import com.garritia.prirovan.mozilla.javascript.BaseFunction;
import com.garritia.prirovan.mozilla.javascript.Callable;
import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.ImporterTopLevel;
import com.garritia.prirovan.mozilla.javascript.JavaScriptException;
import com.garritia.prirovan.mozilla.javascript.NativeFunction;
import com.garritia.prirovan.mozilla.javascript.Scriptable;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.sql.DataSource;

import oracle.sql.BLOB;

import system.Collections.IEnumerator;
import system.Configuration.ConfigurationSettings;
import system.Configuration.DefaultConfigurationSystem;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.array;
import system.string;

/**
 * Libraries loader class
 * <p>
 */
public class CLibraryLoader {
	
	public Vector alReferencedAssemblies;
	public Vector alImportedNamespaces;
	public CComponentLibrarySettings compSettings;
	/**
	 * Names of the families loaded so far, in load order; hostFamilies installs one object per
	 * entry, so every name here needs a cached script.
	 */
	public Vector familiesIds = new Vector();
	
	//Constants
	public static String COMPLIBRARY_CONFIG_SECTION;
	public static String FULL_TYPE_NAME;
	public static String TYPE_NAME;
	public String SOURCE_CODE_FILENAME;
	public String ASSEMBLY_FILENAME;
	public String sAssemblyOutPath;
	/**
	 * Cache key and scope property name for the type 1 rules that belong to no family.
	 */
	public final static String DEFAULT_PRIROVAN_FAMILY = "DefaultPrirovanFamily";
	
	private static Connection connection = null;
	
	
	// Model classes
	private class Rule{
		/**
		 * One rule built from its group of rows: name becomes the JS function name, formula the
		 * body after replaceFormula, and paramNames the argument list in idRuleParam order.
		 */
		public String name = "";
		public String displayName = "";
		public String formula = "";
		public Vector paramNames = new Vector();
	}
	
	
	private class Family{
		/**
		 * Family name, used as cache key and scope property, together with its rules in idRule
		 * order.
		 */
		public String ruleFamilyName = "";
		public Vector rules = new Vector();
	}
	
	// Imports
	public static String sImports = ""
		+ "importPackage(Packages.system);"
		+ "importPackage(Packages.system.Collections);"
		+ "importPackage(Packages.system.Data);"
		+ "importPackage(Packages.system.Data.SqlClient);"
		+ "importPackage(Packages.system.Data.OleDb);"
		+ "importPackage(Packages.system.Xml);"
		+ "importPackage(Packages.system.IO);"
		+ "importPackage(Packages.system.Diagnostics);"
		+ "importPackage(Packages.PriroVan.Cache);"
		+ "importPackage(Packages.PriroVan.Authentication);"
		+ "importPackage(Packages.PriroVan.Defs);"
		+ "importPackage(Packages.PriroVan.EntityManager);"
		+ "importPackage(Packages.PriroVan.Interop);"
		+ "importPackage(Packages.PriroVan.Organization);"
		
		+ "importPackage(Packages.PriroVan.Util);" 
		+ "importPackage(Packages.PriroVan.Util.Collections);"
		
		+ "importPackage(Packages.PriroVan.WFES);" 
		+ "importPackage(Packages.PriroVan.WFES.Query);" 
		+ "importPackage(Packages.PriroVan.WFES.Util);" 
		+ "importPackage(Packages.PriroVan.SOA.EntityManager);"
		+ "importPackage(Packages.PriroVan.WFES.Messaging);"
		
		+ "importPackage(Packages.java.lang);";
	
	
	
	
	static{
		
		// Runs once when the class is initialized, so component library packages are in sImports
		// before any family is compiled; an exception here surfaces as a class initialization
		// error.
		loadComponentLibraryAssemblies();
		
	}
	
	public CLibraryLoader()
	{
		// Reads, compiles or loads, and links all families as soon as the loader is built.
		loadFamilies();
	}
	
	
	
	/**
	 * Runs after the constructor, when familiesIds also holds the default family, so the given
	 * scope receives every family plus DefaultPrirovanFamily as properties, e.g. Sales.total(...).
	 */
	public void initializeScope(ImporterTopLevel jsScope)
	{
		
		
		hostFamilies(jsScope);
		
	}
	
	
	/**
	 * Each family script is a constructor function: construct runs its body, which assigns one
	 * function per rule onto the new object (see buildJSCode), and that object is stored in
	 * jsScope under the family name.
	 */
	private void hostFamilies(Scriptable jsScope)
	{
	
		Iterator iId = this.familiesIds.iterator();
		Context jsContext = CRuleContext.getJSContext();
		
		while (iId.hasNext()) {
				String familyId = (String) iId.next();
				NativeFunction function = (NativeFunction)CRuleContext.getCacheManagerInstance().getScript(familyId); 
	
				
				try {
					
					Object ref = function.construct(jsContext, jsScope, new Object[]{});
					
					// Context.toObject wraps a non-Scriptable result so that put stores a JS
					// object.
					if( ! (ref instanceof Scriptable) )
						ref = Context.toObject(ref, jsScope);
					
					jsScope.put(familyId, jsScope, ref);
					
				} catch (JavaScriptException ex)
				{
					// A script error while constructing one family is rethrown unchecked and stops
					// hosting of the remaining families.
					throw new RuntimeException(ex);
				}
				
		}
	}
	

	/**
	 * Example: "Sales" gives "SalesFunctions", the function name handed to the compiler.
	 */
	public static String getLibFunctionsPost(String libName){
		return libName + "Functions";
	}
	
	public synchronized void loadFamilies()
	{
		
		// getFamilies returns a Hashtable, so families are processed in no defined order and
		// familiesIds follows that order.
		Hashtable families = this.getFamilies();
		Iterator iId = families.keySet().iterator();
		
		while( iId.hasNext() ){
			Integer id = (Integer)iId.next();
			String familyName = (String)families.get(id);
			
			this.familiesIds.add(familyName);
			
			// In running mode 1 a family class already saved by the rules class loader is loaded
			// instead of recompiled; in any other mode each family is compiled from the database.
			if( CRuleContext.getRunningMode() == 1 ){
				if( this.getClassLoaderInstance().isFamilySaved(familyName) )
					CRuleContext.getCacheManagerInstance().loadFamily(familyName);
				else
					compileFamily(id.intValue(), familyName); //Compile this family
			}
			else {
				compileFamily(id.intValue(), familyName);
				
			}
			
		}
		
		// Linking needs every family to have a cached script, since each family's scope receives
		// all of them; the default family is added afterwards and is not placed into those scopes
		// here.
		this.linkFamilies(families);
		

		this.compileDefaultFamily();
		
	}

	/**
	 * Same row grouping as getRulesForFamily, but for type 1 rules with no family, compiled and
	 * cached under DEFAULT_PRIROVAN_FAMILY.
	 */
	private void compileDefaultFamily()
	{
		/* Compile Library Functions */
		this.familiesIds.add(CLibraryLoader.DEFAULT_PRIROVAN_FAMILY); 

		//ITEMS
		String queryCmd = "SELECT BizRule.idRule, BizRule.ruleName, BizRule.ruleDisplayName, BizRule.ruleFormula, RuleParam.rpName ";
		queryCmd += "FROM BizRule ";
		queryCmd += "LEFT OUTER JOIN RuleParam ON (BizRule.idRule = RuleParam.idRule ) ";
		queryCmd += "WHERE BizRule.idRuleFamily is null ";	
		queryCmd += " AND BizRule.idRuleType = 1 ";	
		// The outer join gives one row per parameter, or one row with a null rpName for a rule
		// without parameters; ordering by idRule keeps each rule's rows together.
		queryCmd += "ORDER BY BizRule.idRule, RuleParam.idRuleParam";
		
		Connection connection = null;
		Family family = new Family();
		
		family.ruleFamilyName = CLibraryLoader.DEFAULT_PRIROVAN_FAMILY;
		
		Statement statement = null;
		ResultSet rules = null;
		
		try{
			connection = getDatabaseConnection();
			statement = connection.createStatement();
			rules = statement.executeQuery(queryCmd);
			
			if( rules.next() ){
				// Starting at -1, the inner loop is skipped on the first row (for any idRule other
				// than -1), so a Rule exists before parameters are added to it.
				int lastRuleId = -1;
				Rule rule = null;
				boolean last = false;
				
				while( ! last ){
					// Consumes every row of the current rule, collecting non-null parameter names,
					// until the id changes or the rows run out. Example: rows (7,a),(7,b),(8,null)
					// give rule 7 with [a, b] and rule 8 with no parameters.
					while( ! last && lastRuleId == rules.getInt(1) ){
						if( rules.getString(5) != null )
							rule.paramNames.add(rules.getString(5));
						last = (! rules.next());
					}
					
					// The cursor sits on the first row of a new idRule; that row's name and
					// formula are read here, and the inner loop then reads its parameter.
					if( ! last ){
						rule = new Rule();
						rule.name = rules.getString(2);
						rule.displayName = rules.getString(3);
						rule.formula = this.replaceFormula(rules.getString(4));
						family.rules.add(rule);
						
						lastRuleId = rules.getInt(1);
					}
				} // FIN WHILE
			}// FIN IF
			
		} catch(SQLException ex){
			throw new RuntimeException(ex);
		} finally {
			// Each resource is closed on its own and close failures are ignored, so one failing
			// close does not skip the others.
			if( statement != null ){
				try {
					statement.close();
				} catch(Exception ex) {
					//Nothing
				}
				statement = null;
			}
			
			if( rules != null ){
				try {
					rules.close();
				} catch(Exception ex) {
					//Nothing
				}
				rules = null;
			}
			
			if( connection != null ){
				try {
					connection.close();
				} catch ( SQLException ex ){
					//Nothing
				}
				connection = null;
			}
		}
		
		// family is assigned above, so this always runs; with no rows the compiled code holds only
		// the imports.
		if( family != null ){
			String jsCode = buildJSCode(family);
			
			// The imports are prepended to the whole family code, in addition to the copy
			// replaceFormula puts inside each rule body.
			jsCode = CLibraryLoader.sImports + jsCode;
			
			

			CJSCompiler cjsCompiler = new CJSCompiler();
			Callable out = (BaseFunction)cjsCompiler.compileFunction(family.ruleFamilyName, this.getLibFunctionsPost(family.ruleFamilyName), 
					"", 
					jsCode );

			
			// Cached under the default family name, where hostFamilies and initializeScope look it
			// up.
			CRuleContext.getCacheManagerInstance().setCode(CLibraryLoader.DEFAULT_PRIROVAN_FAMILY, jsCode);
			CRuleContext.getCacheManagerInstance().setScript(CLibraryLoader.DEFAULT_PRIROVAN_FAMILY, out);
			
		}
	}
	
	/**
	 * Hosts all families in the parent scope of each family script.
	 * 
	 * @param families
	 */
	private void linkFamilies(Hashtable families)
	{
		Iterator iId = families.keySet().iterator();
		
		while( iId.hasNext() ){
			Integer id = (Integer)iId.next();
			String familyName = (String)families.get(id);
			
			Scriptable script = (Scriptable)CRuleContext.getCacheManagerInstance().getScript(familyName);
			
			// Each family script's parent scope receives an object for every family loaded so far,
			// so a rule can call another family's rules by family name.
			this.hostFamilies(script.getParentScope());
			
		}
	}
	
	/**
	 * Compiles a rule family and stores its code and script in the cache.
	 * 
	 * @param idFamily
	 * @param nameFamily
	 */
	public synchronized void compileFamily(int idFamily, String nameFamily)
	{
		// A family without type 1 rules yields null, and then nothing is compiled or cached.
		Family family = this.getRulesForFamily(idFamily);
		
		
	

		if( family != null ){
			String jsCode = buildJSCode(family);
			jsCode = CLibraryLoader.sImports + jsCode;
			
			CJSCompiler cjsCompiler = new CJSCompiler();
			Callable out = (BaseFunction)cjsCompiler.compileFunction(family.ruleFamilyName, this.getLibFunctionsPost(family.ruleFamilyName), 
					"", 
					jsCode );

			
			// Stored under the name passed in, the same name hostFamilies and linkFamilies use for
			// lookup.
			CRuleContext.getCacheManagerInstance().setCode(nameFamily, jsCode);
			CRuleContext.getCacheManagerInstance().setScript(nameFamily, out);
			
		}
	}
	
	private String buildJSCode(Family family){
		String out = "";
		
		MessageFormat format = new MessageFormat("this.{0} = function {0}({1}) '{' \n /* {2} */ \n {3} \n'}'\n");
		
		for( int i=0; i < family.rules.size(); i++ ){
			Rule rule = (Rule)family.rules.elementAt(i);
			// Vector.toString gives "[a, b]"; stripping the brackets leaves "a, b" as the
			// parameter list.
			String params = (rule.paramNames.isEmpty() ? "" : rule.paramNames.toString().replaceAll("\\[|\\]", "") );
			// MessageFormat inserts string arguments as given, so quotes and braces inside a
			// formula are not interpreted.
			out += format.format(new Object[]{ rule.name, params, rule.displayName, rule.formula });
		}
		return out;
	}

	
	/**
	 * Appends the namespaces configured in the component library section to the imports.
	 */
	public static void readConfiguration()
	{
		XmlDocument oXmldoc = new XmlDocument();
		oXmldoc.Load(DefaultConfigurationSystem.get_AppConfigPath());
		
		XmlNodeList oXmlnodes = oXmldoc.GetElementsByTagName("priroVanComponentLibrary");
		
		String newImports = "";
		
		if( oXmlnodes.get_Count() > 0 ){
			
			XmlNode root = oXmlnodes.get_ItemOf(0); 
			
			XmlNodeList oXmlChildnodes = root.get_ChildNodes();
			
			if( oXmlChildnodes.get_Count() > 0 ){
				for (int i=0; i < oXmlChildnodes.get_Count(); i++)
				{
					if (oXmlChildnodes.get_ItemOf(i).get_Attributes() != null && 
						oXmlChildnodes.get_ItemOf(i).get_Attributes().get_ItemOf("namespaces") != null)
						newImports += "importPackage(Packages." + oXmlChildnodes.get_ItemOf(i).get_Attributes().get_ItemOf("namespaces").get_InnerText() + ");";	
				}
				
				sImports += newImports;
			}
			
		}
		
	}

	/**
	 * Returns a five-slot array with the DSNDB app setting at index 0 and PROVIDERTYPE at index 4;
	 * other slots stay null, as does a slot whose key is absent.
	 */
	private static String[] getConnValues()
	{
		String st = null;
		
		String sProvider = null;
		
		//connValues holds the connection values
		String[] connValues = new String[5];
		
		            XmlDocument oXmldoc=new XmlDocument();
		            oXmldoc.Load(DefaultConfigurationSystem.get_AppConfigPath());

		            XmlElement root=oXmldoc.get_DocumentElement();

		            XmlNodeList nodeList=root.SelectNodes("/configuration/appSettings/add");
		            
		            String indice = "";
		            // Each pass stops at the first matching key, so with duplicate keys the first
		            // entry wins; every add node is read for a key attribute.
		            for(int i=0; i< nodeList.get_Count();i++){
		            	
		                 indice=nodeList.get_ItemOf(i).get_Attributes().get_ItemOf("key").get_InnerText();
		                 if(indice.equals("PROVIDERTYPE")){
		                 
		                	 sProvider=nodeList.get_ItemOf(i).get_Attributes().get_ItemOf("value").get_InnerText();
		                	 break;
		                     }
		            }
		            
		            for(int i=0; i< nodeList.get_Count();i++){
		            	
		                 indice=nodeList.get_ItemOf(i).get_Attributes().get_ItemOf("key").get_InnerText();
		                 if(indice.equals("DSNDB")){
		                 
		                	 st=nodeList.get_ItemOf(i).get_Attributes().get_ItemOf("value").get_InnerText();
		                	 break;
		                     }
		            }
		            
			connValues[0] = st;
			connValues[4] = sProvider;
		
		
		return connValues;
	}
	
	/**
	 * Delegates to the cache manager, so the loader and the cache share one CRulesClassLoader.
	 */
	public CRulesClassLoader getClassLoaderInstance()
	{
		return CRuleContext.getCacheManagerInstance().getClassLoaderInstance();
	}

	/**
	 * Reads the rules of a family.
	 * 
	 * @param id
	 * @return the family, or null if it has no rules
	 */
	private Family getRulesForFamily(int id){
		
		
		String queryCmd = "SELECT ruleFamName, BizRule.idRule, BizRule.ruleName, BizRule.ruleDisplayName, BizRule.ruleFormula, RuleParam.rpName ";
		// The inner join limits rows to this family's rules and the left join adds one row per
		// parameter; ruleFamName repeats on every row.
		queryCmd += "FROM (RuleFamily INNER JOIN BizRule ON (RuleFamily.idRuleFamily = BizRule.idRuleFamily)) ";
		queryCmd += "LEFT JOIN RuleParam ON (BizRule.idRule = RuleParam.idRule ) ";
		queryCmd += "WHERE RuleFamily.idRuleFamily = " + id;
		queryCmd += " AND BizRule.idRuleType = 1 ";
		queryCmd += "ORDER BY BizRule.idRule, RuleParam.idRuleParam";
		
		Family outFamily = null;
		
		Statement statement = null;
		ResultSet rules = null;
		Connection connection = null;
		
		try {
			
			connection = getDatabaseConnection();
			statement = connection.createStatement();
			rules = statement.executeQuery(queryCmd);
			Rule rule = null;
			
			if( rules.next() ){
				outFamily = new Family();
				// The name comes from the first row; with no rows outFamily stays null.
				outFamily.ruleFamilyName = rules.getString("ruleFamName");
				
				int lastRuleId = -1;
				
				boolean last = false;
				while( ! last ){
					// Same grouping as compileDefaultFamily, shifted one column because
					// ruleFamName is column 1.
					while( ! last && lastRuleId == rules.getInt(2)){
						if( rules.getString(6) != null )
							rule.paramNames.add(rules.getString(6));
						
						last = (! rules.next());
					}
					
					if( ! last ){
						rule = new Rule();
						rule.name = rules.getString(3);
						rule.displayName = rules.getString(4);
						rule.formula = this.replaceFormula(rules.getString(5));
						outFamily.rules.add(rule);
						
						lastRuleId = rules.getInt(2);
					}
				}
			}
			
		} catch(SQLException ex){
			throw new RuntimeException(ex);
		} finally{
			
			if(statement != null){
				try {
					statement.close();
			 	} catch( Exception ex ){
			 		//Nothing
			 	}
				statement = null;
			}
		 	
			if (rules != null){
				try {
					rules.close();
			 	} catch( Exception ex ){
			 		//Nothing
			 	}
				rules = null;
			}
			
			if (connection != null){
				 try {
					connection.close();
				} catch (SQLException e) { 
					connection = null;
				}
			}		
		}
		
		return outFamily;
	}
	
	
	
	/**
	 * Rewrites each <name> token outside string literals as m_attributes["name"], then prefixes
	 * sImports and, if any token was rewritten, a declaration of m_attributes. Example: <Price> *
	 * 2 becomes m_attributes["Price"] * 2 after the var line.
	 */
	private String replaceFormula(String formula){
		
		String replacedFormula = formula;
		
		MatchCollection matches = Regex.Matches(formula, "<[A-Za-z0-9.=\\[\\],:;_()#%/@]+>", RegexOptions.IgnoreCase);
		
		boolean useAttributes = false;
		
		IEnumerator enumerator = matches.GetEnumerator();
		
		while( enumerator.MoveNext_IEnumerator() ){
			Match match = ((Match) enumerator.get_Current_IEnumerator());
			
			// Splitting the text before the match on double quotes yields an odd piece count when
			// the quote count is even. Example: x = "a" + <B> has two quotes, three pieces, so <B>
			// is rewritten.
			char[] quote = new char[1];
			
			quote[0] = '"';
			
			// Only replace attribute references that are outside string literals
			if( string.Split(string.Substring(formula, 0, match.get_Index()), quote).length % 2 == 1 ) {
				
				// string.Replace swaps every occurrence of the token text in the working copy,
				// while the position test always reads the unchanged formula.
				replacedFormula = string.Replace(replacedFormula, match.get_Value(), 
						string.Format("m_attributes[\"{0}\"]", 
								string.Replace(string.Replace(match.get_Value(), "<", ""), ">", "")));
				useAttributes = true;
				
			}
		}
		
		StringBuilder replaced = new StringBuilder();
		
		replaced.append(CLibraryLoader.sImports);
		
		// The declaration is placed ahead of the formula so the rewritten references have a table
		// to read.
		if( useAttributes )
			replaced.append("var m_attributes = new CRuleAttributeHashTable(Me);\n");
		
		replaced.append(replacedFormula);
		
		
		return replaced.toString();
	}
	
	/**
	 * Reads the rule families that contain rules of type 1.
	 * 
	 * @return family names keyed by family id
	 */
	private Hashtable getFamilies()
	{
		Hashtable out = new Hashtable();
		
		Statement statement = null;
		ResultSet families = null;
		Connection connection = null;
		
		try{
			// Only families that own at least one type 1 rule are returned, so other families are
			// never compiled here.
			String queryCmd = "SELECT idRuleFamily, ruleFamName ";
			queryCmd += "FROM rulefamily ";
			queryCmd += "WHERE idRuleFamily in (";
			queryCmd += "SELECT distinct idrulefamily ";
			queryCmd += "FROM bizrule where idruletype = 1)";
			
			connection = getDatabaseConnection();
			statement = connection.createStatement();
			families = statement.executeQuery(queryCmd);
			
			while (families.next()){
				// Boxed family ids map to the family names later used as cache keys.
				out.put(new Integer(families.getInt(1)),families.getString(2));
			}
			
		} catch (SQLException ex){
			throw new RuntimeException(ex);
		} finally {
			try {
				statement.close();
			} catch ( Exception ex ){
				//Nothing.
			}
			statement = null;
		}
		
		if ( families != null ){
			try {
				families.close();
			} catch ( Exception ex ){
				//Nothing.
			}
			families = null;
		}
		
		if( connection != null ){
			try {
				connection.close();
			} catch ( SQLException ex ) {
				//Nothing.
			}
		}
		
		return out;
	}
	
	
	/**
	 * Metodo para obtener la conexcion
	 */
	private static synchronized Connection getDatabaseConnection()
	{
		try {
			// A fresh pooled connection from the "PriroVanJava" data source on each call; callers
			// close it.
			Connection connection = ((DataSource) PriroVanContext.getContext().lookup("PriroVanJava")).getConnection();
			return connection;
		} 
		catch (SQLException e) 
		{
			throw new PriroVanRuntimeException(e); 
		} 
		catch (Exception e) 
		{
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Loads all the component library assemblies and adds their namespaces to the imports.
	 * This method is executed when the class is first loaded.
	 */
	static synchronized void loadComponentLibraryAssemblies()
	{
		
        try {
    	    
    	  	// Each Componentlibrary row joined to its Assembly row is read through the data
    	  	// provider into the table named Tabla.
    	  	IDataProvider dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
    	  	String sSQL = "SELECT a.AssemblyNameSpace, a.AssemblyBinaryFile, a.IdAssembly FROM Componentlibrary c INNER JOIN Assembly a on c.idAssembly = a.idAssembly";
    	  	DataSet ds =  dataProvider.RunQuery_IDataProvider(sSQL, "Tabla");
    	  	
    	  	DataTable dt = ds.get_Tables().get_Item("Tabla");
    	  	IEnumerator enm = dt.get_Rows().GetEnumerator();

    	  	byte[] bytecodeCompressed = null;
    	  	Object obj = null;
    	  	StringBuffer newImp = new StringBuffer();
    	  	newImp.append("");
    	  	while(enm.MoveNext_IEnumerator()){
    	  		DataRow dr = (DataRow)enm.get_Current_IEnumerator();
    	  		obj = array.toRawArray(dr.get_Item("AssemblyBinaryFile"));
    	  		// An Oracle BLOB is detected by its class name; blob positions start at 1, so
    	  		// getBytes(1, length) reads the whole value. Any other value is cast to byte[].
    	  		if(obj.getClass().toString().equalsIgnoreCase("class oracle.sql.BLOB")){
    	  			BLOB blob = (BLOB)obj;
    	  			bytecodeCompressed = blob.getBytes(1L, (int)blob.length());
    	  		}
    	  		else
    	  			bytecodeCompressed = (byte[])obj;
    	  		// Each jar is loaded first, then its AssemblyNameSpace is queued as an
    	  		// importPackage call.
    	  		BizClassLoader.loadJarFile(bytecodeCompressed, new Vector());
    	  		newImp.append("importPackage(Packages." + dr.get_Item("AssemblyNameSpace").toString() + ");");
    	  	}
    		// Appended only after every row is processed; any failure is rethrown unchecked and
    		// leaves sImports unchanged.
    		sImports += newImp.toString();
					
        } catch (IOException e) {
			throw new RuntimeException(e);
        } catch (Exception e) {
			throw new RuntimeException(e);
        }
}
	
	public static void main(String[] arg)
	{
		// The static initializer has already run this once before main executes, so this is a
		// second pass.
		loadComponentLibraryAssemblies();
		
		
	}
	
	/**
     * Reads Application settings from the configuration file
     * 
     * @param sKey
     * @param sDefaultValue
     * @return
     */
    private static String ReadAppSettings(String sKey, String sDefaultValue)
    {
        String sValue = "";
        
        sValue = ConfigurationSettings.get_AppSettings().get_Item(sKey);
        
        // Missing and empty values both fall back to sDefaultValue.
        if (sValue == null || sValue.length() == 0)
            sValue = sDefaultValue;
        
        return sValue;
    }
   
}

package PriroVan.Defs;

/**
 * Short string keys that namespace cache entries. Every value must stay unique, or different areas
 * would overwrite each other's entries.
 */
public class CachePrefix {
    public static final String AN_iNET = "prirovan.defs";
    
	public static final String EmptyEntity = "EE";
    public static final String EntityTable = "ET";
    /**
     * Unlike most entries, this field is not final and can be reassigned at runtime.
     */
    public static String EntityInstanceRow = "EIR";
    public static final String EntityInstance = "EI";
    public static final String EntityInstanceCount = "EC";
    public static final String CurrentWorkitemId = "CWI";
    /**
     * Not final; reassigning it changes the key for every later lookup.
     */
    public static String EntityAttribsMetadata = "EAM";
    public static String ProviderMetadata = "PRM";
    public static final String CurrentUserId = "CUS";
    public static final String CurrentTaskId = "CTI";
    public static final String CurrentRuleId = "CRI";
    /**
     * Several data-access class prefixes share this block. Their values differ, so each area is
     * cached separately.
     */
    public final static String CurrentDAClasses = "DAH";
    public final static String CurrentProvDACls = "PRVDA";
    public final static String CurrentEntityDACls = "ENTDA";
    public final static String CurrentReplicDACls = "REPDA";

    /* Instances of external data source table in cache */
    public static final String ExtSrcInstancesTable = "XSIT";
    /**
     * Paired with ExtSrcInstancesTable, which caches the external source instances table.
     */
    public static final String ExtSrcGlobalCacheDate = "XSGD";
    
    public static final String USER = "USR";
    public static final String HOLIDAY = "HOL";
    public static final String WTSCHEMA = "WTS";
    public static final String WTDATA = "WTD";
    public static final String APP = "APP";
    public static final String CATEGORY = "CAT";
    public static final String RULE = "RUL";
    public static final String ASSIGRULE = "ASR";
    public static final String ASSIGNEE = "ASE";
    public static final String PROCDEF = "PDF";
    public static final String PROCDEFCLASS = "PCL";
    public static final String PROCDEFCONF = "PCN";
    public static final String PROCSTATE = "PST";
    public static final String TASK = "TSK";
    public static final String MULTIINSTANCEPROPERTY = "MIK";
    public static final String TRANSITION = "TRA";
    public static final String TASKEVENT = "TEV";
    public static final String FUNCAREA = "FCA";
    public static final String PHASE = "PHA";
    public static final String ASSIGLOG = "ASL";
    public static final String CURRASSIG = "CAS";
    public static final String WORKITEMS = "WIM";
    public static final String LICENSEMANAGER = "LIC";
	public static final String LIBRARYLOADER = "LBL";
    public static final String USER_NAME_ID = "UNI";
    public static final String WISL_LAST_ENTRY_DATE = "WLD";
    public static final String CSL_LAST_ENTRY_DATE = "CLD";
    /**
     * Paired with USER_ASSIGN_CHANGED. "UAC" is a prefix of "UACH", so key lookups must match
     * whole prefixes.
     */
    public static final String USER_ASSIGN_COUNT = "UAC";
    public static final String USER_ASSIGN_CHANGED = "UACH";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String CASE_OPENED = "CSOP";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String CURRENT_CASE = "CCS";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String CURRENT_CASE_ID = "CCID";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String WORKITEM = "WKI";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String USERMANAGER = "USRMGR";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String AUTHOPTIONS = "AUTHOPT";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String BATRANSACTION = "BAT";

    /// <summary>
    /// Caching variable for join search dialog 
    /// </summary>
    public static final String JOINSEARCHDIALOG = "JSD";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String ASYNCHWORKITEM = "AWI";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String WFCLASSACCESS = "WFCA";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String BAUSERGROUP = "BAG";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String BAUSERROLE = "BAR";
    
    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String AUTHZCONFIGID = "ACI";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String INTERFACEINSTANCE = "ITI";
    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String INTERFACE = "ITC";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String ANDSPLIT_TRANS = "AST";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String WFCLASSVERSIONS = "WFCV";

    /// <summary>
    /// Caching area reserved for query informations; associated with sessions
    /// </summary>
    public static final String QueryInfo = "QINF";

    /// <summary>
    /// Caching area reserved for query result columns classes and relations; associated with sessions
    /// </summary>
    public static final String ResultColumns = "RCLS";

    /// <summary>
    /// Caching area reserved for user field expressions; associated with sessions
    /// </summary>
    public static final String UserField = "USFL";

    /// <summary>
    /// Caching area reserved for validation expressions; associated with sessions
    /// </summary>
    public static final String FormGridValidationsInfo = "FGVI";

    /// <summary>
    /// Caching variable for per-request caching
    /// </summary>
    public static final String APPLICATIONSDATA = "APPD";

    /// <summary>
    /// Cache area that stores DataSet object
    /// </summary>
    public static final String QueryDataSet = "QDS";

    /// <summary>
    /// Cache area that store a DataTable that associated with QueryDataSet
    /// </summary>
    public static final String QueryAssociatedDataTable = "QAD";

    /// <summary>
    /// Cache area that store a DataSet object with rendered forms
    /// </summary>
    public static final String UIForm = "UFRM";

    /// <summary>
    /// Cache area that store condition rendering data per render id
    /// </summary>
    public static final String UIRender = "URDR";

    /// <summary>
    /// Cache area that store rendering data validation per property id
    /// </summary>
    public static final String UIRenderVal = "URVA";

    /// <summary>
    /// Cache area that store rendering data validation per property id [server]
    /// </summary>
    public static final String UIRenderValSrv = "URVS";

    /// <summary>
    /// Cache area that store condition rendering data per property id
    /// </summary>
    public static final String UIRenderBvr = "URBV";

    /// <summary>
    /// Cache area that store initial actions rendering data per action id
    /// </summary>
    public static final String UIRenderAct = "URAC";

    /// <summary>
    /// Cache area that store initial actions target data per action id
    /// </summary>
    public static final String UIRenderActTgt = "URAT";

    /// <summary>
    /// Cache area that store categories image path per base entity
    /// </summary>
    public static final String UICategory = "UCAT";

    /// <summary>
    /// Cache area that store rendering data messages templates
    /// </summary>
    public static final String UIMessageTemplate = "UMSGT";

    /// <summary>
    /// Cache area that store UIEditable grids
    /// </summary>
    public static final String UIEditableGrids = "UEDGR";

    /// <summary>
    /// Cache area that stores objects per session
    /// </summary>
    public static final String OrgUserProps = "OUPR";

    /**
     * Prefixes from here on have longer codes. Check for duplicates against the whole class before
     * adding one.
     */
    public static final String Implementation = "IMP";
    public static final String UserAuthorization = "UAUTH";
    public static final String UserGroups = "USGRP";
    public static final String WfClass = "WFCLS";
    /**
     * Not final, so it can be changed at runtime.
     */
    public static String AppAuthorization = "APPAUTH";
    public static final String LogManagerThread = "LMTH";
    public static final String ExtendedLog = "ELOG";
    public static final String XPathLog = "XLOG";
    public static final String SOALOGGER = "SLOG";
    public static final String WorkPortal = "WKPL";
    /*Prefix for Sequences*/
    public static final String Sequences = "SEQU";
    public static final String RadicationNumber = "RDNB";
    public static final String NavigationBar = "NABA";
    public static final String SmartFolderHRef = "SFHR";
    public static final String EXECMODE = "EXMD";
    public static final String Methods = "RFMETH";
    public static final String SCOPE = "SPE";
    public static final String SCOPEDEF = "SPEDEF";
    public static final String CASESCOPEDEF = "CSPEDEF";
    public static final String AUTOSCOPEDEF = "ASPEDEF";
    public static final String SCOPEVERSION = "SPEVER";
    public static final String OBJECTCACHEMANAGER = "OBJCACH";
    public static final String HISTORYLOG = "HISTLOG";
    public static final String ENTITYPERSISTENCE = "ENTPERS";
    public static final String REFLECTION = "REFLEC";
    public static final String POLICY = "POL";
    public static final String DEFINITION = "DEF";
    public static final String CONTEXT = "CTX";
    public static final String TESTER = "TST";
    /**
     * A two-letter code; make sure no other prefix starts with "ZI".
     */
    public static final String ZONEINFO = "ZI";
    public static final String OLSONTIMEZONE = "OTZ";
    /**
     * The entries from here to ECM are mutable statics rather than constants.
     */
    public static String CASENOTE = "NOTE";
    public static String AUTHENTICATION = "BAAS";
    public static String WSERVICE = "WSERVICE";
    public static String BATRACE = "BATRACE";
    public static String RENDERTRACE = "RENDERTRACE";
    public static String ECM = "ECM";

    /**
     * Cache area that stores xsl and xsd from document templates
     */
    public final static String DTBINDINGS = "DTBIDNG";
    /**
     * Paired with DTBINDINGS for document template caching.
     */
    public final static String DTDOCUMENTS = "DTDOCS";

    /**
     * Mutable statics used for render caches.
     */
    public static String UIRenderJQueryForm = "RJQF";

    public static String UIRenderJLanguageResources = "RJLN";

    public static String USERPHOTO = "USERPHOTO";

}

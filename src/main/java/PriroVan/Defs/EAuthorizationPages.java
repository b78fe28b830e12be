package PriroVan.Defs;

/**
 * The Work Portal pages whose use is authorized per user. None (-1) marks a page that needs no
 * authorization; Admin and Cases are granted when any of their particular pages is.
 */
public enum EAuthorizationPages {
	/**
	 * After None, the codes run from 1 to 42 without gaps, so a new page would take 43.
	 */
	None(-1),
	ProcessAnalyzer(1),
	CockPit(2),
	Admin(3),
	UserAdmin(4),
	EntityAdmin(5),
	CaseAdmin(6),
	AlarmAdmin(7),
	EncryptionAdmin(8),
	StateLog(9),
	PrintableVersion(10),
	SupervisorView(11),
	UserPendingRequests(12),
	AuthenticationLogQuery(13),
	CasesMonitor(14),
	AsynchronousWorkitemRetries(15),
	GraphicAnalysis(16),
	SmartFolders(17),
	CustomFolders(18),
	BusinessPolicies(19),
	PrirovanQueries(20),
	Cases(21),
	NewCase(22),
	Pending(23),
	Closed(24),
	Search(25),
	UsersActivity(26),
	Profiles(27),
	UserDefaultAssignation(28),
	Licenses(29),
	AnalysisReports(30),
	BAMProcess(31),
	BAMTask(32),
	AnalyticsProcess(33),
	AnalyticsTask(34),
	LocationResources(35),
	AnalysisQueries(36),
	AnalyticsSensor(37),
	GRDimensionAdmin(38),
	ProcessAdmin(39),
	CurrentUserAdministration(40),
	BAMResourceMonitor(41),
	DocumentTemplates(42);

	private final int code;

	private EAuthorizationPages(int code) {
		this.code = code;
	}

	/**
	 * @return the numeric code stored for this value
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @param code a numeric code
	 * @return the value with that code, or null when no value has it
	 */
	public static EAuthorizationPages getValue(int code) {
		// This is a linear scan. It returns null for any code outside the declared set, including
		// 0.
		for (EAuthorizationPages value : values()) {
			if (value.code == code)
				return value;
		}
		return null;
	}
}

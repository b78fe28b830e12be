/*
 * Maps each named area to a fixed integer prefix code, which the constructor stores in the private
 * prefix field and getPrefixCode reads back.
 */
package PriroVan.Defs;

public enum EPrefix{

	Rules(10),

	Render(11),

	BL(12),

	Defs(13),

	Organization(15),

	WFESQuery(16),

	Scheduler(17),

	Resources(18),

	EntityManager(19),

	EntityManagerInterfacesIEntityDA(20),

	UI(21),

	WFES(22),

	Log(23),

	Analysis(24),

	SOA(25),

	PALII(26),

	Interop(27),

	AppDomains(28),

	Authentication(29),

	Authorization(30),

	Cache(31),

	ComponentLibrary(32),

	Configuration(33),

	ContextManager(34),

	Globalization(35),

	LDAP(36),

	Licensing(37),

	LogExtended(38),

	RenderUtil(39),

	RulesInternalRules(40),

	SchedulerServices(41),

	UIAJAX(42),

	UIAnalysis(43),

	UIUtil(44),

	Util(45),

	Web(46),

	WorkPortal(47),

	RenneRa(48);

    /**
     * Codes run from 10 to 48 and are set once per constant; for example, Log holds 23 and RenneRa
     * holds 48.
     */
    private int prefix;

    private EPrefix(int prefix){

        this.prefix=prefix;
    }

    public int getPrefixCode()
    {
        return prefix;
    }
}

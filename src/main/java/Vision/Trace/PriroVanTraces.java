/*
 * Enumerates trace categories, each tagged with a fixed integer id given to the private
 * constructor. Ids are grouped by area: a parent takes a round value such as 1000 or 304000, and
 * its sub-categories count up from it, so Organization_Skill is 304006 under Organization's
 * 304000. Only the constructor sets the id, and nothing in the enum reads it back.
 */
package Vision.Trace;

public enum PriroVanTraces
{
    Workflow (1000),
        Workflow_Assignment (1001),
        Workflow_Interfaces(1002),
    Render(2000),
        Render_Forms(2001),    
    Rules(3000),
        Rules_Custom(3001),
    Scheduler (4000),
    EntityManager (200000),
        EntityManager_MD  (200001),
    Process(300000),
        Process_Template(300001),
        Process_Attributes (300002),
        Process_BusinessRules(300003),
    Entity(301000),   
        Entity_Attributes(301001),
        Entity_Query(301002),
        Entity_EntityManager(301003),
        Entity_EntityManagerMD(301004),
    Expressions(302000),
    Forms (303000),
    Organization (304000),
        Organization_WTS (304001),
        Organization_Position (304002),
        Organization_Location (304003),
    Organization_Area  (304004),
    Organization_Role (304005),
    Organization_Skill(304006),
    Organization_UserProperties(304007),
    Organization_UserGroup(304008),
    Organization_HollidaySchema(304009),
    Systems(305000),
    Systems_Provider(305001),
    Systems_Interface(305002),
    Analysis(306000),
    Analysis_Dimension(306001),
    Workportal(307000),
    Workportal_Localization(307001),
    Security(308000),
    Security_Authentication(308001),  
    Security_Authorization(308002),  
    Security_LDAP(308003),  
    Execute(309000),    
        Execute_Wizard(309001),   
    ManagementConsole(400000),
    ServerOperationsService(500000),
        Cache (501000),
    LDAP(5000),;

	/**
	 * Runs once per constant with the number written in that constant's parentheses.
	 */
	private PriroVanTraces(int idTrace) {
		this.idTrace = idTrace;
	}

	private int idTrace ;
}

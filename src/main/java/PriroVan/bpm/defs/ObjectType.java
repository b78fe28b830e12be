/*
 * Pairs each catalog object kind with a fixed integer code, and findByCode maps a code back to its
 * constant by scanning all constants in declaration order. The codes are unique but neither
 * contiguous nor sorted: 34 to 50 are unused and Fact's 51 is declared after SearchForm's 1000.
 * Lookups therefore go through that scan, never through ordinal().
 */
package PriroVan.bpm.defs;

public enum ObjectType {
    NONE (0),
    Application(1),
    ApplicationContainer (2),
    Authorization(3),
    MetadataAuthorization(4),
    MetadataAuthorizationConfiguration(5),
    MetadataAuthorizationUser(6),
    MetadataAuthorizationGroup(7),
    Entity(8),
    EntityContainer(9),
    Organization(10),
    Position(11),
    Role(12),
    Skill(13),
    WebPage(14),
    Policy(15),
    ProcessVersion(16),
    QueryForm(17),
    UserGroup(18),
    CaseNote(19),
    Process(20),
    Vocabulary(21),
    PolicyDocumentation(22),
    PolicyVersion(23),
    BooleanExpression(24),
    Definition(25),
    Function(26),
    Context(27),
    Precondition(28),
    PolicyRule(29),
    RuleTable(30),
    DecisionTable(31),
    InternalFunction(32),
    Rule(33),
    Form(52),
    FormClass(53),
    RenderDefinition(54),
    FormModelerMetadata(55),
    LayoutDefinition(56),
    UserfieldDescriptor(57),
    UserfieldRenderDefinition(58),
    UserfieldFile(59),
    UserfieldImageFile(60),
    Transition(61),
    System(62),
    Mapping(63),
    UserField(206),
    SearchForm(1000),
    Fact(51),
    Task(100),
    ScopeItemDefinition(101),
    PropertiesDefinition(102),
    DocumentTemplateBinding(111),
    DocumentTemplate(112),
    DocumentTemplateMapping(113),
    DocumentTemplateBindingConfiguration(114),
    Interface(115),
    InterfaceResource(116),
    InterfaceEnvironment(117),
    InterfaceInstance(118),
    TaskActions(200),
    RenderCache(1001);
;   
	private int code;

	ObjectType(int value) {
		this.code = value;
	}
	
	public int getCode() {
		
		return code;
		
	}
	
	/**
	 * This is an instance method, so it is reached through any constant, and that constant has no
	 * effect on the result. Negative codes and codes with no matching constant both throw
	 * IllegalArgumentException. findByCode(51) walks past 1000 and returns Fact.
	 */
	public ObjectType findByCode(int code) {
		if ( code < 0 ) {
			 throw new IllegalArgumentException("The code: " + code + " is not supported.");
		} else {
			 
			for (ObjectType objType : ObjectType.values() ) {
				if ( code == objType.getCode() )
					return objType;
			}
		}
		throw new IllegalArgumentException("The code: " + code + " is not supported.");
	}
	
	
}

package PriroVan.bpm.render.model;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.render.model.entities.StoredQueryFacade;
import PriroVan.bpm.render.model.entities.StoredQueryGroupFacade;
import PriroVan.bpm.render.model.entities.StoredQueryUserFacade;
import PriroVan.bpm.render.model.entities.StoredQueryValueFacade;
import PriroVan.bpm.render.model.entities.UserFieldFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Class to get model beans
 *
 */
public class ModelServiceLocator {
	/**
	 * The naming context is fetched once when the class loads and is reused for every lookup.
	 */
	private InitialContext ic;
	/**
	 * These codes only select the JNDI name in lookup(int). They must stay distinct, or the switch
	 * will not compile. Their values carry no other meaning here.
	 */
	private final int MODELRESPONSEBUILDER = 2;
	private final String MODELRESPONSEBUILDER_JNDI = "java:comp/env/ejb/ModelResponseBuilder";
	private final int JOINGRIDBUILDER = 7;
	private final String JOINGRIDBUILDER_JNDI = "java:comp/env/ejb/JoinGridBuilder";
	private final int LISTBUILDER = 8;
	private final String LISTBUILDER_JNDI = "java:comp/env/ejb/ListBuilder";
	private final int COMBOFAVORITESBUILDER = 15;
	private final String COMBOFAVORITESBUILDER_JNDI = "java:comp/env/ejb/ComboFavoritesBuilder";		
	private final int DYNAMICLISTBUILDER = 18;
	private final String DYNAMICLISTBUILDER_JNDI = "java:comp/env/ejb/DynamicListBuilder";
	private final int ENTITIESCOLLECTIONBUILDER = 19;
	private final String ENTITIESCOLLECTIONBUILDER_JNDI = "java:comp/env/ejb/EntitiesCollectionBuilder";
	private final int SEARCHLISTBUILDER = 20;
	private final String SEARCHLISTBUILDER_JNDI = "java:comp/env/ejb/SearchListBuilder";
	private final int USERFIELD_FACADE = 21;
	private final String USERFIELD_FACADE_JNDI = "java:comp/env/ejb/UserFieldFacade";
	private final int USERFIELD_BUILDER = 22;
	private final String USERFIELD_BUILDER_JNDI = "java:comp/env/ejb/UserFieldBuilder";
	private final int MODELFORMVALIDATOR = 24;
	private final String MODELFORMVALIDATOR_JNDI = "java:comp/env/ejb/ModelFormValidator";
	private final int LIST_FACADE = 26;
	private final String LIST_FACADE_JNDI = "java:comp/env/ejb/ListFacade";
	private final int ASSOCIATIONBUILDER = 27;
	private final String ASSOCIATIONBUILDER_JNDI = "java:comp/env/ejb/AssociationBuilder";
	private final int MODELFACADE = 28;
	private final String MODELFACADE_JNDI = "java:comp/env/ejb/ModelFacade";
	private final int CUSTOMIZEDCOLUMNSASSEMBLER = 29;
	private final String CUSTOMIZEDCOLUMNSASSEMBLER_JNDI = 
		"java:comp/env/ejb/CustomizedColumnsAssembler";
	private final int STOREDQUERYFACADE = 30;
	private final String STOREDQUERYFACADE_JNDI = "java:comp/env/ejb/StoredQueryFacade";
	private final int STOREDQUERYVALUEFACADE = 31;
	private final String STOREDQUERYVALUEFACADE_JNDI = "java:comp/env/ejb/StoredQueryValueFacade";
	private final int STOREDQUERYUSERFACADE = 32;
	private final String STOREDQUERYUSERFACADE_JNDI = "java:comp/env/ejb/StoredQueryUserFacade";
	private final int STOREDQUERYGROUPFACADE = 33;
	private final String STOREDQUERYGROUPFACADE_JNDI = "java:comp/env/ejb/StoredQueryGroupFacade";
	private final int ENTITYMANAGEMENTFACADE = 34;
	private final String ENTITYMANAGEMENTFACADE_JNDI = "java:comp/env/ejb/EntityManagementFacade";
	private final int QUERIESMODELFACADE = 35;
	private final String QUERIESMODELFACADE_JNDI = "java:comp/env/ejb/QueriesModelFacade";
	
	
	
	/**
	 * Eager singleton. If the context cannot be obtained, class initialization fails. Every later
	 * use of the class then throws NoClassDefFoundError instead of retrying.
	 */
	private static ModelServiceLocator me;
	static {
		try {
			me = new ModelServiceLocator();
		} catch (NamingException se) {
			throw new RuntimeException(se);
		}
	}
	
	/**
	 * Obtains the initial context
	 * @throws NamingException
	 */
	private ModelServiceLocator() throws NamingException {
		// The context source is PriroVanContext, not new InitialContext(). Lookups therefore resolve
		// against whatever environment that helper provides.
		this.ic = PriroVanContext.getContext();
	}
	
	public static ModelServiceLocator getInstance() {
		return me;
	}
	
	/**
	 * Generic lookup method for the specified object.
	 * @param jndiName
	 * @return
	 * @throws NamingException
	 */
	private Object lookup(String jndiName) throws NamingException {
		// A fresh lookup is done on every call, and nothing is cached. Each getter therefore
		// returns a new reference from the container.
		return this.ic.lookup(jndiName);
	}
	
	/**
	 * Generic lookup method for the specified resource code.
	 * @param resource
	 * @return
	 */
	private Object lookup(int resource) {
		try{
			// Case labels use the constant fields. This compiles because final int fields
			// initialized with constants are constant expressions.
			switch (resource) {
			case MODELRESPONSEBUILDER:
				return this.lookup(this.MODELRESPONSEBUILDER_JNDI);
			case JOINGRIDBUILDER:
				return this.lookup(this.JOINGRIDBUILDER_JNDI);
			case LISTBUILDER:
				return this.lookup(this.LISTBUILDER_JNDI);
			case COMBOFAVORITESBUILDER:
				return this.lookup(this.COMBOFAVORITESBUILDER_JNDI);
			case DYNAMICLISTBUILDER:
				return this.lookup(this.DYNAMICLISTBUILDER_JNDI);
			case ENTITIESCOLLECTIONBUILDER:
				return this.lookup(this.ENTITIESCOLLECTIONBUILDER_JNDI);
			case SEARCHLISTBUILDER:
				return this.lookup(this.SEARCHLISTBUILDER_JNDI);
			case USERFIELD_FACADE:
				return this.lookup(this.USERFIELD_FACADE_JNDI);
			case USERFIELD_BUILDER:
				return this.lookup(this.USERFIELD_BUILDER_JNDI);
			case MODELFORMVALIDATOR:
				return this.lookup(this.MODELFORMVALIDATOR_JNDI);
			case LIST_FACADE:
				return this.lookup(this.LIST_FACADE_JNDI);
			case ASSOCIATIONBUILDER:
				return this.lookup(this.ASSOCIATIONBUILDER_JNDI);
			case MODELFACADE:
				return this.lookup(this.MODELFACADE_JNDI);
			case CUSTOMIZEDCOLUMNSASSEMBLER:
				return this.lookup(this.CUSTOMIZEDCOLUMNSASSEMBLER_JNDI);
			case STOREDQUERYFACADE:
				return this.lookup(this.STOREDQUERYFACADE_JNDI);
			case STOREDQUERYVALUEFACADE:
				return this.lookup(this.STOREDQUERYVALUEFACADE_JNDI);
			case STOREDQUERYUSERFACADE:
				return this.lookup(this.STOREDQUERYUSERFACADE_JNDI);
			case STOREDQUERYGROUPFACADE:
				return this.lookup(this.STOREDQUERYGROUPFACADE_JNDI);
			case ENTITYMANAGEMENTFACADE:
				return this.lookup(this.ENTITYMANAGEMENTFACADE_JNDI);
			case QUERIESMODELFACADE:
				return this.lookup(this.QUERIESMODELFACADE_JNDI);
			default:
				// Reached only if a code has no case. Every public getter passes a known code, so
				// this guards against changes.
				throw new RuntimeException("The resource " +resource + " does not exists");
			}

		
		}catch(NamingException e){
			// Only the message is kept and the NamingException cause is dropped, so the original
			// stack trace is lost.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * Obtains the reference to the ModelResponseBuilder
	 * @return
	 */
	public ModelResponseBuilder getModelResponseBuilder() {
		// The cast fails with ClassCastException if the name is bound to a different type.
		return (ModelResponseBuilder) this.lookup(this.MODELRESPONSEBUILDER);
	}
	
	/**
	 * Obtains the reference to the JoinGridBuilder
	 * @return
	 */
	public JoinGridBuilder getJoinGridBuilder() {
		return (JoinGridBuilder) this.lookup(this.JOINGRIDBUILDER);
	}
	
	/**
	 * Obtains the reference to the ListBuilder
	 * @return
	 */
	public ListBuilder getListBuilder() {
		return (ListBuilder) this.lookup(this.LISTBUILDER);
	}
	
	/**
	 * Obtains the reference to the ComboFavoritesBuilder
	 * @return
	 */
	public ComboFavoritesBuilder getComboFavoritesBuilder() {
		return (ComboFavoritesBuilder) this.lookup(this.COMBOFAVORITESBUILDER);
	}
	
	/**
	 * Obtains the reference to the DynamicListBuilder
	 * @return
	 */
	public DynamicListBuilder getDynamicListBuilder() {
		return (DynamicListBuilder) this.lookup(this.DYNAMICLISTBUILDER);
	}
	
	/**
	 * Obtains the reference to the EntitiesCollectionBuilder
	 * @return
	 */
	public EntitiesCollectionBuilder getEntitiesCollectionBuilder() {
		return (EntitiesCollectionBuilder) this.lookup(this.ENTITIESCOLLECTIONBUILDER);
	}
	
	/**
	 * Obtains the reference to the SearchListBuilder
	 * @return
	 */
	public SearchListBuilder getSearchListBuilder() {
		return (SearchListBuilder) this.lookup(this.SEARCHLISTBUILDER);
	}
	
	/**
	 * Obtains the reference to the AssociationBuilder
	 * @return
	 */
	public AssociationBuilder getAssociationBuilder() {
		return (AssociationBuilder) this.lookup(this.ASSOCIATIONBUILDER);
	}

	/**
	 * Obtains the reference to the UserFieldFacade
	 * @return
	 */
	public UserFieldFacade getUserFieldFacade() {
		return (UserFieldFacade) this.lookup(this.USERFIELD_FACADE);
	}

	/**
	 * Obtains the reference to the UserFieldBuilder
	 * @return
	 */
	public UserFieldBuilder getUserFieldBuilder() {
		return (UserFieldBuilder) this.lookup(this.USERFIELD_BUILDER);
	}

	/**
	 * Obtains the reference to the ModelFormValidator
	 * @return
	 */
	public ModelFormValidator getModelFormValidator() {
		return (ModelFormValidator) this.lookup(this.MODELFORMVALIDATOR);
	}

	/**
	 * Obtains the reference to the ListFacade
	 * @return
	 */
	public ListFacade getListFacade() {
		return (ListFacade) this.lookup(this.LIST_FACADE);
	}

	/**
	 * Obtains the reference to the ModelFacade
	 * @return
	 */
	public ModelFacade getModelFacade() {
		return (ModelFacade) this.lookup(this.MODELFACADE);
	}
	
	/**
	 * Obtains the reference to the customized columns assembler
	 * @return
	 */
	public CustomizedColumnsAssembler getCustColumnsAssembler(){
		return (CustomizedColumnsAssembler) this.lookup(this.CUSTOMIZEDCOLUMNSASSEMBLER);
	}
	
	/**
	 * Obtains the reference to the StoredQueryFacade
	 * @return
	 */
	public StoredQueryFacade getStoredQueryFacade() {
		return (StoredQueryFacade) this.lookup(this.STOREDQUERYFACADE);
	}
	
	/**
	 * Obtains the reference to the StoredQueryValueFacade
	 * @return
	 */
	public StoredQueryValueFacade getStoredQueryValueFacade() {
		return (StoredQueryValueFacade) this.lookup(this.STOREDQUERYVALUEFACADE);
	}
	
	/**
	 * Obtains the reference to the StoredQueryUserFacade
	 * @return
	 */
	public StoredQueryUserFacade getStoredQueryUserFacade() {
		return (StoredQueryUserFacade) this.lookup(this.STOREDQUERYUSERFACADE);
	}	
	
	/**
	 * Obtains the reference to the StoredQueryGroupFacade
	 * @return
	 */
	public StoredQueryGroupFacade getStoredQueryGroupFacade() {
		return (StoredQueryGroupFacade) this.lookup(this.STOREDQUERYGROUPFACADE);
	}
	
	/**
	 * Obtains the reference to the EntityManagementFacade
	 * @return
	 */
	public EntityManagementFacade getEntityManagementFacade() {
		return (EntityManagementFacade) this.lookup(this.ENTITYMANAGEMENTFACADE);
	}	
	
	/**
	 * Obtains the reference to the QueriesModelFacade
	 * @return
	 */
	public QueriesModelFacade getQueriesModelFacade() {
		return (QueriesModelFacade) this.lookup(this.QUERIESMODELFACADE);
	}	

}

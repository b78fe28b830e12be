package PriroVan.PAL.historylog;

/**
 * Define la declaracion de una accion de asignacion de valores a los atributos
 * de las entidades. El SetXPath permite cambiar el valor del atributo de la 
 * entidad con primary key con valor = entityPrimaryKey.
 * 
 */
public class SetXPathEntityAction extends SetXPathAction implements EntityAction {

	/** Nombre completo de la entidad.*/
	private String entityClassName;
	
	/** identificador de la entidad.*/
	private int entityPrimaryKey;
	
	/**
	 * Constructor por defecto usado solo para 
	 * generar las proxies de los objetos cuando
	 * hay herencias.
	 */
	SetXPathEntityAction() {
		
	}
	
	/**
	 * Constructor de la clase SetXPathEntityAction. Envia todos los valores
	 * necesarios para la creacion persistente de la accion.
	 * @param entityClassName - Nombre completo de la clase.
	 * @param entityPrimaryKey - primary key de la entidad.
	 * @param newValue - nuevo valor a asignar a la propiedad de la entidad identificada por el primary key.
	 * @param oldValue - valor anterior asignado de la propiedad de la entidad identificada por el primary key.
	 */
	public SetXPathEntityAction(String entityClassName, int entityPrimaryKey, 
			String attributeName, Object newValue, Object oldValue) {
		// The entity fields are set after super, so the inherited attribute values are in place
		// first.
		super(attributeName, newValue, oldValue);
		this.entityClassName = entityClassName;
		this.entityPrimaryKey = entityPrimaryKey;
	}

	/**
	 * Nombre de la clase para la entidad.
	 * 
	 * @return String - del nombre de la clase que corresponde 
	 * 	a la entidad sobre la cual se va ejecutar la accion.
	 */
	@Override
	public String getEntityClassName() {
		return entityClassName;
	}

	/**
	 * Primary Key de la entidad que se ve afectada por esta
	 * accion de assignacion.
	 * 
	 * @return int - primary key de la entidad afectada por el cambio.
	 */
	@Override
	public int getEntityPrimaryKey() {
		return entityPrimaryKey;
	}

	/**
	 * Setters exist so the persistence layer can fill an instance built with the no-arg
	 * constructor.
	 */
	@Override
	public void setEntityClassName(String entityClassName) {
		this.entityClassName = entityClassName;
	}
	
	@Override
	public void setEntityPrimaryKey(int entityPrimaryKey) {
		this.entityPrimaryKey = entityPrimaryKey;
	}
	
}

package PriroVan.PAL.historylog;

/**
 * Define la declaracion de una accion de asignacion de valores a los atributos
 * de las entidades. El SetXPath permite cambiar el valor de un atributo.
 */
public class SetXPathAction extends AttributeAction {
	
	/**
	 * Constructor por defecto usado solo para 
	 * generar las proxies de los objetos cuando
	 * hay herencias.
	 */
	SetXPathAction() {
		
	}

	/**
	 * Constructor de la clase SetXPathAction. Envia todos los valores
	 * necesarios para la creacion persistente de la accion.
	 * @param attributeName
	 * @param newValue
	 * @param oldValue
	 */
	public SetXPathAction(String attributeName, Object newValue, Object oldValue) {
		// Name and values are handled by AttributeAction; this class adds no state of its own.
		super(attributeName, newValue, oldValue);
	}
			
}

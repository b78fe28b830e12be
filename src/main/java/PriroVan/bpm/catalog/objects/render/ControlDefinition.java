package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.catalog.MetadataObject;

import java.util.UUID;

/**
 * Clase base para los objetos de definicion visual
 */
public abstract class ControlDefinition extends MetadataObject {

	/**
	 * El contenido visual de la definicion.
	 */
	private String definition;

	/**
	 * The name parameter carries the render or layout type string in the subclasses, passed on to
	 * MetadataObject as the name.
	 */
	public ControlDefinition(UUID uuid, String name, String definition) {
		super(uuid, name);
		this.definition = definition;
	}

	/**
	 * Leaves definition null until it is set.
	 */
	public ControlDefinition() {
		super();
	}

	/**
	 * Dado que en esta clase se encapsula el cuerpo del objeto en un solo campo este getter estara disponible para cada una de las clases que extienden de esta.
	 * 
	 * @return Regresa el contenido almacenado en la cadena de definicion.
	 */
	public String getDefinition() {
		return definition;
	}

	/**
	 * Asigna el contenido de la definicion.
	 * 
	 * @param definition El valor para el objeto.
	 */
	public void setDefinition(String definition) {
		this.definition = definition;
	}
}

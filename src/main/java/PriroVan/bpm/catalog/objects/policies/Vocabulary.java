package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Es un vocabulario de objetos mapeados a las condiciones, definiciones de contexto y cualquier expresion dada en las reglas de negocio.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Vocabulary")
public class Vocabulary extends MetadataObject {

	/**
	 * Used when reading from XML; the object carries no fields of its own beyond the parent's.
	 */
	public Vocabulary() {
		super();
	}

	/**
	 * Only this constructor marks the vocabulary to be deployed with its parent; the no-argument
	 * one leaves the default.
	 */
	public Vocabulary(UUID uuid, String name) {
		super(uuid, name);
		deployOnParent = true;
	}

	@Override
	public ObjectType getType() {
		return ObjectType.Vocabulary;
	}
}

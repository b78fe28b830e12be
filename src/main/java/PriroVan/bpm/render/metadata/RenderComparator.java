package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.metadata.entities.Render;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparador de renders por su displayOrden.
 * Funciona para Collections.sort porque lo implementa un Comparator.
 * 
 */

public class RenderComparator implements Comparator<Render>, Serializable {

	/**
	 * Constructor vacio.
	 */
	public RenderComparator() {
		super();
	}
	
	/**
	 * Compara el displayorder de dos render.
	 */
	public int compare(Render r1, Render r2) {
		// Sorts ascending by display order; renders with equal order keep their relative order
		// because Collections.sort is stable.
		return Integer.valueOf(r1.getRdrDisplayOrder()).compareTo(r2.getRdrDisplayOrder());
	}
}

package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Position;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.List;

/**
 * Interface per manipular informació de Posicions
 *
 */
public interface IPositionServices extends ICrudServices<Position> {
	/**
	 * Llista de posicions d'una organització donada de l'entitat especificada
	 * @param idOrganization Identificador de l'organització
	 * @return Llista amb les posicions de l'organització especificada
	 */
    List<Position> getByOrganization(int idOrganization);
}

package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Position;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interficie per a l'origen de dades de PositionSource
 * @see IPositionServices
 *
 */
public interface IPositionSource extends  ICrudServices<Position>{


}

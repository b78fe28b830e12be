package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Position;
import PriroVan.bpm.policies.services.ServiceBase;

/**
 * Implementació de IPositionSource 
 * @see IPositionSource
 * @see PositionServices
 *
 */
public class PositionSource extends ServiceBase<Position> implements IPositionSource {

 }

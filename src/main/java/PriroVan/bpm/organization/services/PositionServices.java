package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Position;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import java.util.List;

/**
 * Servei de posicions que implementa IPositionsServices
 * @see IPositionServices
 *
 */
public class PositionServices extends ServiceBase<Position> implements IPositionServices {

    public PositionServices(CatalogServiceManager catalogServiceManager) {
    	super(catalogServiceManager);
        // This repeats the base-class assignment. The constructor has no @Inject, unlike most
        // services in this package.
        this.catalogServiceManager = catalogServiceManager ;
    }

    /**
     * @see IPositionSource
     * @see IPositionServices
     * @param idOrganization Identificador de l'organització per consultar les posicions
     * @return Les posicions de l'organització especificada
     */
    @Override
    public List<Position> getByOrganization(int idOrganization) {
    	 // Organization ids must be positive. Zero or negative values are rejected before any
    	 // other processing.
    	 if (idOrganization <= 0) {
             throw new IllegalArgumentException("idOrganization");
         }

        throw new UnsupportedOperationException("Not supported yet.");
    }
}

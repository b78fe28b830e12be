/*
 * Registers one definition with a fixed id, named propertiesdef, whose text is read from
 * /Render/PropertiesDefinition/propertiesdef.json when the manager is constructed.
 */
package PriroVan.bpm.catalog.datastore.resource;

import PriroVan.bpm.catalog.objects.render.PropertiesDefinition;

import java.util.UUID;

public class PropertiesResourceManager extends AbstractResourceManager<PropertiesDefinition> {

    public PropertiesResourceManager() {
        add(new PropertiesDefinition(UUID.fromString("3D2A9891-890F-4E86-B758-C5081D946BD0")
                                    ,"propertiesdef"
                                    ,load("propertiesdef"))
        );
    }
}

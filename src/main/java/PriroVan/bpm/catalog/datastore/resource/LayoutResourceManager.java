/*
 * Registers five layout definitions at construction, each with a fixed id, a name and the JSON
 * text read from /Render/LayoutDefinition/<name>.json. The name given to the object and the file
 * name are the same literal, so the two cannot drift apart.
 */
package PriroVan.bpm.catalog.datastore.resource;

import PriroVan.bpm.catalog.objects.render.LayoutDefinition;

import java.util.UUID;

public class LayoutResourceManager extends AbstractResourceManager<LayoutDefinition> {

    public LayoutResourceManager() {
        // A read error here throws ResourceLoaderException out of the constructor, so no manager
        // is created.
        add(new LayoutDefinition(UUID.fromString("37b54c4b-0c2d-405b-ab7b-b9b6333f254a")
               								,"full_layout"
                                      		,load("full_layout"))
   		);
        add(new LayoutDefinition(UUID.fromString("7ddbe2ca-dff6-4586-9d36-7eb1a788aaa8")
								,"layout30_70"
                                      		,load("layout30_70"))
   		);
   		add(new LayoutDefinition(UUID.fromString("5de1b4f4-9bcf-4934-b420-3eadab880211")
								,"layout33_33_33"
                                      		,load("layout33_33_33"))
   		);
		add(new LayoutDefinition(UUID.fromString("c17cd1f9-4b62-42b6-b6fa-c67d336cc091")
								,"layout50_50"
                                      		,load("layout50_50"))
   		);
   		add(new LayoutDefinition(UUID.fromString("439ccb81-4b56-4315-8528-6f7859aadfe7")
								,"layout70_30"
                                      		,load("layout70_30"))
   		);
    }
}

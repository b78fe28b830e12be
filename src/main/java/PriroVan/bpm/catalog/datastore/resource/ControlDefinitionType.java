/*
 * Declares three constants, one per definition kind: layout, properties and render.
 */
package PriroVan.bpm.catalog.datastore.resource;

public enum ControlDefinitionType {
    LayoutDefinition, PropertiesDefinition, RenderDefinition
}

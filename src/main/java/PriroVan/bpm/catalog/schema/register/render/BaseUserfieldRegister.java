/*
 * Schema register that reports the JSON schema format and returns an empty path string; all other
 * behaviour comes from the base register.
 */
package PriroVan.bpm.catalog.schema.register.render;

import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

public class BaseUserfieldRegister extends AbstractSchemaRegister {
    
    @Override
    public String getSchemaPath() {
        return "";
    }

    @Override
    public SchemaFormat getSchemaFormat() {
        return SchemaFormat.JSON;
    }
}

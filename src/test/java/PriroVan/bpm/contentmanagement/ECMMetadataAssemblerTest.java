package PriroVan.bpm.contentmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyHtmlDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyStringDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumPropertyType;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataType;

import org.junit.Test;

public class ECMMetadataAssemblerTest {

    @Test
    public void repositoryPropertyBecomesMetadataDefinition() throws Exception {
        CmisPropertyStringDefinitionType title = new CmisPropertyStringDefinitionType();
        title.setId("cm:title");
        title.setDisplayName("Title");
        title.setPropertyType(EnumPropertyType.STRING);
        title.setRequired(true);

        // Id, display name, type and required flag are copied one to one; STRING maps to STRING.
        ECMMetadataDefinition definition = ECMMetadataAssembler.getMetadataDefinition(title);

        assertEquals("cm:title", definition.getMetadataId());
        assertEquals("Title", definition.getMetadataDescription().getDescription());
        assertEquals(ECMMetadataType.STRING, definition.getMetadataDescription().getMetadataType());
        assertTrue(definition.getMetadataDescription().isRequired());
    }

    @Test
    public void optionalPropertyOfUnsupportedTypeIsUndefined() throws Exception {
        CmisPropertyHtmlDefinitionType html = new CmisPropertyHtmlDefinitionType();
        html.setId("cm:body");
        html.setPropertyType(EnumPropertyType.HTML);
        // No display name is set, so the conversion must tolerate a missing one.
        html.setRequired(false);

        // HTML has no matching metadata type, so it maps to UNDEFINED instead of throwing.
        assertEquals(ECMMetadataType.UNDEFINED,
                ECMMetadataAssembler.getMetadataDefinition(html).getMetadataDescription().getMetadataType());
    }
}

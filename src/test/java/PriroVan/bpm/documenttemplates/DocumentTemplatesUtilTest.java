package PriroVan.bpm.documenttemplates;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.catalog.objects.documenttemplates.MappingItem;

/** The mapping XML a document template is merged with. */
public class DocumentTemplatesUtilTest {

    @Test
    public void aLinkFromFunctionToFunctionKeepsItsTargetFunction() {
        Mapping mapping = new Mapping();
        mapping.setFunctions("<Function name=\"Today\" id=\"1\" /><Function name=\"Upper\" id=\"2\" />");
        mapping.getLinks().add(new MappingItem(null, null, 1, "Today", "", 2, "Upper", "Name", null, null));
        String xml = DocumentTemplatesUtil.convertToMappingInfoAndLayoutXml(mapping, "Requests", "doc");
        assertTrue(xml, xml.contains("<Map fromField=\"1RI: \" fromId=\"1\" toField=\"1RI:Name\" toId=\"2\" />"));
    }
}

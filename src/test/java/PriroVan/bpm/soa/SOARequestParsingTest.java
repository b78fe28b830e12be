package PriroVan.bpm.soa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import PriroVan.bpm.soa.request.SOAInternalQueryParam;
import PriroVan.bpm.soa.request.SOAObjetAssembler;
import PriroVan.bpm.soa.request.SOAQueryRequest;
import PriroVan.bpm.soa.request.SOAXpathQueryParam;
import PriroVan.bpm.soa.xmlparser.XMLDocumentGenerator;
import PriroVan.bpm.soa.xmlparser.XMLNodeDefinition;
import PriroVan.bpm.soa.xmlparser.XMLTreeNode;

import org.junit.Test;

public class SOARequestParsingTest {

    @Test
    public void queryRequestSplitsInternalsAndXPathsWithTheirAttributes() throws Exception {
        String xml = "<PriroVanWSParam><Domain>corp</Domain><UserName>ana</UserName>"
                + "<Parameters><Parameter Name=\"pageSize\">10</Parameter></Parameters>"
                + "<QueryParams><Internals><Internal Name=\"processState\" Include=\"true\">Running</Internal></Internals>"
                + "<XPaths><XPath Path=\"Case.Client.Name\" Approx=\"true\" Sort=\"DESC\">Ann</XPath></XPaths></QueryParams>"
                + "</PriroVanWSParam>";

        SOAQueryRequest request = SOAObjetAssembler.createQueryCasesRequest(xml);

        assertEquals("corp", request.getDomain());
        assertEquals("10", request.getParameters().get(0).getValue());
        // Internal parameters are found ignoring case, so "processState" answers to
        // "PROCESSSTATE".
        SOAInternalQueryParam internal = request.getParams().getInternalParameter("PROCESSSTATE");
        assertEquals("Running", internal.getValue());
        // The attribute text "true" becomes a boolean.
        assertTrue(internal.getInclude());
        // The xpaths come back in a general list, so a cast is needed.
        SOAXpathQueryParam xpath = (SOAXpathQueryParam) request.getParams().getXpaths().get(0);
        assertEquals("Case.Client.Name", xpath.getXpath());
        assertEquals("Ann", xpath.getValue());
        assertTrue(xpath.getApprox());
        assertEquals("DESC", xpath.getSort());
    }

    @Test
    public void errorDocumentEscapesValuesAndCollapsesEmptyNodes() {
        XMLTreeNode root = new XMLTreeNode(new XMLNodeDefinition("PriroVanWSError"));
        XMLNodeDefinition code = new XMLNodeDefinition("ErrorCode");
        XMLNodeDefinition message = new XMLNodeDefinition("ErrorMessage");
        message.setValue("a < b & \"c\"");
        root.addChild(new XMLTreeNode(code));
        root.addChild(new XMLTreeNode(message));

        String xml = new XMLDocumentGenerator(root).getXML();

        // A node without a value is written self-closing. <, & and " are written as entities.
        assertEquals("<PriroVanWSError><ErrorCode /><ErrorMessage>a &lt; b &amp; &quot;c&quot;</ErrorMessage></PriroVanWSError>", xml);
    }

    @Test
    public void attributesMakeANodeVisibleContent() {
        XMLNodeDefinition entity = new XMLNodeDefinition("Client");
        entity.addAttribute("key", "12");
        XMLTreeNode node = new XMLTreeNode(entity);
        // An attribute alone counts as content, even though the node has no value.
        assertTrue(node.hasContent());
        node.setVisible(false);
        assertFalse(node.isVisible());
        // An invisible node writes nothing, not even its tag or attributes.
        assertEquals("", new XMLDocumentGenerator(node).getXML());
    }
}

package PriroVan.Defs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import system.Xml.Serialization.XmlSerializer;

/** An object serialized into an XML document keeps its text values as they were. */
public class CUtilXmlTest {

    @Test
    public void textWithAmpersandAndBracketsIsKept() {
        assertEquals("A & B <c>", CUtil.toXmlDocument(new XmlSerializer(String.class), "A & B <c>").get_DocumentElement().get_InnerText());
    }
}

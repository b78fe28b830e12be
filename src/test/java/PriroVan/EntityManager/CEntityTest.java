package PriroVan.EntityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import system.Data.DataSet;
import system.Data.DataTable;
import system.IO.MemoryStream;
import system.Text.Encoding;
import system.Xml.XmlDocument;
import system.Collections.hashtable;

/** An entity written as XML through a schema, as ToXml does. */
public class CEntityTest {

    private static final String SCHEMA = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
            + "<xs:element name=\"Customer\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"code\" type=\"xs:string\" minOccurs=\"0\" maxOccurs=\"1\" />"
            + "<xs:element name=\"Orders\" minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"Order\" minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:complexType><xs:sequence>"
            + "<xs:element name=\"code\" type=\"xs:string\" minOccurs=\"0\" maxOccurs=\"1\" />"
            + "</xs:sequence></xs:complexType></xs:element>"
            + "</xs:sequence></xs:complexType></xs:element>"
            + "</xs:sequence></xs:complexType></xs:element></xs:schema>";

    private static XmlDocument schema() {
        XmlDocument xsd = new XmlDocument();
        xsd.LoadXml(SCHEMA);
        return xsd;
    }

    @Test
    public void aRepeatedSimpleElementIsNumberedLikeTheOthers() {
        String xsd = CEntity.preprocessXsd(schema());

        assertTrue(xsd, xsd.contains("name=\"code___1\""));
        assertTrue(xsd, xsd.contains("name=\"code___2\""));
    }

    /** Customer 7 with the facts Notes (which already holds the key) and Orders (no member list). */
    private static CEntity customer(CFact notes) {
        CEntity customer = new CEntityDBTable();
        customer.m_EntitySharedMD = new CEntitySharedMD();
        customer.m_EntitySharedMD.m_sName = "Customer";
        customer.InitializeFields();
        customer.m_oSurrogateKeyValue = "7";
        notes.set_InternalLeftEntitySurrogateKey("7");
        customer.m_htFacts.InternalAdd("Notes", notes);
        customer.m_htFacts.InternalAdd("Orders", new CFact());
        return customer;
    }

    @Test
    public void aFactWithNoMemberListIsWrittenWithNoMembers() {
        // The first fact already holds the key, so the parent key is not handed on to the
        // second one, whose member list is then null.
        CEntity customer = customer(new CFact());
        DataSet dsXml = new DataSet();
        dsXml.ReadXmlSchema(new MemoryStream(Encoding.get_UTF8().GetBytes(CEntity.preprocessXsd(schema()))));
        customer.CopyEntityToDataSet(dsXml, dsXml.get_Tables().get_Item(0), customer, (CEntity) null);

        system.Text.StringBuilder sXml = new system.Text.StringBuilder();
        customer.DataSetToXmlString(sXml, dsXml.get_Tables().get_Item(0), customer, (String) null, 0, new hashtable());

        assertEquals("<Customer key=\"7\"><Orders></Orders></Customer>", sXml.ToString());
    }

    @Test
    public void aFactWithNoMemberListIsLeftOutOfTheGeneratedXml() {
        CFact notes = new CFact();
        notes.m_oChildEntities = new CEntitiesList(notes, new DataTable());
        CEntity customer = customer(notes);

        assertEquals("<Customer key=\"7\"></Customer>", customer.AutoGenerateXmlContent(false, false, true, false, (String) null));
    }
}

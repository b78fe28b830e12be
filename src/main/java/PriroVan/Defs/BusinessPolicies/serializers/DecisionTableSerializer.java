/*
 * Converts a decision table value object to and from an XML string. Reading the XML code builds a
 * string from the table's width and height, then hands each column and each cell to serializers
 * taken from the factory. Writing the XML code parses the string with DOM and overwrites the
 * width, height, columns and cells of the table object given at construction. Both directions act
 * on that one held table, so setting XML code and then reading it returns markup rebuilt from
 * whatever the load left in the table.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.CellVO;
import PriroVan.Defs.BusinessPolicies.ColumnVO;
import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.GenericColumnVO;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DecisionTableSerializer {

    DecisionTableVO decisionTable;
    ISerializerFactory factory;
    public String XmlCode;

    /**
     * The table is kept by reference, so loading XML changes the caller's own object rather than
     * producing a new one.
     */
    public DecisionTableSerializer(ISerializerFactory factory,
            DecisionTableVO decisionTable) {
        this.factory = factory;
        this.decisionTable = decisionTable;
    }

    /**
     * Rebuilds the string on every call with nothing cached, so the result follows the table's
     * current contents.
     */
    public String getXmlCode() {
        return buildXmlCode();
    }

    /**
     * Any parse, I/O or parser-setup failure during the load reaches the caller as a SAXException.
     */
    public void setXmlCode(String value) throws SAXException {
        loadDecisionTable(value);
    }

    private String buildXmlCode() {
        ICellSerializer cellSerializer = factory.getCellSerializer();
        IColumnSerializer columnSerializer = factory.getColumnSerializer();

        // Example: a width of 3 and a height of 2 give <decisionTable width="3" height="2">, and
        // the columns and cells are appended inside it.
        String sXML = "<decisionTable width=\"" + decisionTable.getWidth() + "\" height=\"" + decisionTable.getHeight() + "\">";

        // se construyeen las columnas de la tabla
        sXML += "<columns>";
        Iterator columnIterator = decisionTable.getColumns().iterator();
        while (columnIterator.hasNext()) {
            // Each element is cast to ColumnVO, so every entry in the column collection must be a
            // ColumnVO or a ClassCastException is thrown.
            GenericColumnVO column = (ColumnVO) columnIterator.next();
            sXML += columnSerializer.getXmlCode(column);
        }
        sXML += "</columns>";

        // se construyen las celdas de la tabla
        sXML += "<cells>";
        // Cells are appended after all columns, in the order the collection yields them, giving
        // the columns-then-cells layout that loading reads by position.
        for (CellVO cell : decisionTable.getCells()) {
            sXML += cellSerializer.getXmlCode(cell);
        }
        sXML += "</cells>";

        // se escribe el cierre de la tabla de decision
        sXML += "</decisionTable>";

        return sXML;
    }

    private void loadDecisionTable(String decisionTableCode) throws SAXException {
      try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // no se permiten declaraciones DOCTYPE (evita entidades externas)
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder builder = null; 
        builder = factory.newDocumentBuilder();
      Document doc = builder.parse(new InputSource(new StringReader(decisionTableCode)));
      // The document's first child node is taken as the table element, so a comment or processing
      // instruction ahead of the root would be picked instead and the cast below would fail.
      Node decisionTableNode = doc.getChildNodes().item(0);
      //Leer los atributos de la tabla de decision
      Element elementDecision = (Element) decisionTableNode;

      // getAttribute returns an empty string for an absent attribute, so a missing width or height
      // leaves the table's existing value unchanged; a non-numeric value throws
      // NumberFormatException, which none of the catch clauses below handles.
      if (elementDecision.getAttribute("width") != null && !elementDecision.getAttribute("width").isEmpty()) {
          decisionTable.setWidth(Integer.parseInt(elementDecision.getAttribute("width")));
      }
      if (elementDecision.getAttribute("height") != null && !elementDecision.getAttribute("height").isEmpty()) {
          decisionTable.setHeight(Integer.parseInt(elementDecision.getAttribute("height")));
      }

      //Extraer el nodo de Columnas y celdas de la tabla de decisiones
      Node columnsNode = decisionTableNode.getChildNodes().item(0);
      Node cellsNode = decisionTableNode.getChildNodes().item(1);
      decisionTable.setColumns(XmlUtil.loadColumns(columnsNode));
      decisionTable.setCells(XmlUtil.loadCells(cellsNode));
      }catch (SAXException ex){
      throw new SAXException("Problems with get the Information of ElementXml",ex);
      }catch (IOException ex){
      throw new SAXException("Problems with get the Information of ElementXml",ex);
      }catch (ParserConfigurationException ex){
      throw new SAXException("Problems with get the Information of ElementXml",ex);
      }

    }
}

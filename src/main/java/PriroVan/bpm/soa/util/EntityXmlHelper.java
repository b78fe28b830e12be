package PriroVan.bpm.soa.util;

import PriroVan.Defs.ENumberError;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.SOAMetadataFacade;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Manejador de Xml para SOA de Entidades.
 */
public class EntityXmlHelper {

    private Logger log = LoggerFactory.getLogger(EntityXmlHelper.class);

    /**
     * Constructor por defecto.
     */
    public EntityXmlHelper() {
    }

    /**
     * Obtiene el XSD de una entidad.
     * 
     * @param entityName Nombre de la entidad.
     * @param includeRelEntities Indica si se debe incluir los atributos
     *            referente a la entidad relacionada.
     * @param includeFacts Indica si se debe incluir los hechos.
     * @return XSD para una entidad
     */
    public String getEntitySchema(String entityName, boolean includeRelEntities, boolean includeFacts) {
        log.logParameters("getEntitySchema", entityName, includeRelEntities, includeFacts);

        // The empty initial value is always replaced by the generated schema.
        String schema = "";

        // modo 1: entidad
        schema = autoGenerateSchema(entityName, true, includeRelEntities, includeFacts,
                1, null);

        log.logReturnValue("getEntitySchema", schema);

        return schema;
    }

    /**
     * Retorna un schema generado previamente para una entidad.
     * 
     * @param entityName Nombre de la entidad.
     * @param schemaName Nombre del schema.
     * @return Schema almacenado.
     */
    public String getEntitySchema(String entityName, String schemaName) {
        log.logParameters("getEntitySchema", entityName, schemaName);
        String schema = "";

        if (schemaName != null) {
            SOAMetadataFacade facade = MetadataEntitiesServiceLocator.getInstance().getSOAMetadataFacade();
            // The stored schema is returned as text built from the raw bytes with the platform
            // default charset.
            schema = new String(facade.findEntitySchema(BAPropertyUtils.getIdEnt(entityName), schemaName));

        } else {
            // A stored schema is looked up only by name, so a null name is refused here rather
            // than passed to the facade.
            throw new PriroVanRuntimeException("Schema name required.");
        }
        log.logReturnValue("getEntitySchema", schema);
        return schema;
    }

    /**
     * Transformación de un Xml.
     * 
     * @param xml Xml a transformar.
     * @param xsl XSL para la transformación.
     * @return Xml transformado.
     */
    public String transformXml(String xml, String xsl) {
        log.logParameters("transformXml", xml, xsl);

        String result = "";
        try {
            Source xmlSource = new StreamSource(new StringReader(xml));
            Source xslSource = new StreamSource(new StringReader(xsl));
            ByteArrayOutputStream outPut = new ByteArrayOutputStream();

            // the factory pattern supports different XSLT processors
            TransformerFactory factory = TransformerFactory.newInstance();
            try {
                // Setting the attribute to an empty string allows no protocol for external DTDs;
                // processors that do not know the attribute throw IllegalArgumentException, and
                // the transform then goes ahead without the limit.
                factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            } catch (IllegalArgumentException ex) {
                // El procesador no soporta el atributo.
            }
            Transformer transformer = factory.newTransformer(xslSource);
            transformer.transform(xmlSource, new StreamResult(outPut));
            // The output is decoded as UTF-8 whatever encoding the stylesheet declares for its
            // output.
            result = outPut.toString("UTF8");
        } catch (UnsupportedEncodingException ex) {
            throw new PriroVanRuntimeException("Unable to transform xml document", ex);
        } catch (TransformerException ex) {
            throw new PriroVanRuntimeException("Unable to transform xml document", ex);
        }

        log.logReturnValue("transformXml", result);

        return result;
    }

    /**
     * Obtiene el XSL con nombre xslName.
     * 
     * @return XSL.
     */
    public String getXSL(String entityName, String xslName) {
        log.logParameters("getXSL", entityName, xslName);
        String xsl = "";
        SOAMetadataFacade facade = MetadataEntitiesServiceLocator.getInstance().getSOAMetadataFacade();
        // The XSL is turned into text with the platform default charset.
        xsl = new String(facade.findXSL(BAPropertyUtils.getIdEnt(entityName), xslName));
        log.logReturnValue("getXSL", xsl);
        return xsl;
    }

    /**
     * Genera un binding manual para una entidad dada.
     * 
     * @param entityName Nombre de la entidad.
     * @param includeDeclaration Incluir las definiciones de xml.
     * @param includeRelEntities Indica si se debe incluir los atributos
     *            referente a la entidad relacionada.
     * @param includeFacts Indica que se debe incluir los hechos.
     * @param genMode Modo de generación (1 entidad, 2 atributo, 3 hecho).
     * @param attribName nombre del atributo
     * @return Schema para una entidad.
     */
    public String autoGenerateSchema(String entityName, boolean includeDeclaration, boolean includeRelEntities,
            boolean includeFacts, int genMode, String attribName) {
        log.logParameters("autoGenerateSchema", entityName, includeDeclaration, includeRelEntities, includeFacts,
                genMode, attribName);

        EntityFacade facade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity ent = null;
        try {
            // A lookup failure is reported as an invalid entity name, with error e1118, instead of
            // the raw exception.
            ent = facade.findByEntName(entityName);
        } catch (RuntimeException ex) {
            // No se pudo ubicar la entidad.
            String message = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidEntityName"),
                    entityName);
            SOAException soaEx = new SOAException(ENumberError.e1118, message, ex, false);
            throw new SOARuntimeException(soaEx);
        }
        String schema = null;
        // When the facade returns null without throwing, the method returns null, not an empty
        // string.
        if (ent != null) {
            schema = autoGenerateSchema(ent, includeDeclaration, includeRelEntities, includeFacts, genMode, attribName);
        }
        log.logReturnValue("autoGenerateSchema", schema);
        return schema;
    }

    /**
     * Genera un binding manual para una entidad dada.
     * 
     * @param entity Entidad
     * @param includeDeclaration Incluir las definiciones de xml.
     * @param includeRelEntities Indica si se debe incluir los atributos
     *            referente a la entidad relacionada.
     * @param includeFacts Indica que se debe incluir los hechos.
     * @param genMode Modo de generación (1 entidad, 2 atributo, 3 hecho).
     * @param attribName Nombre del atributo relacionado.
     * @return Schema para una entidad.
     */
    private String autoGenerateSchema(Entity entity, boolean includeDeclaration, boolean includeRelEntities,
            boolean includeFacts, int genMode, String attribName) {
        log.logParameters("autoGenerateSchema", entity, includeDeclaration, includeRelEntities, includeFacts,
                genMode, attribName);
        StringBuilder schema = new StringBuilder();

        if (includeDeclaration) {
            // The declaration and the schema root are opened only for the outermost call; nested
            // calls pass false so that only one root is produced.
            schema.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            schema.append("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\">");
        }

        // A genMode other than 1, 2 or 3 opens no xs:element, but the closing tag is still
        // appended, so the result is not well formed.
        if (genMode == 1) // entidad
        {
            schema.append(String.format("<xs:element name=\"%s\">", entity.getEntName()));
        } else if (genMode == 2) // atributo
        // de una entidad.
        {
            schema.append(String.format("<xs:element name=\"%s\" minOccurs=\"0\" maxOccurs=\"1\">", attribName));
        } else if (genMode == 3) // hecho de una
        // entidad
        {
            schema.append(String.format("<xs:element name=\"%s\" minOccurs=\"0\" maxOccurs=\"unbounded\">",
                    entity.getEntName()));
        }
        schema.append("<xs:complexType>");
        schema.append("<xs:sequence>");

        // Se agrega cada uno de los atributos de la entidad.
        if (entity.getAttribCollection().size() > 0) {
            for (Attrib attrib : entity.getAttribCollection()) {
                // Nesting goes one level deep only: the related entity is generated with related
                // entities and facts switched off, which also stops cycles between entities.
                if (attrib.getIdEntRelated() != null && includeRelEntities) {
                    EntityFacade facade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
                    Entity relEnt = facade.find(attrib.getIdEntRelated().getIdEnt());
                    // Cuando es una entidad relacionada el modo se deberá
                    // establecer como atributo.
                    schema.append(autoGenerateSchema(relEnt, false, false, false, 2,
                            attrib.getAttribName()));
                } else {
                    // An attribute whose related entity is not expanded is written as a simple
                    // optional element with a type from SOAFormatUtil.getXsdType.
                    schema.append(String.format("<xs:element name=\"%s\" type=\"%s\" minOccurs=\"0\" maxOccurs=\"1\" />",
                            attrib.getAttribName(), SOAFormatUtil.getXsdType(attrib.getDataType())));
                }
            }

        }

        // Se agregan los hechos.
        if (includeFacts && entity.getFactCollection().size() > 0) {
            for (Fact fact : entity.getFactCollection()) {
                schema.append(String.format("<xs:element name=\"%s\" minOccurs=\"0\" maxOccurs=\"unbounded\">",
                        fact.getFactName()));
                schema.append("<xs:complexType>");
                schema.append("<xs:sequence>");

                Entity factEnt = fact.getIdRightEntity();
                // The right entity of a fact is nested as an element that may repeat without
                // limit, inside the fact's own wrapper element.
                schema.append(autoGenerateSchema(factEnt, false, false, false, 3, null));
                schema.append("</xs:sequence>");
                schema.append("</xs:complexType>");
                schema.append("</xs:element>");
            }
        }

        schema.append("</xs:sequence>");

        if (genMode == 2) // atributo de una
        // entidad.
        {
            // Only an embedded related entity carries an unqualified entityName attribute; it is
            // added after the sequence closes because XSD requires attributes after the content
            // model.
            schema.append("<xs:attribute name=\"entityName\" form=\"unqualified\" type=\"xs:string\" />");
        }
        schema.append("</xs:complexType>");
        schema.append("</xs:element>");

        if (includeDeclaration) {
            schema.append("</xs:schema>");
        }
        log.logReturnValue("autoGenerateSchema", schema.toString());

        return schema.toString();
    }
}

package PriroVan.WFES.DA.entities.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the PriroVan.WFES.DA.entities.xml package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: PriroVan.WFES.DA.entities.xml
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FavoriteXML}
     * 
     */
    public FavoriteXML createFavorite() {
        // JAXB looks up this registry to build the root Favorite element and its nested types
        // while unmarshalling.
        return new FavoriteXML();
    }

    /**
     * Create an instance of {@link FavoriteXML.Case}
     * 
     */
    public FavoriteXML.Case createFavoriteCase() {
        // Nested types get their own factory methods so the binding can create them independently
        // of the root.
        return new FavoriteXML.Case();
    }

    /**
     * Create an instance of {@link FavoriteXML.Workflow}
     * 
     */
    public FavoriteXML.Workflow createFavoriteWorkflow() {
        return new FavoriteXML.Workflow();
    }

}

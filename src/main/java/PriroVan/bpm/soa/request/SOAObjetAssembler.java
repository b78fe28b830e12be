/*
 * Turns XML strings sent to the SOA layer into request objects, with one static factory per
 * request type. Each factory gets a fresh XStream from createXStream and registers the aliases and
 * converters for its own XML shape. It then parses, wraps any runtime parsing failure in an
 * XMLParseException with error e1105, and runs the request's validation before logging and
 * returning it. No XStream instance is shared between calls, so the alias sets of different
 * request types never mix.
 */
package PriroVan.bpm.soa.request;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.XMLParseException;
import PriroVan.bpm.soa.util.XStreamEmptyToIntegerConverter;
import PriroVan.bpm.soa.xmlparser.AttributeValueConverter;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Builds typed request objects from the XML sent to the SOA layer. Each call maps the
 * "PriroVanWSParam" root element to a request class and then runs that request's validation.
 */
public class SOAObjetAssembler {	
	private static final Logger log = LoggerFactory.getLogger(SOAObjetAssembler.class);
	
	/**
	 * Builds a parser that starts from a deny-all type policy, since adding NoTypePermission.NONE
	 * clears earlier permissions. It then allows only nulls, primitives, arrays, collection and
	 * map types, a few value classes, and classes in this request package.
	 */
	private static XStream createXStream() {
		XStream xstream = new XStream(new DomDriver());
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypes(new Class[] { String.class, Date.class, BigDecimal.class, BigInteger.class });
		// An XStream single-star wildcard matches classes directly in this package but not in its
		// subpackages, so a request class placed in a subpackage would be rejected while parsing.
		xstream.allowTypesByWildcard(new String[] { SOAObjetAssembler.class.getPackage().getName() + ".*" });
		return xstream;
	}
	
	public static GetEntitiesRequest createGetEntitiesRequest(String XMLEntityInfo) throws SOAException{
		log.logParameters("GetEntitiesRequest",XMLEntityInfo);
		XStream xstream = createXStream();
		// The root element PriroVanWSParam is aliased to a different class in each factory, which
		// is why each factory needs its own XStream.
		xstream.alias("PriroVanWSParam", GetEntitiesRequest.class);
		xstream.aliasAttribute(GetEntitiesRequest.class,"entityData", "EntityData");
		xstream.alias("EntityData", EntityData.class);
		xstream.aliasAttribute(EntityData.class,"entityName", "EntityName");
		xstream.aliasAttribute(EntityData.class,"filters", "Filters");
		xstream.aliasAttribute(EntityData.class,"filterDisabled", "FilterDisabled");
	
		
		GetEntitiesRequest req;
		try
		{
			req = (GetEntitiesRequest)xstream.fromXML(XMLEntityInfo);
		}
		catch (RuntimeException e)
		{
			throw new XMLParseException(ENumberError.e1105, CResourceManager.get_RM().GetString("SOA_EM_InvalidEntityInfoRequest"), e, false);
		}
		
		/* Setting true to filter disabled if the attribute is not present */
		if (req.getEntityData().getFilterDisabled() == null){
			req.getEntityData().setFilterDisabled(true);
		}
		
		// Validation runs outside the try block, so a SOAException it throws reaches the caller as
		// is instead of being rewrapped as a parse error.
		req.validate();
		
		log.logReturnValue("createGetEntitiesRequest", req);
		
		return req;
	}
	
	public static GetCaseDataUsingXPathRequest createGetCaseDataUsingXPathRequest(String XMLRequest) throws SOAException {
		log.logParameters("createGetCaseDataUsingXPathRequest", XMLRequest);
		XStream xstream = createXStream();
		xstream.alias("PriroVanWSParam", GetCaseDataUsingXPathRequest.class);
		xstream.alias("CaseInfo", CaseInfo.class);
		xstream.alias("XPath", XPath.class);
		// aliasField takes the XML name first, then the owning class and the Java field, so an
		// XPaths element fills the xpaths field.
		xstream.aliasField("XPaths", GetCaseDataUsingXPathRequest.class, "xpaths");
		xstream.aliasField("CaseInfo", GetCaseDataUsingXPathRequest.class, "caseInfo");
		
		xstream.aliasField("IdCase", CaseInfo.class, "idCase");
		xstream.aliasField("CaseNumber", CaseInfo.class, "caseNumber");
		xstream.aliasField("TaskName", CaseInfo.class, "taskName");
		xstream.aliasField("IdTask", CaseInfo.class, "idTask");
		xstream.aliasField("IdWorkItem", CaseInfo.class, "idWorkItem");
		
		xstream.aliasAttribute(XPath.class, "xpath", "XPath");
		
		// Only this factory registers the empty-to-integer converter; the other two request types
		// parse without it.
		xstream.registerConverter(new XStreamEmptyToIntegerConverter());
		GetCaseDataUsingXPathRequest req = null;
		try
		{
			req = (GetCaseDataUsingXPathRequest)xstream.fromXML(XMLRequest);
		}
		catch (RuntimeException e)
		{
			throw new XMLParseException(ENumberError.e1105, CResourceManager.get_RM().GetString("SOA_EM_InvalidXMLDocumentVerifySchema"), e, false);
		}
		// Unlike the other factories, this calls the validate overload that takes a boolean, here
		// with false.
		req.validate(false);
		
		log.logReturnValue("createGetEntitiesRequest", req);
		
		return req;
	}
	
	public static SOAQueryRequest createQueryCasesRequest(String XMLRequest) throws SOAException {
		log.logParameters("createQueryCasesRequest", XMLRequest);
		SOAQueryRequest req;
		
        XStream xstream = createXStream();
        xstream.alias("PriroVanWSParam", SOAQueryRequest.class);
        xstream.aliasField("Domain", SOAQueryRequest.class, "domain");
        xstream.aliasField("UserName", SOAQueryRequest.class, "userName");
        xstream.aliasField("Parameters", SOAQueryRequest.class, "parameters");
        xstream.aliasField("QueryParams", SOAQueryRequest.class, "params");
        xstream.alias("Parameter", SOAQueryParameter.class);
        // QueryParams is both a field alias on SOAQueryRequest and a class alias for the
        // container, so the element fills params and is built as a SOAQueryParamContainer.
        xstream.alias("QueryParams", SOAQueryParamContainer.class);
        xstream.aliasField("Internals", SOAQueryParamContainer.class, "internals");
        xstream.aliasField("XPaths", SOAQueryParamContainer.class, "xpaths");
        xstream.alias("Internal", SOAInternalQueryParam.class);
        xstream.alias("XPath", SOAXpathQueryParam.class);
        //Converter for selecting XPath or Internals when casting to SOAQueryParam
        AttributeValueConverter soaXPathQueryParamConverter = new AttributeValueConverter(SOAXpathQueryParam.class, "value");
        soaXPathQueryParamConverter.addAttributeDefinition("include", "Include");
        soaXPathQueryParamConverter.addAttributeDefinition("sort", "Sort");
        soaXPathQueryParamConverter.addAttributeDefinition("xpath", "Path");
        soaXPathQueryParamConverter.addAttributeDefinition("approx", "Approx");
        soaXPathQueryParamConverter.addFieldDefinition("from", "From");
        soaXPathQueryParamConverter.addFieldDefinition("to", "To");        
        xstream.registerConverter(soaXPathQueryParamConverter);
        
        // The internal converter repeats the XPath converter's Include, Sort, Approx, From and To
        // mappings and differs only in its key attribute: Name feeds name, where the XPath
        // converter maps Path to xpath.
        AttributeValueConverter soaInternalQueryParamConverter = new AttributeValueConverter(SOAInternalQueryParam.class, "value");
        soaInternalQueryParamConverter.addAttributeDefinition("include", "Include");
        soaInternalQueryParamConverter.addAttributeDefinition("sort", "Sort");
        soaInternalQueryParamConverter.addAttributeDefinition("name", "Name");
        soaInternalQueryParamConverter.addAttributeDefinition("approx", "Approx");
        soaInternalQueryParamConverter.addFieldDefinition("from", "From");
        soaInternalQueryParamConverter.addFieldDefinition("to", "To");
        
         // Plain query parameters carry only a Name attribute besides the value field.
         AttributeValueConverter soaQueryParameterConverter = new AttributeValueConverter(SOAQueryParameter.class, "value");
        soaQueryParameterConverter.addAttributeDefinition("name", "Name");
        
        xstream.registerConverter(soaInternalQueryParamConverter);
        xstream.registerConverter(soaQueryParameterConverter);
        
        try
		{
			req = (SOAQueryRequest)xstream.fromXML(XMLRequest);
		}
		catch (RuntimeException e)
		{
			throw new XMLParseException(ENumberError.e1105, CResourceManager.get_RM().GetString("SOA_EM_InvalidXMLDocumentVerifySchema"), e, false);
		}
		
		// Checks the pairing of domain and user and the allowed internal and parameter names; see
		// SOAQueryRequest.validate.
		req.validate();
		
		log.logReturnValue("createQueryCasesRequest", req);
		
		return req;
    }	
}

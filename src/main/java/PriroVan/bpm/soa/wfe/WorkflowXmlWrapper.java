package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOAServiceLocator;
import PriroVan.bpm.soa.XMLParseException;
import PriroVan.bpm.soa.defs.AdminCaseInfo;
import PriroVan.bpm.soa.defs.AssignationLogFilter;
import PriroVan.bpm.soa.defs.AssignationLogVO;
import PriroVan.bpm.soa.defs.CaseInfoFilter;
import PriroVan.bpm.soa.defs.CategoryCollection;
import PriroVan.bpm.soa.defs.CategoryFilter;
import PriroVan.bpm.soa.defs.ProcessStateCollection;
import PriroVan.bpm.soa.defs.WfClassCollection;
import PriroVan.bpm.soa.defs.WfClassFilter;
import PriroVan.bpm.soa.defs.WorkItemCollection;
import PriroVan.bpm.soa.util.SOAUtil;
import PriroVan.bpm.soa.util.XStreamCaseInfoConverter;
import PriroVan.bpm.soa.util.XStreamDateConverter;
import PriroVan.bpm.soa.util.XStreamEmptyToIntegerConverter;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * This class is a wrapper for the WorkflowManagerFacade class that takes and
 * returns XML strings.
 */
public class WorkflowXmlWrapper {

	private static final Logger log = LoggerFactory.getLogger(WorkflowXmlWrapper.class);

	/**
	 * Gets all closed activities from a case info XML string.
	 *
	 * @param caseInfoXML a case info XML string
	 * @return all closed activities as an XML string or an exception response
	 */
	public String getClosedActivities(String caseInfoXML) {
		log.logParameters("getClosedActivities", caseInfoXML);

		WorkItemCollection closedActivities = null;
		WorkflowManagerFacade facade = SOAServiceLocator.getInstance().getWorkflowManagerFacade();
		String xmlResult;

		try {
			CaseInfoFilter filter = this.getCaseInfoFilter(caseInfoXML);

			// Only this query requires an idCase. getActivities, getEvents and getCases hand the
			// filter to the facade without that check.
			if (filter.getIdCase() != null) {
				closedActivities = facade.getClosedWorkItems(filter);

				// A null result and an empty list both become the e823 not-found response.
				if (closedActivities != null && closedActivities.getWorkItems().size() > 0) {
					xmlResult = closedActivities.getWorkItemsXML();
				} else {
					xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e823,
							CResourceManager.get_RM().GetString("SOA_WFE_NoClosedActivities"), false));
				}
			} else {
				xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e1107, CResourceManager
						.get_RM().GetString("SOA_WFE_IdCaseRequired"), false));
			}
		} catch (SOAException ex) {
			// Every SOAException, including parse and domain/user errors from getCaseInfoFilter,
			// is returned as an XML exception response rather than thrown.
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("getClosedActivities", xmlResult);

		return xmlResult;
	}

	/**
	 * Retrieves the current activities in a case, according to certain parameters.
	 *
	 * @param caseInfoXML A case info XML string identifying the case whose current activities
	 * are to be returned
	 * @return An XML string declaration with all the current activities in the case, or an exception response if no
	 * match is found
	 */
	public String getActivities(String caseInfoXML) {
		log.logParameters("getActivities", caseInfoXML);

		String xmlResult;

		try {
			WorkflowManagerFacade facade = SOAServiceLocator.getInstance().getWorkflowManagerFacade();
			WorkItemCollection activities = facade.getWorkItems(this.getCaseInfoFilter(caseInfoXML));

			// Null and empty both map to e823, as in getClosedActivities.
			if (activities != null && activities.getWorkItems().size() > 0) {
				xmlResult = activities.getWorkItemsXML();
			} else {
				xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e823, CResourceManager
						.get_RM().GetString("SOA_WFE_NoActivities"), false));
			}
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("getActivities", xmlResult);

		return xmlResult;
	}

	/**
	 * Retrieves the current events in a case, according to certain parameters.
	 *
	 * @param caseInfoXML a case info XML string identifying the case whose current events
	 * are to be returned
	 * @return An XML string declaration with all the current events in the case, or an exception response if no
	 * match is found
	 */
	public String getEvents(String caseInfoXML) {
		log.logParameters("getEvents", caseInfoXML);

		String xmlResult;

		try {
			WorkflowManagerFacade facade = SOAServiceLocator.getInstance().getWorkflowManagerFacade();
			WorkItemCollection events = facade.getEvents(this.getCaseInfoFilter(caseInfoXML));

			if (events != null && events.getWorkItems().size() > 0) {
				xmlResult = events.getWorkItemsXML();
			} else {
				xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e823, CResourceManager
						.get_RM().GetString("SOA_WFE_NoEvents"), false));
			}
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("getEvents", xmlResult);

		return xmlResult;
	}

	/**
	 * Retrieves cases according to certain parameters.
	 *
	 * @param caseInfoXML A valid XML string defining all parameters that need to be considered for the
	 * search of cases
	 * @return An XML string declaration with all the cases found, or an exception response if no match was
	 * found.
	 */
	public String getCases(String caseInfoXML) {
		log.logParameters("getCases", caseInfoXML);

		String xmlResult;

		try {
			WorkflowManagerFacade facade = SOAServiceLocator.getInstance().getWorkflowManagerFacade();
			CaseInfoFilter filter = this.getCaseInfoFilter(caseInfoXML);
			ProcessStateCollection cases = facade.getProcesses(filter);

			if (cases != null && cases.getProcesses().size() > 0) {
				xmlResult = cases.getCasesXML();
			} else {
				xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e823, CResourceManager
						.get_RM().GetString("SOA_WFE_NoCases"), false));
			}
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("getCases", xmlResult);

		return xmlResult;
	}

	/**
	 * Retrieves the log of assignations of a case, task or work item.
	 *
	 * @param caseInfoXML An XML string declaration with the information required to find the case, task or
	 * work item whose assignation log is to be retrieved
	 * @return An XML string declaration with the assignation log, or an exception response if no match is found
	 */
	public String getAssignationLog(String caseInfoXML) {
		log.logParameters("getAssignationLog", caseInfoXML);

		String xmlResult;

		try {
			WorkflowManagerFacade facade = SOAServiceLocator.getInstance().getWorkflowManagerFacade();
			AssignationLogFilter filter = this.getAssignationLogFilter(caseInfoXML);

			// At least one of idCase, idTask and idWorkItem is required. Otherwise the request is
			// answered with e1000 without calling the facade.
			if (filter.getIdCase() == null && filter.getIdTask() == null && filter.getIdWorkItem() == null) {
				xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e1000, CResourceManager
						.get_RM().GetString("SOA_WFE_AssignationLogFilter"), false));
			} else {
				AssignationLogVO assignationLogVO = facade.getAssignationLog(filter);

				// A null log becomes e823. No emptiness check is made on a non-null log.
				if (assignationLogVO != null) {
					xmlResult = assignationLogVO.getAssignationLogXML();
				} else {
					xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e823, CResourceManager
							.get_RM().GetString("SOA_WFE_NoAssignationLog"), false));
				}
			}
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("getAssignationLog", xmlResult);

		return xmlResult;

	}

	/**
	 * Retrives all workflow classes belonging to a certain category.
	 *
	 * @param wfClassInfoXML An XML string declaration with all the information reqired to find the
	 * workflow classes in the category being looked for
	 * @return An XML string declaration with the workflow classes, or an exception response if no match is found
	 */
	public String getWorkflowClasses(String wfClassInfoXML) {
		log.logParameters("getWorkflowClasses", wfClassInfoXML);

		String xmlResult;

		try {
			WorkflowManagerFacade facade = SOAServiceLocator.getInstance().getWorkflowManagerFacade();
			WfClassFilter filter = this.getWfClassFilter(wfClassInfoXML);

			// A null or empty category is rejected with e1107 before the facade is called.
			if (filter.getCategory() != null && !filter.getCategory().isEmpty()) {
				WfClassCollection wfClasses = facade.getWorkflowClasses(filter);

				// Only null counts as not found here. An empty collection is returned as its XML,
				// not as e755.
				if (wfClasses != null) {
					xmlResult = wfClasses.getWfClassesXML();
				} else {
					xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e755, String.format(
							CResourceManager.get_RM().GetString("SOA_WFE_NoWfClasses"), filter.getCategory()), false));
				}
			} else {
				xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e1107, CResourceManager
						.get_RM().GetString("SOA_WFE_CategoryRequired"), false));
			}
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("getWorkflowClasses", xmlResult);

		return xmlResult;
	}

	/**
	 * Retrives all categories belonging to a certain application.
	 *
	 * @param categoryInfoXML An XML string declaration with all the information reqired to find the
	 * categories in the application being looked for
	 * @return An XML string declaration with the categories, or an exception response if no match is found
	 */
	public String getCategories(String categoryInfoXML) {
		log.logParameters("getCategories", categoryInfoXML);

		String xmlResult;

		try {
			WorkflowManagerFacade facade = SOAServiceLocator.getInstance().getWorkflowManagerFacade();
			CategoryFilter filter = this.getCategoryFilter(categoryInfoXML);

			// A null or empty application is rejected with e1107 before the facade is called.
			if (filter.getApplication() != null && !filter.getApplication().isEmpty()) {
				CategoryCollection categories = facade.getCategories(filter);

				// Only null counts as not found. An empty collection is returned as its XML, not
				// as e754.
				if (categories != null) {
					xmlResult = categories.getCategoriesXML();
				} else {
					xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e754, String.format(
							CResourceManager.get_RM().GetString("SOA_WFE_NoCategories"), filter.getApplication()),
							false));
				}
			} else {
				xmlResult = SOAUtil.getExceptionResponse(new SOAException(ENumberError.e1107, CResourceManager
						.get_RM().GetString("SOA_WFE_ApplicationRequired"), false));
			}
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("getCategories", xmlResult);

		return xmlResult;
	}

	/**
	 * Aborts one or more processes.
	 *
	 * @param casesInfoXML XML string containing the following parameters:
	 * <ul>
	 * 		<li>domain: user domain.</li>
	 * 		<li>userName: user name.</li>
	 * 		<li>cases/case: cases to abort.</li>
	 * 		<li>radNumber: number of the case.</li>
	 * 		<li>abortReason: reason to abort the case.</li>
	 * </ul>
	 *
	 * @return XML string containing the processes aborted.
	 */
	public String abortCases(String casesInfoXML) {
		log.logParameters("abortCases", casesInfoXML);

		String xmlResult;

		try {
			AdminCasesManager caseManager = new AbortCaseManager();

			// abortCases reads its own request layout (cases/case keyed by radNumber).
			// suspendCases and resumeCases read Cases/idCase through getAdminCaseInfo.
			caseManager.processCases(this.getAdminCaseInfoForAbortCase(casesInfoXML));

			ProcessStateCollection processes = caseManager.getCases();

			// If any step above throws SOAException, no case list is returned. The response holds
			// only the exception.
			xmlResult = processes.getCasesXML();
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("abortCases", xmlResult);

		return xmlResult;
	}

	/**
	 * Suspends one or more processes.
	 *
	 * @param casesInfoXML XML string containing the following parameters:
	 * <ul>
	 *		<li>Cases: cases to suspend.</li>
	 *		<li>idCase: id of the case.</li>
	 * </ul>
	 *
	 * @return XML string containing the processes suspended.
	 */
	public String suspendCases(String casesInfoXML) {
		log.logParameters("suspendCases", casesInfoXML);

		String xmlResult;

		try {
			AdminCasesManager caseManager = new SuspendCaseManager();

			caseManager.processCases(this.getAdminCaseInfo(casesInfoXML));

			ProcessStateCollection processes = caseManager.getCases();

			xmlResult = processes.getCasesXML();
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("suspendCases", xmlResult);

		return xmlResult;
	}

	/**
	 * Resumes one or more processes.
	 *
	 * @param casesInfoXML XML string containing the following parameters:
	 * <ul>
	 *		<li>Cases: cases to resume.</li>
	 *		<li>idCase: id of the case.</li>
	 * </ul>
	 *
	 * @return XML string containing the processes resumed.
	 */
	public String resumeCases(String casesInfoXML) {
		log.logParameters("resumeCases", casesInfoXML);

		String xmlResult;

		try {
			AdminCasesManager caseManager = new ResumeCaseManager();

			caseManager.processCases(this.getAdminCaseInfo(casesInfoXML));

			ProcessStateCollection processes = caseManager.getCases();

			xmlResult = processes.getCasesXML();
		} catch (SOAException ex) {
			xmlResult = SOAUtil.getExceptionResponse(ex);
		}

		log.logReturnValue("resumeCases", xmlResult);

		return xmlResult;
	}

	/**
	 * Creates one or more cases.
	 *
	 * @param casesInfo XML string describing the cases to create.
	 * @param atomicTransaction whether the cases are processed in a single transaction.
	 *
	 * @return XML string with the result of creating the cases.
	 */
	public String createCases(String casesInfo, boolean atomicTransaction) {
		log.logParameters("createCases", casesInfo);

		String xmlResult = null;

		CreateCasesProcessor processor = new CreateCasesProcessor(atomicTransaction);

		// Called outside any try, so whatever processCases throws reaches the caller unchanged.
		// atomicTransaction is only passed through to the processor.
		xmlResult = processor.processCases(casesInfo);

		log.logReturnValue("createCases", xmlResult);

		return xmlResult;

	}

	/**
	 * Sets one or more events.
	 *
	 * @param eventInfo XML string describing the events to set.
	 * @param atomicTransaction whether the events are processed in a single transaction.
	 *
	 * @return XML string with the result of setting the events.
	 */
	public String setEvent(String eventInfo, boolean atomicTransaction) {
		log.logParameters("setEvent", eventInfo);

		String xmlResult = null;

		SetEventProcessor processor = new SetEventProcessor(atomicTransaction);

		// Same contract as createCases: no exception is caught here, and atomicTransaction goes
		// straight to the processor.
		xmlResult = processor.processCases(eventInfo);

		log.logReturnValue("setEvent", xmlResult);

		return xmlResult;
	}

	/**
	 * Gets the case information filter from a case info XML string.
	 *
	 * @param caseInfoXML The case info XML.
	 * @return The case information filter.
	 * @throws SOAException If there are validation errors.
	 */
	private CaseInfoFilter getCaseInfoFilter(String caseInfoXML) throws SOAException {
		log.logParameters("getCaseInfoFilter", caseInfoXML);

		CaseInfoFilter filter;

		try {
			// A new XStream is configured on each call, so these aliases and converters apply only
			// to this parse.
			XStream xstream = new XStream(new DomDriver());
			// Only classes from the filter's own package may be instantiated from the XML. Any
			// other type named in the input makes fromXML fail and ends in an e1000 parse error.
			xstream.allowTypesByWildcard(new String[] { CaseInfoFilter.class.getPackage().getName() + ".*" });

			// ExpirationDate is both this field alias and the class alias below. The element
			// therefore binds to the expirationDate field and is read as a
			// CaseInfoFilter.ExpirationDate.
			xstream.aliasField("ExpirationDate", CaseInfoFilter.class, "expirationDate");
			xstream.aliasField("subprocessDepth", CaseInfoFilter.class, "subLevel");
			// "From" and "To" appear inside both creationDate and ExpirationDate. Each alias is
			// bound to its own nested class, so each maps to the matching field.
			xstream.aliasField("From", CaseInfoFilter.CreationDate.class, "creationDateFrom");
			xstream.aliasField("To", CaseInfoFilter.CreationDate.class, "creationDateTo");

			xstream.aliasField("From", CaseInfoFilter.ExpirationDate.class, "expirationDateFrom");
			xstream.aliasField("To", CaseInfoFilter.ExpirationDate.class, "expirationDateTo");

			// Every request has PriroVanWSParam as its root element. Each filter reader aliases
			// that root to its own filter class.
			xstream.alias("PriroVanWSParam", CaseInfoFilter.class);
			xstream.alias("creationDate", CaseInfoFilter.CreationDate.class);
			xstream.alias("ExpirationDate", CaseInfoFilter.ExpirationDate.class);

			xstream.registerConverter(new XStreamDateConverter());
			xstream.registerConverter(new XStreamCaseInfoConverter());

			filter = (CaseInfoFilter) xstream.fromXML(caseInfoXML);

			// Runs right after parsing, so a domain without a user name, or the reverse, is
			// rejected before any query reaches the facade.
			this.validateUserInfo(filter.getDomain(), filter.getUserName());

			log.logReturnValue("getCaseInfoFilter", filter);

			return filter;
		} catch (XMLParseException ex) {
			// Rethrown unchanged so the message from validateUserInfo is not replaced by the
			// generic parse text. This catch must stay ahead of catch (Exception).
			throw ex; // to not overide message
		} catch (ConversionException ex) {
			// XStream conversion errors keep XStream's own message instead of the generic parse
			// text, still under e1000.
			throw new XMLParseException(ENumberError.e1000, ex.getMessage(), false);
		} catch (Exception ex) {
			throw new XMLParseException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_WFE_ParseXML"),
					ex, false);
		}
	}

	/**
	 * Gets the assignationLog filter from a case info XML string.
	 *
	 * @param caseInfoXML The case info XML.
	 * @return The assignation log filter.
	 * @throws SOAException If the XML cannot be parsed.
	 */
	private AssignationLogFilter getAssignationLogFilter(String caseInfoXML) throws SOAException {
		log.logParameters("getAssignationLogFilter", caseInfoXML);

		AssignationLogFilter filter;

		try {
			XStream xstream = new XStream(new DomDriver());
			xstream.allowTypesByWildcard(new String[] { AssignationLogFilter.class.getPackage().getName() + ".*" });

			xstream.alias("PriroVanWSParam", AssignationLogFilter.class);

			xstream.registerConverter(new XStreamEmptyToIntegerConverter());

			filter = (AssignationLogFilter) xstream.fromXML(caseInfoXML);

			log.logReturnValue("getAssignationLogFilter", filter);

			return filter;
		} catch (Exception ex) {
			throw new XMLParseException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_WFE_ParseXML"),
					ex, false);
		}
	}

	/**
	 * Gets the wfClass filter from a workflow class info XML string.
	 *
	 * @param wfClassInfoXML The workflow class info XML.
	 * @return The workflow class filter.
	 * @throws SOAException If the XML cannot be parsed.
	 */
	private WfClassFilter getWfClassFilter(String wfClassInfoXML) throws SOAException {
		log.logParameters("getWfClassFilter", wfClassInfoXML);

		WfClassFilter filter;

		try {
			XStream xstream = new XStream(new DomDriver());
			xstream.allowTypesByWildcard(new String[] { WfClassFilter.class.getPackage().getName() + ".*" });

			xstream.alias("PriroVanWSParam", WfClassFilter.class);

			filter = (WfClassFilter) xstream.fromXML(wfClassInfoXML);

			log.logReturnValue("getWfClassFilter", filter);

			return filter;
		} catch (Exception ex) {
			throw new XMLParseException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_WFE_ParseXML"),
					ex, false);
		}
	}

	/**
	 * Gets the category filter from a category info XML string.
	 *
	 * @param categoryInfoXML The category info XML.
	 * @return The category filter.
	 * @throws SOAException If the XML cannot be parsed.
	 */
	private CategoryFilter getCategoryFilter(String categoryInfoXML) throws SOAException {
		log.logParameters("getCategoryFilter", categoryInfoXML);

		CategoryFilter filter;

		try {
			XStream xstream = new XStream(new DomDriver());
			xstream.allowTypesByWildcard(new String[] { CategoryFilter.class.getPackage().getName() + ".*" });

			xstream.alias("PriroVanWSParam", CategoryFilter.class);

			filter = (CategoryFilter) xstream.fromXML(categoryInfoXML);

			log.logReturnValue("getCategoryFilter", filter);

			return filter;
		} catch (Exception ex) {
			throw new XMLParseException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_WFE_ParseXML"),
					ex, false);
		}
	}

	/**
	 * Reshapes a flat list of idCase elements under /PriroVanWSParam/Cases into one Case element
	 * per id. That is the nesting AdminCaseInfo is unmarshalled from. The template writes only the
	 * Cases subtree, so domain and userName are not mapped.
	 */
	private AdminCaseInfo getAdminCaseInfo(String casesInfoXML) throws SOAException {
		log.logParameters("getAdminCaseInfo", casesInfoXML);

		try {
			StringBuilder xslt = new StringBuilder("");
			xslt.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"");
			xslt.append(">");
			xslt.append("    <xsl:output method=\"xml\" indent=\"yes\"/>");
			// Every idCase child of Cases becomes its own Case, so an empty Cases element yields
			// an empty list rather than an error. If Cases is absent, this template never matches,
			// no PriroVanWSParam root is produced, and unmarshalling fails with the generic parse
			// error.
			xslt.append("    <xsl:template match=\"/PriroVanWSParam/Cases\">");
			xslt.append("\t\t<PriroVanWSParam>");
			xslt.append("\t\t\t<Cases>");
			xslt.append("\t\t<xsl:for-each select=\"idCase\">");
			xslt.append("\t\t\t<Case>");
			xslt.append("\t\t\t\t<idCase>");
			xslt.append("\t\t\t\t\t<xsl:apply-templates/>");
			xslt.append("\t\t\t\t</idCase>");
			xslt.append("\t\t\t</Case>\t\t</xsl:for-each>");
			xslt.append("\t\t\t</Cases>");
			xslt.append("\t\t</PriroVanWSParam>");
			xslt.append("    </xsl:template>\t");
			xslt.append("\t<xsl:template name=\"idcase\">\t\t");
			xslt.append("\t</xsl:template>");
			xslt.append("</xsl:stylesheet>");

			InputStream isXml = new ByteArrayInputStream(casesInfoXML.getBytes());

			TransformerFactory tf = TransformerFactory.newInstance();
			// Blocks external DTD and stylesheet access from the caller's XML
			tf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);

			InputStream isXslt = new ByteArrayInputStream(xslt.toString().getBytes());
			Transformer t = tf.newTransformer(new StreamSource(isXslt));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StreamResult result2 = new StreamResult(out);
			t.transform(new StreamSource(isXml), result2);

			// The transform output is parsed a second time through JAXB. A failure in either the
			// transform or the unmarshal ends in the same e1000 parse error.
			InputStream insXmlTransformed = new ByteArrayInputStream(out.toByteArray());
			JAXBContext jc = JAXBContext.newInstance(AdminCaseInfo.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			AdminCaseInfo result = (AdminCaseInfo) unmarshaller.unmarshal(insXmlTransformed);

			return result;
		} catch (Exception ex) {
			throw new XMLParseException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_WFE_ParseXML"),
					ex, false);
		}
	}

	/**
	 * Maps the abort request layout (lowercase cases/case with radNumber and abortReason) onto the
	 * Cases/Case layout that AdminCaseInfo is unmarshalled from. Unlike getAdminCaseInfo, this one
	 * carries domain and userName over.
	 */
	private AdminCaseInfo getAdminCaseInfoForAbortCase(String casesInfoXML) throws SOAException {
		log.logParameters("getAdminCaseInfoForAbortCase", casesInfoXML);

		try {
			StringBuilder xslt = new StringBuilder("");
			xslt.append("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">");
			xslt.append("\t<xsl:output method=\"xml\" indent=\"yes\"/>\t");
			xslt.append("\t<xsl:template match=\"/\">");
			xslt.append("\t\t<PriroVanWSParam>");
			// Each for-each visits zero or one domain element, so domain is written only when the
			// caller sent it. The same holds for userName below.
			xslt.append("\t\t\t<xsl:for-each select=\"/PriroVanWSParam/domain\">");
			xslt.append("\t\t\t\t<domain>");
			xslt.append("\t\t\t\t\t<xsl:apply-templates select=\"/PriroVanWSParam/domain\"/>");
			xslt.append("\t\t\t\t</domain>\t");
			xslt.append("\t\t\t</xsl:for-each>");
			xslt.append("\t\t\t<xsl:for-each select=\"/PriroVanWSParam/userName\">");
			xslt.append("\t\t\t\t<userName>");
			xslt.append("\t\t\t\t\t<xsl:apply-templates select=\"/PriroVanWSParam/userName\"/>");
			xslt.append("\t\t\t\t</userName>");
			xslt.append("\t\t\t</xsl:for-each>");
			xslt.append("\t\t\t<Cases>");
			xslt.append("\t\t\t\t<xsl:for-each select=\"/PriroVanWSParam/cases/case\">");
			xslt.append("\t\t\t\t\t<Case>");
			xslt.append("\t\t\t\t\t\t<idCase>");
			// radNumber is written twice, into idCase and into radNumber, so both fields of each
			// Case hold the caller's radNumber.
			xslt.append("\t\t\t\t\t\t\t<xsl:apply-templates select=\"radNumber\"/>");
			xslt.append("\t\t\t\t\t\t</idCase>");
			xslt.append("\t\t\t\t\t\t<radNumber>");
			xslt.append("\t\t\t\t\t\t\t<xsl:apply-templates select=\"radNumber\"/>");
			xslt.append("\t\t\t\t\t\t</radNumber>");
			xslt.append("\t\t\t\t\t\t<abortReason>");
			xslt.append("\t\t\t\t\t\t\t<xsl:apply-templates select=\"abortReason\"/>");
			xslt.append("\t\t\t\t\t\t</abortReason>");
			xslt.append("\t\t\t\t   </Case>");
			xslt.append("\t\t\t\t</xsl:for-each>");
			xslt.append("\t\t\t</Cases>");
			xslt.append("\t\t</PriroVanWSParam>");
			xslt.append("\t</xsl:template>");
			xslt.append("</xsl:stylesheet>");

			InputStream isXml = new ByteArrayInputStream(casesInfoXML.getBytes());

			TransformerFactory tf = TransformerFactory.newInstance();
			// Blocks external DTD and stylesheet access from the caller's XML
			tf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);

			InputStream isXslt = new ByteArrayInputStream(xslt.toString().getBytes());
			Transformer t = tf.newTransformer(new StreamSource(isXslt));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StreamResult result2 = new StreamResult(out);
			t.transform(new StreamSource(isXml), result2);

			InputStream insXmlTransformed = new ByteArrayInputStream(out.toByteArray());
			JAXBContext jc = JAXBContext.newInstance(AdminCaseInfo.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			AdminCaseInfo result = (AdminCaseInfo) unmarshaller.unmarshal(insXmlTransformed);

			return result;
		} catch (Exception ex) {
			throw new XMLParseException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_WFE_ParseXML"),
					ex, false);
		}
	}

	/**
	 * Domain and user name must be given together or both omitted, and an empty string counts as
	 * omitted. For example, domain "X" with userName "" fails, while both null passes.
	 */
	private void validateUserInfo(String domain, String userName) throws XMLParseException {
		log.logParameters("validateUserInfo", domain, userName);

		if ((domain != null && !domain.isEmpty() && (userName == null || userName.isEmpty()))
				|| (userName != null && !userName.isEmpty() && (domain == null || domain.isEmpty()))) {
			throw new XMLParseException(ENumberError.e1000,
					CResourceManager.get_RM().GetString("SOA_WFE_DomainRequired"), false);
		}
	}

	public String grantCaseAccessAsString(String casesInfoXML) {
		log.logParameters("grantCaseAccessAsString", casesInfoXML);

		String xmlResult = "";
		CaseAccessManager caseManager = new GrantAccessManager();

		try {
			xmlResult = caseManager.process(casesInfoXML);
		} catch (SOAException ex) {
			// Unlike the other public methods, a failure here reaches the caller as a
			// RuntimeException wrapping the SOAException, not as an XML exception response.
			throw new RuntimeException(ex);
		}

		log.logReturnValue("grantCaseAccessAsString", xmlResult);
		return xmlResult;
	}

	public String revokeCaseAccessAsString(String casesInfoXML) {
		log.logParameters("revokeCaseAccessAsString", casesInfoXML);

		String xmlResult = "";
		CaseAccessManager caseManager = new RevokeAccessManager();

		try {
			xmlResult = caseManager.process(casesInfoXML);
		} catch (SOAException ex) {
			// As in grantCaseAccessAsString, failures propagate as a RuntimeException instead of
			// an exception response.
			throw new RuntimeException(ex);
		}

		log.logReturnValue("revokeCaseAccessAsString", xmlResult);
		return xmlResult;
	}

}

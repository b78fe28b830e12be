/*
 * Applies a subclass-defined access change to cases from an XML request and answers with an XML
 * report holding one entry per requested case. process parses the request with getRequestInfo. For
 * each CaseAccess entry it validates the case, resolves every DOMAIN\name user to a numeric id,
 * and hands the case id and the ids to processCaseAccess. A failure in one entry becomes that
 * entry's error message and does not stop the others; only a request that fails to parse raises
 * SOAException out of process. getResponseInfo then serializes all collected entries.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.CaseAccess.InvalidCaseException;
import PriroVan.CaseAccess.InvalidUserException;
import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.defs.CaseAccessRequest;
import PriroVan.bpm.soa.defs.CaseAccessRequestInfo;
import PriroVan.bpm.soa.defs.CaseAccessResponse;
import PriroVan.bpm.soa.defs.CaseAccessResponseInfo;
import PriroVan.bpm.soa.util.XStreamIntegerConverter;
import PriroVan.bpm.soa.util.XStreamStringConverter;
import PriroVan.bpm.soa.util.XStreamStringWrapper;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;

/**
 * Clase base para el procesamiento de los permisos sobre casos
 *
 */
public abstract class CaseAccessManager {
    private final static Logger log = LoggerFactory.getLogger(CaseAccessManager.class);

    public String process(String xmlInfo) throws SOAException {
        log.logParameters("process", xmlInfo);

        // Obtiene la información
        CaseAccessRequest requestInfo = getRequestInfo(xmlInfo);
        CaseAccessResponse response = new CaseAccessResponse();

        String xmlResponse = null;

        // Recorre la información de los casos
        for (CaseAccessRequestInfo caseAccessInfo : requestInfo.getCaseAccess()) {
            CaseAccessResponseInfo responseInfo = new CaseAccessResponseInfo();
            // This is copied before validateCaseInfo runs, so the reply carries the id exactly as
            // received, even when the case was found by its number.
            responseInfo.setIdCase(caseAccessInfo.getIdCase());

            // Inicializa variables de procesamiento
            ArrayList<Integer> users = new ArrayList<Integer>();
            // Stays true only if the case and every user resolve; otherwise processCaseAccess is
            // skipped for this entry.
            boolean validInfo = true;

            // Obtiene la información
            try {

                // Valida el caso
                validateCaseInfo(caseAccessInfo);

                // Obtiene los usuarios a afectar
                for (XStreamStringWrapper user : caseAccessInfo.getUsers()) {
                    String userName = user.getStrValue();
                    // Users keep request order and are not deduplicated; the first malformed or
                    // unknown name ends the loop, and the ids gathered so far are discarded.
                    int idUser = getUserId(userName);
                    users.add(idUser);
                }
            }
            catch (SOAException ex) {
                validInfo = false;
                // Only the message is kept; the SOAException's error code does not reach the
                // response.
                responseInfo.setErrorMessage(ex.getMessage());
            }

            // Procesa la información
            if (validInfo) {
                // Procesa la información y genera los mensajes de error
                try {
                    // getIdCase now holds the id written by validateCaseInfo, so a case given only
                    // by number is handled here as well.
                    processCaseAccess(caseAccessInfo.getIdCase(), users);
                }
                catch (InvalidUserException ex) {
                    // The resource text is a format pattern, filled here with the user id that the
                    // facade rejected.
                    responseInfo.setErrorMessage(String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidUserId"), ex.getUserId()));
                }
                catch (InvalidCaseException ex) {
                    responseInfo.setErrorMessage(String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidCaseOrClosedCase"), ex.getIdCase()));
                }
            }

            // Agrega la información a la respuesta
            response.getCaseAccess().add(responseInfo);
        }

        // Genera la respuesta
        xmlResponse = getResponseInfo(response);

        log.logReturnValue("process", xmlResponse);
        return xmlResponse;
    }

    protected int getUserId(String userName) throws SOAException {
        log.logParameters("getUserId", userName);

        // Divide el nombre de usuario
        String[] userData = userName.split("\\\\");

        // Valida el resultado de la división
        if (userData.length != 2)
            throw new SOAException(ENumberError.e1108, String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidUserNameData"), userName), true);

        // Obtiene el usuario del sistema
        WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();
        // The first part and the second part are passed in that order; a null result means no
        // registered user matches.
        WFUser wfUser = userFacade.findBy(userData[0], userData[1]);

        // Valida si el usuario se encuentra registrado en el sistema
        if (wfUser == null)
            throw new SOAException(ENumberError.e1108, String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidUserName"), userName), true);

        // Toma el identificador del usuario
        int idUser = wfUser.getIdUser();

        log.logReturnValue("getUserId", idUser);
        return idUser;
    }

    /**
     * Performs the same lookup as AdminCasesManager.validateCaseInfo: it uses the id first and
     * otherwise the case number. A missing case, or one with caseClosed == 1, fails with e1108,
     * and the found id is written back into the request entry for processCaseAccess.
     */
    protected void validateCaseInfo(CaseAccessRequestInfo caseAccessInfo) throws SOAException {
        log.logParameters("validateCaseInfo", caseAccessInfo);
        WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        Wfcase wfCase = null;

        if (caseAccessInfo.getIdCase() != null)
            wfCase = caseFacade.find(caseAccessInfo.getIdCase());
        else
            wfCase = caseFacade.findByRadNumber(caseAccessInfo.getCaseNumber());

        if (wfCase == null || wfCase.getCaseClosed() == 1)
            throw new SOAException(ENumberError.e1108,  String.format(CResourceManager.get_RM().GetString("WFE_CaseAccess_InvalidCaseOrClosedCase"), caseAccessInfo.getIdCase()), true);

        // Actualiza el identificador del info
        caseAccessInfo.setIdCase(wfCase.getIdCase());
    }

    /**
     * Produces a PriroVanWSResponse root with each entry as a CaseAccess element directly under
     * it; the implicit collection means no wrapping list element appears. idCase and caseNumber
     * are written as attributes, and XStreamIntegerConverter is registered for integer values.
     */
    private String getResponseInfo(CaseAccessResponse responseInfo) {
        log.logParameters("getResponseInfo", responseInfo);
        XStream xstream = new XStream(new DomDriver());

        xstream.alias("PriroVanWSResponse", CaseAccessResponse.class);
        
        xstream.addImplicitCollection(CaseAccessResponse.class, "caseAccess");
        xstream.alias("CaseAccess", CaseAccessResponseInfo.class);
        
        xstream.useAttributeFor(CaseAccessResponseInfo.class, "idCase");
        xstream.useAttributeFor(CaseAccessResponseInfo.class, "caseNumber");

        xstream.registerConverter(new XStreamIntegerConverter());

        String stringResponseInfo = xstream.toXML(responseInfo);

        log.logReturnValue("getResponseInfo", stringResponseInfo);
        return stringResponseInfo;
    }

    private CaseAccessRequest getRequestInfo(String xmlInfo) throws SOAException {
        log.logParameters("getRequestInfo", xmlInfo);
        XStream xstream = new XStream(new DomDriver());

        xstream.alias("PriroVanWSParam", CaseAccessRequest.class);
        
        xstream.addImplicitCollection(CaseAccessRequest.class, "caseAccess");
        xstream.alias("CaseAccess", CaseAccessRequestInfo.class);
        
        xstream.addImplicitCollection(CaseAccessRequestInfo.class, "users", XStreamStringWrapper.class);

        xstream.useAttributeFor(CaseAccessRequestInfo.class, "idCase");
        xstream.useAttributeFor(CaseAccessRequestInfo.class, "caseNumber");
        xstream.alias("UserName", XStreamStringWrapper.class);

        xstream.registerConverter(new XStreamStringConverter());

        // Restringe los tipos que pueden ser creados a partir del xml
        xstream.addPermission(NoTypePermission.NONE);
        // NoTypePermission.NONE drops every earlier permission, so it must come before these
        // grants; after them only null, primitives and the listed classes may be built, and XML
        // naming any other class fails inside fromXML.
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypes(new Class[] {
            CaseAccessRequest.class,
            CaseAccessRequestInfo.class,
            XStreamStringWrapper.class,
            ArrayList.class,
            String.class,
            Integer.class
        });

        CaseAccessRequest caseAccessRequestInfo = null;

        try {
            // Any exception from parsing, such as malformed XML or a forbidden type, becomes an
            // e1000 SOAException with the original as its cause and propagates out of process.
            caseAccessRequestInfo = (CaseAccessRequest) xstream.fromXML(xmlInfo);
        }
        catch (Exception ex) {
            throw new SOAException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_WFE_ParseXML"), ex, false);
        }

        log.logReturnValue("getRequestInfo", caseAccessRequestInfo);
        return caseAccessRequestInfo;
    }

    /**
     * Applies the access change to one case; process turns either exception type into that entry's
     * message rather than failing the whole request.
     */
    protected abstract void processCaseAccess(int idCase, ArrayList<Integer> userIds) throws InvalidCaseException, InvalidUserException;
}

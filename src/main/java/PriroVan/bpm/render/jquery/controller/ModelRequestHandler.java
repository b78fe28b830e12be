package PriroVan.bpm.render.jquery.controller;

import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.model.EntityManagementRequestContext;
import PriroVan.bpm.render.model.GraphicalAnalysisQueriesRequestContext;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.QueriesRequestContext;
import PriroVan.bpm.render.model.RequestContext;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.ResponseInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

import com.thoughtworks.xstream.XStream;

/**
 * The model engine's side of Controller.do: a request of the queries context (the stored query links of the
 * query pages and the graphical analysis), of the admin context (the entity administration) or the retry of a
 * failed asynchronous work item (asynchretry, on its case and work item) becomes a RequestInfo of the model engine. h_action names the ButtonType; every other h_ parameter sets the context
 * property of the same name (h_identity is idEntity, h_surrogatekey the surrogate key); the other
 * parameters are the request data, each an xpath with its value. The facade's answer is written back as
 * the builders produce it (the ResponseInfo with its page, as XML), or, when it holds no page, the browser
 * goes back to h_returnurl. The admin context keeps its scope between the requests of one edit, in the
 * session.
 */
class ModelRequestHandler
{
    private static final String ADMIN_CONTEXT = "EntityManagementRequestContext";

    static void serve(HttpServletRequest request, HttpServletResponse response, boolean admin) throws IOException
    {
        ButtonType button;
        try
        {
            button = ButtonType.valueOf(String.valueOf(request.getParameter("h_action")).trim().toUpperCase());
        }
        catch (IllegalArgumentException ex)
        {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
            return;
        }
        HashMap<String, Object> values = new HashMap<String, Object>();
        ArrayList<ValueTO> data = new ArrayList<ValueTO>();
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements())
        {
            String name = names.nextElement();
            values.put(name, request.getParameter(name));
            if (!name.startsWith("h_"))
            {
                ValueTO value = new ValueTO();
                value.setXpath(name);
                value.setValue(request.getParameter(name));
                data.add(value);
            }
        }
        HttpSession session = request.getSession();
        RequestContext context;
        if (admin)
        {
            // a new or edited record starts a new edit; the requests that follow go on with its scope
            context = button == ButtonType.NEWENTITY || button == ButtonType.EDITENTITY || session.getAttribute(ADMIN_CONTEXT) == null
                    ? new EntityManagementRequestContext(values) : (RequestContext) session.getAttribute(ADMIN_CONTEXT);
            session.setAttribute(ADMIN_CONTEXT, context);
        }
        else if (button == ButtonType.ASYNCHRETRY)
            context = new ProcessRequestContext(values);
        else
        {
            QueriesRequestContext queries = "1".equals(request.getParameter("h_GraphicAnalysis"))
                    ? new GraphicalAnalysisQueriesRequestContext(values) : new QueriesRequestContext(values);
            queries.setOutPutValues(new HashMap<String, Object>());
            context = queries;
        }
        setProperties(context, values);
        if (context instanceof QueriesRequestContext)
            setRenderIds((QueriesRequestContext) context, data, request.getLocale());
        if (button == ButtonType.DELETEQUERY)
            ((QueriesRequestContext) context).setIdStoredQueryDel(((QueriesRequestContext) context).getIdStoredQuery());

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setButtonType(button);
        requestInfo.setRequestContext(context);
        requestInfo.setRequestData(data);
        requestInfo.setI18nLocale(request.getLocale());
        ResponseInfo answer;
        try
        {
            answer = admin ? ModelServiceLocator.getInstance().getEntityManagementFacade().processRequest(requestInfo)
                    : context instanceof ProcessRequestContext ? ModelServiceLocator.getInstance().getModelFacade().processRequest(requestInfo)
                    : ModelServiceLocator.getInstance().getQueriesModelFacade().processRequest(requestInfo);
        }
        catch (Exception ex)
        {
            throw new IOException(ex);
        }
        String returnUrl = request.getParameter("h_returnurl");
        if (answer.getPage() == null && returnUrl != null && !returnUrl.isEmpty())
        {
            response.sendRedirect(returnUrl);
            return;
        }
        XStream xstream = new XStream();
        xstream.omitField(GenericControl.class, "parentControl");
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(xstream.toXML(answer));
    }

    /**
     * Each value names the render of the query form (the stored query's, when the request names none) whose
     * control has its xpath, as the stored query keeps it; the process state, an internal field, keeps none.
     */
    private static void setRenderIds(QueriesRequestContext context, ArrayList<ValueTO> data, Locale locale)
    {
        int idQueryForm = data.isEmpty() || context.getIdQueryForm() > 0 || context.getIdStoredQuery() <= 0 ? context.getIdQueryForm()
                : ModelServiceLocator.getInstance().getStoredQueryFacade().find(context.getIdStoredQuery()).getIdQueryForm();
        if (idQueryForm <= 0 || data.isEmpty())
            return;
        LocaleCache.setUser18NLocale(locale); // the form's metadata is read in the request's locale, as the facades set it
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        putRenderIds(MetadataServiceLocator.getInstance().getMetadataService().getQueryForm(idQueryForm), "", ids);
        for (ValueTO value : data)
            if (ids.containsKey(value.getXpath()))
                value.setId(ids.get(value.getXpath()));
    }

    /** The render id of each control of the container by its xpath; a nested form adds its own xpath. */
    private static void putRenderIds(ContainerControl container, String xpath, HashMap<String, Integer> ids)
    {
        for (GenericControl control : container.getControls())
        {
            if (control instanceof Form)
                putRenderIds(MetadataServiceLocator.getInstance().getMetadataService().getForm(((Form) control).getId()),
                        XPathUtil.concatXPath(xpath, ((Form) control).getXpath()), ids);
            else if (control instanceof ContainerControl)
                putRenderIds((ContainerControl) control, xpath, ids);
            else if (control instanceof Control)
                ids.put(XPathUtil.concatXPath(xpath, ((Control) control).getXpath()), ((Control) control).getId());
        }
    }

    /** Each h_ parameter into the context property of the same name (case aside); whole numbers as Integers. */
    private static void setProperties(RequestContext context, HashMap<String, Object> values)
    {
        for (PropertyDescriptor property : PropertyUtils.getPropertyDescriptors(context))
        {
            if (property.getWriteMethod() == null)
                continue;
            for (String name : values.keySet())
            {
                String value = (String) values.get(name);
                if (!name.equalsIgnoreCase("h_" + property.getName()) || value == null || value.trim().isEmpty())
                    continue;
                try
                {
                    if (property.getPropertyType() == Object.class && value.trim().matches("-?\\d+"))
                        property.getWriteMethod().invoke(context, Integer.valueOf(value.trim()));
                    else
                        BeanUtils.setProperty(context, property.getName(), value.trim());
                }
                catch (ReflectiveOperationException ex)
                {
                    throw new IllegalArgumentException(name, ex);
                }
            }
        }
    }
}

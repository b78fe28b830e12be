package PriroVan.bpm.render.jquery.controller;

import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.impl.Controller;
import PriroVan.bpm.render.jquery.controller.impl.IController;
import PriroVan.bpm.render.jquery.controller.impl.MultiActionController;
import PriroVan.bpm.render.jquery.controller.impl.ProcessPropertyController;
import PriroVan.bpm.render.jquery.controller.impl.RenderFileController;
import PriroVan.bpm.render.jquery.controller.impl.SaveFileController;
import PriroVan.bpm.render.jquery.controller.impl.UploadFileController;
import PriroVan.bpm.render.jquery.controller.impl.UploadLetterController;
import PriroVan.bpm.render.jquery.controller.impl.UserfieldController;
import PriroVan.bpm.render.jquery.controller.session.ControllerFacade;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Front controller of the render requests (mapped to *.do): turns the request parameters into
 * ServiceParameters (h_action as an Action, h_pageCacheId, h_idCase, h_idWorkitem and h_surrogateKey as Integers, h_transitions as a list
 * of ids, the request itself as "httpRequest"), picks the controller for the action and hands
 * both to the ControllerFacade bean; the rendered result is written back as the response. The
 * contexts of the model engine (h_context=queries or admin) and its asynchronous retry (h_action=asynchretry)
 * go to ModelRequestHandler.
 */
public class ControllerServlet extends HttpServlet
{
    @EJB
    private ControllerFacade controllerFacade;

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // Has to run before the first getParameter; once parameters have been read, the encoding
        // no longer changes how they are decoded.
        request.setCharacterEncoding("UTF-8");
        String context = request.getParameter("h_context");
        // String.valueOf turns a missing h_action into "null", so trim never meets a null.
        if ("queries".equalsIgnoreCase(context) || "admin".equalsIgnoreCase(context)
                || "asynchretry".equalsIgnoreCase(String.valueOf(request.getParameter("h_action")).trim()))
        {
            // These requests skip the locale setup and parameter conversion below; the flag is
            // true only for the admin context.
            ModelRequestHandler.serve(request, response, "admin".equalsIgnoreCase(context));
            return;
        }
        // the user's locales, as each page sets them (CSite): the engine's xpath and resource lookups read them
        LocalizationManagerHelper.setApplicationLocales(new AuthenticationManager().getUserLanguage(), request.getLocale().toLanguageTag());
        ServiceParameter parameters;
        try
        {
            // Bad input raises IllegalArgumentException: an unknown action from Action.valueOf, a
            // non-numeric id (NumberFormatException is a subclass) or an unreadable upload.
            parameters = getServiceParameters(request);
        }
        catch (IllegalArgumentException ex)
        {
            // Such requests answer 400 with the exception text and never reach a controller.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
            return;
        }
        // getController reads the converted parameters, so it sees Action values, not raw strings.
        Object result = controllerFacade.processRequest(getController(parameters), parameters);

        // Binary results go out as raw bytes; no file name or length is set here.
        if (result instanceof byte[])
        {
            response.setContentType("application/octet-stream");
            response.getOutputStream().write((byte[]) result);
            return;
        }
        // A null result gives an empty text/html body.
        String text = result == null ? "" : result.toString();
        String trimmed = text.trim();
        // The type is guessed from the first non-blank character: { or [ means JSON, anything else
        // HTML. The text itself is written untrimmed.
        response.setContentType(trimmed.startsWith("{") || trimmed.startsWith("[")
                ? "application/json;charset=UTF-8" : "text/html;charset=UTF-8");
        response.getWriter().write(text);
    }

    /** The request parameters, each under its own name, converted where the controllers expect a type. */
    static ServiceParameter getServiceParameters(HttpServletRequest request)
    {
        ServiceParameter parameters = new ServiceParameter();
        parameters.addParameter(ServiceParameter.HTTP_REQUEST, request);
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements())
        {
            String name = names.nextElement();
            // Only the first value of a repeated parameter is kept.
            String value = request.getParameter(name);
            // h_action is trimmed and upper-cased, so " addfile " gives ADDFILE, while an empty or
            // unknown name throws. The four ids are trimmed: blank gives null and "12" gives 12.
            // h_transitions becomes a list.
            if (RenderParameter.h_action.name().equals(name))
                parameters.addParameter(name, Action.valueOf(value.trim().toUpperCase()));
            else if (RenderParameter.h_pageCacheId.name().equals(name) || RenderParameter.h_idCase.name().equals(name)
                    || RenderParameter.h_idWorkitem.name().equals(name) || RenderParameter.h_surrogateKey.name().equals(name))
                parameters.addParameter(name, value.trim().isEmpty() ? null : Integer.valueOf(value.trim()));
            else if (RenderParameter.h_transitions.name().equals(name))
                parameters.addParameter(name, toIds(value));
            else
                parameters.addParameter(name, value);
        }
        // The action is looked up among the parameters read above, before any upload body is
        // parsed. A non-multipart ADDFILE request keeps only its plain parameters.
        if (parameters.getParameter(RenderParameter.h_action.name()) == Action.ADDFILE
                && ServletFileUpload.isMultipartContent(request))
            addUploadedFile(request, parameters);
        return parameters;
    }

    /**
     * The fields of an upload form as parameters, and its (first) file as file_name and file_data.
     * The body is read here, so the controller finds no body items of its own.
     */
    private static void addUploadedFile(HttpServletRequest request, ServiceParameter parameters)
    {
        try
        {
            // DiskFileItemFactory keeps small items in memory and writes larger ones to temporary
            // files; item.get below still loads the whole file into memory.
            List<FileItem> items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
            for (FileItem item : items)
            {
                // Form fields are added as plain UTF-8 strings, without the conversions applied
                // above, so an id sent here stays a String.
                if (item.isFormField())
                    parameters.addParameter(item.getFieldName(), item.getString("UTF-8"));
                else if (parameters.getParameter(RenderParameter.file_data.name()) == null)
                {
                    // Only the first file is kept; later files are skipped once file_data is set.
                    parameters.addParameter(RenderParameter.file_name.name(), item.getName());
                    parameters.addParameter(RenderParameter.file_data.name(), item.get());
                }
            }
        }
        catch (Exception ex)
        {
            // Any parse failure turns into a 400 through the caller's IllegalArgumentException
            // handler.
            throw new IllegalArgumentException("Invalid upload request: " + ex.getMessage(), ex);
        }
    }

    /** "[1,2]" or "1,2" as a list of ids. */
    private static List<Integer> toIds(String value)
    {
        // Brackets are removed and blank parts skipped, so "", "[]" and "1,,2" give [], [] and [1,
        // 2]. A non-number throws NumberFormatException.
        List<Integer> ids = new ArrayList<Integer>();
        for (String id : value.replace("[", "").replace("]", "").split(","))
        {
            if (!id.trim().isEmpty())
                ids.add(Integer.valueOf(id.trim()));
        }
        return ids;
    }

    /** The controller that serves the request's action. */
    static IController getController(ServiceParameter parameters)
    {
        // Checked in this order: h_actions wins over guidUserfield, which wins over h_action.
        if (parameters.getParameter(RenderParameter.h_actions.name()) != null)
            return new MultiActionController();
        if (parameters.getParameter("guidUserfield") != null)
            return new UserfieldController();
        Action action = parameters.getTypeParameter(RenderParameter.h_action.name());
        // A request with no action gets the general Controller, as does any action without its own
        // case below.
        if (action == null)
            return new Controller();
        switch (action)
        {
            case PROCESSPROPERTYVALUE:
                return new ProcessPropertyController();
            case ADDFILE:
                return new UploadFileController();
            case SAVEFILE:
                return new SaveFileController();
            case UPDATELETTER:
                return new UploadLetterController();
            case GETLETTER:
                return new RenderFileController();
            default:
                return new Controller();
        }
    }
}

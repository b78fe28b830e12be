/*
 * Rewrites the expressions attached to a form's controls so that the field paths they mention
 * become full paths resolved against form metadata. The public parse walks the form's container
 * tree, and parseExpression handles every client validation, behaviour, action expression and
 * non-empty action target path. In parseExpression, RenderExpressionParser picks out the paths and
 * later replaces them. A one-segment path is looked up in the form's own index. A longer path
 * follows its leading segments through nested form renders before its last segment is looked up.
 * Per-form indexes are built once from the metadata facade and kept in formCache for the life of
 * the parser, so repeated lookups of the same form id reuse them.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.PAL.XPath.XPathUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.FormFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.RenderAction;
import PriroVan.bpm.render.model.controls.RenderActionTarget;
import PriroVan.bpm.render.model.controls.RenderExpression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormMDExpressionParser 
{
    private final static Logger log = LoggerFactory.getLogger(FormMDExpressionParser.class);
    
    /**
     * Form whose controls parse() rewrites in place; its id is the root of every path lookup.
     */
    private Form form = null;
    /**
     * Per-form-id indexes built lazily by getRenderExpressionInfo and never cleared, so an
     * instance keeps the metadata as it was when each form was first looked up.
     */
    private HashMap<Integer, FormRenderExpressionInfo> formCache = new HashMap<Integer, FormRenderExpressionInfo>();
    
    /**
     * Pairs an inner form id with the full path, from the outer form, of the render that embeds
     * it; getInnerForms rewrites that path as it returns out of its recursion.
     */
    private static class InnerFormInfo
    {
        private Integer idForm;

        public Integer getIdForm()
        {
            return idForm;
        }

        public void setIdForm(Integer idForm)
        {
            this.idForm = idForm;
        }

        private String fullXpath;

        public String getFullXpath()
        {
            return fullXpath;
        }

        public void setFullXpath(String fullXpath)
        {
            this.fullXpath = fullXpath;
        }
    }
    
    public FormMDExpressionParser(Form form)
    {
        this.form = form;
    }
    
    /**
     * Joins the first count elements with dots, adding a separator only between parts; for example
     * {"a","b","c"} with count 2 gives "a.b", and count 0 gives an empty string.
     */
    private String concatXPath(String[] xpaths, int count)
    {
        log.logParameters("concatXPath", xpaths, count);
        
        StringBuilder fullXPath = new StringBuilder();
        
        for (int i=0 ; i<count ; i++)
        {
            if (fullXPath.length() > 0)
                fullXPath.append(".");
            fullXPath.append(xpaths[i]);
        }
    
        String xpath = fullXPath.toString();
        log.logReturnValue("concatXPath", xpath);
        
        return xpath;
    }
    
    /**
     * Finds the attribute shown by a join-search render. The render's path is resolved to an
     * attribute of the form class entity, and the display attribute id is looked up on that
     * attribute's related entity. Lookup failures are rethrown unchecked.
     */
    private Attrib getRenderDisplayAttribute(Render render)
    {
        log.logParameters("getRenderDisplayAttribute", render);
        
        Entity renderEntity = render.getIdForm().getIdFormClass().getIdEnt();
        Attrib attributeFromXPath = MetadataHelper.getAttributeFromXPath(renderEntity, getRenderXPath(render));
        Attrib displayAttrib;
        try
        {
            displayAttrib = attributeFromXPath.getIdEntRelated().getAttribute(render.getIdDisplayAttrib());
        }
        catch (InvalidAttributeException ex)
        {
            throw new RuntimeException(ex);
        }
        
        log.logReturnValue("getRenderDisplayAttribute", displayAttrib);
        return displayAttrib;
    }
    
    private String parseExpression(String renderExpression)
    {
        log.logParameters("parseExpression", renderExpression);

        RenderExpressionParser expressionParser = new RenderExpressionParser(renderExpression);
        // Parsing must run before the paths are read, and every path gets its real path set before
        // replace() builds the output.
        expressionParser.parse();

        ArrayList<ExpressionXPath> xPaths = expressionParser.getXPaths();
        for (ExpressionXPath expressionXPath : xPaths)
        {

            String[] xpathSplit = expressionXPath.getExpressionXPath().split("\\.");

            String fullXpath = null;

            // A single segment is a field of this form. Longer paths name inner forms by all but
            // the last segment; e.g. "customer.address.city" resolves the inner form at
            // "customer.address" and looks up "city" there.
            if (xpathSplit.length == 1)
            {
                fullXpath = getFullXPath(form.getId(), xpathSplit[0]);
            }
            else
            {
                String formXPath = concatXPath(xpathSplit, xpathSplit.length - 1);
                fullXpath = getInnerFormXPath(form.getId(), formXPath.toString(), xpathSplit[xpathSplit.length - 1]);
            }
            
            // Only the inner-form branch can yield null, since getFullXPath falls back to the raw
            // name; the null is still stored on the path.
            if(fullXpath == null)
            {
                log.debug("Unable to find expression xpath:", expressionXPath);
            }

            expressionXPath.setRealXPath(fullXpath);
        }

        String replacedExpression = expressionParser.replace();
        log.logReturnValue("parseExpression", replacedExpression);
        
        return replacedExpression;
    }
    
    /**
     * Rewrites in place every expression on the container's controls, then recurses into child
     * containers; children that are a ContainerControl but not a Container are not visited.
     */
    private void parse(ContainerControl container)
    {
        log.logParameters("parse", container);
        
        ArrayList<Control> controlsWithClientValidations = container.getControls().getControlsWithClientValidations();
        for (Control controlWithClientValidations : controlsWithClientValidations)
        {
            for (RenderExpression expression : controlWithClientValidations.getClientValidations())
            {
                String renderExpression = expression.getExpression();
                String replacedExpression = parseExpression(renderExpression);            
                expression.setExpression(replacedExpression);
            }
        }
        
        ArrayList<Control> controlsWithBehaviours = container.getControls().getControlsWithBehaviours();
        for (Control controlWithBehaviours : controlsWithBehaviours)
        {
            for (RenderExpression expression : controlWithBehaviours.getRenderBehaviours())
            {
                String renderExpression = expression.getExpression();
                String replacedExpression = parseExpression(renderExpression);            
                expression.setExpression(replacedExpression);
            }
        }

        ArrayList<Control> controlsWithActions = container.getControls().getControlsWithActions();
        for (Control controlWithActions : controlsWithActions)
        {
            for (RenderAction expression : controlWithActions.getRenderActions())
            {
                // Expressions
                String renderExpression = expression.getExpression();
                String replacedExpression = parseExpression(renderExpression);
                expression.setExpression(replacedExpression);

                // Action targets
                for (RenderActionTarget target : expression.getRenderActionTargets())
                {
                    String targetPath = target.getPath();
                    // Targets with no path are left as they are; other paths go through the same
                    // resolution as expressions.
                    if (targetPath != null && !targetPath.isEmpty())
                    {
                        String replacedPath = parseExpression(targetPath);
                        target.setPath(replacedPath);
                    }
                }
            }
        }
        
        ArrayList<ContainerControl> containers = container.getControls().getContainers();
        for (ContainerControl innerContainer : containers)
        {
            if (innerContainer instanceof Container)
            {
                parse(innerContainer);
            }
        }
    }
    
    /**
     * Entry point; resolves all expressions of the form given to the constructor, modifying its
     * controls in place.
     */
    public void parse()
    {
        log.logParameters("parse");
        parse(form);
    }
    
    /**
     * Looks up a field name in the form's index, which is keyed by last path segment, and returns
     * the first registered full path. When nothing matches, the name is returned unchanged, so the
     * result is not null for a non-null name.
     */
    private String getFullXPath(int idForm, String expression)
    {
        log.logParameters("getFullXPath", idForm, expression);

        String fullXpath = null;
        FormRenderExpressionInfo formExpressionInfo = getRenderExpressionInfo(idForm);
        ArrayList<String> xPathList = formExpressionInfo.getXPathList(expression);
        if (xPathList != null && xPathList.size() > 0)
            fullXpath = xPathList.get(0);
        else
            fullXpath = expression;
        
        log.logReturnValue("getFullXPath", fullXpath);
        return fullXpath;
    }
    
    /**
     * Chooses the render's path by precedence: an explicit xpath, else the name of its base
     * attribute on the form class entity, else its fact name, else null.
     */
    private String getRenderXPath(Render render)
    {
        log.logParameters("getRenderXPath", render);
        
        String xpath = null;
        xpath = render.getXpath();
        if (xpath == null)
        {
            if (render.getIdAttrib() != null)
            {
                try
                {
                    Entity formEntity = render.getIdForm().getIdFormClass().getIdEnt();
                    Attrib baseAttrib = formEntity.getAttribute(render.getIdAttrib());
                    xpath = baseAttrib.getAttribName();
                }
                catch (InvalidAttributeException ex)
                {
                    throw new RuntimeException(ex);
                }
            }
            else if (render.getIdFact() != null)
            {
                xpath = render.getIdFact().getFactName();
            }
        }
        
        log.logReturnValue("getRenderXPath", xpath);
        return xpath;
    }
    
    /**
     * Builds, or returns from cache, the index for a form. Each render with a path is registered
     * under its last segment, and each join-search render under the segment before its display
     * attribute. Each form render also maps its path to the id of the form it displays.
     */
    private FormRenderExpressionInfo getRenderExpressionInfo(int idForm)
    {
        log.logParameters("getRenderExpressionInfo", idForm);
        
        FormRenderExpressionInfo formRenderExpressionInfo = formCache.get(idForm);
        
        if (formRenderExpressionInfo == null)
        {
            formRenderExpressionInfo = new FormRenderExpressionInfo();
            FormFacade formFacade = MetadataEntitiesServiceLocator.getInstance().getFormFacade();
            PriroVan.bpm.render.metadata.entities.Form renderForm = formFacade.find(idForm);
        
            for(Render render : renderForm.getRenderCollection())
            {
                String renderXPath = getRenderXPath(render);
                    if(renderXPath != null){
                        
                        // E.g. a render path "customer" with display attribute "name" is stored as
                        // "customer.name" under key "customer"; for "order.customer" the key is
                        // still "customer".
                        if(render.getFieldType().equals(FieldType.JOINSEARCHFIELD))
                        {
                           // Indexed by the render's own xpath name, not by the display attribute
                           Attrib displayAttrib = getRenderDisplayAttribute(render);
                           String fullXPath = new StringBuilder(renderXPath)
                                                .append(".").append(displayAttrib.getAttribName()).toString();
                            String[] xpathSplit = fullXPath.split("\\.");
                            String expressionXpath = xpathSplit[xpathSplit.length-2];
                            formRenderExpressionInfo.addXPath(fullXPath, expressionXpath);
                        }
                        else
                            formRenderExpressionInfo.addXPath(renderXPath); 
                    }
                    // This check runs whether or not a path was found, so a form render without
                    // one is registered under a null path.
                    if(render.getFieldType().equals(FieldType.FORM))
                    {
                        formRenderExpressionInfo.addInnerForm(renderXPath, render.getIdDisplayForm().getIdForm());
                    } 
            }
            formCache.put(idForm, formRenderExpressionInfo);
        }
        
        log.logReturnValue("getRenderExpressionInfo", formRenderExpressionInfo);
        return formRenderExpressionInfo;
    }
    
    /**
     * Lists the inner forms reachable from one segment. Every full path indexed under that segment
     * is looked up as an embedding render path. Each form id is kept once, together with the first
     * path that led to it.
     */
    private List<InnerFormInfo> getFormInnerForms(int baseFormId, String formXPath)
    {
        log.logParameters("getFormInnerForms", baseFormId, formXPath);
        
        List<InnerFormInfo> forms = new ArrayList<InnerFormInfo>();
        List<Integer> addedForms = new ArrayList<Integer>();
        FormRenderExpressionInfo formExpressionInfo = getRenderExpressionInfo(baseFormId);
        ArrayList<String> xPathList = formExpressionInfo.getXPathList(formXPath);
        
        if(xPathList != null)
        {
            for (String xpath : xPathList)
            {
                List<Integer> formIdList = formExpressionInfo.getFormList(xpath);
                if(formIdList != null)
                {
                    for(Integer idForm : formIdList)
                    {
                        if(!addedForms.contains(idForm))
                        {
                            InnerFormInfo formInfo = new InnerFormInfo();
                            formInfo.setIdForm(idForm);
                            formInfo.setFullXpath(xpath);
                            forms.add(formInfo);
                            addedForms.add(idForm);
                        }
                    }
                }
            }
        }
        
        log.logReturnValue("getFormInnerForms", forms);
        return forms;
    }
    
    /**
     * Resolves a dotted chain of inner-form renders. A single segment is handled directly;
     * otherwise the forms under the first segment are found and the rest of the chain is resolved
     * inside each, recursively. E.g. "a.b" finds forms under "a", resolves "b" in each, and
     * prefixes "a" to the paths returned.
     */
    private List<InnerFormInfo> getInnerForms(int baseFormId, String formXpath)
    {
        log.logParameters("getInnerForms", baseFormId, formXpath);
        
        List<InnerFormInfo> forms = new ArrayList<InnerFormInfo>();
        String[] formXpathSpit = formXpath.split("\\.");
        
        if(formXpathSpit.length == 1) {
            List<InnerFormInfo> innerForms = getFormInnerForms(baseFormId, formXpath);
            forms.addAll(innerForms);
        }
        else
        {
            List<InnerFormInfo> innerforms = getFormInnerForms(baseFormId, formXpathSpit[0]); 
            
            if(innerforms != null  && innerforms.size() > 0)
            {
                // Rebuilds the remainder of the chain after the first segment.
                StringBuilder innerXPath = new StringBuilder();
                for(int i = 1; i<formXpathSpit.length; i++)
                {
                    if (innerXPath.length() != 0)
                        innerXPath.append(".");
                    
                    innerXPath.append(formXpathSpit[i]);
                }
                
                for (InnerFormInfo formInfo : innerforms)
                {
                    Integer baseForm = formInfo.getIdForm(); 
                    List<InnerFormInfo> validForms = getInnerForms(baseForm, innerXPath.toString());  
                    if(validForms != null)
                        for(InnerFormInfo innerForm: validForms)
                        {
                            String innerFormXpath = innerForm.getFullXpath();
                            // The inner result's path is relative to its own form, so the first
                            // segment is prepended; the InnerFormInfo is updated in place.
                            innerFormXpath = XPathUtil.concatXPath(formXpathSpit[0], innerFormXpath);
                            innerForm.setFullXpath(innerFormXpath);
                            forms.add(innerForm);
                        }
                } 
            }
        }
        
        log.logReturnValue("getInnerForms", forms);
        return forms;
    }
    
    /**
     * Searches the inner forms in the order getInnerForms returns them and stops at the first one
     * whose index holds the field name; returns null when none does.
     */
    private String getInnerFormXPath(int formId, String formXPath, String fieldXPath)
    {
        
        log.logParameters("getInnerFormXPath", formId, formXPath, fieldXPath);
        
        String fullXpath = null;
        
        List<InnerFormInfo> innerForms = getInnerForms(formId, formXPath);
        
        for(InnerFormInfo innerForm : innerForms){
            FormRenderExpressionInfo formInfo = getRenderExpressionInfo(innerForm.getIdForm());
            ArrayList<String> xPathList = formInfo.getXPathList(fieldXPath);
            if (xPathList != null && xPathList.size() > 0)
            {
                fullXpath = new StringBuilder(String.valueOf(innerForm.getFullXpath())).append(".").append(xPathList.get(0)).toString();
                break;
            }
        }
        
        log.logReturnValue("getInnerFormXPath", fullXpath);
        return fullXpath;
    }
}

/*
 * Holds two lookup tables for one form's renders. One maps a short key, normally the last segment
 * of a dotted path, to every full path registered under it, in insertion order and with duplicates
 * kept. The other maps a render's full path to the ids of the forms it embeds. Lookups return the
 * stored list itself, or null when the key is absent.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormRenderExpressionInfo {
    private final static Logger log = LoggerFactory.getLogger(FormRenderExpressionInfo.class);
    /**
     * Key to full paths; callers take element 0 as the preferred match.
     */
    private HashMap<String, ArrayList<String>> xpaths = new HashMap<String, ArrayList<String>>();
    /**
     * Full render path to embedded form ids; repeated ids are kept.
     */
    private HashMap<String, ArrayList<Integer>> innerForms = new HashMap<String, ArrayList<Integer>>();
    
    /**
     * Returns the text after the last dot, e.g. "order.customer.name" gives "name"; a path with no
     * dot is its own key.
     */
    private String getKey(String fullXPath)
    {
        log.logParameters("getKey", fullXPath);
        
        String[] xpathaux = fullXPath.split("\\.");
        String key = xpathaux[xpathaux.length-1];
        
        log.logReturnValue("getKey", key);
        return key;
    }
    
    public void addXPath(String fullXpath)
    {
        log.logParameters("addXPath", fullXpath);
        
        String key = getKey(fullXpath);
        
        ArrayList<String> xpathIndex = xpaths.get(key);
        if(xpathIndex == null)
            xpathIndex = new ArrayList<String>();
        xpathIndex.add(fullXpath);
        
        xpaths.put(key, xpathIndex);
    }
    
    /**
     * Same as addXPath(String), but the caller chooses the key, for when the last segment is not
     * the name expressions refer to.
     */
    public void addXPath(String fullXpath, String customKey)
    {
        log.logParameters("addXPath", fullXpath, customKey);

        ArrayList<String> xpathIndex = xpaths.get(customKey);
        if (xpathIndex == null)
            xpathIndex = new ArrayList<String>();
        xpathIndex.add(fullXpath);

        xpaths.put(customKey, xpathIndex);
    }
    
    public void addInnerForm(String fullXpath, Integer innerForm)
    {
        log.logParameters("addInnerForm", fullXpath, innerForm);
        
        ArrayList<Integer> innerFormIndex = innerForms.get(fullXpath);
        if(innerFormIndex == null)
            innerFormIndex = new ArrayList<Integer>();
        innerFormIndex.add(innerForm);
        
        innerForms.put(fullXpath, innerFormIndex);
    }
    
    public ArrayList<String> getXPathList(String expression)
    {
        log.logParameters("getXPathList", expression);
        
        ArrayList<String> expressionXPaths = xpaths.get(expression);
        
        log.logReturnValue("getXPathList", expressionXPaths);
        return expressionXPaths;
    }
    
    public List<Integer> getFormList(String fullFormXPath)
    {
        log.logParameters("getFormList", fullFormXPath);
        
        List<Integer> formList = innerForms.get(fullFormXPath);
        
        log.logReturnValue("getFormList", formList);
        return formList;
    }
}

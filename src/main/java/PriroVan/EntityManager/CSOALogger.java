/*
 * Collects entity, attribute and relation messages as strings in per-instance lists, and renders
 * the entity list as XML documents. Two shared instances live in the operation cache under "SLOG"
 * with sub-keys "1" (main logger) and "2" (error logger). getSOALogger and get_ErrorLogger fetch
 * the cached instance or create and store one, then copy it into the static fields logger and
 * errorlogger. The XML builders join the entity strings verbatim between <Entities> tags and pass
 * the result to LoadXml, so each entry has to be an XML fragment that parses in that position.
 */
package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;

import system.Collections.arrayList;
import system.Objectpeer;
import system.Xml.XmlDocument;
import system.exception;
import system.string;

public class CSOALogger extends Objectpeer
{
    public static final String AN_iNET = "prirovan.entitymanager";

    public static String SOALOGGERCACHEKEY;
    public static String SOAERRORLOGGERCACHEKEY;
    public static CSOALogger logger = null;
    public static CSOALogger errorlogger = null;
    /**
     * Ordered entity messages. AddEntMessage keeps each value once, so exist and the IndexOf in
     * eliminateBranch refer to a single position; eliminateBranch trims the list from that
     * position to the end.
     */
    public arrayList alEntMessages;
    public arrayList alAtribMessages;
    public arrayList alRelationsMessages;
    public int iSOAFlag = 0;
    public int iTesterFlag = 0;

    /**
     * Set and read separately from the message lists; no other method here uses it.
     */
    private String customErrorMessage = "";

    public CSOALogger()
    {
        alEntMessages = new arrayList();
        alAtribMessages = new arrayList();
        alRelationsMessages = new arrayList();
    }

    public static CSOALogger getSOALogger()
    {
        // The null argument selects the overload, so a fresh logger is created and cached when
        // slot "1" is empty.
        return getSOALogger((CSOALogger)null);
    }

    //backup logger if you only want to add the information to the logger not to replace it if does not exist
    public static CSOALogger getSOALogger(CSOALogger loggerBackup)
    {
        CSOALogger result = null;

        result = (CSOALogger) CCacheManager.get_OperationCache().GetData_COperationCacheManager("SLOG", "1");
        if (result == null)
        {
            if (loggerBackup == null)
            {
                result = new CSOALogger();
            }
            else
            {
                // The backup is used only when the cache has no logger; if one is already cached,
                // the backup is ignored and its messages are not merged.
                result = loggerBackup;
            }
            CCacheManager.get_OperationCache().Add("SLOG", "1", result);

        }

        // The static field is reassigned on every call, so it follows whatever the cache returned
        // most recently.
        logger = result;
        return result;

    }

    /**
     * Although this is an instance method, it reads and fills the shared cache slot "2", so the
     * result does not depend on which logger it is called on.
     */
    public CSOALogger get_ErrorLogger()
    {
        CSOALogger result = null;


        result = (CSOALogger) CCacheManager.get_OperationCache().GetData_COperationCacheManager("SLOG", "2");
        if (result == null)
        {

            result = new CSOALogger();
            CCacheManager.get_OperationCache().Add("SLOG", "2", result);

        }

        errorlogger = result;
        return result;
    }

    public void set_ErrorLogger(CSOALogger value)
    {

        errorlogger = value;
        CCacheManager.get_OperationCache().Add("SLOG", "2", errorlogger);
    }


    public int get_FlagSOA()
    {
        return iSOAFlag;
    }

    public void set_FlagSOA(int value)
    {


        iSOAFlag = value;

    }

    public int get_TesterFlag()
    {
        return iTesterFlag;
    }

    public void set_TesterFlag(int value)
    {


        iTesterFlag = value;

    }

    public arrayList get_getEntMessages()
    {
        return alEntMessages;
    }

    public arrayList get_getAtribMessages()
    {
        return alAtribMessages;
    }

    public arrayList get_getRelationsMessages()
    {
        return alRelationsMessages;
    }

    /**
     * Unlike AddEntMessage, this adds duplicates without checking.
     */
    public void setAtribMessages(String atribInfo)
    {
        alAtribMessages.Add(atribInfo);
    }

    public void setRelationMessages(String relationInfo)
    {
        alRelationsMessages.Add(relationInfo);
    }

    /**
     * A repeated message is ignored, so the first position of an entity is kept.
     */
    public void AddEntMessage(String sMessage)
    {
        if (alEntMessages.Contains(sMessage))
        {

            return;

        }
        alEntMessages.Add(sMessage);
    }

    public void resetEntValues()
    {
        alEntMessages.Clear();
    }

    public void resetAtribValues()
    {
        alAtribMessages.Clear();
    }

    public void resetRelationValues()
    {
        alRelationsMessages.Clear();
    }
    /**
     * Example: entries "<A/>" and "<B/>" give "<Entities><A/><B/></Entities>"; an empty list gives
     * "<Entities></Entities>". No XML declaration is added, unlike ToXml.
     */
    public XmlDocument MessageToXml()
    {
        XmlDocument xDoc = null;
        String xmlHead = "";
        String xmlEnd = "";
        String xmlContent = "";
        int i = 0;

        xDoc = new XmlDocument();

        xmlHead = "<Entities>";
        xmlEnd = "</Entities>";
        xmlContent = "";

        for (i = 0; i < alEntMessages.get_Count(); i++)
        {
            xmlContent = string.Concat(xmlContent, Objectpeer.ToString(alEntMessages.get_Item(i)));

        }

        xDoc.LoadXml(string.Concat(xmlHead, xmlContent, xmlEnd));
        return xDoc;
    }

    /**
     * When processnode is false, nodeInfo is never read and the output matches MessageToXml.
     */
    public XmlDocument ErrorMessageToXml(String nodeInfo, boolean processnode)
    {
        XmlDocument xDoc = null;
        String nodeformatedInfo = "";
        String xmlHead = "";
        String xmlContent = "";
        String xmlEnd = "";
        String fullxml = "";
        int i = 0;

        xDoc = new XmlDocument();
        nodeformatedInfo = "";

        if (processnode)
        {
            nodeformatedInfo = preformatXml(nodeInfo);
            nodeformatedInfo = string.Concat("<NodeInformation>", nodeformatedInfo,
                    "</NodeInformation>");
        }
        else
        {
            nodeformatedInfo = string.Concat("<NodeInformation>", nodeformatedInfo,
                    "</NodeInformation>");
        }

        xmlHead = "<Entities>";
        xmlContent = "";
        for (i = 0; i < alEntMessages.get_Count(); i++)
        {
            xmlContent = string.Concat(xmlContent, Objectpeer.ToString(alEntMessages.get_Item(i)));
        }

        xmlEnd = "</Entities>";

        fullxml = "";
        if (processnode)
        {
            // The NodeInformation element is appended after all entity messages, inside the
            // Entities root.
            fullxml = string.Concat(xmlHead, xmlContent, nodeformatedInfo, xmlEnd);
        }
        else
        {
            fullxml = string.Concat(xmlHead, xmlContent, xmlEnd);
        }

        xDoc.LoadXml(fullxml);

        return xDoc;

    }

    // Cuts everything from the <dummyAttrib> tag onward, then drops the first 10 characters
    public static String preformatXml(String xmlcontent)
    {
        int posInitial = 0;
        int lenght = 0;
        String newContent = "";

        // Example: "0123456789<x/><dummyAttrib>v</dummyAttrib>" first loses everything from
        // "<dummyAttrib>" to the end, leaving "0123456789<x/>", and then loses its first 10
        // characters, leaving "<x/>".
        posInitial = string.IndexOf(xmlcontent, "<dummyAttrib>");
        lenght = string.get_Length(xmlcontent) - posInitial;
        newContent = string.Remove(xmlcontent, posInitial, lenght);
        newContent = string.Remove(newContent, 0, 10);


        return newContent;
    }

    /**
     * Function to check the existence of an item in the LOG
     */
    public boolean exist(String entName)
    {
        boolean exist = false;
        if (alEntMessages.Contains(entName))
        {
            exist = true;
        }

        return exist;
    }

    public String getLastElement()
    {
        // An empty list yields "" rather than an error.
        if (alEntMessages.get_Count() > 0)
        {
            return Objectpeer.ToString(alEntMessages.get_Item(alEntMessages.get_Count() - 1));
        }
        else
        {
            return "";
        }
    }

    public String getRelationLastElement()
    {
        if (alRelationsMessages.get_Count() > 0)
        {
            return Objectpeer.ToString(alRelationsMessages.get_Item(alRelationsMessages.get_Count() - 1));
        }
        else
        {
            return "";
        }
    }

    /**
     * Removes the named entity and every entry after it. Example: [A, B, C, D] with "B" gives
     * posIn 1 and count 3, which leaves [A]. An exception raised here is passed to
     * exception.GetException and is not rethrown to the caller.
     */
    public void eliminateBranch(String sEntName)
    {
        int posIn = 0;
        int count = 0;

        try
        {

            posIn = alEntMessages.IndexOf(sEntName);
            count = alEntMessages.get_Count() - posIn;

            alEntMessages.RemoveRange(posIn, count);


        }
        catch (Exception caught)
        {
            exception.GetException(caught);
        }

    }

    /**
     * Builds the same Entities document as MessageToXml, but adds a UTF-8 XML declaration before
     * the root.
     */
    public XmlDocument ToXml()
    {
        XmlDocument xDoc = null;
        String xmlHead = "";
        String xmlContent = "";
        String xmlEnd = "";
        int i = 0;

        xDoc = new XmlDocument();
        xmlHead = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Entities>";

        xmlContent = "";
        for (i = 0; i < alEntMessages.get_Count(); i++)
        {
            xmlContent = string.Concat(xmlContent, Objectpeer.ToString(alEntMessages.get_Item(i)));
        }

        xmlEnd = "</Entities>";

        xDoc.LoadXml(string.Concat(xmlHead, xmlContent, xmlEnd));
        return xDoc;

    }


    /**
     * Clears only the static mirror fields; the cached loggers under "SLOG" are left in place, so
     * the next getSOALogger or get_ErrorLogger call finds them again.
     */
    static void initStatics()
    {
        logger = null;
        errorlogger = null;
    }

    /**
     * Set the specific error message of the LOG
     * @param customErrorMessage the error message
     */
    public void setErrorMessage(String customErrorMessage)
    {
        this.customErrorMessage = customErrorMessage;
    }

    /**
     * Get the specific error message of the LOG
     */
    public String getErrorMessage()
    {
        return customErrorMessage;
    }

    static {
        // Runs once when the class loads, so both static fields start as null.
        initStatics();
    }

}

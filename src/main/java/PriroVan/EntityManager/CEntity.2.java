package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityLocation;
import PriroVan.EntityManager.DA.CEntityDA;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.DBNull;
import system.Data.DataSet;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.IO.MemoryStream;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Text.Encoding;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.array;
import system.exception;
import system.string;

/**
 * Base entity: holds attribute values keyed in m_htAttributes, the instance's surrogate key, and
 * the workitem/user context used when logging changes.
 */
public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable {
    public EntityLocation m_eEntLocation = new EntityLocation();
    public Object m_oSurrogateKeyValue;
    public int m_idWorkitem;
    public int m_idUser;
    public CAttributesHashTable m_htAttributes;
    public boolean m_bNewEntity;

    /**
     * Deletes the persisted instance, logs it when the entity is logged, then resets this object
     * to a new, empty instance. Throws for unsaved instances, application entities and closed
     * entities.
     */
    public boolean Delete() {
        stRefEntityInfo refEntityInfo = new stRefEntityInfo();
        hashtable htDeleteCols = null;
        CAttribute oAttrib = null;
        CAttribute oAttribReset = null;
        boolean bRetVal = false;
        boolean bResult = false;
        Object[] refArgs = null;
        IEnumerator enumDeleteAttribs = null;
        IEnumerator enumResetAttribs = null;
        IDisposable disposableDelete = null;
        IDisposable disposableReset = null;
        int iId = 0;

        // An unsaved instance has no stored row, so there is nothing to delete.
        if (m_bNewEntity)
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_CanntDelete", "CEntity (ID {0} Key {1}) - Entity can't be deleted, must be added first."), new Int32(get_Id()), m_oSurrogateKeyValue));

        if (get_Type().value__ == 0L)
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_AppDelete", "CEntity (ID {0} Key {1}) - Deleting instances to an application entity is forbidden."), new Int32(get_Id()), m_oSurrogateKeyValue));

        if (m_eEntLocation.value__ == 2L)
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_ClosedDelete", "CEntity (ID {0} Key {1}) - Entity can't be deleted, it's a closed entity."), new Int32(get_Id()), m_oSurrogateKeyValue));

        // Attribute values are loaded before the referencing test and before the log snapshot
        // below, so both see the stored values and not stale ones.
        GetAttributesValues();

        // With entity testing on, deleting an instance still referenced by another entity is
        // refused, and the message names both entities and both keys.
        if (CEMUtil.EntityTesting) {
            refEntityInfo = (stRefEntityInfo) (stRefEntityInfo) CEntityDA.TestExistsReferencingEntityInstance(get_Id(), m_oSurrogateKeyValue).MemberwiseClone();
            if (refEntityInfo.idEntity > 0) {
                refArgs = (Object[]) new Object[4];
                refArgs[0] = get_Name();
                refArgs[1] = m_oSurrogateKeyValue;
                refArgs[2] = CEntityManager.GetEntity(refEntityInfo.idEntity).get_Name();
                refArgs[3] = refEntityInfo.oSurrogateKeyValue;
                throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_DeleteReferenced", "Entity Testing delete error"), refArgs));
            }
        }

        // Stays null unless there is a workitem and user context, so the log call below then
        // receives no column snapshot.
        htDeleteCols = null;

        // Snapshot of the non-empty values, keyed by column source, taken before DeleteEntity so
        // the log keeps what was removed. Two attributes with the same source would make Add
        // throw.
        if (m_idWorkitem >= 0 && m_idUser > 0) {
            htDeleteCols = new hashtable();
            enumDeleteAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
            try {
                while (enumDeleteAttribs.MoveNext_IEnumerator()) {
                    oAttrib = (CAttribute) (CAttribute) enumDeleteAttribs.get_Current_IEnumerator();
                    if (!CUtil.isEmpty(oAttrib.get_Value()))
                        htDeleteCols.Add(oAttrib.get_Source(), new CAttribData(oAttrib.get_Id(), oAttrib.get_Value(), oAttrib.get_Type(), oAttrib.get_MaxLength(), oAttrib.get_Source()));
                }
            } finally {
                disposableDelete = enumDeleteAttribs instanceof IDisposable ? (IDisposable) enumDeleteAttribs : null;
                if (disposableDelete != null)
                    disposableDelete.Dispose_IDisposable();
            }
        }

        // The result of the delete itself is what the method returns; the log, cache and reset
        // steps below run whatever it is.
        bRetVal = DeleteEntity();

        // Logging needs the old surrogate key, so it must run before the key is cleared below.
        if (get_Logged())
            CEntityDA.LogDeleteEntity(get_SurrogateKey(), m_oSurrogateKeyValue, get_Id(), m_idWorkitem, m_idUser, htDeleteCols);
        // Removed from the operation cache while the key is still set; it is cleared on the next
        // line.
        CEntityManager.RemoveEntityFromOperationCache(this);
        m_oSurrogateKeyValue = null;
        // Marking the object new again means a second Delete throws instead of hitting the store.
        m_bNewEntity = true;

        // Every value becomes DBNull and unchanged, so a later save treats this object as a fresh,
        // clean instance.
        enumResetAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumResetAttribs.MoveNext_IEnumerator()) {
                oAttribReset = (CAttribute) (CAttribute)
                        enumResetAttribs.get_Current_IEnumerator();
                oAttribReset.set_InternalValue(DBNull.Value);
                oAttribReset.set_InternalChanged(false);
            }
        } finally {
            disposableReset = enumResetAttribs instanceof IDisposable ? (IDisposable) enumResetAttribs : null;
            if (disposableReset != null)
                disposableReset.Dispose_IDisposable();
        }

        // Drops the global "EC" cache entry stored under this entity id.
        iId = get_Id();
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EC",
                Int32.ToString(iId));
        bResult = bRetVal;
        return bResult;
    }

    /**
     * The path is resolved to the entity that owns the last segment; the text after the last '.'
     * is the attribute name. With no '.', LastIndexOf gives -1 and the whole path is used. For
     * "Customer.Address.City" the name is "City".
     */
    public Object GetAttribValue(String sPath) {
        Object value = null;
        value = CEntityManager.GetEntityFromPath(this, m_oSurrogateKeyValue, sPath, false, false).get_Attributes()
                .get_Item_CAttributesHashTable(
                        string.Substring(sPath, string.LastIndexOf(sPath, '.') + 1)).get_Value();
        return value;
    }

    public int GetAttribLength(String sPath) {
        int maxLength = 0;
        // Only metadata is read here, so no instance key is passed.
        maxLength = CEntityManager.GetEntityFromPath(this, (Object) null, sPath, false, false).get_Attributes()
                .get_Item_CAttributesHashTable(
                        string.Substring(sPath, string.LastIndexOf(sPath, '.') + 1)).get_MaxLength();
        return maxLength;
    }

    /**
     * The related entity is resolved with creation allowed (third argument true), the value is
     * set, and that entity is saved at once.
     */
    public void SetAttribValue(String sPath, Object oNewValue) {
        CEntity oRelatedEntity = null;

        oRelatedEntity = CEntityManager.GetEntityFromPath(this, m_oSurrogateKeyValue, sPath, true, false);
        oRelatedEntity.get_Attributes().get_Item_CAttributesHashTable(string.Substring(sPath,
                        string.LastIndexOf(sPath, '.') + 1))
                .set_Value(oNewValue);
        Run.run(oRelatedEntity.Update());
    }

    /**
     * The value is converted to Boolean first; a value that does not convert fails at unboxing.
     */
    public void SetDisabled(Object oNewValue) {
        set_Disabled(((BOolean)
                SysInfo.unbox("System.Boolean", CEMUtil.GetNewValue(oNewValue, EDataType.Boolean))).value);
    }

    /**
     * Returns the first attribute whose source matches without regard to case, or null when none
     * does.
     */
    public CAttribute GetAttributeFromSource(String sSrc) {
        CAttribute oAttrib = null;
        CAttribute result = null;
        IEnumerator enumAttribs = null;
        IDisposable disposable = null;
        enumAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumAttribs.MoveNext_IEnumerator()) {
                oAttrib = (CAttribute) (CAttribute) enumAttribs.get_Current_IEnumerator();
                if (string.Compare(oAttrib.get_Source(), sSrc, true) == 0) {
                    result = oAttrib;
                    return result;
                }
            }
        } finally {
            disposable = enumAttribs instanceof IDisposable ? (IDisposable) enumAttribs : null;
            if (disposable != null)
                disposable.Dispose_IDisposable();
        }
        result = null;
        return result;
    }

    public XmlDocument ToXml() {
        XmlDocument result = null;
        result = ToXml((String) null, false);
        return result;
    }

    public XmlDocument ToXml(boolean bIncludeNull) {
        XmlDocument result = null;
        result = ToXml((String) null, bIncludeNull);
        return result;
    }

    public XmlDocument ToXml(String sSchemaName) {
        XmlDocument result = null;
        result = ToXml(sSchemaName, false);
        return result;
    }

    public XmlDocument ToXml(String sSchemaName, String sXslName) {
        XmlDocument result = null;
        result = ToXml(sSchemaName, false, sXslName, (XmlDocument) null);
        return result;
    }

    public XmlDocument ToXml(String sSchemaName, String sXslName, XmlDocument xmlSchema) {
        XmlDocument result = null;
        result = ToXml(sSchemaName, false, sXslName, xmlSchema);
        return result;
    }

    public XmlDocument ToXml(String sSchemaName, boolean bIncludeNull) {
        XmlDocument result = null;
        result = ToXml(sSchemaName, bIncludeNull, (String) null, (XmlDocument) null);
        return result;
    }

    /**
     * Builds the XML for this instance. With no schema name and no schema document, or when no
     * schema is found, the XML is generated from the attributes. Otherwise the schema shapes a
     * DataSet whose first table receives this entity's data. A named schema replaces any xmlSchema
     * argument.
     */
    public XmlDocument ToXml(String sSchemaName, boolean bIncludeNull, String sXslName, XmlDocument xmlSchema) {
        XmlDocument xml = null;
        XmlDocument result = null;
        XmlElement xPatch = null;
        DataSet dsXml = null;
        String sStringSchema = "";
        MemoryStream msXml = null;
        system.Text.StringBuilder sXml = null;
        CEntityDA daEnt = null;
        DataTable dtXsl = null;
        byte[] oXsl = null;

        xml = new XmlDocument();

        if ((sSchemaName == null || string.get_Length(sSchemaName) == 0) && xmlSchema == null) {
            xml.LoadXml(AutoGenerateXmlContent(true, true, true, bIncludeNull, (String) null));
        } else {
            // A non-empty name always wins over the passed document, even when the lookup returns
            // null.
            if (sSchemaName != null && string.get_Length(sSchemaName) != 0)
                xmlSchema = GetXmlSchema(sSchemaName);

            if (xmlSchema == null)
                xml.LoadXml(AutoGenerateXmlContent(true, true, true, bIncludeNull, (String) null));
            else {
                // Errors while patching are handed to Run.run and the schema is used as it is.
                try {
                    // Add a placeholder element to a complex type that is empty or lacks it
                    if (xmlSchema.get_LastChild().get_FirstChild() != null &&
                            xmlSchema.get_LastChild().get_FirstChild().get_FirstChild() != null &&
                            string.op_Equality_Boolean(xmlSchema.get_LastChild().get_FirstChild().get_FirstChild()
                                    .get_Name(), "xs:complexType") &&
                            (!xmlSchema.get_LastChild().get_FirstChild().get_FirstChild().get_FirstChild()
                                    .get_HasChildNodes() ||
                                    xmlSchema.get_LastChild().get_FirstChild().get_FirstChild().get_FirstChild()
                                            .get_LastChild() != null &&
                                            string.op_Inequality_Boolean(
                                                    xmlSchema.get_LastChild().get_FirstChild()
                                                            .get_FirstChild().get_FirstChild().get_LastChild()
                                                            .get_Attributes().get_ItemOf("name").get_Value(),
                                                    "XXXElemXXX"))) {
                        // The optional element means a complex type that is empty, or whose last
                        // child is not already the placeholder, gets exactly one "XXXElemXXX"
                        // child. Repeated calls then do not add another.
                        xPatch = xmlSchema.CreateElement("xs:element",
                                "http://www.w3.org/2001/XMLSchema");
                        xPatch.SetAttribute("minOccurs", "0");
                        xPatch.SetAttribute("name", "XXXElemXXX");
                        Run.run(xmlSchema.get_LastChild().get_FirstChild().get_FirstChild().get_FirstChild()
                                .AppendChild(xPatch));
                    }
                } catch (Exception ex) {
                    Exception wrapped = exception.GetException(ex);
                    Run.run((exception) wrapped);
                }

                dsXml = new DataSet();
                sStringSchema = preprocessXsd(xmlSchema);
                // The text is encoded as UTF-8 bytes below, so a declaration saying utf-16 would
                // not match the bytes the reader sees.
                sStringSchema = string.Replace(sStringSchema, "utf-16", "utf-8");
                msXml = new MemoryStream(Encoding.get_UTF8().GetBytes(sStringSchema));
                dsXml.ReadXmlSchema(msXml);
                CopyEntityToDataSet(dsXml, dsXml.get_Tables().get_Item(0), this, (CEntity) null);

                sXml = new system.Text.StringBuilder();
                DataSetToXmlString(sXml, dsXml.get_Tables().get_Item(0), this, (String) null, 0,
                        new hashtable());
                xml.LoadXml(sXml.ToString());
            }
        }

        // The transform runs only when a stored XSL row exists for this entity, schema and XSL
        // name; otherwise the untransformed XML is returned.
        if (sXslName != null) {
            daEnt = new CEntityDA();
            dtXsl = daEnt.GetXsl(get_Id(), sSchemaName, sXslName);
            if (dtXsl.get_Rows().get_Count() > 0) {
                oXsl = (byte[]) (byte[])
                        array.toRawArray(dtXsl.get_Rows().get_Item(0).get_Item("xslFile"));
                if (oXsl != null)
                    xml = CUtil.transformXml_U1(xml, oXsl);
            }
        }

        result = xml;
        return result;
    }

    /**
     * Like ToXml, but the XSL result is returned as it is when the transform yields something
     * other than an XmlDocument.
     */
    public Object ToXmlAsObject(String sSchemaName, String sXslName) {
        XmlDocument xmlSchema = null;
        XmlDocument xml = null;
        DataSet dsXml = null;
        String sStringSchema = "";
        MemoryStream msXml = null;
        system.Text.StringBuilder sXml = null;
        CEntityDA daEnt = null;
        DataTable dtXsl = null;
        byte[] oXsl = null;
        Object oTransformed = null;
        Object result = null;

        xmlSchema = null;
        xml = new XmlDocument();

        if (sSchemaName == null || string.get_Length(sSchemaName) == 0) {
            xml.LoadXml(AutoGenerateXmlContent(true, true, true, false, (String) null));
        } else {
            if (sSchemaName != null && string.get_Length(sSchemaName) != 0)
                xmlSchema = GetXmlSchema(sSchemaName);

            if (xmlSchema == null) {
                xml.LoadXml(AutoGenerateXmlContent(true, true, true, false, (String) null));
            } else {
                dsXml = new DataSet();
                sStringSchema = preprocessXsd(xmlSchema);
                // This stream is built from the schema's outer XML; the preprocessXsd result above
                // is not read again.
                msXml = new MemoryStream(Encoding.get_UTF8().GetBytes(xmlSchema.get_OuterXml()));
                dsXml.ReadXmlSchema(msXml);
                CopyEntityToDataSet(dsXml, dsXml.get_Tables().get_Item(0), this, (CEntity) null);

                sXml = new system.Text.StringBuilder();
                DataSetToXmlString(sXml, dsXml.get_Tables().get_Item(0), this, (String) null, 0,
                        new hashtable());
                xml.LoadXml(sXml.ToString());
            }
        }

        if (sXslName != null) {
            daEnt = new CEntityDA();
            dtXsl = daEnt.GetXsl(get_Id(), sSchemaName, sXslName);
            if (dtXsl.get_Rows().get_Count() > 0) {
                oXsl = (byte[]) (byte[])
                        array.toRawArray(dtXsl.get_Rows().get_Item(0).get_Item("xslFile"));
                if (oXsl != null) {
                    oTransformed = CUtil.transformXmlAsObject_U1(xml, oXsl);
                    if ((oTransformed instanceof XmlDocument ? (XmlDocument) oTransformed : null) == null) {
                        result = oTransformed;
                        return result;
                    }
                    xml = (XmlDocument) oTransformed;
                }
            }
        }

        result = xml;
        return result;
    }

    /**
     * Builds XML text for this instance. The root is the entity name, or sAttribName with an
     * entityName attribute when nested. Related entities and fact children recurse with related
     * entities and facts turned off, so nesting stops after one level.
     */
    public String AutoGenerateXmlContent(boolean bIncludeDeclaration, boolean bIncludeRelatedEntities,
                                         boolean bIncludeFacts, boolean bIncludeNull,
                                         String sAttribName) {
        system.Text.StringBuilder sXml = null;
        CAttribute attrib = null;
        CEntity relEnt = null;
        CEntity factEnt = null;
        CFact fact = null;
        String sResult = "";
        IEnumerator enumAttribs = null;
        IEnumerator enumFacts = null;
        IEnumerator enumFactEnts = null;
        IDisposable disposableAttribs = null;
        IDisposable disposableFacts = null;
        IDisposable disposableFactEnts = null;

        sXml = new system.Text.StringBuilder();

        if (bIncludeDeclaration)
            Run.run(sXml.AppendFormat("<?xml version=\"1.0\" encoding=\"utf-8\"?>", new Object[0]));

        if (sAttribName == null)
            Run.run(sXml.AppendFormat("<{0} key=\"{1}\">", get_Name(),
                    get_SurrogateKeyValue()));
        else
            Run.run(sXml.AppendFormat("<{0} entityName=\"{1}\" key=\"{2}\">",
                    sAttribName, get_Name(), get_SurrogateKeyValue()));

        if (get_Attributes().get_Count() > 0) {
            enumAttribs = get_Attributes().get_Values().GetEnumerator_IEnumerable();
            try {
                while (enumAttribs.MoveNext_IEnumerator()) {
                    attrib = (CAttribute) (CAttribute) enumAttribs.get_Current_IEnumerator();
                    // DBNull values are written as empty elements only when bIncludeNull is set;
                    // otherwise they are left out.
                    if (Objectpeer.op_Equals(attrib.get_Value(), DBNull.Value)) {
                        if (bIncludeNull)
                            Run.run(sXml.AppendFormat("<{0} />", attrib.get_Name()));
                    } else if (attrib.get_RelatedEntity() != null &&
                            (attrib.get_RelatedEntity() == null || bIncludeRelatedEntities)) {
                        if (bIncludeRelatedEntities) {
                            relEnt = CEntityManager.GetEntity(attrib.get_RelatedEntity().get_Id(),
                                    attrib.get_RelatedEntity().get_SurrogateKeyValue());
                            Run.run(sXml.Append(relEnt.AutoGenerateXmlContent(false, false, false, bIncludeNull,
                                    attrib.get_Name())));
                        }
                    } else {
                        // Values are passed through ToXmlChars before being written as element
                        // text.
                        Run.run(sXml.AppendFormat("<{0}>{1}</{0}>", attrib.get_Name(),
                                CUtil.ToXmlChars(Objectpeer.ToString(attrib.get_Value()), false)));
                    }
                }
            } finally {
                disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable) enumAttribs : null;
                if (disposableAttribs != null)
                    disposableAttribs.Dispose_IDisposable();
            }
        }

        if (bIncludeFacts && get_Facts().get_Count() > 0) {
            enumFacts = get_Facts().get_Values().GetEnumerator_IEnumerable();
            try {
                while (enumFacts.MoveNext_IEnumerator()) {
                    fact = (CFact) (CFact) enumFacts.get_Current_IEnumerator();
                    // Facts with no child entities produce no wrapper element.
                    if (fact.get_ChildEntities().get_Count() <= 0)
                        continue;
                    Run.run(sXml.AppendFormat("<{0}>", fact.get_Name()));
                    enumFactEnts = fact.get_ChildEntities().GetEnumerator_CEntitiesList();
                    try {
                        while (enumFactEnts.MoveNext_IEnumerator()) {
                            factEnt = (CEntity) (CEntity) enumFactEnts.get_Current_IEnumerator();
                            Run.run(sXml.Append(factEnt.AutoGenerateXmlContent(false, false, false, bIncludeNull,
                                    (String) null)));
                        }
                    } finally {
                        disposableFactEnts = enumFactEnts instanceof IDisposable ? (IDisposable) enumFactEnts : null;
                        if (disposableFactEnts != null)
                            disposableFactEnts.Dispose_IDisposable();
                    }
                    Run.run(sXml.AppendFormat("</{0}>", fact.get_Name()));
                }
            } finally {
                disposableFacts = enumFacts instanceof IDisposable ? (IDisposable) enumFacts : null;
                if (disposableFacts != null)
                    disposableFacts.Dispose_IDisposable();
            }
        }

        if (sAttribName == null)
            Run.run(sXml.AppendFormat("</{0}>", get_Name()));
        else
            Run.run(sXml.AppendFormat("</{0}>", sAttribName));
        sResult = sXml.ToString();
        return sResult;
    }

    /**
     * Schema generated for a form: iIdForm and the required, editable and visible flags are passed
     * to GenerateSchema.
     */
    public XmlDocument GetXmlSchema(String sEntityName, int iIdForm, boolean bRequired, boolean bEditable,
                                    boolean bVisible) {
        XmlDocument xmlSchema = null;
        XmlDocument result = null;
        xmlSchema = new XmlDocument();
        xmlSchema.LoadXml(GenerateSchema(sEntityName, iIdForm, true, false, bRequired, bEditable, bVisible));
        result = xmlSchema;
        return result;
    }

    public XmlDocument GetXmlSchema() {
        XmlDocument result = null;
        result = GetXmlSchema((String) null, false, false);
        return result;
    }

    public XmlDocument GetXmlSchema(String sSchemaName) {
        XmlDocument result = null;
        result = GetXmlSchema(sSchemaName, false, false);
        return result;
    }

    public XmlDocument GetXmlSchema(boolean bIncludeRelatedEntities, boolean bIncludeFacts) {
        XmlDocument result = null;
        result = GetXmlSchema((String) null, bIncludeRelatedEntities, bIncludeFacts);
        return result;
    }

    /**
     * A null name builds the default schema and, if none exists, generates one from the entity. A
     * named schema returns null when BuildSchema finds none; that is the case ToXml falls back on.
     */
    public XmlDocument GetXmlSchema(String sSchemaName, boolean bIncludeRelatedEntities, boolean bIncludeFacts) {
        XmlDocument xmlSchema = null;
        XmlDocument result = null;
        xmlSchema = null;

        if (sSchemaName == null) {
            xmlSchema = BuildSchema(sSchemaName);
            if (xmlSchema == null) {
                xmlSchema = new XmlDocument();
                xmlSchema.LoadXml(AutoGenerateSchema(true, bIncludeRelatedEntities, bIncludeFacts,
                        1, (String) null));
            }
        } else {
            xmlSchema = BuildSchema(sSchemaName);
        }

        result = xmlSchema;
        return result;
    }
}

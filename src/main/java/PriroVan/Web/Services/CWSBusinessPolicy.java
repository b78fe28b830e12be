package PriroVan.Web.Services;

import PriroVan.Defs.BusinessPolicies.BusinessRulesUtil;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyException;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.bpm.defs.DataType;

import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.DOuble;
import system.IDisposable;
import system.Int32;
import system.RuntimeTypeHandle;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.string;

	/**
	 * Vocabulary exchanged with callers is XML of the form <vocabulary><vocabularyData key value
	 * dataType use/></vocabulary>. xmlVocabulary2HtVocabulary reads back exactly what
	 * htVocabulary2XmlVocabulary writes.
	 */
	public class CWSBusinessPolicy extends CWebService
	{
        public static final String AN_iNET = "prirovan.web";

		/// Gets the vocabulary of the given policy name.
		/// The last policy version is evaluated.
		/// <param name="policyName">Policy Name.</param>
		/// <returns>The vocabulary as XmlDocument.</returns>
        public XmlDocument getPolicyVocabulary(String policyName)
        {
            HashMap<String, VocabularyData> htVocabulary = null;
            BusinessPolicyException ex = null;
            XmlDocument result = null;

            try
            {
                // Call the business logic
                htVocabulary = this.get_oBLBusinessPolicy().getPolicyVocabulary_IBLBusinessPolicy(policyName);

                // Generate XmlDocument
                result = this.htVocabulary2XmlVocabulary(htVocabulary);
            }
            catch (BusinessPolicyException bpe)
            {			
                // Only BusinessPolicyException becomes error XML. Other exceptions, including
                // value conversion failures, propagate to the caller.
                ex = bpe;
                result = this.getErrorXml(ex);
            }		

            return result;
        }

		/// Gets the vocabulary of the given policy name and version.
		/// <param name="policyName">Policy Name.</param>
		/// <param name="version">Version model number.</param>
		/// <returns>The vocabulary as XmlDocument.</returns>
        public XmlDocument getPolicyVersionVocabulary(String policyName, int version)
        {
            HashMap<String, VocabularyData> htVocabulary = null;
            BusinessPolicyException ex = null;
            XmlDocument result = null;

            try
            {
                // Call the business logic
                htVocabulary = this.get_oBLBusinessPolicy().getPolicyVocabulary_IBLBusinessPolicy(policyName, version);

                // Generate XmlDocument
                result = this.htVocabulary2XmlVocabulary(htVocabulary);
            }
            catch (BusinessPolicyException bpe)
            {			
                ex = bpe;
                result = this.getErrorXml(ex);
            }

            return result;
        }

		/// Gets the evalued vocabulary with the specific values of 
		/// the given policy for the latest version.
		/// <param name="policyName">Policy Name.</param>
		/// <param name="xmlVocabulary">XML vocabulary to update.</param>
		/// <returns>The vocabulary as XmlDocument.</returns>
        public XmlDocument evalPolicy(String policyName, XmlDocument xmlVocabulary)
        {
            // The caller's XML is parsed into a vocabulary, evaluated, and written back as new
            // XML. The input document itself is not modified.
            HashMap<String, VocabularyData> htVocabulary = null;
            BusinessPolicyException ex = null;
            XmlDocument result = null;

            try
            {
                // Convert the given XmlVocabulary to an HashTable vocabulary
                htVocabulary = this.xmlVocabulary2HtVocabulary(xmlVocabulary);

                // Call the business logic
                htVocabulary = this.get_oBLBusinessPolicy().evalPolicy_IBLBusinessPolicy(policyName, htVocabulary);

                // Generate XmlDocument
                result = this.htVocabulary2XmlVocabulary(htVocabulary);
            }			
            catch (BusinessPolicyException bpe)
            {
                ex = bpe;
                result = this.getErrorXml(ex);
            }

            return result;
        }

		/// Gets the evaluated vocabulary with the specific values of 
		/// the given policy for the specific version.
		/// <param name="policyName">Policy Name.</param>
		/// <param name="version">Version model number.</param>
		/// <param name="xmlVocabulary">XML vocabulary to update.</param>
		/// <returns>The vocabulary as XmlDocument.</returns>
        public XmlDocument evalPolicyVersion(String policyName, int version, XmlDocument xmlVocabulary)
        {
            HashMap<String, VocabularyData> htVocabulary = null;
            BusinessPolicyException ex = null;
            XmlDocument result = null;

            try
            {
                // Convert the given XmlVocabulary to an HashTable vocabulary
                htVocabulary = this.xmlVocabulary2HtVocabulary(xmlVocabulary);

                // Call the business logic
                htVocabulary = this.get_oBLBusinessPolicy().evalPolicy_IBLBusinessPolicy(policyName, version, htVocabulary);

                // Generate XmlDocument
                result = this.htVocabulary2XmlVocabulary(htVocabulary);
            }			
            catch (BusinessPolicyException bpe)
            {
                ex = bpe;
                result = this.getErrorXml(ex);
            }

            return result;
        }


		/// Gets all the policies.
		/// <returns>The policies as XmlDocument.</returns>
        public XmlDocument getAllPolicies()
        {
            // Unlike the vocabulary methods, failures here are not converted to error XML.
            return this.getAllPoliciesXml(this.get_oBLBusinessPolicy().getAllPolicies_IBLBusinessPolicy());
        }

		/// Gets the XmlDocument of the given policies.
		/// <param name="alPolicies">Policies list.</param>
		/// <returns>The policies as XmlDocument.</returns>
        public XmlDocument getAllPoliciesXml(ArrayList alPolicies)
        {
            XmlDocument xmlPolicies = new XmlDocument();
            StringBuilder sbXml = new StringBuilder();

            sbXml.append("<policies>");
            // Each element must be a HashMap<String, String>. A missing key passes null through
            // escapeXml, and the attribute then reads "null".
            for (Object htPolicy:alPolicies) {
                HashMap<String, String> policy=(HashMap<String, String>)htPolicy;
                sbXml.append("<policy " +
                    "name=\"" + escapeXml(policy.get("policyName")) + "\" " +
                    "displayName=\"" + escapeXml(policy.get("policyDisplayName")) + "\" " +
                    "description=\"" + escapeXml(policy.get("policyDescription")) + "\" " +
                    "version=\"" + escapeXml(policy.get("version")) + 
                    "\" />");
            }
            sbXml.append("</policies>");

            // LoadXml parses the built text, so every value must be escaped to keep the attributes
            // well formed.
            xmlPolicies.LoadXml(sbXml.toString());

            return xmlPolicies;
        }


		/// Returns a HashTable vocabulary from an XmlVocabulary
		/// <param name="xmlVocabulary">Vocabulary XmlDocument.</param>
		/// <returns>The HashTable vocabulary.</returns>
        public HashMap<String, VocabularyData> xmlVocabulary2HtVocabulary(XmlDocument xmlVocabulary)
        {
            HashMap<String, VocabularyData> htVocabulary = null;

            // Xml Parser vocabulary
            system.Xml.XmlNodeList nodes = null;
            system.Xml.XmlNode node = null;
            String key = "";
            String sDataType = "";
            String sDestinationUse = "";
            String sValue = "";

            VocabularyDefinition definition = null;
            EDataType dataType = new EDataType();
            Object oValue = null;
            VocabularyData vocabularyData = null;
            IEnumerator enumerator = null;
            IDisposable disposable = null;

            htVocabulary = new HashMap<>();

            // Get the Elements with 'VocabularyData' nodes
            nodes = xmlVocabulary.GetElementsByTagName("vocabularyData");
            enumerator = nodes.GetEnumerator();
            try {
                while (enumerator.MoveNext_IEnumerator()) {
                    node=(XmlNode)enumerator.get_Current_IEnumerator();

                    key = string.ToString(node.get_Attributes().get_ItemOf("key").get_Value());
                    // The definition is looked up by name, and its uuid becomes the id of the
                    // data.
                    definition = this.get_oBLBusinessPolicy().getVocabularyDefinitionByName_IBLBusinessPolicy(key);
                    sDataType = string.ToString(node.get_Attributes().get_ItemOf("dataType").get_Value());
                    // The data type name is parsed ignoring case, and the result is cloned so the
                    // parsed value is not shared.
                    dataType = (EDataType)((EDataType)SysInfo.unbox("Vision.Defs.EDataType", system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), sDataType, true))).MemberwiseClone();
                    sDestinationUse = string.ToString(node.get_Attributes().get_ItemOf("use").get_Value());
                    // valueOf needs an exact constant name, so unlike dataType the case of "use"
                    // matters.
                    EDestinationUse destinationUse = EDestinationUse.valueOf(sDestinationUse);
                    sValue = string.ToString(node.get_Attributes().get_ItemOf("value").get_Value());
                    oValue = getObjectValue(sValue, dataType);
                    // The numeric value of the data type is narrowed to a byte for
                    // DataType.convertValue.
                    vocabularyData = new VocabularyData(definition.getUuid(), key, oValue, DataType.convertValue((byte)(int)dataType.value__), destinationUse);
                    // If two nodes share a key, the later node replaces the earlier one.
                    htVocabulary.put(key, vocabularyData);
                }
            } finally {
                // The enumerator is disposed even when a node fails to convert.
                disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
                if (disposable != null) {
                    disposable.Dispose_IDisposable();
                }
            }

            return htVocabulary;
        }

		/// Get the correct type of the given value.
		/// <param name="sValue">String value to convert.</param>
		/// <param name="dataType">Data Type of the value.</param>
		/// <returns>The object value.</returns>
        public Object getObjectValue(String sValue, EDataType dataType)
        {
            Object result = null;
            EDataType copy=new EDataType();

            // An empty value is null for every data type.
            if (string.get_Length(sValue) == 0) {
                result = null;
                return result;
            }

            copy = (EDataType)dataType.MemberwiseClone();
            // The numeric value of the type picks the conversion. Text that does not parse, such
            // as "abc" for an integer, throws a conversion exception, not a
            // BusinessPolicyException. Unlisted values stay strings.
            switch ((int)copy.value__) {
                case 1:		// Integer value
                case 2:
                case 3:
                case 4:
                case 7:	
                    result = new Int32(Convert.ToInt32(sValue));
                    break;
                case 5:		// bool value
                    result = new BOolean(Convert.ToBoolean(sValue));
                    break;
                case 6:	// Double value
                case 8:
                case 10:
                case 11:
                    result = new DOuble(Convert.ToDouble(sValue));
                    break;
                case 12:	// Date value
                case 13:
                    // Quotes are stripped from the value before it is parsed as a date.
                    result = Convert.ToDateTime(BusinessRulesUtil.unquoteString(sValue));
                    break;
                case 14:	// String value
                case 15:
                case 16:
                    result = sValue;
                    break;
                default:
                    result = sValue;
                    break;
            }

            return result;
        }

		/// Converts the given HashTable vocabulary to an XmlDocument.
		/// <param name="htVocabulary">Vocabulary HashTable.</param>
		/// <returns>The vocabulary as XmlDocument.</returns>
        public XmlDocument htVocabulary2XmlVocabulary(HashMap<String, VocabularyData> htVocabulary)
        {
            XmlDocument xmlVocabulary = new XmlDocument();
            StringBuilder sbXml = new StringBuilder();

            sbXml.append("<vocabulary>");
            // HashMap order is unspecified, so output elements may not follow input order.
            for (Map.Entry<String, VocabularyData> entry : htVocabulary.entrySet()) {
                String key = entry.getKey();
                VocabularyData vocabularyData = entry.getValue();
                sbXml.append("<vocabularyData " +
                    "key=\"" + escapeXml(this.get_oBLBusinessPolicy().getVocabularyDefinition_IBLBusinessPolicy(vocabularyData.getId()).getName()) + "\" " +
                    "value=\"" + escapeXml(vocabularyData.getStringValue()) + "\" " +
                    "dataType=\"" + vocabularyData.getDataType().toString() + "\" " +
                    "use=\"" + vocabularyData.getUse().toString() +
                    "\">");
                sbXml.append("</vocabularyData>");
            }
            sbXml.append("</vocabulary>");

            xmlVocabulary.LoadXml(sbXml.toString());

            return xmlVocabulary;
        }


		/// Gets an XmlDocument from a BusinessPolicyException
		/// <param name="ex">The exception.</param>
		/// <returns>The error as XmlDocument.</returns>
        public XmlDocument getErrorXml(BusinessPolicyException ex) {
            XmlDocument errDocument = null;

            // Convert the exception to an XmlDocument
            errDocument = new XmlDocument();
            // The message is escaped so quotes or ampersands in it cannot break the attribute.
            errDocument.LoadXml(string.Concat("<error message=\"", escapeXml(ex.get_Message()), "\"></error>"));

            return errDocument;
        }

		/// Escapes a value for use inside a double quoted XML attribute; null stays null.
        private static String escapeXml(Object value) {
            // A null value is returned unchanged, and string concatenation then writes it as
            // "null".
            if (value == null) {
                return null;
            }
            return value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

	}

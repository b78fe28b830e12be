package PriroVan.UI.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.ComplexPolicyObjectsAssembler;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.PolicyRuleTableSerializer;
import PriroVan.Defs.BusinessPolicies.serializers.SerializerFactoryManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.IO.StringReader;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Page-side handler for rule tables; policyItem must hold a PolicyRuleTableVO, whose rules are
 * kept both as a code list and as table XML.
 */
public class CBusinessPolicyRuleTable extends CBusinessPolicyItem{


	public static final String AN_iNET="prirovan.ui";//inet attribute name

	
	/**
	 * Gets a policy rule table.
	 * 
	 */
	public PolicyRuleTableVO get_PolicyRuleTable()
	{
		// Convert rule into PolicyRuleTable
		return (PolicyRuleTableVO)policyItem;
	}
	
	
	/**
	 * Saves a rule table to database.
	 * 
	 */
	public void SavePolicyItem() {
		try {
			// Get rules codes array to update policy rule table rules codes
			arrayList input = GetRulesCode();
			// The rule codes are pulled from the XML and stored first, so the item holds the
			// current rules before it is serialized and saved.
			get_PolicyRuleTable().setRulesCode((ArrayList)BAPropertyUtils.net2java(input));

			// Get code serializer factory
			ISerializerFactory serializerFactory = SerializerFactoryManager.getInstance().getSerializerFactory(0);
			
			// Verify policy rule code
			PolicyRuleTableSerializer ruleTableSerializer = new PolicyRuleTableSerializer(serializerFactory, (PolicyRuleTableVO)policyItem);
			// Loading the XML through the serializer checks it and copies it into the same VO; an
			// XML parse failure shows up as a SAXException.
			ruleTableSerializer.setXmlCode(policyItem.getXmlCode());

			// New tables are inserted and the page is reloaded with the new id; existing ones are
			// updated in place.
			if (isNew)
			{
				// Add rule table to database
				UUID idRuleTable = this.get_oBLBusinessPolicy().addPolicyItem(this.idPolicy, this.idPolicyVersion, this.idParentPrecondition, this.policyItem, get_oUser().get_idUser());
				
				String parentPrecondition = (idParentPrecondition != null) ? idParentPrecondition.toString() : "";
				this.response.Redirect("BusinessPolicyRuleTable.aspx?idPolicy=" + this.idPolicy.toString() + "&idPolicyVersion=" + this.idPolicyVersion.toString() + "&idParentPrecondition=" + parentPrecondition + "&idPolicyItem=" + idRuleTable.toString());
			}
			else
			{
				// Update rule table
				this.get_oBLBusinessPolicy().updatePolicyItem(this.policyItem, get_oUser().get_idUser());
			}
		} catch (SAXException ex) {
			// Parse errors are logged and rethrown unchecked with only the message, so the page
			// stops and nothing is saved.
			Logger.getLogger(CBusinessPolicyRuleTable.class.getName()).log(Level.SEVERE, null, ex);
			throw new RuntimeException(ex.getMessage());
		} 
		
	}
	
	
	
	
	/**
	 * Loads policy item information from database.
	 * 
	 */
	public PolicyItemVO LoadPolicyItem() {
		
		// This local variable hides the policyItem field; the field is not set here.
		PolicyRuleTableVO policyItem = this.get_oBLBusinessPolicy().getPolicyRuleTable_IBLBusinessPolicy(this.idPolicyItem, this.idPolicy, get_oUser().get_Credential());
		
		//Get code serializer factory, get the serializer for the code & format it.
		ISerializerFactory serializerFactory = SerializerFactoryManager.getInstance().getSerializerFactory(0);

		// Convert rule table into xml (to show in the table definition)
		PolicyRuleTableSerializer ruleTableSerializer = new PolicyRuleTableSerializer(serializerFactory, policyItem);
		// The table is serialized to XML for the table editor; SavePolicyItem reads this XML back
		// in.
		policyItem.setXmlCode(ruleTableSerializer.getXmlCode());
		
		return policyItem;
	}

	
	
	/**
	 * Creates an instance of policy itm, in this case a policy rule table.
	 * 
	 */
	public PolicyItemVO CreatePolicyItem() {
		PolicyItemVO item = new PolicyRuleTableVO();
		return item;
	}
	
	
	/**
	 * Gets the assembled code of every rule found in the policy item's xml code.
	 */
	public arrayList GetRulesCode() {
		ComplexPolicyObjectsAssembler assembler = new ComplexPolicyObjectsAssembler();
		
		arrayList alRulesCode = null;
		XmlDocument xmlDoc = null;
		StringReader reader = null;
		XmlNodeList rulesCodeNode = null;
		XmlNode ruleCodeNode = null;
		
		IEnumerator enumerator=null;
		IDisposable disposable=null;	
		
		alRulesCode = new arrayList();
		xmlDoc = new XmlDocument();

		reader = new StringReader(policyItem.getXmlCode());
		xmlDoc.Load(reader);
		rulesCodeNode = xmlDoc.GetElementsByTagName("ruleCode");

		enumerator = rulesCodeNode.GetEnumerator();
		try{
			while(enumerator.MoveNext_IEnumerator()){
				ruleCodeNode = (XmlNode)enumerator.get_Current_IEnumerator();
			    // Each rule is built from the element's inner XML, so the ruleCode tag itself is
			    // not passed on.
			    alRulesCode.Add(assembler.assembleRuleCode(ruleCodeNode.get_InnerXml()));
			}
		}finally{
			// The enumerator is disposed only when it supports IDisposable; this still happens if
			// assembling a rule throws.
			disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
			if(disposable!=null)disposable.Dispose_IDisposable();
		}
		
		return alRulesCode;
	}
}

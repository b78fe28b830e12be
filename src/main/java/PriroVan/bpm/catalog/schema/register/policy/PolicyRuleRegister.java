package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagDynamicReference;
import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "PolicyRule".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/
public class PolicyRuleRegister extends AbstractSchemaRegister{
	
	public PolicyRuleRegister(){
		super();
		tags.add(new TagReference(UUID.fromString("282A2576-6233-4DDD-8D40-5DD2C4F13ACF"), "PolicyRuleDocumentationReference", "PolicyRule/Documentation/Id"));
        tags.add(new TagReference(UUID.fromString("1D8EB344-6FB5-44FC-9270-E093B89BB3CD"), "PolicyRuleContextReferenceTag", "PolicyRule/Contexts/Context/Id"));
        // The Then and Else branches use separate tags so each statement list is indexed on its
        // own.
        tags.add(new TagReference(UUID.fromString("F6C49BED-BBD8-4EA8-A594-450451E7655C"), "PolicyRuleExecStatsDefinitionIdReferenceTag", "PolicyRule/RuleCode/ExecutionStatements/ExecutionStatement/Definition/Id"));
        tags.add(new TagReference(UUID.fromString("D72CFBCF-019E-4777-A470-B11708A18CBC"), "policyRuleElseExecStatsDefinitionIdReferenceTag", "PolicyRule/RuleCode/ElseExecutionStatements/ExecutionStatement/Definition/Id"));
        // The // paths match Argument elements anywhere in the rule, whether in conditions or in
        // statements.
        tags.add(new TagReference(UUID.fromString("904FDF0F-3D11-4FF6-AA51-15C81B0D3A48"), "PolicyRuleDefinitionRelReferenceTag", "//Argument/Definition/Id"));
        tags.add(new TagReference(UUID.fromString("DE70C9DF-1F49-4E2D-A676-652515A80C11"), "PolicyRuleEntityRelReferenceTag", "//Argument/Element/Entity/Id"));
        // Function ids are taken from any Argument, while EntityValue below is limited to
        // condition arguments.
        tags.add(new TagDynamicReference(UUID.fromString("65BEE010-F996-44F7-BE2C-8B3F1760CE74"),"policyRuleExecStatsCondFunction","//Argument/Function/IdFunction"));
        tags.add(new TagDynamicReference(UUID.fromString("CB609684-C104-4496-B62A-A526BBB23EB1"),"policyRuleExecStatsCondFunctionEntityValue","PolicyRule/RuleCode/Conditions/Condition/Arguments/Argument/Element/EntityValue"));
        tags.add(new TagDynamicReference(UUID.fromString("35AFF08E-4C04-42C0-B769-17DC828712DF"),"policyRulePolicyVersion","PolicyRule/Item/GuidPolicyVersion"));
	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/PolicyRule.xsd";
	}
	
}

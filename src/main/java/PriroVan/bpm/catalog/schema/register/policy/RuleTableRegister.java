/*
 * Registers nine tags for the RuleTable object that is validated against RuleTable.xsd. The
 * constructor first builds each tag into a local TagDefinition variable and then adds the tags to
 * the inherited tags collection in a separate pass. Because of this the list order differs from
 * the build order: the two relative Argument references are built fourth and fifth but added last.
 * Plain references point at context and definition ids, and dynamic references point at function
 * ids, entity values and the policy version.
 */
package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.schema.TagDynamicReference;
import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "RuleTable".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/

public class RuleTableRegister extends AbstractSchemaRegister{
	
	public RuleTableRegister(){
		super();
        // The absolute paths go through the plural RuleCodes/RuleCode container, while the
        // PolicyRule register uses a single RuleCode element.
        TagDefinition ruleTableContextReferenceTag = new TagReference(UUID.fromString("B5858FC2-1984-4BC5-91E7-2A7B803D1F71"), "RuleTableContextReferenceTag", "RuleTable/Contexts/Context/Id");
        TagDefinition ruleTableExecStatsDefinitionIdReferenceTag = new TagReference(UUID.fromString("C7785B34-24A2-4E0F-A81C-3A19B6A5D933"), "RuleTableExecStatsDefinitionIdReferenceTag", "RuleTable/RuleCodes/RuleCode/ExecutionStatements/ExecutionStatement/Definition/Id");
        TagDefinition ruleTableElseExecStatsDefinitionIdReferenceTag = new TagReference(UUID.fromString("E8B7F0D8-D9A7-499B-9780-172E373FCF45"), "RuleTableElseExecStatsDefinitionIdReferenceTag", "RuleTable/RuleCodes/RuleCode/ElseExecutionStatements/ExecutionStatement/Definition/Id");
        // This path and the next begin with "//", which in XPath matches an Argument element at
        // any depth, so they cover arguments in conditions and in execution statements alike.
        TagDefinition ruleTableDefinitionRelativeReferenceTag = new TagReference(UUID.fromString("1C72C610-9C21-4C01-BBCB-EB680389C6F7"), "RuleTableDefinitionRelativeReferenceTag", "//Argument/Definition/Id");
        TagDefinition ruleTableRelativeEntityReferenceTag = new TagReference(UUID.fromString("DEC797CE-4A6C-4897-AAB4-F57D931B513A"), "RuleTableRelativeEntityReferenceTag", "//Argument/Element/Entity/Id");
        // Function ids are read from two places, condition arguments here and execution-statement
        // arguments on the next line, and each place has its own UUID.
        TagDefinition ruleTableCondFunction = new TagDynamicReference(UUID.fromString("47731AC3-4F4A-4280-A6BE-5D55EFF88815"),"ruleTableCondFunction","RuleTable/RuleCodes/RuleCode/Conditions/Condition/Arguments/Argument/Function/IdFunction");
        TagDefinition ruleTableExecStatsCondFunction = new TagDynamicReference(UUID.fromString("2981E04D-E296-4B0B-A1D0-B6F388D7FA14"),"ruleTableExecStatsCondFunction","RuleTable/RuleCodes/RuleCode/ExecutionStatements/ExecutionStatement/Argument/Function/IdFunction");
        TagDefinition ruleTableExecStatsCondFunctionEntityValue = new TagDynamicReference(UUID.fromString("A77348E7-9991-4879-B0DF-63A909D94F3D"),"ruleTableExecStatsCondFunctionEntityValue","RuleTable/RuleCodes/RuleCode/Conditions/Condition/Arguments/Argument/Element/EntityValue");
        TagDefinition ruleTablePolicyVersion = new TagDynamicReference(UUID.fromString("3D28A00A-4630-4745-896C-F8568B59FB04"),"ruleTablePolicyVersion","RuleTable/Item/GuidPolicyVersion");
        tags.add(ruleTableContextReferenceTag);
        tags.add(ruleTableExecStatsDefinitionIdReferenceTag);
        tags.add(ruleTableElseExecStatsDefinitionIdReferenceTag);
        tags.add(ruleTableCondFunction);
        tags.add(ruleTableExecStatsCondFunction);
        tags.add(ruleTableExecStatsCondFunctionEntityValue);
        tags.add(ruleTablePolicyVersion);
        tags.add(ruleTableDefinitionRelativeReferenceTag);
        tags.add(ruleTableRelativeEntityReferenceTag);
	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/RuleTable.xsd";
	}
	
}

package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagDynamicReference;
import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "DecisionTable".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/
public class DecisionTableRegister extends AbstractSchemaRegister{
	
	/**
	 * Absolute paths start at DecisionTable, while the last two use // and match Argument elements
	 * at any depth.
	 */
	public DecisionTableRegister(){
		super();
		tags.add(new TagReference(UUID.fromString("BB376E57-F1DF-42AD-A361-0015FAC97E7C"), "DecisionTableDocumentationReference", "DecisionTable/Documentation/Id"));
        tags.add(new TagReference(UUID.fromString("A9984A98-A087-4516-B408-AE92658B13F5"), "DecisionTableContextReferenceTag", "DecisionTable/Contexts/Context/Id"));
        tags.add(new TagReference(UUID.fromString("71830D09-10CB-43DF-965A-30EEE6971F6D"), "DecisionTableColumnDefinitionReferenceTag", "DecisionTable/Columns/Column/Definition/Id"));
        // Dynamic references hold values such as EntityValue or GuidPolicyVersion rather than a
        // fixed Id path.
        tags.add(new TagDynamicReference(UUID.fromString("82217FBA-3020-40A0-A071-89694A4FCF72"),"decisionTableRowCellArgumentElementEntityValue","DecisionTable/Rows/Row/Cells/Cell/Argument/Element/EntityValue"));
        tags.add(new TagDynamicReference(UUID.fromString("9B1E3821-9F6F-4360-B0EC-BE1DD9FD8BC4"),"decisionTablePolicyVersion","DecisionTable/Item/GuidPolicyVersion"));
        // Relative // paths are shared in text with PolicyRule, Precondition and RuleTable, but
        // each register gives them its own UUID and name.
        tags.add(new TagReference(UUID.fromString("C7D9BF86-5A1B-4FAC-AEF9-53AE462C0CB5"), "DecisionTableDefinitionRelativeReferenceTag", "//Argument/Definition/Id"));
        tags.add(new TagReference(UUID.fromString("971FAC21-D446-432F-9C90-E58D26392D02"), "DecisionTableRelativeEntityReferenceTag", "//Argument/Element/Entity/Id"));
	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/DecisionTable.xsd";
	}
	
}

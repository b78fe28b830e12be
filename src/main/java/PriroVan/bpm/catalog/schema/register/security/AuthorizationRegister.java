/*
 * Describes the Authorization XSD to the register base. The constructor fills the inherited tags
 * collection with two reference tags and three string index tags. Each tag has a fixed UUID, a
 * name and an element path inside an authorization document. The schema path points at an XSD
 * under /SchemaRepository.
 */
package PriroVan.bpm.catalog.schema.register.security;

import PriroVan.bpm.catalog.schema.TagIndex;
import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

public class AuthorizationRegister extends AbstractSchemaRegister {

    /**
     * Tags are added during construction, so they are present before any caller reads them. The
     * two reference tags target the Id of the group and the Id of the role within each
     * authorization item.
     */
    public AuthorizationRegister() {
        tags.add(new TagReference(UUID.fromString("8DFE09E9-DE61-4600-B2C8-0155188D6F9C"),
                "AuthorizationGroupReference", "Authorization/Items/AuthorizationItem/AuthorizationGroup/Id"));

        tags.add(new TagReference(UUID.fromString("21CC8653-BB9E-4BED-BBF8-17D927070029"),
                "AuthorizationItemRoleReference", "Authorization/Items/AuthorizationItem/AuthorizationRole/Id"));

        // The index tags read the values at their paths as strings: the object type of the whole
        // authorization, and the Type and Access of each permission.
        tags.add(new TagIndex(UUID.fromString("1F851A1F-C468-4D1C-8E9B-D3D5603C1920"), "AuthorizationTypeIndex",
                "Authorization/AuthorizationObjectType", TagIndex.IndexDataType.STRING));

        tags.add(new TagIndex(UUID.fromString("BDD264DE-4A01-443D-8BEB-EE809E4BDE17"), "PermissionTypeIndex",
                "Authorization/Items/AuthorizationItem/Permissions/Permission/Type", TagIndex.IndexDataType.STRING));

        tags.add(new TagIndex(UUID.fromString("FA90E151-4DD1-4B7B-8AD5-BB53E81C5309"), "PermissionAccessIndex",
                "Authorization/Items/AuthorizationItem/Permissions/Permission/Access", TagIndex.IndexDataType.STRING));
    }

    @Override
    public String getSchemaPath() {
        return "/SchemaRepository/Authorization.xsd";
    }
}

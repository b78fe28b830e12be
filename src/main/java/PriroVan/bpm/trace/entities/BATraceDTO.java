/*
 * Holds a flat set of independent String values, each reached through a plain getter and setter
 * pair with no checks, defaults or derived values. Names group the values by a leading word, with
 * underscore-suffixed variants after a base value, but no field reads or updates another, so
 * setting one leaves its neighbours untouched. Every field starts null and stays null until its
 * setter runs. Since all of them are Strings, default Java serialization can write the whole
 * object as it stands.
 */
package PriroVan.bpm.trace.entities;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so an instance is filled field by field
 * through the setters. There is no equals or hashCode, so two instances compare by identity even
 * when every value matches.
 */
public class BATraceDTO implements Serializable{
    /**
     * Workflow group: a base value and two variants. Each is stored exactly as given, null or
     * empty included, with no trimming or format check.
     */
    private String workflow;
    private String workflow_Assignment;
    private String workflow_Interfaces;

    /**
     * Interfaces group: a base value and six variants. Their accessors sit near the end of the
     * class, after the split getter and setter blocks, so look there when adding another variant.
     */
    private String interfaces;
    private String interfaces_Request;
    private String interfaces_RequestTransformed;
    private String interfaces_Response;
    private String interfaces_ResponseTransformed;
    private String interfaces_Soap_Request;
    private String interfaces_Soap_Response;

    /**
     * render and render_Forms are separate values. The accessors for render_Forms are near the end
     * of the class, not beside getRender.
     */
    private String render;
    private String render_Forms;

    /**
     * rules and rules_Custom are stored independently, so setting rules leaves rules_Custom as it
     * was.
     */
    private String rules;
    private String rules_Custom;

    /**
     * Stand-alone value with no variants; it stays null until setScheduler is called.
     */
    private String scheduler;

    /**
     * The field name is a lower-case letter followed by capitals, while its accessors are getLDAP
     * and setLDAP. Under JavaBeans naming, where a name with two leading capitals keeps its case,
     * the property is seen as LDAP, not lDAP, which matters to anything that binds by property
     * name. It is also a separate value from security_LDAP.
     */
    private String lDAP;

    /**
     * entityManager_MD here and entity_EntityManagerMD in the entity group are two distinct fields
     * with near names. Writing one never changes the other.
     */
    private String entityManager;
    private String entityManager_MD;

    /**
     * Process group: a base value plus three variants, each with its own getter and setter.
     */
    private String process;
    private String process_Template;
    private String process_Attributes;
    private String process_BusinessRules;

    /**
     * Entity group. entity_EntityManager and entity_EntityManagerMD are independent of the
     * entityManager pair above, even though the names overlap.
     */
    private String entity;
    private String entity_Attributes;
    private String entity_Query;
    private String entity_EntityManager;
    private String entity_EntityManagerMD;

    private String expressions;

    /**
     * formsMigration has no underscore, unlike the other variants, so its accessors are
     * getFormsMigration and setFormsMigration. They are placed near the end of the class.
     */
    private String forms;
    private String formsMigration;

    /**
     * Organization group, the largest: a base value and nine variants. Each has its own getter and
     * setter, and no variant is linked to the base value or to the others.
     */
    private String organization;
    private String organization_WTS;
    private String organization_Position;
    private String organization_Location;
    private String organization_Area;
    private String organization_Role;
    private String organization_Skill;
    private String organization_UserProperties;
    private String organization_UserGroup;
    private String organization_HollidaySchema;

    /**
     * Systems group: a base value and two variants, stored independently.
     */
    private String systems;
    private String systems_Provider;
    private String systems_Interface;

    private String analysis;
    private String analysis_Dimension;

    private String workportal;
    private String workportal_Localization;

    /**
     * security_LDAP is a separate field from lDAP, and nothing keeps the two in step.
     */
    private String security;
    private String security_Authentication;
    private String security_Authorization;
    private String security_LDAP;

    /**
     * The accessors for startUp are the last pair in the class.
     */
    private String startUp;

    private String execute;
    private String execute_Wizard;

    private String managementConsole;

    private String metadata;

    /**
     * serverOperationsService and cache sit together but have no link in the code. getCache and
     * setCache are placed just before the block of setters.
     */
    private String serverOperationsService;
    private String cache;

    /**
     * replication is the only field whose getter and setter come first, ahead of the main getter
     * block.
     */
    private String replication;

    /**
     * Returns the stored reference, or null if setReplication has not been called.
     */
    public String getReplication() {
        return replication;
    }

    public void setReplication(String replication) {
        this.replication = replication;
    }

    /**
     * The getters from here on return the stored String as it is, or null when it is unset. Their
     * matching setters follow as a separate block after setCache.
     */
    public String getAnalysis() {
        return analysis;
    }

    public String getAnalysis_Dimension() {
        return analysis_Dimension;
    }

    public String getEntity() {
        return entity;
    }

    public String getEntityManager() {
        return entityManager;
    }

    public String getEntityManager_MD() {
        return entityManager_MD;
    }

    public String getEntity_Attributes() {
        return entity_Attributes;
    }

    public String getEntity_EntityManager() {
        return entity_EntityManager;
    }

    public String getEntity_EntityManagerMD() {
        return entity_EntityManagerMD;
    }

    public String getEntity_Query() {
        return entity_Query;
    }

    public String getExecute() {
        return execute;
    }

    public String getExecute_Wizard() {
        return execute_Wizard;
    }

    public String getExpressions() {
        return expressions;
    }

    public String getForms() {
        return forms;
    }

    public String getManagementConsole() {
        return managementConsole;
    }

    public String getOrganization() {
        return organization;
    }

    public String getOrganization_Area() {
        return organization_Area;
    }

    public String getOrganization_HollidaySchema() {
        return organization_HollidaySchema;
    }

    public String getOrganization_Location() {
        return organization_Location;
    }

    public String getOrganization_Position() {
        return organization_Position;
    }

    public String getOrganization_Role() {
        return organization_Role;
    }

    public String getOrganization_Skill() {
        return organization_Skill;
    }

    public String getOrganization_UserGroup() {
        return organization_UserGroup;
    }

    public String getOrganization_UserProperties() {
        return organization_UserProperties;
    }

    public String getOrganization_WTS() {
        return organization_WTS;
    }

    public String getProcess() {
        return process;
    }

    public String getProcess_Attributes() {
        return process_Attributes;
    }

    public String getProcess_BusinessRules() {
        return process_BusinessRules;
    }

    public String getProcess_Template() {
        return process_Template;
    }

    public String getRender() {
        return render;
    }

    public String getRules() {
        return rules;
    }

    public String getRules_Custom() {
        return rules_Custom;
    }

    public String getScheduler() {
        return scheduler;
    }

    public String getSecurity() {
        return security;
    }

    public String getSecurity_Authentication() {
        return security_Authentication;
    }

    public String getSecurity_Authorization() {
        return security_Authorization;
    }

    public String getSecurity_LDAP() {
        return security_LDAP;
    }

    public String getServerOperationsService() {
        return serverOperationsService;
    }

    public String getSystems() {
        return systems;
    }

    public String getSystems_Interface() {
        return systems_Interface;
    }

    public String getSystems_Provider() {
        return systems_Provider;
    }

    public String getWorkflow() {
        return workflow;
    }

    public String getWorkflow_Assignment() {
        return workflow_Assignment;
    }

    public String getWorkportal() {
        return workportal;
    }

    public String getWorkportal_Localization() {
        return workportal_Localization;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
    
    /**
     * The setters from here on overwrite the field with the given String, null and empty included,
     * and return nothing. No value is validated, copied into another field or derived.
     */
    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnalysis_Dimension(String analysis_Dimension) {
        this.analysis_Dimension = analysis_Dimension;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setEntityManager(String entityManager) {
        this.entityManager = entityManager;
    }

    public void setEntityManager_MD(String entityManager_MD) {
        this.entityManager_MD = entityManager_MD;
    }

    public void setEntity_Attributes(String entity_Attributes) {
        this.entity_Attributes = entity_Attributes;
    }

    public void setEntity_EntityManager(String entity_EntityManager) {
        this.entity_EntityManager = entity_EntityManager;
    }

    public void setEntity_EntityManagerMD(String entity_EntityManagerMD) {
        this.entity_EntityManagerMD = entity_EntityManagerMD;
    }

    public void setEntity_Query(String entity_Query) {
        this.entity_Query = entity_Query;
    }

    public void setExecute(String execute) {
        this.execute = execute;
    }

    public void setExecute_Wizard(String execute_Wizard) {
        this.execute_Wizard = execute_Wizard;
    }

    public void setExpressions(String expressions) {
        this.expressions = expressions;
    }

    public void setForms(String forms) {
        this.forms = forms;
    }

    public void setManagementConsole(String managementConsole) {
        this.managementConsole = managementConsole;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setOrganization_Area(String organization_Area) {
        this.organization_Area = organization_Area;
    }

    public void setOrganization_HollidaySchema(String organization_HollidaySchema) {
        this.organization_HollidaySchema = organization_HollidaySchema;
    }

    public void setOrganization_Location(String organization_Location) {
        this.organization_Location = organization_Location;
    }

    public void setOrganization_Position(String organization_Position) {
        this.organization_Position = organization_Position;
    }

    public void setOrganization_Role(String organization_Role) {
        this.organization_Role = organization_Role;
    }

    public void setOrganization_Skill(String organization_Skill) {
        this.organization_Skill = organization_Skill;
    }

    public void setOrganization_UserGroup(String organization_UserGroup) {
        this.organization_UserGroup = organization_UserGroup;
    }

    public void setOrganization_UserProperties(String organization_UserProperties) {
        this.organization_UserProperties = organization_UserProperties;
    }

    public void setOrganization_WTS(String organization_WTS) {
        this.organization_WTS = organization_WTS;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setProcess_Attributes(String process_Attributes) {
        this.process_Attributes = process_Attributes;
    }

    public void setProcess_BusinessRules(String process_BusinessRules) {
        this.process_BusinessRules = process_BusinessRules;
    }

    public void setProcess_Template(String process_Template) {
        this.process_Template = process_Template;
    }

    public void setRender(String render) {
        this.render = render;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setRules_Custom(String rules_Custom) {
        this.rules_Custom = rules_Custom;
    }

    public void setScheduler(String scheduler) {
        this.scheduler = scheduler;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setSecurity_Authentication(String security_Authentication) {
        this.security_Authentication = security_Authentication;
    }

    public void setSecurity_Authorization(String security_Authorization) {
        this.security_Authorization = security_Authorization;
    }

    public void setSecurity_LDAP(String security_LDAP) {
        this.security_LDAP = security_LDAP;
    }

    public void setServerOperationsService(String serverOperationsService) {
        this.serverOperationsService = serverOperationsService;
    }

    public void setSystems(String systems) {
        this.systems = systems;
    }

    public void setSystems_Interface(String systems_Interface) {
        this.systems_Interface = systems_Interface;
    }

    public void setSystems_Provider(String systems_Provider) {
        this.systems_Provider = systems_Provider;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public void setWorkflow_Assignment(String workflow_Assignment) {
        this.workflow_Assignment = workflow_Assignment;
    }

    public void setWorkportal(String workportal) {
        this.workportal = workportal;
    }

    public void setWorkportal_Localization(String workportal_Localization) {
        this.workportal_Localization = workportal_Localization;
    }

    /**
     * @return the interfaces
     */
    public String getInterfaces() {
        return interfaces;
    }

    /**
     * @param interfaces the interfaces to set
     */
    public void setInterfaces(String interfaces) {
        this.interfaces = interfaces;
    }

    /**
     * Unlike the split blocks above, the interfaces_ accessors pair each getter directly with its
     * setter.
     */
    public String getInterfaces_Request() {
        return interfaces_Request;
    }

    public void setInterfaces_Request(String interfaces_Request) {
        this.interfaces_Request = interfaces_Request;
    }

    public String getInterfaces_RequestTransformed() {
        return interfaces_RequestTransformed;
    }

    public void setInterfaces_RequestTransformed(String interfaces_RequestTransformed) {
        this.interfaces_RequestTransformed = interfaces_RequestTransformed;
    }

    public String getInterfaces_Response() {
        return interfaces_Response;
    }

    public void setInterfaces_Response(String interfaces_Response) {
        this.interfaces_Response = interfaces_Response;
    }

    public String getInterfaces_ResponseTransformed() {
        return interfaces_ResponseTransformed;
    }

    public void setInterfaces_ResponseTransformed(String interfaces_ResponseTransformed) {
        this.interfaces_ResponseTransformed = interfaces_ResponseTransformed;
    }

    public String getInterfaces_Soap_Request() {
        return interfaces_Soap_Request;
    }

    public void setInterfaces_Soap_Request(String interfaces_Soap_Request) {
        this.interfaces_Soap_Request = interfaces_Soap_Request;
    }

    public String getInterfaces_Soap_Response() {
        return interfaces_Soap_Response;
    }

    public void setInterfaces_Soap_Response(String interfaces_Soap_Response) {
        this.interfaces_Soap_Response = interfaces_Soap_Response;
    }

    /**
     * Accessors for the lDAP field; see the naming note at the field declaration.
     */
    public String getLDAP() {
        return lDAP;
    }

    public void setLDAP(String lDAP) {
        this.lDAP = lDAP;
    }

    /**
     * Pair for render_Forms, kept apart from getRender and setRender in the blocks above.
     */
    public String getRender_Forms() {
        return render_Forms;
    }

    public void setRender_Forms(String render_Forms) {
        this.render_Forms = render_Forms;
    }

    /**
     * workflow_Interfaces belongs to the workflow group by name, but its pair lives here rather
     * than next to getWorkflow_Assignment.
     */
    public String getWorkflow_Interfaces() {
        return workflow_Interfaces;
    }

    public void setWorkflow_Interfaces(String workflow_Interfaces) {
        this.workflow_Interfaces = workflow_Interfaces;
    }

    /**
     * @return the metadata
     */
    public String getMetadata() {
        return metadata;
    }

    /**
     * @param metadata the metadata to set
     */
    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    /**
     * Pair for formsMigration; like every other accessor here, it neither reads nor writes forms.
     */
    public String getFormsMigration() {
        return formsMigration;
    }

    public void setFormsMigration(String formsMigration) {
        this.formsMigration = formsMigration;
    }
        
    /**
     * Plain pair for startUp; setting it to null returns the field to its initial state.
     */
    public String getStartUp() {
        return startUp;
    }
    
    public void setStartUp(String startUp) {
        this.startUp = startUp;
    }
}

-- Smallest content for the start and for one process: database version and environment, authentication
-- options, the built-in administrator domain\admon, the organisation root, and one application with a
-- process Start -> Review -> End. Keys are given explicitly; the identity sequences continue after them.

-- Database version (CDatabaseVersions accepts build R10 = 10 with service pack 0) and environment.
INSERT INTO bizagiinfo (BAInfo, BAValue) VALUES
  ('Build', '10'),
  ('SP', '0'),
  ('UnicodeSupport', '1'),
  ('Environment', 'Development'),
  ('AdvancedDply', '0');

INSERT INTO baenvironment (idBAEnvironment, envName, isCurrentEnv, connString, guidBAEnvironment, dplyBAEnvironment, idEnvType)
VALUES (1, 'Development', true, NULL, 'a6c0a1e2-0000-4000-8000-000000000001', 0, 1);

-- Business parameter read by FileUploadDAFactory: documents in the upload folder.
INSERT INTO babusinessparam (idBABusinessParam, BusinessParamName) VALUES (1, 'FileUploadFactory');
INSERT INTO babusinessparamvalue (idBABusinessParamValue, idBABusinessParam, BusinessParamValue) VALUES (1, 1, 'FILE');

-- Authentication options (optionType 1 boolean, 2 string, 3 integer, 4 combo). Type 2 is forms login.
INSERT INTO authoption (idAuthOption, name, optionValue, optionType, comboOptions, guidAuthOption, dplyAuthOption) VALUES
  (1, 'AuthenticationType', '2', 4, '1,2,3,4,5,6,7', 'a6c0a1e2-0000-4000-8000-000000000101', 0),
  (2, 'OtherAuthenticationType', '0', 4, NULL, 'a6c0a1e2-0000-4000-8000-000000000102', 0),
  (3, 'CustomAuthenticationClass', '', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000103', 0),
  (4, 'CustomAuthenticationComponent', '', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000104', 0),
  (5, 'EnableLockAccount', 'False', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000105', 0),
  (6, 'LogAuthenticationEvents', 'True', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000106', 0),
  (7, 'MaxLogonAttempts', '5', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000107', 0),
  (8, 'PasswordExpirationTime', '36500', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000108', 0),
  (9, 'PasswordMaxLength', '50', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000109', 0),
  (10, 'PasswordMinLength', '0', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000110', 0),
  (11, 'PasswordMustHaveLetters', 'False', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000111', 0),
  (12, 'PasswordMustHaveNumbers', 'False', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000112', 0),
  (13, 'PrirovanDomain', 'domain', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000113', 0),
  (14, 'UseSecretQuestion', 'False', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000114', 0),
  (15, 'EnableQuickLogin', 'False', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000115', 0),
  (16, 'UserAdminMail', '', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000116', 0);

-- Organisation: one organisation (holiday schema 1: no HOLIDAYSET rows, so no holidays), working time Monday to
-- Friday 08:00-17:00, root position, location and area.
INSERT INTO workingtimeschema (idWorkingTimeSchema, wtsName, wtsDisplayName) VALUES (1, 'Default', 'Default');
-- weekDay is .NET DayOfWeek + 1 (1 Sunday ... 7 Saturday; 0 marks a dated exception row, see
-- CWorkingTimeDataCollection); the working range is fromTime1..toTime1 as 'HHMM'.
INSERT INTO workingtimedata (idWorkingTimeData, idWorkingTimeSchema, weekDay, fromDate, toDate, isWorking, fromTime1, toTime1)
SELECT d, 1, d, NULL, NULL, d BETWEEN 2 AND 6, CASE WHEN d BETWEEN 2 AND 6 THEN '0800' END, CASE WHEN d BETWEEN 2 AND 6 THEN '1700' END
  FROM generate_series(1, 7) AS d;
INSERT INTO org (idOrg, orgName, orgCreationDate, idHolidaySchema, idWorkingTimeSchema, idTimeZone)
VALUES (1, 'Organization', localtimestamp(0), 1, 1, NULL);
INSERT INTO orgposition (idPosition, posName, posDisplayName, idParentPosition, idOrg, guidPosition)
VALUES (1, 'Administrator', 'Administrator', NULL, 1, 'a6c0a1e2-0000-4000-8000-000000000201');
INSERT INTO location (idLocation, locName, locDisplayName, idParentLocation, idWorkingTimeSchema, guidLocation)
VALUES (1, 'Main', 'Main', NULL, 1, 'a6c0a1e2-0000-4000-8000-000000000202');
-- Holiday schema 1 of the root location (CUserPreferenceDA looks it up for every assignee's location).
INSERT INTO holidayschemalocation (idHolidaySchema, idLocation) VALUES (1, 1);
INSERT INTO area (idArea, areaName, areaDisplayName, guidArea) VALUES (1, 'General', 'General', 'a6c0a1e2-0000-4000-8000-000000000203');
INSERT INTO role (idRole, roleName, roleDisplayName) VALUES (1, 'Administrator', 'Administrator');
SELECT spBA_ORG_UpdPositionPath();
SELECT spBA_ORG_UpdLocationPath();

-- The built-in administrator domain\admon (password "Admon24", as PasswordEncrypter stores it).
INSERT INTO wfuser (idUser, fullName, userName, domain, email, enabled, enabledForAssignation, notifByEmail, notifByMessenger,
    notifByCell, DelegateEnabled, idBossUser, idArea, idLocation, idWorkListProcType, idWorkingTimeSchema,
    createdCasesSkipAssigRules)
VALUES (1, 'Administrator', 'admon', 'domain', NULL, true, true, false, false, false, 0, NULL, 1, 1, 1, 1, false);
INSERT INTO userorg (idUser, idOrg) VALUES (1, 1);
INSERT INTO userposition (idUser, idPosition) VALUES (1, 1);
INSERT INTO userrole (idUser, idRole) VALUES (1, 1);
INSERT INTO userauth (idUserAuth, idUser, password, secretQuestion, secretAnswer, locked, expired, lastLogonDate,
    lastChangePasswordDate, failedLoginAttempts)
VALUES (1, 1, 'CRYPT.1.PRIROVAN:G/0wtK9ikp88G4PGHfzZHQ==', '', '', false, false, localtimestamp(0), localtimestamp(0), 0);

-- Entity metadata of the system entities, with the fixed ids of PriroVan.Defs.ESystemTables (those whose
-- tables exist): entType 3 = EntityType.System, entSrcType 1 = EntitySourceType.DBTable, entContentType
-- 1 = EntityContentType.Metadata (CEMUtil.GetContentTypeFromEntityType gives Metadata to system entities),
-- entSrc the table. entName is the class name the persistence manager loads (PriroVan.EntityManager.Entities.<entName>).
INSERT INTO entity (idEnt, entName, entDisplayName, entType, entSrc, entSrcType, entSurrogateKey, entDisplayAttrib, guidEnt,
    AllowDelete, entSrcCacheTimeOut, entDescription, entAdministrable, entSrcSystem, entContentType, entExtSrc,
    entSrcGlobalTimeOut, entLogged, entReplicated, dplyEnt, idParentEnt, idAddForm, idDisplayForm, idEditForm, idSrcProvider)
VALUES
  (1, 'WFUSER', 'User', 3, 'WFUSER', 1, 'idUser', 'fullName', 'a6c0a1e2-0000-4000-8000-000000000401',
   false, NULL, 'Users of the organisation', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (2, 'LOCATION', 'Location', 3, 'LOCATION', 1, 'idLocation', 'locDisplayName', 'a6c0a1e2-0000-4000-8000-000000000402',
   false, NULL, 'Locations', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (3, 'AREA', 'Area', 3, 'AREA', 1, 'idArea', 'areaDisplayName', 'a6c0a1e2-0000-4000-8000-000000000403',
   false, NULL, 'Areas', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (4, 'ROLE', 'Role', 3, 'ROLE', 1, 'idRole', 'roleDisplayName', 'a6c0a1e2-0000-4000-8000-000000000404',
   false, NULL, 'Roles', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (5, 'SKILL', 'Skill', 3, 'SKILL', 1, 'idSkill', 'skillDisplayName', 'a6c0a1e2-0000-4000-8000-000000000405',
   false, NULL, 'Skills', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (6, 'ORGPOSITION', 'Position', 3, 'ORGPOSITION', 1, 'idPosition', 'posDisplayName', 'a6c0a1e2-0000-4000-8000-000000000406',
   false, NULL, 'Positions', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (7, 'WORKINGTIMESCHEMA', 'Working time schema', 3, 'WORKINGTIMESCHEMA', 1, 'idWorkingTimeSchema', 'wtsDisplayName',
   'a6c0a1e2-0000-4000-8000-000000000407', false, NULL, 'Working time schemas', false, NULL, 1, NULL, NULL, 0, false, 0,
   NULL, NULL, NULL, NULL, NULL),
  (9, 'ORG', 'Organization', 3, 'ORG', 1, 'idOrg', 'orgName', 'a6c0a1e2-0000-4000-8000-000000000409',
   false, NULL, 'Organizations', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (10, 'BATIMEZONE', 'Time zone', 3, 'BATIMEZONE', 1, 'idBATimeZone', 'tzName', 'a6c0a1e2-0000-4000-8000-000000000410',
   false, NULL, 'Time zones', false, NULL, 1, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL);

-- Their attributes (one per column but the surrogate key). attribName is the property name of the entity
-- class, attribSrc the column; attribType is Vision.Defs.EDataType (2 Int, 3 SmallInt, 5 Boolean,
-- 12 DateTime, 15 VarChar: CEMUtil.GetNewValue reads no other string type), attribAttributeType PriroVan.Defs.EFieldType (1 Text, 3 Combo, 5 Check,
-- 8 Numeric, 13 DateTime); a reference to another entity names it in idEntRelated.
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
SELECT a.id, a.name, a.display, NULL, NULL, a.dataType, a.fieldType, a.src,
       'a6c0a1e2-0000-4000-8000-' || lpad((1000 + a.id)::text, 12, '0'), NULL, 0, 0, 0, a.idEnt, a.related
  FROM (VALUES
    (1, 1, 'fullName', 'Full name', 'fullName', 15, 1, NULL),
    (2, 1, 'userName', 'User name', 'userName', 15, 1, NULL),
    (3, 1, 'domain', 'Domain', 'domain', 15, 1, NULL),
    (4, 1, 'email', 'E-mail', 'email', 15, 1, NULL),
    (5, 1, 'enabled', 'Enabled', 'enabled', 5, 5, NULL),
    (6, 1, 'enabledForAssignation', 'Enabled for assignation', 'enabledForAssignation', 5, 5, NULL),
    (7, 1, 'notifByEmail', 'Notify by e-mail', 'notifByEmail', 5, 5, NULL),
    (8, 1, 'notifByMessenger', 'Notify by messenger', 'notifByMessenger', 5, 5, NULL),
    (9, 1, 'notifByCell', 'Notify by cell phone', 'notifByCell', 5, 5, NULL),
    (10, 1, 'contactEmail', 'Contact e-mail', 'contactEmail', 15, 1, NULL),
    (11, 1, 'contactMessenger', 'Contact messenger', 'contactMessenger', 15, 1, NULL),
    (12, 1, 'contactCell', 'Contact cell phone', 'contactCell', 15, 1, NULL),
    (13, 1, 'wfClassAccessCacheExpiry', 'Process access cache expiry', 'wfClassAccessCacheExpiry', 12, 13, NULL),
    (14, 1, 'DelegateEnabled', 'Delegate enabled', 'DelegateEnabled', 3, 5, NULL),
    (15, 1, 'language', 'Language', 'language', 2, 8, NULL),
    (16, 1, 'idBossUser', 'Boss', 'idBossUser', 2, 3, 1),
    (17, 1, 'idDelegate', 'Delegate', 'idDelegate', 2, 3, 1),
    (18, 1, 'idArea', 'Area', 'idArea', 2, 3, 3),
    (19, 1, 'idLocation', 'Location', 'idLocation', 2, 3, 2),
    (21, 1, 'idWorkListProcType', 'Work list type', 'idWorkListProcType', 2, 8, NULL),
    (22, 1, 'idWorkingTimeSchema', 'Working time schema', 'idWorkingTimeSchema', 2, 3, 7),
    (23, 1, 'idTimeZone', 'Time zone', 'idTimeZone', 2, 3, 10),
    (24, 1, 'createdCasesSkipAssigRules', 'Created cases skip assignation rules', 'createdCasesSkipAssigRules', 5, 5, NULL),
    (25, 2, 'locName', 'Name', 'locName', 15, 1, NULL),
    (26, 2, 'locDisplayName', 'Display name', 'locDisplayName', 15, 1, NULL),
    (27, 2, 'idParentLocation', 'Parent location', 'idParentLocation', 2, 3, 2),
    (28, 2, 'idWorkingTimeSchema', 'Working time schema', 'idWorkingTimeSchema', 2, 3, 7),
    (29, 2, 'idTimeZone', 'Time zone', 'idTimeZone', 2, 3, 10),
    (30, 2, 'guidLocation', 'Guid', 'guidLocation', 15, 1, NULL),
    (31, 2, 'ancestorPath', 'Ancestor path', 'ancestorPath', 15, 1, NULL),
    (57, 2, 'idOrg', 'Organization', 'idOrg', 2, 3, 9),
    (32, 3, 'areaName', 'Name', 'areaName', 15, 1, NULL),
    (33, 3, 'areaDisplayName', 'Display name', 'areaDisplayName', 15, 1, NULL),
    (34, 3, 'guidArea', 'Guid', 'guidArea', 15, 1, NULL),
    (35, 4, 'roleName', 'Name', 'roleName', 15, 1, NULL),
    (36, 4, 'roleDisplayName', 'Display name', 'roleDisplayName', 15, 1, NULL),
    (37, 4, 'guidRole', 'Guid', 'guidRole', 15, 1, NULL),
    (38, 5, 'skillName', 'Name', 'skillName', 15, 1, NULL),
    (39, 5, 'skillDisplayName', 'Display name', 'skillDisplayName', 15, 1, NULL),
    (40, 5, 'guidSkill', 'Guid', 'guidSkill', 15, 1, NULL),
    (41, 6, 'posName', 'Name', 'posName', 15, 1, NULL),
    (42, 6, 'posDisplayName', 'Display name', 'posDisplayName', 15, 1, NULL),
    (43, 6, 'idParentPosition', 'Parent position', 'idParentPosition', 2, 3, 6),
    (44, 6, 'idOrg', 'Organization', 'idOrg', 2, 3, 9),
    (45, 6, 'guidPosition', 'Guid', 'guidPosition', 15, 1, NULL),
    (46, 6, 'ancestorPath', 'Ancestor path', 'ancestorPath', 15, 1, NULL),
    (47, 7, 'wtsName', 'Name', 'wtsName', 15, 1, NULL),
    (48, 7, 'wtsDisplayName', 'Display name', 'wtsDisplayName', 15, 1, NULL),
    (49, 9, 'orgName', 'Name', 'orgName', 15, 1, NULL),
    (50, 9, 'orgCreationDate', 'Creation date', 'orgCreationDate', 12, 13, NULL),
    (51, 9, 'idHolidaySchema', 'Holiday schema', 'idHolidaySchema', 2, 8, NULL),
    (52, 9, 'idWorkingTimeSchema', 'Working time schema', 'idWorkingTimeSchema', 2, 3, 7),
    (53, 9, 'idTimeZone', 'Time zone', 'idTimeZone', 2, 3, 10),
    (54, 10, 'tzName', 'Name', 'tzName', 15, 1, NULL)
  ) AS a(id, idEnt, name, display, src, dataType, fieldType, related);

-- The fact "organizations" of WFUSER (table USERORG): many users to many organisations
-- (FactRelationType.Multiple_Multiple = 2).
INSERT INTO fact (idFact, factName, factDisplayName, factSrc, idFactRelationType, guidFact, dplyFact, factLogged, bidirectional,
    idLeftEntity, idRightEntity, idParentRelation)
VALUES (1, 'organizations', 'Organizations', 'USERORG', 2, 'a6c0a1e2-0000-4000-8000-000000000501', 0, false, false, 1, 9, NULL),
-- and "positions" (table USERPOSITION): many users to many positions.
  (2, 'positions', 'Positions', 'USERPOSITION', 2, 'a6c0a1e2-0000-4000-8000-000000000502', 0, false, false, 1, 6, NULL);

-- One application with one process: Start -> Review (user task, assigned to the Administrator position) -> End.
INSERT INTO application (idApplication, appName, appDisplayName, appCreationDate, appDescription, guidApplication, idAllocPrinciple)
VALUES (1, 'Requests', 'Requests', localtimestamp(0), 'Sample application', 'a6c0a1e2-0000-4000-8000-000000000301', 1);
-- The process entity of the application: application entity Requests (entType 0 = EntityType.Application,
-- entContentType 2 = EntityContentType.Data) on the application's process variable table PV<application>
-- (CEMUtil: application entity sources start with PV; their closed cases go to PVCL<application>, which
-- PVEntityFacadeBean.closeProperties fills from it), keyed by idCase. CProcessDASP.createProperties persists
-- one PriroVan.EntityManager.Entities.ejb.<application name> per case.
CREATE TABLE pvrequests (
  idCase integer NOT NULL,
  subject varchar,
  approved boolean,
  PRIMARY KEY (idCase)
);
CREATE TABLE pvclrequests (
  idCase integer NOT NULL,
  subject varchar,
  approved boolean,
  PRIMARY KEY (idCase)
);
INSERT INTO entity (idEnt, entName, entDisplayName, entType, entSrc, entSrcType, entSurrogateKey, entDisplayAttrib, guidEnt,
    AllowDelete, entSrcCacheTimeOut, entDescription, entAdministrable, entSrcSystem, entContentType, entExtSrc,
    entSrcGlobalTimeOut, entLogged, entReplicated, dplyEnt, idParentEnt, idAddForm, idDisplayForm, idEditForm, idSrcProvider)
VALUES (12, 'Requests', 'Requests', 0, 'PVRequests', 1, 'idCase', 'subject', 'a6c0a1e2-0000-4000-8000-000000000412',
    false, NULL, 'Data of the requests', false, NULL, 2, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL);
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES
  (55, 'subject', 'Subject', NULL, NULL, 15, 1, 'subject', 'a6c0a1e2-0000-4000-8000-000000001055', NULL, 0, 0, 0, 12, NULL),
  (56, 'approved', 'Approved', NULL, NULL, 5, 10, 'approved', 'a6c0a1e2-0000-4000-8000-000000001056', NULL, 0, 0, 0, 12, NULL);
INSERT INTO category (idCategory, catName, catDisplayName, catDescription, catDisplayOrder, catCreationDate, idApplication,
    idParentCategory, guidCategory, dplyCategory)
VALUES (1, 'Requests', 'Requests', 'Requests', 1, localtimestamp(0), 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000302', 0);
INSERT INTO wfclass (idWfClass, wfClsName, wfClsDisplayName, wfClsDescription, wfClsDisplayOrder, wfClsCreationDate,
    guidWFClass, display, wfClsUseParentRadNumber, dplyWFClass, idCategory, idwfAccessType, idAllocPrinciple)
VALUES (1, 'Request', 'Request', 'A request reviewed by the administrator', 1, localtimestamp(0),
    'a6c0a1e2-0000-4000-8000-000000000303', true, false, 0, 1, 1, 1);
INSERT INTO bawfclass_entity (idWfClassEntity, idWfClass, idEnt) VALUES (1, 1, 12);
INSERT INTO workflow (idWorkflow, wfActive, wfVersion, wfCreationDate, wfEstimatedDuration, guidWorkflow, wfLowTolerance,
    wfHighTolerance, wfExtEstimatedDuration, wfSupportsScopes, dplyWorkflow, idWFClass, wfModelerVersion, wfCaseAccessType,
    formsVersion)
VALUES (1, true, '1.0', localtimestamp(0), 480, 'a6c0a1e2-0000-4000-8000-000000000304', 0, 0, 480, false, 0, 1, '1.0', 1, 1);
INSERT INTO wfconfig (idWfConfig, idWfClass, enableTaskLogging, enablePropertyLogging, enableAlarms, enableNotifications,
    guidWfConfig, dplyWfConfig)
VALUES (1, 1, true, false, false, false, 'a6c0a1e2-0000-4000-8000-000000000305', 0);

-- Every task belongs to a phase (PhaseFacade.findBy(idTask)); PriroVan.Defs.EPhaseType 1 = Radication,
-- 2 = Flow. The case counts as radicated (EProcessState Initiated) once no current work item is in a
-- radication phase, i.e. when it reaches Review.
INSERT INTO phase (idPhase, phaseName, phaseDisplayName, phaseDescription, phaseHelpText, idPhaseType, diagramXPos, idWorkflow)
VALUES
  (1, 'Radication', 'Radication', 'The request is filed', NULL, 1, 0, 1),
  (2, 'Flow', 'Flow', 'The request is reviewed', NULL, 2, 1, 1);

INSERT INTO task (idTask, tskName, tskDisplayName, tskDescription, tskDuration, allowReassign, sendNotification, tskCost,
    tskPriority, tskLowTolerance, tskHighTolerance, isRollbackPoint, tskExtDuration, sendAlarms, tskIsAsynchTask,
    tskCompensation, tskTransactional, tskEmbedded, tskScopeEnabled, tskSingleton, tskMultiple, dplyTask, isThrow,
    guidTask, idTaskType, idWorkflow, idPhase)
VALUES
  (1, 'Start', 'Start', 'Start', 0, false, false, 0, 2, 0, 0, false, 0, false, false, false, false, false, false, false, false, 0,
   false, 'a6c0a1e2-0000-4000-8000-000000000311', 1, 1, 1),
  (2, 'Review', 'Review request', 'The administrator reviews the request', 240, true, false, 0, 2, 0, 0, false, 240, false, false,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000000312', 2, 1, 2),
  (3, 'End', 'End', 'End', 0, false, false, 0, 2, 0, 0, false, 0, false, false, false, false, false, false, false, false, 0,
   false, 'a6c0a1e2-0000-4000-8000-000000000313', 6, 1, 2);

INSERT INTO transition (idTransition, trName, trDisplayName, trDescription, idTaskFrom, idTaskTo, guidTransition,
    trDefaultOption, idTransitionType, dplyTransition, idWorkflow)
VALUES
  (1, 'StartToReview', 'Start to Review', NULL, 1, 2, 'a6c0a1e2-0000-4000-8000-000000000321', 1, 1, 0, 1),
  (2, 'ReviewToEnd', 'Review to End', NULL, 2, 3, 'a6c0a1e2-0000-4000-8000-000000000322', 1, 1, 0, 1);

INSERT INTO assignationrule (idAssigRule, guidAssigRule, dplyAssigRule, idTask, idAssigMethod, idRule, assigRuleEnabled)
VALUES (1, 'a6c0a1e2-0000-4000-8000-000000000331', 0, 2, 1, 1000, true);
INSERT INTO assignee (idAssignee, idAssigRule, idRole, idSkill, idPosition, idArea, idLocation, idRule, include, guidAssignee,
    dplyAssignee)
VALUES (1, 1, NULL, NULL, 1, NULL, NULL, NULL, true, 'a6c0a1e2-0000-4000-8000-000000000332', 0);

-- Candidates come from the assignee operation tree of the rule (CAssignationRule.loadAssigneOperationTree):
-- a root operation (PriroVan.Defs.EAssigneeOperator 1 = And, include) with one assignee rule
-- "user property Position (FACT 2 = USERPOSITION.idPosition) equals key value 1" (ERuleOperator 1 = Equals);
-- the assignation rule applies always (idRule 1000 = CRuleManager.TRUE_RULE_ID) and gives the work
-- item to every candidate (EAssignationMethod 1 = Everyone_TakenByUser).
INSERT INTO userproperty (idUserProperty, userPropertyName, userPropertyDisplayName, userPropertyDescription, userPropertyHelpText,
    upDisplayOrder, upVisible, upEditable, upRequired, upAvailableForAssignation, guidUserProperty, dplyUserProperty,
    upUserAdministrable, upVisibleOnlyInDev, upIsBasic, idAttrib, idEnt, idFact, idUserPropertyType)
VALUES (1, 'Position', 'Position', 'Position of the user', NULL, 1, true, true, false, true,
    'a6c0a1e2-0000-4000-8000-000000000341', 0, false, false, true, NULL, 1, 2, 1);
INSERT INTO assigneeoperation (idAssigneeOperation, idAssigRule, aoOperation, aoInclude, guidAssigneeOperation,
    dplyAssigneeOperation, idParentAssigneeOper)
VALUES (1, 1, 1, true, 'a6c0a1e2-0000-4000-8000-000000000333', 0, NULL);
INSERT INTO assigneerule (idAssigneeRule, idUserProperty, idRuleOperator, assigneeRuleExpression, idUserPropKeyValue, idRule,
    guidAssigneeRule, dplyAssigneeRule, idAssigneeOperation)
VALUES (1, 1, 1, NULL, 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000334', 0, 1);

-- Case numbers: application level numbering from sequence 1.
INSERT INTO bizsequence (idSequence, sequenceName, sequenceSeed, sequenceIncrement) VALUES (1, 'CaseNumber', 1, 1);
INSERT INTO radicationnumber (idRadicationNumber, idApplication, radNumberLevel, radNumberConfiguration, radNumberPrefix,
    radNumberSuffix, radNumberLocation, idSequence, idRule)
VALUES (1, NULL, 0, 1, '', '', 0, 1, NULL);

-- BAGENERATORTABLE stays empty: BAGeneratorTableFacadeBean.createKey adds a row per sequence name on first
-- use, seeded from the highest key of its table.

-- The table of EclipseLink's AUTO key generation.
INSERT INTO sequence (seq_name, seq_count) VALUES ('SEQ_GEN', 100000);

-- Identity sequences continue after the keys given above.
DO $$
DECLARE
  r record;
  mx bigint;
BEGIN
  FOR r IN
    SELECT c.relname AS tab, a.attname AS col, pg_get_serial_sequence(quote_ident(c.relname), a.attname) AS seq
      FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid
     WHERE c.relnamespace = 'public'::regnamespace AND a.attidentity <> ''
  LOOP
    EXECUTE format('SELECT max(%I)::bigint FROM %I', r.col, r.tab) INTO mx;
    IF mx IS NOT NULL THEN
      PERFORM setval(r.seq, mx);
    END IF;
  END LOOP;
END $$;

-- Services, scheduler and asynchronous work.
-- A virtual-entity provider over the local database (VirtualTest.asmx): the code's own OleDb provider class
-- (assembly "EntityManager"), its metadata (one row) naming the OLE DB provider of the database (SQLOLEDB) and the JDBC
-- resource of the start.
INSERT INTO assembly (idAssembly, AssemblyName, AssemblyNameSpace, guidAssembly) VALUES (2000, 'EntityManager', 'PriroVan.EntityManager', 'a6c0a1e2-0000-4000-8000-000000002000');
INSERT INTO assemblyclass (idClass, idAssembly, ClassName, FullClassName, guidClass)
VALUES (2000, 2000, 'CProviderVirtualDAOleDb', 'PriroVan.EntityManager.Implementation.CProviderVirtualDAOleDb', 'a6c0a1e2-0000-4000-8000-000000002001');
INSERT INTO provider (idProvider, ProviderName, idSrcAssembly, idSrcClass) VALUES (2000, 'Local database', 2000, 2000);
INSERT INTO baenvparamprovider (idEnvParamProvider, paramName) VALUES (2000, 'MetadataXML');
INSERT INTO baenvparamvalueprovider (idEnvParamValueProvider, idEnvParamProvider, idBAEnvironment, idProvider, paramValue,
    guidBAEnvParamValueProvider, dplyBAEnvParamValueProvider)
VALUES (2000, 2000, 1, 2000, '<NewDataSet><Table><Provider>SQLOLEDB</Provider><JDataSource>PriroVanJava</JDataSource></Table></NewDataSet>', 'a6c0a1e2-0000-4000-8000-000000002002', 0);

-- A second process (class and workflow 2000, same application and case data as the first, not offered for new cases:
-- idwfAccessType 2) without users:
-- Start -> Notify (automatic, asynchronous with feedback: runs at once through the JMS queue) -> Archive
-- (automatic, asynchronous in batch: waits for WFAsynch.asmx or the scheduler) -> Approve (event, waits for
-- WFMan.setEvent) -> End.
INSERT INTO wfclass (idWfClass, wfClsName, wfClsDisplayName, wfClsDescription, wfClsDisplayOrder, wfClsCreationDate,
    guidWFClass, display, wfClsUseParentRadNumber, dplyWFClass, idCategory, idwfAccessType, idAllocPrinciple)
VALUES (2000, 'AsyncRequest', 'Async request', 'A request handled without users', 2, localtimestamp(0),
    'a6c0a1e2-0000-4000-8000-000000002003', true, false, 0, 1, 2, 1);
INSERT INTO bawfclass_entity (idWfClassEntity, idWfClass, idEnt) VALUES (2000, 2000, 12);
INSERT INTO workflow (idWorkflow, wfActive, wfVersion, wfCreationDate, wfEstimatedDuration, guidWorkflow, wfLowTolerance,
    wfHighTolerance, wfExtEstimatedDuration, wfSupportsScopes, dplyWorkflow, idWFClass, wfModelerVersion, wfCaseAccessType,
    formsVersion)
VALUES (2000, true, '1.0', localtimestamp(0), 480, 'a6c0a1e2-0000-4000-8000-000000002004', 0, 0, 480, false, 0, 2000, '1.0', 1, 1);
INSERT INTO wfconfig (idWfConfig, idWfClass, enableTaskLogging, enablePropertyLogging, enableAlarms, enableNotifications,
    guidWfConfig, dplyWfConfig)
VALUES (2000, 2000, true, false, false, false, 'a6c0a1e2-0000-4000-8000-000000002005', 0);
INSERT INTO phase (idPhase, phaseName, phaseDisplayName, phaseDescription, phaseHelpText, idPhaseType, diagramXPos, idWorkflow)
VALUES (2000, 'Radication', 'Radication', 'The request is filed', NULL, 1, 0, 2000),
  (2001, 'Flow', 'Flow', 'The request is handled', NULL, 2, 1, 2000);
INSERT INTO task (idTask, tskName, tskDisplayName, tskDescription, tskDuration, allowReassign, sendNotification, tskCost,
    tskPriority, tskLowTolerance, tskHighTolerance, isRollbackPoint, tskExtDuration, sendAlarms, tskIsAsynchTask,
    tskNumberOfRetries, tskRetryInterval, tskShowFeedBack, tskAsynchTimeout,
    tskCompensation, tskTransactional, tskEmbedded, tskScopeEnabled, tskSingleton, tskMultiple, dplyTask, isThrow,
    guidTask, idTaskType, idWorkflow, idPhase)
VALUES
  (2001, 'Start', 'Start', 'Start', 0, false, false, 0, 2, 0, 0, false, 0, false, false, NULL, NULL, NULL, NULL,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000002011', 1, 2000, 2000),
  (2002, 'Notify', 'Notify', 'Runs at once', 0, false, false, 0, 2, 0, 0, false, 0, false, true, 1, 1, true, 30,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000002012', 3, 2000, 2001),
  (2003, 'Archive', 'Archive', 'Runs in batch', 0, false, false, 0, 2, 0, 0, false, 0, false, true, 1, 1, false, 30,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000002013', 3, 2000, 2001),
  (2004, 'Approve', 'Approve', 'Waits for the approval event', 0, false, false, 0, 2, 0, 0, false, 0, false, false, NULL, NULL, NULL, NULL,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000002014', 12, 2000, 2001),
  (2005, 'End', 'End', 'End', 0, false, false, 0, 2, 0, 0, false, 0, false, false, NULL, NULL, NULL, NULL,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000002015', 6, 2000, 2001);
INSERT INTO transition (idTransition, trName, trDisplayName, trDescription, idTaskFrom, idTaskTo, guidTransition,
    trDefaultOption, idTransitionType, dplyTransition, idWorkflow)
VALUES
  (2001, 'StartToNotify', 'Start to Notify', NULL, 2001, 2002, 'a6c0a1e2-0000-4000-8000-000000002021', 1, 1, 0, 2000),
  (2002, 'NotifyToArchive', 'Notify to Archive', NULL, 2002, 2003, 'a6c0a1e2-0000-4000-8000-000000002022', 1, 1, 0, 2000),
  (2003, 'ArchiveToApprove', 'Archive to Approve', NULL, 2003, 2004, 'a6c0a1e2-0000-4000-8000-000000002023', 1, 1, 0, 2000),
  (2004, 'ApproveToEnd', 'Approve to End', NULL, 2004, 2005, 'a6c0a1e2-0000-4000-8000-000000002024', 1, 1, 0, 2000);
-- Its start timer (task 2006, PriroVan.Defs.ETaskType 29 = StartTimer) with a daily schedule (EScheduleObjectType 1 =
-- StartTimer, EScheduleType 4 = Daily, ESubdayType 1 = Once; dates yyyymmdd, times hhmmss) whose next run lies far
-- ahead: the scheduler creates a case of the process once that time has come.
INSERT INTO task (idTask, tskName, tskDisplayName, tskDescription, tskDuration, allowReassign, sendNotification, tskCost,
    tskPriority, tskLowTolerance, tskHighTolerance, isRollbackPoint, tskExtDuration, sendAlarms, tskIsAsynchTask,
    tskCompensation, tskTransactional, tskEmbedded, tskScopeEnabled, tskSingleton, tskMultiple, dplyTask, isThrow,
    guidTask, idTaskType, idWorkflow, idPhase)
VALUES (2006, 'Timer', 'Timer', 'Starts a case at its time', 0, false, false, 0, 2, 0, 0, false, 0, false, false,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000002016', 29, 2000, 2000);
INSERT INTO baschedule (idSchedule, idSchedObjectId, idSchedObjType, schEnabled, schType, schInterval, schSubDayType,
    schSubDayInterval, schRelativeInterval, schRecurrenceFactor, schStartDate, schStartTime, schEndTime, guidSchedule)
VALUES (2000, 2006, 1, true, 4, 1, 1, 0, 0, 0, 20260101, 0, 235959, 'a6c0a1e2-0000-4000-8000-000000002031');
INSERT INTO bascheduledata (idSchedData, idSchedObjectId, idSchedObjType, schedNextRunTime) VALUES (2000, 2006, 1, '2999-01-01');
-- The forms of the sample process (render metadata the form engine reads). The Requests entity
-- gets a number (amount, EDataType 2 Int, field type 8 Numeric) and a date (dueDate, 12 DateTime, field
-- type 13); form 1500 (Start) and 1501 (Review) show subject (required, render type 1 Text), amount (8) and
-- dueDate (6 Date); the tasks name their form by its guid.
ALTER TABLE pvrequests ADD COLUMN amount integer, ADD COLUMN dueDate timestamp;
ALTER TABLE pvclrequests ADD COLUMN amount integer, ADD COLUMN dueDate timestamp;
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES
  (1500, 'amount', 'Amount', NULL, NULL, 2, 8, 'amount', 'a6c0a1e2-0000-4000-8000-000000001500', NULL, 0, 0, 0, 12, NULL),
  (1501, 'dueDate', 'Due date', NULL, NULL, 12, 13, 'dueDate', 'a6c0a1e2-0000-4000-8000-000000001501', NULL, 0, 0, 0, 12, NULL);
INSERT INTO formclass (idFormClass, frmClsName, guidFormClass, isScopeForm, dplyFormClass, idEnt)
VALUES (1500, 'Requests', 'a6c0a1e2-0000-4000-8000-000000001510', false, 0, 12);
INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, idFormClass)
VALUES
  (1500, 'a6c0a1e2-0000-4000-8000-000000001520', 'Start', 'New request', false, false, 1500),
  (1501, 'a6c0a1e2-0000-4000-8000-000000001521', 'Review', 'Review of the request', false, false, 1500);
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField,
    rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm)
SELECT r.id, r.display, 1, r.required, 1, r.ord, r.type, 0, 0, 0, 'a6c0a1e2-0000-4000-8000-' || lpad(r.id::text, 12, '0'), 0, 0, 0,
       r.attrib, r.form
  FROM (VALUES
    (1530, 1500, 55, 'Subject', 1, 1, 1), (1531, 1500, 1500, 'Amount', 0, 2, 8), (1532, 1500, 1501, 'Due date', 0, 3, 6),
    (1533, 1501, 55, 'Subject', 1, 1, 1), (1534, 1501, 1500, 'Amount', 0, 2, 8), (1535, 1501, 1501, 'Due date', 0, 3, 6)
  ) AS r(id, form, attrib, display, required, ord, type);
UPDATE task SET idForm = 'a6c0a1e2-0000-4000-8000-000000001520' WHERE idTask = 1;
UPDATE task SET idForm = 'a6c0a1e2-0000-4000-8000-000000001521' WHERE idTask = 2;
-- The event task: Start now leads to an AND split (task type 15) that opens Review and the event
-- "Urgent" (task type 12, form 1502 with the subject), assigned as Review is; firing the event ends the case.
INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, idFormClass)
VALUES (1502, 'a6c0a1e2-0000-4000-8000-000000001522', 'Urgent', 'Marks the request urgent', false, false, 1500);
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField,
    rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm)
VALUES (1536, 'Subject', 1, 0, 1, 1, 1, 0, 0, 0, 'a6c0a1e2-0000-4000-8000-000000001536', 0, 0, 0, 55, 1502);
INSERT INTO task (idTask, tskName, tskDisplayName, tskDescription, tskDuration, allowReassign, sendNotification, tskCost,
    tskPriority, tskLowTolerance, tskHighTolerance, isRollbackPoint, tskExtDuration, sendAlarms, tskIsAsynchTask,
    tskCompensation, tskTransactional, tskEmbedded, tskScopeEnabled, tskSingleton, tskMultiple, dplyTask, isThrow,
    guidTask, idTaskType, idWorkflow, idPhase, idForm)
VALUES
  (1502, 'Split', 'Split', 'Split', 0, false, false, 0, 2, 0, 0, false, 0, false, false, false, false, false, false, false, false, 0,
   false, 'a6c0a1e2-0000-4000-8000-000000001502', 15, 1, 2, NULL),
  (1503, 'Urgent', 'Urgent', 'The request is urgent', 240, true, false, 0, 2, 0, 0, false, 240, false, false, false, false, false,
   false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000001503', 12, 1, 2, 'a6c0a1e2-0000-4000-8000-000000001522');
UPDATE transition SET idTaskTo = 1502 WHERE idTransition = 1;
INSERT INTO transition (idTransition, trName, trDisplayName, trDescription, idTaskFrom, idTaskTo, guidTransition,
    trDefaultOption, idTransitionType, dplyTransition, idWorkflow)
VALUES
  (1500, 'SplitToReview', 'Split to Review', NULL, 1502, 2, 'a6c0a1e2-0000-4000-8000-000000001540', 1, 1, 0, 1),
  (1501, 'SplitToUrgent', 'Split to Urgent', NULL, 1502, 1503, 'a6c0a1e2-0000-4000-8000-000000001541', 1, 1, 0, 1),
  (1502, 'UrgentToEnd', 'Urgent to End', NULL, 1503, 3, 'a6c0a1e2-0000-4000-8000-000000001542', 1, 1, 0, 1);
INSERT INTO assignationrule (idAssigRule, guidAssigRule, dplyAssigRule, idTask, idAssigMethod, idRule, assigRuleEnabled)
VALUES (1500, 'a6c0a1e2-0000-4000-8000-000000001550', 0, 1503, 1, 1000, true);
INSERT INTO assignee (idAssignee, idAssigRule, idRole, idSkill, idPosition, idArea, idLocation, idRule, include, guidAssignee,
    dplyAssignee)
VALUES (1500, 1500, NULL, NULL, 1, NULL, NULL, NULL, true, 'a6c0a1e2-0000-4000-8000-000000001551', 0);
INSERT INTO assigneeoperation (idAssigneeOperation, idAssigRule, aoOperation, aoInclude, guidAssigneeOperation,
    dplyAssigneeOperation, idParentAssigneeOper)
VALUES (1500, 1500, 1, true, 'a6c0a1e2-0000-4000-8000-000000001552', 0, NULL);
INSERT INTO assigneerule (idAssigneeRule, idUserProperty, idRuleOperator, assigneeRuleExpression, idUserPropKeyValue, idRule,
    guidAssigneeRule, dplyAssigneeRule, idAssigneeOperation)
VALUES (1500, 1, 1, NULL, 1, NULL, 'a6c0a1e2-0000-4000-8000-000000001553', 0, 1500);
-- The entity the join-search and simple-list dialogs search (App/JoinSearch/JoinSearch.aspx,
-- App/SimpleListSearch/SimpleListSearch.aspx ?idEnt=1510&sSearchAttrib=supName), a parametric entity in its
-- plainest form: Supplier over PVSUPPLIER (surrogate key idSupplier, display attribute supName), two rows.
CREATE TABLE pvsupplier (
  idSupplier integer GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
  supName varchar,
  dsblPVSUPPLIER boolean DEFAULT false
);
INSERT INTO pvsupplier (idSupplier, supName) VALUES (1, 'Acme Tools'), (2, 'Globex Parts');
SELECT setval(pg_get_serial_sequence('pvsupplier', 'idsupplier'), 2);
INSERT INTO entity (idEnt, entName, entDisplayName, entType, entSrc, entSrcType, entSurrogateKey, entDisplayAttrib, guidEnt,
    AllowDelete, entSrcCacheTimeOut, entDescription, entAdministrable, entSrcSystem, entContentType, entExtSrc,
    entSrcGlobalTimeOut, entLogged, entReplicated, dplyEnt, idParentEnt, idAddForm, idDisplayForm, idEditForm, idSrcProvider)
VALUES (1510, 'Supplier', 'Supplier', 2, 'PVSUPPLIER', 1, 'idSupplier', 'supName', 'a6c0a1e2-0000-4000-8000-000000001560',
    true, NULL, 'Suppliers of the requests', true, NULL, 2, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL);
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES (1510, 'supName', 'Name', NULL, NULL, 15, 1, 'supName', 'a6c0a1e2-0000-4000-8000-000000001561', NULL, 0, 0, 0, 1510, NULL);
-- One letter template in its plainest form: BIZLETTER 1500, its RTF (UTF-16, zipped as the letter pages read it)
-- "Request <subject> of case <idCase>.", for the letter attribute 1502 of Requests (its display name names the file).
INSERT INTO bizletter (idBizLetter, blTemplateName, guidBizLetter, blTemplateFile, dplyBizLetter, idContextEnt)
VALUES (1500, 'RequestLetter', 'a6c0a1e2-0000-4000-8000-000000001570', decode('UEsDBBQAAAAIAAuMjF0Y4q4RbgAAAKYAAAAKAAAAbGV0dGVyLnJ0ZjWNSwqDUAxFz1LeCsSOFUG6g4478ffgidTWz0jcew/FEkhyT3KTgycLG5GbXcOLlWTXM8giOYcqMjvZjJbpIjmBWm/SNVFwGn/+0P1hN696AqV11ztKOkklm90NqsbZ8NtJfr1fuiLz2lu1ePcLUEsBAhQDFAAAAAgAC4yMXRjirhFuAAAApgAAAAoAAAAAAAAAAAAAAIABAAAAAGxldHRlci5ydGZQSwUGAAAAAAEAAQA4AAAAlgAAAAAA', 'base64'), 0, 12);
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES (1502, 'requestLetter', 'Request letter', NULL, NULL, 15, 1, 'requestLetter', 'a6c0a1e2-0000-4000-8000-000000001571', NULL, 0, 0, 0, 12, NULL);
ALTER TABLE pvrequests ADD COLUMN requestLetter varchar;
ALTER TABLE pvclrequests ADD COLUMN requestLetter varchar;
-- Administration. One business policy in its plainest form: the vocabulary of the Requests application
-- (two amounts read, their total written), the policy "Total" with its documentation and version 1, and one rule:
-- Total = sum(AmountA, AmountB). Catalog content as the XML serializer reads it (objType: Policy 15, Vocabulary 21,
-- PolicyDocumentation 22, PolicyVersion 23, Definition 25, PolicyRule 29); the global vocabulary the policy pages look up.
INSERT INTO babizagicatalog (guidObject, guidObjectParent, objName, objContent, objType, deployOnParent, mtdVersion) VALUES
('2d7fe4cb-698f-43ad-8868-077a71f68a84', NULL, 'Global Vocabulary', '<Vocabulary/>', 21, true, 0),
('a6c0a1e2-0000-4000-8000-000000001904', 'a6c0a1e2-0000-4000-8000-000000000301', 'RequestsVocabulary', '<Vocabulary/>', 21, true, 0),
('a6c0a1e2-0000-4000-8000-000000001905', 'a6c0a1e2-0000-4000-8000-000000001904', 'AmountA',
 '<Definition><DisplayName>Amount A</DisplayName><Description>First amount</Description><DefinitionType>XPath</DefinitionType><ExpressionDataType>Int</ExpressionDataType><DestinationUse>Get</DestinationUse><XPathExpression>AmountA</XPathExpression><ConstantValue></ConstantValue><Vocabulary>a6c0a1e2-0000-4000-8000-000000001904</Vocabulary></Definition>', 25, true, 0),
('a6c0a1e2-0000-4000-8000-000000001906', 'a6c0a1e2-0000-4000-8000-000000001904', 'AmountB',
 '<Definition><DisplayName>Amount B</DisplayName><Description>Second amount</Description><DefinitionType>XPath</DefinitionType><ExpressionDataType>Int</ExpressionDataType><DestinationUse>Get</DestinationUse><XPathExpression>AmountB</XPathExpression><ConstantValue></ConstantValue><Vocabulary>a6c0a1e2-0000-4000-8000-000000001904</Vocabulary></Definition>', 25, true, 0),
('a6c0a1e2-0000-4000-8000-000000001907', 'a6c0a1e2-0000-4000-8000-000000001904', 'Total',
 '<Definition><DisplayName>Total</DisplayName><Description>Sum of the amounts</Description><DefinitionType>XPath</DefinitionType><ExpressionDataType>Int</ExpressionDataType><DestinationUse>Set</DestinationUse><XPathExpression>Total</XPathExpression><ConstantValue></ConstantValue><Vocabulary>a6c0a1e2-0000-4000-8000-000000001904</Vocabulary></Definition>', 25, true, 0),
('a6c0a1e2-0000-4000-8000-000000001901', 'a6c0a1e2-0000-4000-8000-000000000301', 'TotalPolicy',
 '<Policy><DisplayName>Total policy</DisplayName><Description>Adds the two amounts</Description></Policy>', 15, true, 0),
('a6c0a1e2-0000-4000-8000-000000001902', 'a6c0a1e2-0000-4000-8000-000000001901', 'TotalPolicyDocumentation',
 '<PolicyDocumentation><FileName></FileName></PolicyDocumentation>', 22, true, 0),
('a6c0a1e2-0000-4000-8000-000000001903', 'a6c0a1e2-0000-4000-8000-000000001901', 'TotalPolicyVersion1',
 '<PolicyVersion><Version>1</Version></PolicyVersion>', 23, true, 0),
('a6c0a1e2-0000-4000-8000-000000001908', 'a6c0a1e2-0000-4000-8000-000000001903', 'AddAmounts',
 '<PolicyRule><Item><DisplayName>Add the amounts</DisplayName><Description>Total = Amount A + Amount B</Description><Priority>1</Priority><Enabled>true</Enabled><EnabledFromDate>2000-01-01T00:00:00</EnabledFromDate><EnabledToDate>2100-01-01T00:00:00</EnabledToDate><PolicyVersion>a6c0a1e2-0000-4000-8000-000000001903</PolicyVersion></Item><RuleCode><Conditions/><ExecutionStatements><ExecutionStatement><Definition><Id>a6c0a1e2-0000-4000-8000-000000001907</Id></Definition><Argument><Function><IdFunction>5174ed87-93f5-4398-9a2b-b79a64765e86</IdFunction><Name>sum</Name><DataType>Int</DataType><NumberOfArguments>2</NumberOfArguments><Arguments><Argument><Definition><Id>a6c0a1e2-0000-4000-8000-000000001905</Id></Definition></Argument><Argument><Definition><Id>a6c0a1e2-0000-4000-8000-000000001906</Id></Definition></Argument></Arguments></Function></Argument><Type>Set</Type></ExecutionStatement></ExecutionStatements><Operator>1</Operator></RuleCode></PolicyRule>', 29, true, 0);
-- The alarm recipients the alarm editor offers are the internal rules named CurrentAssigneeBoss<level>; their id
-- is the internal rule kind (EInternalRule: 2 is the boss of the current assignee).
INSERT INTO bizrule (idRule, ruleName, ruleDisplayName, ruleDescription, ruleFormula, guidRule, idRuleType, idContextEnt, ruleVersion, idWorkflow)
VALUES (2, 'CurrentAssigneeBoss1', 'Boss of the current assignee', 'The boss of the current assignee', '', 'a6c0a1e2-0000-4000-8000-000000001910', 2, 0, '1.0', 0);
-- A parametric entity in its plainest form (entType 2, administrable, data content): Priority, over the table
-- PVPRIORITY (surrogate key idPriority, the disabled flag dsbl<source> of parametric entities), with two rows.
CREATE TABLE pvpriority (
  idPriority integer GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
  code varchar,
  priorityName varchar,
  dsblPVPRIORITY boolean DEFAULT false
);
INSERT INTO pvpriority (idPriority, code, priorityName) VALUES (1, 'H', 'High'), (2, 'L', 'Low');
SELECT setval(pg_get_serial_sequence('pvpriority', 'idpriority'), 2);
INSERT INTO entity (idEnt, entName, entDisplayName, entType, entSrc, entSrcType, entSurrogateKey, entDisplayAttrib, guidEnt,
    AllowDelete, entSrcCacheTimeOut, entDescription, entAdministrable, entSrcSystem, entContentType, entExtSrc,
    entSrcGlobalTimeOut, entLogged, entReplicated, dplyEnt, idParentEnt, idAddForm, idDisplayForm, idEditForm, idSrcProvider)
VALUES (1901, 'Priority', 'Priority', 2, 'PVPRIORITY', 1, 'idPriority', 'priorityName', 'a6c0a1e2-0000-4000-8000-000000001920',
    true, NULL, 'Priorities of the requests', true, NULL, 2, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL);
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES
  (1901, 'code', 'Code', NULL, NULL, 15, 1, 'code', 'a6c0a1e2-0000-4000-8000-000000001921', NULL, 0, 0, 0, 1901, NULL),
  (1902, 'priorityName', 'Name', NULL, NULL, 15, 1, 'priorityName', 'a6c0a1e2-0000-4000-8000-000000001922', NULL, 0, 0, 0, 1901, NULL);
-- A new Priority takes its key from the key generator named like the entity (PRIORITY); it starts after the two rows
-- (left alone, the generator would look for the highest key of a table PRIORITY).
INSERT INTO bageneratortable (sequenceName, sequenceValue) VALUES ('PRIORITY', 2);

-- Users, passwords and mail. A second user with PriroVan authentication (type 2, above), domain\jperez:
-- e-mail jperez@portal.test, password "Secret18", secret question "Color of the sky?" answered "blue", each kept
-- as PasswordEncrypter stores them. Secret questions on; unlock requests mail the administrator; the texts of
-- the password mails (tokens replaced by the pages).
INSERT INTO wfuser (idUser, fullName, userName, domain, email, contactEmail, enabled, enabledForAssignation, notifByEmail,
    notifByMessenger, notifByCell, DelegateEnabled, idBossUser, idArea, idLocation, idWorkListProcType,
    idWorkingTimeSchema, createdCasesSkipAssigRules)
VALUES (1800, 'Juan Perez', 'jperez', 'domain', 'jperez@portal.test', 'jperez@portal.test', true, true, true, false, false, 0,
    NULL, 1, 1, 1, 1, false);
INSERT INTO userorg (idUser, idOrg) VALUES (1800, 1);
INSERT INTO userposition (idUser, idPosition) VALUES (1800, 1);
INSERT INTO userauth (idUserAuth, idUser, password, secretQuestion, secretAnswer, locked, expired, lastLogonDate,
    lastChangePasswordDate, failedLoginAttempts)
VALUES (1800, 1800, 'CRYPT.1.PRIROVAN:hj25tRUY6Bmp1NC1mtDm2A==', 'CRYPT.1.PRIROVAN:+7UMv3QbJqt7pDCyZesg4jLzl2Nr6Kz/',
    'CRYPT.1.PRIROVAN:F14VUlWEPaJG5ynRR33HJw==', false, false, localtimestamp(0), localtimestamp(0), 0);
UPDATE authoption SET optionValue = 'True' WHERE name = 'UseSecretQuestion';
UPDATE authoption SET optionValue = 'admin@portal.test' WHERE name = 'UserAdminMail';
INSERT INTO authoption (idAuthOption, name, optionValue, optionType, comboOptions, guidAuthOption, dplyAuthOption) VALUES
  (1800, 'SendMailOnUserRequest', 'True', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000001800', 0),
  (1801, 'PasswordReminderNotificationSubject', 'Your password', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000001801', 0),
  (1802, 'PasswordReminderNotificationBody', '<fullName>, the password of <usernameAndDomain> is <password>', 2, NULL,
    'a6c0a1e2-0000-4000-8000-000000001802', 0),
  (1803, 'SentPasswordNotificationSubject', 'Your account', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000001803', 0),
  (1804, 'SentPasswordNotificationBody', '<fullName>, log in as <usernameAndDomain> with <password>', 2, NULL,
    'a6c0a1e2-0000-4000-8000-000000001804', 0);
-- The alarm editor's catalogues (lapse modes, recurrence modes, schedule types), as the EAlarmLapseMode, EAlarmRecurrMode and SchType codes name them
INSERT INTO alarmlapsemode (idLapseMode, lmName) VALUES (1, 'BeforeExpiration'), (2, 'OnExpiration'), (3, 'AfterExpiration'),
  (4, 'BeforeExtendedExpiration'), (5, 'OnExtendedExpiration'), (6, 'AfterExtendedExpiration');
INSERT INTO alarmrecurmode (idAlarmRecurMode, armName) VALUES (1, 'EachRecurrTime'), (2, 'EachTaskOrProcessTime'), (3, 'None');
INSERT INTO schtype (idSchType, schtName) VALUES (1, 'Daily'), (2, 'Weekly'), (3, 'Monthly'), (4, 'Hourly'), (5, 'Minutely');
-- the entity log operations (EntityLogOperation: 1 Write, 2 Delete)
INSERT INTO entlogoptype (idEntLogOpType) VALUES (1), (2);
-- A query form over the process entity Requests (entity 12): its form (form class of the entity)
-- with one search field per attribute, Subject (text, rdrType = PriroVan.Defs.EFieldType 1) and Approved
-- (yes/no, 10); the query form names that form.
INSERT INTO formclass (idFormClass, frmClsName, guidFormClass, isScopeForm, dplyFormClass, idEnt)
VALUES (1700, 'RequestsQuery', 'a6c0a1e2-0000-4000-8000-000000001700', false, 0, 12);
INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, frmVersion, idFormClass,
    qfSearchAllUsers)
VALUES (1700, 'a6c0a1e2-0000-4000-8000-000000001701', 'Requests', 'Search of the requests', false, false, '1.0', 1700, true);
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType,
    rdrTypeDisplayField, rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib,
    idForm, XPATH)
VALUES
  (1710, 'Subject', 1, 0, 1, 1, 1, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000001702', 1, 1, 0, 55, 1700, 'subject'),
  (1711, 'Approved', 1, 0, 1, 2, 10, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000001703', 1, 1, 0, 56, 1700, 'approved');
INSERT INTO queryform (idQueryForm, qfName, qfDisplayName, qfDescription, qfAllAppsSearch, idForm, guidQueryForm)
VALUES (1700, 'Requests', 'Requests', 'Search of the requests', false, 1700, 'a6c0a1e2-0000-4000-8000-000000001704');
-- An entity query form the same way, over the system entity WFUSER (entity 1) by its user name (attribute 2).
INSERT INTO formclass (idFormClass, frmClsName, guidFormClass, isScopeForm, dplyFormClass, idEnt)
VALUES (1701, 'UsersQuery', 'a6c0a1e2-0000-4000-8000-000000001706', false, 0, 1);
INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, frmVersion, idFormClass,
    qfSearchAllUsers)
VALUES (1701, 'a6c0a1e2-0000-4000-8000-000000001707', 'Users', 'Search of the users', false, false, '1.0', 1701, true);
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType,
    rdrTypeDisplayField, rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib,
    idForm, XPATH)
VALUES (1712, 'User name', 1, 0, 1, 1, 1, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000001708', 1, 1, 0, 2, 1701, 'userName');
INSERT INTO queryform (idQueryForm, qfName, qfDisplayName, qfDescription, qfAllAppsSearch, idForm, guidQueryForm)
VALUES (1701, 'Users', 'Users', 'Search of the users', false, 1701, 'a6c0a1e2-0000-4000-8000-000000001709');
-- The process vocabulary of the application with one business definition (definitionType 2, destinationUse 1:
-- the business variables CFolderDA offers to smart folder filters), the subject of the request (expressionDataType
-- 15 = VarChar).
INSERT INTO bavocabulary (idBAVocabulary, idApplication, idWfClass, idWorkflow, idBAPolicy) VALUES (1700, 1, NULL, NULL, NULL);
INSERT INTO badefinition (idBADefinition, definitionType, expression, xPathExpression, expressionDataType, destinationUse, version,
    guidBADefinition, dplyBADefinition, definitionName, definitionDisplayName, idBAVocabulary)
VALUES (1700, 2, 'subject', 'subject', 15, 1, '1.0', 'a6c0a1e2-0000-4000-8000-000000001705', 0, 'Subject', 'Subject', 1700);
-- The identities continue after these keys.
DO $$ BEGIN
  PERFORM setval(pg_get_serial_sequence(t, k), greatest(1712, (SELECT last_value FROM pg_sequences WHERE schemaname = 'public'
      AND sequencename = replace(pg_get_serial_sequence(t, k), 'public.', ''))))
    FROM (VALUES ('formclass', 'idformclass'), ('form', 'idform'), ('render', 'idrender'), ('queryform', 'idqueryform'),
                 ('bavocabulary', 'idbavocabulary'), ('badefinition', 'idbadefinition')) AS s(t, k);
END $$;
-- The Request process keeps its case data in a scope (BASCOPE), which the forms (Controller.do LOADFORM) read.
UPDATE workflow SET wfSupportsScopes = true WHERE idWorkflow = 1;
-- User properties shown by the user pages (simple WFUSER attributes; the contact e-mail also on the user's own page).
INSERT INTO userproperty (idUserProperty, userPropertyName, userPropertyDisplayName, userPropertyDescription, userPropertyHelpText,
    upDisplayOrder, upVisible, upEditable, upRequired, upAvailableForAssignation, guidUserProperty, dplyUserProperty,
    upUserAdministrable, upVisibleOnlyInDev, upIsBasic, idAttrib, idEnt, idFact, idUserPropertyType)
SELECT 1800 + p.n, p.name, p.display, NULL, NULL, 10 + p.n, true, true, p.n < 3, false,
       'a6c0a1e2-0000-4000-8000-' || lpad((1810 + p.n)::text, 12, '0'), 0, p.n = 3, false, true, p.attrib, 1, NULL, 1
  FROM (VALUES (0, 'fullName', 'Full name', 1), (1, 'userName', 'User name', 2), (2, 'domain', 'Domain', 3),
               (3, 'contactEmail', 'Contact e-mail', 10)) AS p (n, name, display, attrib);
-- Files attached to a request (upload, download, mailing): the upload attribute files of Requests (data type 5 Boolean, field
-- type 12 Upload), which the case scope offers as a collection of uploaded files; the Review form shows it (render type 12).
-- The case row flags that it has files (BAContainsFiles), the files themselves go to BAFILEUPLOAD.
ALTER TABLE pvrequests ADD COLUMN BAContainsFiles smallint;
ALTER TABLE pvclrequests ADD COLUMN BAContainsFiles smallint;
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES (1810, 'files', 'Files', NULL, NULL, 5, 12, 'files', 'a6c0a1e2-0000-4000-8000-000000001830', NULL, 0, 0, 0, 12, NULL);
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField,
    rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm)
VALUES (1810, 'Files', 1, 0, 1, 4, 12, 0, 0, 0, 'a6c0a1e2-0000-4000-8000-000000001831', 0, 0, 0, 1810, 1501);
-- Timer: a third process (class and workflow 2010, without users) whose case waits at an intermediate timer
-- event (task type 11 Wait, tskWaitDelay 1 minute): Start -> Wait -> End. The event registers a job of type 3
-- (PriroVan.Defs.JobType.Wait) that the scheduler's pass runs once its time has come, if JOBTYPE enables that type.
INSERT INTO jobtype (idJobType, jobTypeName, jobTypeEnabled) VALUES (3, 'Wait', true);
INSERT INTO wfclass (idWfClass, wfClsName, wfClsDisplayName, wfClsDescription, wfClsDisplayOrder, wfClsCreationDate,
    guidWFClass, display, wfClsUseParentRadNumber, dplyWFClass, idCategory, idwfAccessType, idAllocPrinciple)
VALUES (2010, 'TimedRequest', 'Timed request', 'A request that waits for its time', 3, localtimestamp(0),
    'a6c0a1e2-0000-4000-8000-000000002040', true, false, 0, 1, 2, 1);
INSERT INTO bawfclass_entity (idWfClassEntity, idWfClass, idEnt) VALUES (2010, 2010, 12);
INSERT INTO workflow (idWorkflow, wfActive, wfVersion, wfCreationDate, wfEstimatedDuration, guidWorkflow, wfLowTolerance,
    wfHighTolerance, wfExtEstimatedDuration, wfSupportsScopes, dplyWorkflow, idWFClass, wfModelerVersion, wfCaseAccessType,
    formsVersion)
VALUES (2010, true, '1.0', localtimestamp(0), 480, 'a6c0a1e2-0000-4000-8000-000000002041', 0, 0, 480, false, 0, 2010, '1.0', 1, 1);
INSERT INTO wfconfig (idWfConfig, idWfClass, enableTaskLogging, enablePropertyLogging, enableAlarms, enableNotifications,
    guidWfConfig, dplyWfConfig)
VALUES (2010, 2010, true, false, false, false, 'a6c0a1e2-0000-4000-8000-000000002042', 0);
INSERT INTO phase (idPhase, phaseName, phaseDisplayName, phaseDescription, phaseHelpText, idPhaseType, diagramXPos, idWorkflow)
VALUES (2010, 'Flow', 'Flow', 'The request waits', NULL, 2, 0, 2010);
INSERT INTO task (idTask, tskName, tskDisplayName, tskDescription, tskDuration, allowReassign, sendNotification, tskCost,
    tskPriority, tskLowTolerance, tskHighTolerance, isRollbackPoint, tskExtDuration, sendAlarms, tskIsAsynchTask,
    tskCompensation, tskTransactional, tskEmbedded, tskScopeEnabled, tskSingleton, tskMultiple, dplyTask, isThrow,
    guidTask, idTaskType, idWorkflow, idPhase, tskWaitDelay)
SELECT t.id, t.name, t.name, t.name, 0, false, false, 0, 2, 0, 0, false, 0, false, false, false, false, false, false, false, false,
       0, false, 'a6c0a1e2-0000-4000-8000-00000000' || (t.id + 35), t.type, 2010, 2010, t.delay
  FROM (VALUES (2010, 'Start', 1, NULL), (2011, 'Wait', 11, 1), (2012, 'End', 6, NULL)) AS t(id, name, type, delay);
INSERT INTO transition (idTransition, trName, trDisplayName, trDescription, idTaskFrom, idTaskTo, guidTransition,
    trDefaultOption, idTransitionType, dplyTransition, idWorkflow)
VALUES
  (2010, 'StartToWait', 'Start to Wait', NULL, 2010, 2011, 'a6c0a1e2-0000-4000-8000-000000002043', 1, 1, 0, 2010),
  (2011, 'WaitToEnd', 'Wait to End', NULL, 2011, 2012, 'a6c0a1e2-0000-4000-8000-000000002044', 1, 1, 0, 2010);
-- Process state: the query form Requests offers the process state of the cases it searches, an internal
-- field (rdrType 24, no attribute) whose extended property InternalName names the query parameter (I_PROCESSSTATE).
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType,
    rdrTypeDisplayField, rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm)
VALUES (1720, 'Process State', 1, 0, 1, 3, 24, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000001720', 1, 1, 0, NULL, 1700);
INSERT INTO renderex (idRenderEx, rdrXML, idRender) VALUES (1720, '<RenderEx><InternalName>PROCESSSTATE</InternalName></RenderEx>', 1720);
-- Alarm mail: the scheduler runs a due job only when its type is enabled in JOBTYPE (JobType 4 = Alarm);
-- alarms on for the Request process (a task's own switch is AlarmsAdmin's); the recipient of the alarm editor's
-- rule "boss of the current assignee", Ana Boss (boss of admon), works all day (the alarm's date counts her working minutes).
INSERT INTO jobtype (idJobType, jobTypeName, jobTypeEnabled) VALUES (4, 'Alarm', true);
UPDATE wfconfig SET enableAlarms = true WHERE idWfConfig = 1;
INSERT INTO workingtimeschema (idWorkingTimeSchema, wtsName, wtsDisplayName) VALUES (1900, 'AllDay', 'All day');
INSERT INTO workingtimedata (idWorkingTimeData, idWorkingTimeSchema, weekDay, fromDate, toDate, isWorking, fromTime1, toTime1)
SELECT 1900 + d, 1900, d, NULL, NULL, true, '0000', '2359' FROM generate_series(1, 7) AS d;
INSERT INTO wfuser (idUser, fullName, userName, domain, email, contactEmail, enabled, enabledForAssignation, notifByEmail,
    notifByMessenger, notifByCell, DelegateEnabled, idBossUser, idArea, idLocation, idWorkListProcType,
    idWorkingTimeSchema, createdCasesSkipAssigRules)
VALUES (1900, 'Ana Boss', 'aboss', 'domain', 'aboss@portal.test', 'aboss@portal.test', true, true, true, false, false, 0,
    NULL, 1, 1, 1, 1900, false);
INSERT INTO userorg (idUser, idOrg) VALUES (1900, 1);
UPDATE wfuser SET idBossUser = 1900 WHERE idUser = 1;
-- Closed case: a case of the sample process already closed (completed) and archived to the closed tables
-- (WFCASECL, PVCLRequests), so that the query of the closed cases has one to find.
INSERT INTO wfcasecl (idCase, casCreationDate, casSolutionDate, priority, severity, radNumber, ancestorPath, CaseClosed, amount,
    idWorkflow, idCreatorUser, idCaseManager, idCaseState, idSubProcType, idOrg)
VALUES (1790, localtimestamp(0) - interval '2 days', localtimestamp(0) - interval '1 day', 2, 2, '1790', '1790', 1, 0, 1, 1, 1, 5, 3, 1);
INSERT INTO pvclrequests (idCase, subject) VALUES (1790, 'q17closed');
-- Asynchronous close: the scheduler's asynchronous close, the job CWFEAsyncCloseRunner runs (named WFEAsyncClose),
-- with its time range all day; it runs on the weekdays whose column names that range, every day here: it moves closed
-- cases and all closed work items out of WFCASE and WORKITEM (the ITs that read them after a case ends switch it off).
INSERT INTO wfescheduledtimerange (idWFEScheduledRange, startTime, endTime) VALUES (2100, '0:00:00', '23:59:59');
INSERT INTO wfescheduledjobs (name, Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday)
VALUES ('WFEAsyncClose', 2100, 2100, 2100, 2100, 2100, 2100, 2100);
-- The global form of the Request workflow (form 3600 over Requests: subject, amount, due date and the attached
-- files, as the Review form shows them), through which a case opened without a task and a closed case show.
INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, idFormClass)
VALUES (3600, 'a6c0a1e2-0000-4000-8000-000000003600', 'Request', 'The request', false, false, 1500);
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField,
    rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm)
SELECT r.id, r.display, 1, 0, 1, r.ord, r.type, 0, 0, 0, 'a6c0a1e2-0000-4000-8000-' || lpad(r.id::text, 12, '0'), 0, 0, 0, r.attrib, 3600
  FROM (VALUES (3601, 55, 'Subject', 1, 1), (3602, 1500, 'Amount', 2, 8), (3603, 1501, 'Due date', 3, 6), (3604, 1810, 'Files', 4, 12))
    AS r(id, attrib, display, ord, type);
UPDATE workflow SET idGlobalForm = 'a6c0a1e2-0000-4000-8000-000000003600' WHERE idWorkflow = 1;
-- The edit form of the parametric entity Priority (form 3610 over its attributes), so that Entity.aspx offers each row's
-- edit link.
INSERT INTO formclass (idFormClass, frmClsName, guidFormClass, isScopeForm, dplyFormClass, idEnt)
VALUES (3610, 'Priority', 'a6c0a1e2-0000-4000-8000-000000003610', false, 0, 1901);
INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, idFormClass)
VALUES (3610, 'a6c0a1e2-0000-4000-8000-000000003611', 'Priority', 'A priority', false, false, 3610);
INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField,
    rdrLineBreak, idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm)
VALUES (3611, 'Code', 1, 1, 1, 1, 1, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000003612', 1, 1, 0, 1901, 3610),
  (3612, 'Name', 1, 1, 1, 2, 1, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000003613', 1, 1, 0, 1902, 3610);
UPDATE entity SET idEditForm = 'a6c0a1e2-0000-4000-8000-000000003611' WHERE idEnt = 1901;
-- The case states (PriroVan.Defs.EProcessState) the analysis' case-state dimension names; the task types
-- (PriroVan.Defs.ETaskType) WFEQuery's work items of a closed case join; a parent/child pair of parametric entities for
-- the cascading combos (CDJSData.aspx): City (PVCITY) under Country (PVCOUNTRY), whose rows carry the parent's
-- surrogate key idCountry (attribute related to Country).
INSERT INTO casestate (idCaseState, csName) VALUES (1, 'Initiated'), (2, 'Running'), (3, 'Suspended'), (4, 'Aborted'),
  (5, 'Completed'), (6, 'NotInitiated'), (7, 'CancelledByCompensation'), (8, 'CancelledByException');
INSERT INTO tasktype (idTaskType, taskTypeName) VALUES (1, 'Start'), (2, 'UserInteraction'), (3, 'Automatic'), (4, 'AndJoin'),
  (5, 'Decision'), (6, 'Terminate'), (7, 'SubProcess'), (8, 'Split'), (9, 'XOrJoin'), (10, 'Module'), (11, 'Wait'),
  (12, 'Event'), (13, 'ConditionalJoin'), (14, 'SubProcessMultiInstance'), (15, 'AndSplit'), (16, 'XOrSplit'),
  (17, 'TokenCollector'), (18, 'Synchronizator'), (19, 'Option'), (20, 'ActivityMultiInstance'), (21, 'Singleton'),
  (22, 'Annotation'), (23, 'ComplexGateway'), (24, 'CancellationException'), (25, 'ErrorEndEvent'),
  (26, 'CompensationEndEvent'), (27, 'CompensationIntEvent'), (28, 'Group'), (29, 'StartTimer'), (30, 'LinkEvent'),
  (31, 'MessageStartEvent'), (32, 'MessageIntEvent'), (33, 'MessageEndEvent'), (34, 'SignalStartEvent'),
  (35, 'SignalIntEvent'), (36, 'SignalEndEvent'), (37, 'SendTask'), (38, 'ReceiveTask'), (39, 'ManualTask'),
  (40, 'ScriptTask'), (41, 'DataObject');
CREATE TABLE pvcountry (
  idCountry integer GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
  ctyName varchar,
  dsblPVCOUNTRY boolean DEFAULT false
);
INSERT INTO pvcountry (idCountry, ctyName) VALUES (1, 'Colombia'), (2, 'Spain');
SELECT setval(pg_get_serial_sequence('pvcountry', 'idcountry'), 2);
CREATE TABLE pvcity (
  idCity integer GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
  cityName varchar,
  idCountry integer,
  dsblPVCITY boolean DEFAULT false
);
INSERT INTO pvcity (idCity, cityName, idCountry) VALUES (1, 'Bogota', 1), (2, 'Medellin', 1), (3, 'Madrid', 2);
SELECT setval(pg_get_serial_sequence('pvcity', 'idcity'), 3);
INSERT INTO entity (idEnt, entName, entDisplayName, entType, entSrc, entSrcType, entSurrogateKey, entDisplayAttrib, guidEnt,
    AllowDelete, entSrcCacheTimeOut, entDescription, entAdministrable, entSrcSystem, entContentType, entExtSrc,
    entSrcGlobalTimeOut, entLogged, entReplicated, dplyEnt, idParentEnt, idAddForm, idDisplayForm, idEditForm, idSrcProvider)
VALUES
  (3400, 'Country', 'Country', 2, 'PVCOUNTRY', 1, 'idCountry', 'ctyName', 'a6c0a1e2-0000-4000-8000-000000003400',
    true, NULL, 'Countries', true, NULL, 2, NULL, NULL, 0, false, 0, NULL, NULL, NULL, NULL, NULL),
  (3401, 'City', 'City', 2, 'PVCITY', 1, 'idCity', 'cityName', 'a6c0a1e2-0000-4000-8000-000000003401',
    true, NULL, 'Cities of a country', true, NULL, 2, NULL, NULL, 0, false, 0, 3400, NULL, NULL, NULL, NULL);
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES
  (3400, 'ctyName', 'Name', NULL, NULL, 15, 1, 'ctyName', 'a6c0a1e2-0000-4000-8000-000000003410', NULL, 0, 0, 0, 3400, NULL),
  (3401, 'cityName', 'Name', NULL, NULL, 15, 1, 'cityName', 'a6c0a1e2-0000-4000-8000-000000003411', NULL, 0, 0, 0, 3401, NULL),
  (3402, 'idCountry', 'Country', NULL, NULL, 2, 3, 'idCountry', 'a6c0a1e2-0000-4000-8000-000000003412', NULL, 0, 0, 0, 3401, 3400);
-- A virtual entity in its plainest form (VirtualTest.asmx entity tests): VirtualPriority, the rows of PVPRIORITY
-- read through the provider 2000 by the code's own OleDb entity class (entSrcType 3, class interface; entExtSrc the table
-- read), with the composite key its class needs (ENTITYKEY: idPriority; the surrogate key names no column of the table).
INSERT INTO assemblyclass (idClass, idAssembly, ClassName, FullClassName, guidClass)
VALUES (3800, 2000, 'CEntityVirtualDAOleDb', 'PriroVan.EntityManager.Implementation.CEntityVirtualDAOleDb', 'a6c0a1e2-0000-4000-8000-000000003800');
INSERT INTO entity (idEnt, entName, entDisplayName, entType, entSrc, entSrcType, entSurrogateKey, entDisplayAttrib, guidEnt,
    AllowDelete, entSrcCacheTimeOut, entDescription, entAdministrable, entSrcSystem, entContentType, entExtSrc,
    entSrcGlobalTimeOut, entLogged, entReplicated, dplyEnt, idParentEnt, idAddForm, idDisplayForm, idEditForm, idSrcProvider,
    idSrcAssembly, idSrcClass)
VALUES (3800, 'VirtualPriority', 'Virtual priority', 2, 'PVPRIORITY', 3, 'idVirtualPriority', 'priorityName',
    'a6c0a1e2-0000-4000-8000-000000003801', false, NULL, 'The priorities read through the provider', false, NULL, 2,
    'PVPRIORITY', NULL, 0, false, 0, NULL, NULL, NULL, NULL, 2000, 2000, 3800);
INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribDescription, attribHelpText, attribType, attribAttributeType,
    attribSrc, guidAttrib, attribExtSrc, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt, idEntRelated)
VALUES
  (3800, 'idPriority', 'Id', NULL, NULL, 2, 1, 'idPriority', 'a6c0a1e2-0000-4000-8000-000000003802', 'idPriority', 0, 0, 0, 3800, NULL),
  (3801, 'priorityName', 'Name', NULL, NULL, 15, 1, 'priorityName', 'a6c0a1e2-0000-4000-8000-000000003803', 'priorityName', 0, 0, 0, 3800, NULL);
INSERT INTO entitykey (idEntityKey, idEnt, idAttrib) VALUES (3800, 3800, 3800);
-- A process whose case keeps its data in a scope, as the model engine's asynchronous retry reads it (class and
-- workflow 3700, without users, not offered for new cases): Start -> Archive (automatic, asynchronous in batch: waits for
-- WFAsynch.asmx, the scheduler or, once disabled, the retry of AsynchDisabledWorkitems.aspx) -> End.
INSERT INTO wfclass (idWfClass, wfClsName, wfClsDisplayName, wfClsDescription, wfClsDisplayOrder, wfClsCreationDate,
    guidWFClass, display, wfClsUseParentRadNumber, dplyWFClass, idCategory, idwfAccessType, idAllocPrinciple)
VALUES (3700, 'RetryRequest', 'Retry request', 'A request whose batch task is run again', 4, localtimestamp(0),
    'a6c0a1e2-0000-4000-8000-000000003700', true, false, 0, 1, 2, 1);
INSERT INTO bawfclass_entity (idWfClassEntity, idWfClass, idEnt) VALUES (3700, 3700, 12);
INSERT INTO workflow (idWorkflow, wfActive, wfVersion, wfCreationDate, wfEstimatedDuration, guidWorkflow, wfLowTolerance,
    wfHighTolerance, wfExtEstimatedDuration, wfSupportsScopes, dplyWorkflow, idWFClass, wfModelerVersion, wfCaseAccessType,
    formsVersion)
VALUES (3700, true, '1.0', localtimestamp(0), 480, 'a6c0a1e2-0000-4000-8000-000000003701', 0, 0, 480, true, 0, 3700, '1.0', 1, 1);
INSERT INTO wfconfig (idWfConfig, idWfClass, enableTaskLogging, enablePropertyLogging, enableAlarms, enableNotifications,
    guidWfConfig, dplyWfConfig)
VALUES (3700, 3700, true, false, false, false, 'a6c0a1e2-0000-4000-8000-000000003702', 0);
INSERT INTO phase (idPhase, phaseName, phaseDisplayName, phaseDescription, phaseHelpText, idPhaseType, diagramXPos, idWorkflow)
VALUES (3700, 'Flow', 'Flow', 'The request is archived', NULL, 2, 0, 3700);
INSERT INTO task (idTask, tskName, tskDisplayName, tskDescription, tskDuration, allowReassign, sendNotification, tskCost,
    tskPriority, tskLowTolerance, tskHighTolerance, isRollbackPoint, tskExtDuration, sendAlarms, tskIsAsynchTask,
    tskNumberOfRetries, tskRetryInterval, tskShowFeedBack, tskAsynchTimeout,
    tskCompensation, tskTransactional, tskEmbedded, tskScopeEnabled, tskSingleton, tskMultiple, dplyTask, isThrow,
    guidTask, idTaskType, idWorkflow, idPhase)
SELECT t.id, t.name, t.name, t.name, 0, false, false, 0, 2, 0, 0, false, 0, false, t.type = 3, t.retries, t.retries,
       CASE WHEN t.type = 3 THEN false END, t.timeout, false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-00000000' || (t.id + 10), t.type, 3700, 3700
  FROM (VALUES (3700, 'Start', 1, NULL, NULL), (3701, 'Archive', 3, 1, 30), (3702, 'End', 6, NULL, NULL)) AS t(id, name, type, retries, timeout);
INSERT INTO transition (idTransition, trName, trDisplayName, trDescription, idTaskFrom, idTaskTo, guidTransition,
    trDefaultOption, idTransitionType, dplyTransition, idWorkflow)
VALUES
  (3700, 'StartToArchive', 'Start to Archive', NULL, 3700, 3701, 'a6c0a1e2-0000-4000-8000-000000003720', 1, 1, 0, 3700),
  (3701, 'ArchiveToEnd', 'Archive to End', NULL, 3701, 3702, 'a6c0a1e2-0000-4000-8000-000000003721', 1, 1, 0, 3700);
-- The forms of the Request process's tasks as the jQuery engine (Controller.do) reads them: catalog forms (objType 52)
-- under the tasks' form guids, their JSON definitions naming each field's control type (a render definition of
-- /Render/RenderDefinition), guid and design properties (the attribute's xpath in the case and its display name).
INSERT INTO babizagicatalog (guidObject, guidObjectParent, objName, objContent, objType, deployOnParent, mtdVersion)
SELECT f.guid, NULL, f.name, '{"type":"form","renderType":"Form","guid":"' || f.guid || '","properties":{"displayName":"' || f.name
       || '"},"elements":[{"type":"text","guid":"a6c0a1e2-0000-4000-8000-00000000' || f.first || '","properties":{"xpath":"subject",'
       || '"displayName":"Subject"}},{"type":"number","guid":"a6c0a1e2-0000-4000-8000-00000000' || (f.first + 1) || '","properties":{"xpath":"amount",'
       || '"displayName":"Amount"}},{"type":"date","guid":"a6c0a1e2-0000-4000-8000-00000000' || (f.first + 2) || '","properties":{"xpath":"dueDate",'
       || '"displayName":"Due date"}}]}', 52, true, 0
  FROM (VALUES ('a6c0a1e2-0000-4000-8000-000000001520', 'Start', 3730), ('a6c0a1e2-0000-4000-8000-000000001521', 'Review', 3733)) AS f(guid, name, first);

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

INSERT INTO baenvironment (idBAEnvironment, envName, isCurrentEnv, connString, guidBAEnvironment, dplyBAEnvironment)
VALUES (1, 'Development', true, NULL, 'a6c0a1e2-0000-4000-8000-000000000001', 0);

-- Business parameter read by FileUploadDAFactory: documents in the upload folder.
INSERT INTO babusinessparam (idBABusinessParam, BusinessParamName) VALUES (1, 'FileUploadFactory');
INSERT INTO babusinessparamvalue (idBABusinessParamValue, idBABusinessParam, BusinessParamValue) VALUES (1, 1, 'FILE');

-- Authentication options (optionType 1 boolean, 2 string, 3 integer, 4 combo). Type 2 is forms login.
INSERT INTO authoption (idAuthOption, name, optionValue, optionType, comboOptions, guidAuthOption, dplyAuthOption) VALUES
  (1, 'AuthenticationType', '2', 4, '1,2,3,4,5,6,7', 'a6c0a1e2-0000-4000-8000-000000000101', 0),
  (2, 'OtherAuthenticationType', '0', 4, NULL, 'a6c0a1e2-0000-4000-8000-000000000102', 0),
  (3, 'CustomAuthenticationClass', '', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000103', 0),
  (4, 'CustomAuthenticationComponent', '', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000104', 0),
  (5, 'EnableLockAccount', '0', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000105', 0),
  (6, 'LogAuthenticationEvents', '1', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000106', 0),
  (7, 'MaxLogonAttempts', '5', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000107', 0),
  (8, 'PasswordExpirationTime', '36500', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000108', 0),
  (9, 'PasswordMaxLength', '50', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000109', 0),
  (10, 'PasswordMinLength', '0', 3, NULL, 'a6c0a1e2-0000-4000-8000-000000000110', 0),
  (11, 'PasswordMustHaveLetters', '0', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000111', 0),
  (12, 'PasswordMustHaveNumbers', '0', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000112', 0),
  (13, 'PrirovanDomain', 'domain', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000113', 0),
  (14, 'UseSecretQuestion', '0', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000114', 0),
  (15, 'EnableQuickLogin', '0', 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000115', 0),
  (16, 'UserAdminMail', '', 2, NULL, 'a6c0a1e2-0000-4000-8000-000000000116', 0);

-- Organisation: one organisation, working time Monday to Friday 08:00-17:00, root position, location and area.
INSERT INTO workingtimeschema (idWorkingTimeSchema, wtsName, wtsDisplayName) VALUES (1, 'Default', 'Default');
INSERT INTO workingtimedata (idWorkingTimeData, idWorkingTimeSchema, weekDay, fromDate, toDate, isWorking)
SELECT d, 1, d, timestamp '1900-01-01 08:00', timestamp '1900-01-01 17:00', d BETWEEN 1 AND 5
  FROM generate_series(0, 6) AS d;
INSERT INTO org (idOrg, orgName, orgCreationDate, idHolidaySchema, idWorkingTimeSchema, idTimeZone)
VALUES (1, 'Organization', localtimestamp(0), NULL, 1, NULL);
INSERT INTO orgposition (idPosition, posName, posDisplayName, idParentPosition, idOrg, guidPosition)
VALUES (1, 'Administrator', 'Administrator', NULL, 1, 'a6c0a1e2-0000-4000-8000-000000000201');
INSERT INTO location (idLocation, locName, locDisplayName, idParentLocation, idWorkingTimeSchema, guidLocation)
VALUES (1, 'Main', 'Main', NULL, 1, 'a6c0a1e2-0000-4000-8000-000000000202');
INSERT INTO area (idArea, areaName, areaDisplayName, guidArea) VALUES (1, 'General', 'General', 'a6c0a1e2-0000-4000-8000-000000000203');
INSERT INTO role (idRole, roleName, roleDisplayName) VALUES (1, 'Administrator', 'Administrator');
SELECT spBA_ORG_UpdPositionPath();
SELECT spBA_ORG_UpdLocationPath();

-- The built-in administrator domain\admon. Its USERAUTH password is empty: stored passwords are kept
-- with the PasswordEncrypter key, which is a placeholder in this tree, and an unencrypted stored value
-- is compared as it is, so the forms login takes domain\admon with an empty password.
INSERT INTO wfuser (idUser, fullName, userName, domain, email, enabled, enabledForAssignation, notifByEmail, notifByMessenger,
    notifByCell, DelegateEnabled, idBossUser, idArea, idLocation, idPosition, idWorkListProcType, idWorkingTimeSchema,
    createdCasesSkipAssigRules)
VALUES (1, 'Administrator', 'admon', 'domain', NULL, true, true, false, false, false, 0, NULL, 1, 1, 1, 1, 1, false);
INSERT INTO userorg (idUser, idOrg) VALUES (1, 1);
INSERT INTO userposition (idUser, idPosition) VALUES (1, 1);
INSERT INTO userrole (idUser, idRole) VALUES (1, 1);
INSERT INTO userauth (idUserAuth, idUser, password, secretQuestion, secretAnswer, locked, expired, lastLogonDate,
    lastChangePasswordDate, failedLoginAttempts)
VALUES (1, 1, '', '', '', false, false, NULL, localtimestamp(0), 0);

-- One application with one process: Start -> Review (user task, assigned to the Administrator position) -> End.
INSERT INTO application (idApplication, appName, appDisplayName, appCreationDate, appDescription, guidApplication)
VALUES (1, 'Requests', 'Requests', localtimestamp(0), 'Sample application', 'a6c0a1e2-0000-4000-8000-000000000301');
INSERT INTO category (idCategory, catName, catDisplayName, catDescription, catDisplayOrder, catCreationDate, idApplication,
    idParentCategory, guidCategory, dplyCategory)
VALUES (1, 'Requests', 'Requests', 'Requests', 1, localtimestamp(0), 1, NULL, 'a6c0a1e2-0000-4000-8000-000000000302', 0);
INSERT INTO wfclass (idWfClass, wfClsName, wfClsDisplayName, wfClsDescription, wfClsDisplayOrder, wfClsCreationDate,
    guidWFClass, display, wfClsUseParentRadNumber, dplyWFClass, idCategory, idwfAccessType, idAllocPrinciple)
VALUES (1, 'Request', 'Request', 'A request reviewed by the administrator', 1, localtimestamp(0),
    'a6c0a1e2-0000-4000-8000-000000000303', true, false, 0, 1, 1, 1);
INSERT INTO workflow (idWorkflow, wfActive, wfVersion, wfCreationDate, wfEstimatedDuration, guidWorkflow, wfLowTolerance,
    wfHighTolerance, wfExtEstimatedDuration, wfSupportsScopes, dplyWorkflow, idWFClass, wfModelerVersion, wfCaseAccessType,
    formsVersion)
VALUES (1, true, '1.0', localtimestamp(0), 480, 'a6c0a1e2-0000-4000-8000-000000000304', 0, 0, 480, false, 0, 1, '1.0', 0, 1);
INSERT INTO wfconfig (idWfConfig, idWfClass, enableTaskLogging, enablePropertyLogging, enableAlarms, enableNotifications,
    guidWfConfig, dplyWfConfig)
VALUES (1, 1, true, false, false, false, 'a6c0a1e2-0000-4000-8000-000000000305', 0);

INSERT INTO task (idTask, tskName, tskDisplayName, tskDescription, tskDuration, allowReassign, sendNotification, tskCost,
    tskPriority, tskLowTolerance, tskHighTolerance, isRollbackPoint, tskExtDuration, sendAlarms, tskIsAsynchTask,
    tskCompensation, tskTransactional, tskEmbedded, tskScopeEnabled, tskSingleton, tskMultiple, dplyTask, isThrow,
    guidTask, idTaskType, idWorkflow)
VALUES
  (1, 'Start', 'Start', 'Start', 0, false, false, 0, 2, 0, 0, false, 0, false, false, false, false, false, false, false, false, 0,
   false, 'a6c0a1e2-0000-4000-8000-000000000311', 1, 1),
  (2, 'Review', 'Review request', 'The administrator reviews the request', 240, true, false, 0, 2, 0, 0, false, 240, false, false,
   false, false, false, false, false, false, 0, false, 'a6c0a1e2-0000-4000-8000-000000000312', 2, 1),
  (3, 'End', 'End', 'End', 0, false, false, 0, 2, 0, 0, false, 0, false, false, false, false, false, false, false, false, 0,
   false, 'a6c0a1e2-0000-4000-8000-000000000313', 6, 1);

INSERT INTO transition (idTransition, trName, trDisplayName, trDescription, idTaskFrom, idTaskTo, guidTransition,
    trDefaultOption, idTransitionType, dplyTransition, idWorkflow)
VALUES
  (1, 'StartToReview', 'Start to Review', NULL, 1, 2, 'a6c0a1e2-0000-4000-8000-000000000321', 1, 1, 0, 1),
  (2, 'ReviewToEnd', 'Review to End', NULL, 2, 3, 'a6c0a1e2-0000-4000-8000-000000000322', 1, 1, 0, 1);

INSERT INTO assignationrule (idAssigRule, guidAssigRule, dplyAssigRule, idTask, idAssigMethod, idRule, assigRuleEnabled)
VALUES (1, 'a6c0a1e2-0000-4000-8000-000000000331', 0, 2, 1, NULL, true);
INSERT INTO assignee (idAssignee, idAssigRule, idRole, idSkill, idPosition, idArea, idLocation, idRule, include, guidAssignee,
    dplyAssignee)
VALUES (1, 1, NULL, NULL, 1, NULL, NULL, NULL, true, 'a6c0a1e2-0000-4000-8000-000000000332', 0);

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

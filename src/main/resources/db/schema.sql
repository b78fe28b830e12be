-- Schema of the portal database (PostgreSQL). Tables of the JPA entities first, then the tables only the
-- given SQL uses, the procedures and functions it calls, and the T-SQL functions it relies on.

CREATE TABLE application (
  idApplication integer NOT NULL,
  appName varchar NOT NULL,
  appDisplayName varchar,
  appCreationDate timestamp NOT NULL,
  appDescription varchar,
  guidApplication varchar NOT NULL,
  PRIMARY KEY (idApplication)
);

CREATE TABLE assignationlog (
  idAssigLog integer NOT NULL,
  idWorkflow integer NOT NULL,
  idCase integer NOT NULL,
  idTask integer NOT NULL,
  idWorkItem integer NOT NULL,
  idUser integer NOT NULL,
  alEntryDate timestamp NOT NULL,
  idAssignationLogType smallint,
  PRIMARY KEY (idAssigLog)
);

CREATE TABLE assignationrule (
  idAssigRule integer NOT NULL,
  guidAssigRule varchar NOT NULL,
  dplyAssigRule smallint NOT NULL,
  idTask integer NOT NULL,
  idAssigMethod integer NOT NULL,
  idRule integer NOT NULL,
  assigRuleEnabled boolean NOT NULL,
  PRIMARY KEY (idAssigRule)
);

CREATE TABLE assignee (
  idAssignee integer NOT NULL,
  idAssigRule integer NOT NULL,
  idRole integer,
  idSkill integer,
  idPosition integer,
  idArea integer,
  idLocation integer,
  idRule integer,
  include boolean NOT NULL,
  guidAssignee varchar NOT NULL,
  dplyAssignee smallint NOT NULL,
  PRIMARY KEY (idAssignee)
);

CREATE TABLE assigneeoperation (
  idAssigneeOperation integer NOT NULL,
  idAssigRule integer NOT NULL,
  aoOperation smallint NOT NULL,
  aoInclude boolean NOT NULL,
  guidAssigneeOperation varchar NOT NULL,
  dplyAssigneeOperation smallint NOT NULL,
  idParentAssigneeOper integer,
  PRIMARY KEY (idAssigneeOperation)
);

CREATE TABLE assigneerule (
  idAssigneeRule integer NOT NULL,
  idUserProperty integer,
  idRuleOperator integer,
  assigneeRuleExpression varchar,
  idUserPropKeyValue integer,
  idRule integer,
  guidAssigneeRule varchar NOT NULL,
  dplyAssigneeRule smallint NOT NULL,
  idAssigneeOperation integer,
  PRIMARY KEY (idAssigneeRule)
);

CREATE TABLE asynchwiretry (
  idAsynchWIRetry integer NOT NULL,
  awrMessage varchar NOT NULL,
  awrRetryDate timestamp NOT NULL,
  idAsynchWorkitem integer NOT NULL,
  PRIMARY KEY (idAsynchWIRetry)
);

CREATE TABLE asynchworkitem (
  IDASYNCHWORKITEM integer NOT NULL,
  IDWORKITEM integer,
  AWCURRENTRETRIES integer,
  AWENABLED boolean,
  AWCREATIONDATE timestamp,
  AWLASTPROCESSDATE timestamp,
  AWSTATE smallint,
  AWPROCESSING boolean,
  IDCASE integer,
  IDWORKITEMSCOPE integer,
  IDTASK integer,
  awSubProcessContext bytea,
  bAsynchSubProcess boolean,
  PRIMARY KEY (IDASYNCHWORKITEM)
);

CREATE TABLE asyncstate (

);

CREATE TABLE authoption (
  idAuthOption integer NOT NULL,
  name varchar NOT NULL,
  optionValue varchar,
  optionType integer,
  comboOptions varchar,
  guidAuthOption varchar NOT NULL,
  dplyAuthOption smallint NOT NULL,
  PRIMARY KEY (idAuthOption)
);

CREATE TABLE baauthconfigurationgroup (
  idBAAuthConfigurationGroup integer NOT NULL,
  idBAAuthConfiguration integer,
  idBAUserGroup integer,
  authConfigGroupAllow smallint,
  guidBAAuthConfigurationGroup varchar,
  dplyBAAuthConfigurationGroup smallint,
  PRIMARY KEY (idBAAuthConfigurationGroup)
);

CREATE TABLE baauthconfigurationrole (
  idBAAuthConfigurationRole integer NOT NULL,
  idBAAuthConfiguration integer,
  idRole integer,
  authConfigRoleAllow smallint,
  guidBAAuthConfigurationRole varchar,
  dplyBAAuthConfigurationRole smallint,
  PRIMARY KEY (idBAAuthConfigurationRole)
);

CREATE TABLE baauthobjecttype (
  idBAAuthObjectType integer NOT NULL,
  authObjTypeName varchar,
  authObjTypeTableName varchar,
  PRIMARY KEY (idBAAuthObjectType)
);

CREATE TABLE bacaseaccess (
  idCaseAccess integer NOT NULL,
  idUser integer NOT NULL,
  PRIMARY KEY (idCaseAccess, idUser)
);

CREATE TABLE bacaseaccessopen (
  idCaseAccess integer NOT NULL,
  idUser integer NOT NULL,
  PRIMARY KEY (idCaseAccess, idUser)
);

CREATE TABLE badefinition (
  idBADefinition integer NOT NULL,
  definitionType integer NOT NULL,
  expression varchar NOT NULL,
  xPathExpression varchar,
  constantValue varchar,
  expressionDataType integer NOT NULL,
  destinationUse integer NOT NULL,
  version varchar,
  guidBADefinition varchar NOT NULL,
  dplyBADefinition smallint NOT NULL,
  definitionName varchar NOT NULL,
  definitionDisplayName varchar,
  definitionDescription varchar,
  PRIMARY KEY (idBADefinition)
);

CREATE TABLE baecmattrib (
  idBAECMAttrib integer NOT NULL,
  idAttrib integer NOT NULL,
  idBAECMFolder integer,
  ECMType varchar NOT NULL,
  PRIMARY KEY (idBAECMAttrib)
);

CREATE TABLE baecmfolder (
  idBAECMFolder integer NOT NULL,
  idBAECMRepository integer,
  folderName varchar NOT NULL,
  folderDisplayName varchar NOT NULL,
  PRIMARY KEY (idBAECMFolder)
);

CREATE TABLE baecmfolderparameter (
  idBAFolderParameter integer NOT NULL,
  paramName varchar NOT NULL,
  defaultValue varchar NOT NULL,
  paramRequired boolean NOT NULL,
  PRIMARY KEY (idBAFolderParameter)
);

CREATE TABLE baecmfolderparametervalue (
  idBAECMFolderParameterValue integer NOT NULL,
  idBAECMFolder integer NOT NULL,
  idBAFolderParameter integer,
  idBAEnvironment integer,
  parameterValue varchar NOT NULL,
  PRIMARY KEY (idBAECMFolderParameterValue)
);

CREATE TABLE baecmmetadata (
  idBAECMMetadata integer NOT NULL,
  metadataName varchar,
  metadataId varchar,
  idRender integer,
  xpath varchar,
  PRIMARY KEY (idBAECMMetadata)
);

CREATE TABLE baecmrepository (
  idBAECMRepository integer NOT NULL,
  idSystem integer NOT NULL,
  repositoryName varchar NOT NULL,
  repositoryDisplayName varchar NOT NULL,
  PRIMARY KEY (idBAECMRepository)
);

CREATE TABLE baecmrepparameter (
  idBARepParameter integer NOT NULL,
  paramName varchar NOT NULL,
  defaultValue varchar NOT NULL,
  paramRequired boolean,
  PRIMARY KEY (idBARepParameter)
);

CREATE TABLE baecmrepparametervalue (
  idBAECMRepParameterValue integer NOT NULL,
  idBAECMRepository integer NOT NULL,
  idBARepParameter integer,
  idBAEnvironment integer,
  parameterValue varchar NOT NULL,
  PRIMARY KEY (idBAECMRepParameterValue)
);

CREATE TABLE baenvironment (
  idBAEnvironment integer NOT NULL,
  envName varchar,
  isCurrentEnv boolean NOT NULL,
  connString varchar,
  guidBAEnvironment varchar NOT NULL,
  dplyBAEnvironment smallint NOT NULL,
  PRIMARY KEY (idBAEnvironment)
);

CREATE TABLE baenvparameter (
  idEnvParameter integer NOT NULL,
  paramName varchar,
  paramDefaultValue varchar,
  paramDescription varchar,
  CommonToAllEnvironments boolean NOT NULL,
  guidEnvParameter varchar NOT NULL,
  dplyEnvParameter smallint NOT NULL,
  PRIMARY KEY (idEnvParameter)
);

CREATE TABLE baenvparametervalue (
  idEnvParameterValue integer NOT NULL,
  paramValue varchar,
  guidBAEnvParameterValue varchar NOT NULL,
  dplyBAEnvParameterValue smallint NOT NULL,
  idBAEnvironment integer,
  idEnvParameter integer,
  PRIMARY KEY (idEnvParameterValue)
);

CREATE TABLE baenvparamint (
  idEnvParamInt integer NOT NULL,
  paramName varchar,
  paramDefaultValue varchar,
  CommonToAllEnvsDefault boolean,
  guidEnvParamInt varchar,
  dplyEnvParamInt smallint,
  paramRequired boolean,
  displayOrder smallint,
  PRIMARY KEY (idEnvParamInt)
);

CREATE TABLE baenvparamintflags (
  idEnvParamIntFlags integer NOT NULL,
  CommonToAllEnvs boolean,
  guidEnvParamIntFlags varchar,
  dplyEnvParamIntFlags smallint,
  idEnvParamInt integer,
  idInterface integer,
  PRIMARY KEY (idEnvParamIntFlags)
);

CREATE TABLE baenvparamvalueint (
  idEnvParamValueInt integer NOT NULL,
  idEnvParamInt integer NOT NULL,
  paramValue varchar,
  guidBAEnvParamValueInt varchar,
  dplyBAEnvParamValueInt smallint,
  idBAEnvironment integer,
  idInterface integer,
  PRIMARY KEY (idEnvParamValueInt)
);

CREATE TABLE bafavorites (
  idFavorite integer NOT NULL,
  guidFavorite varchar,
  xmlFavoriteDefinition bytea,
  PRIMARY KEY (idFavorite)
);

CREATE TABLE bafilecont (
  idFileCont integer NOT NULL,
  fcContent bytea,
  idFileUpload integer,
  PRIMARY KEY (idFileCont)
);

CREATE TABLE bafileupload (
  idFileUpload integer NOT NULL,
  fuIdParent integer,
  fuFileName varchar,
  idAttrib integer,
  ecmFileId varchar,
  idCheckoutWorkitem integer,
  PRIMARY KEY (idFileUpload)
);

CREATE TABLE bafileuplog (
  IDBAFILEUPLOG integer NOT NULL,
  IDFILEUPLOAD integer,
  FULLOG bytea,
  FULDISABLED boolean,
  FULIDSCOPE integer,
  PRIMARY KEY (IDBAFILEUPLOG)
);

CREATE TABLE bageneratortable (
  idBAGeneratorTable integer NOT NULL,
  sequenceName varchar NOT NULL,
  sequenceValue integer NOT NULL,
  PRIMARY KEY (idBAGeneratorTable)
);

CREATE TABLE bainterface (
  idInterface integer NOT NULL,
  intName varchar,
  intDisplayName varchar,
  intDescription varchar,
  guidBAInterface varchar,
  dplyBAInterface smallint,
  intXMLAsString boolean,
  intPropperObjs integer,
  WSType smallint,
  ContentType varchar,
  PRIMARY KEY (idInterface)
);

CREATE TABLE bainterfaceerror (
  idInterfaceError integer NOT NULL,
  errorName varchar,
  xmlXPathToCheck varchar,
  xmlXPathToDisplay varchar,
  BAOperator integer,
  ValueToCheck varchar,
  BAAction integer,
  idTransition integer,
  guidInterfaceError varchar,
  dplyInterfaceError smallint,
  idInterfaceParams integer,
  PRIMARY KEY (idInterfaceError)
);

CREATE TABLE bainterfaceinstance (
  idInterfaceInstance integer NOT NULL,
  intInstName varchar,
  intInstDisplayName varchar,
  intInstOutputXPath varchar,
  intInstInputXPath varchar,
  intInstSaveResponse boolean,
  intInstErrorSchema bytea,
  intInstErrorName varchar,
  intInstErrorXPath varchar,
  guidBAInterfaceInstance varchar,
  dplyBAInterfaceInstance smallint,
  intInstResponseSchema bytea,
  intInstErrorXPathToCheck varchar,
  intInstErrorXPathOp smallint,
  intInstErroValueToCheck varchar,
  BAAction integer,
  RESTServiceURL varchar,
  QueryParamsMapping bytea,
  OutputCustomTable bytea,
  InputCustomTable bytea,
  RESTMethod varchar,
  idInterface integer,
  idEntitySchemaOutput integer,
  idEntitySchemaXslOutput integer,
  idEntitySchemaXslInput integer,
  PRIMARY KEY (idInterfaceInstance)
);

CREATE TABLE bainterfaceparams (
  idInterfaceParams integer NOT NULL,
  paramName varchar,
  ParamType varchar,
  entityOutputXPath varchar,
  entityInputXPath varchar,
  BAParamDirection integer,
  defaultValue varchar,
  inputSchema bytea,
  guidInterfaceParams varchar,
  dplyInterfaceParams smallint,
  idInterfaceInstance integer,
  idEntitySchema integer,
  idEntitySchemaXslIn integer,
  idEntitySchemaXslOut integer,
  PRIMARY KEY (idInterfaceParams)
);

CREATE TABLE bamultiinstancegroup (
  idMultiInstanceGroup integer NOT NULL,
  groupOrder integer,
  xpath varchar,
  idMultiInstanceProperty integer,
  PRIMARY KEY (idMultiInstanceGroup)
);

CREATE TABLE bamultiinstanceproperty (
  idMultiInstanceProperty integer NOT NULL,
  sequential boolean,
  loopCardinalityType integer,
  loopCardinalityInt integer,
  loopCardinalityXPath varchar,
  orderByAttrib integer,
  orderDirection integer,
  canClearPrevious boolean,
  targetXPath varchar,
  PRIMARY KEY (idMultiInstanceProperty)
);

CREATE TABLE bascope (
  idScope integer NOT NULL,
  speScopeType smallint NOT NULL,
  speContent bytea NOT NULL,
  idCase integer NOT NULL,
  SPESCOPEVER integer NOT NULL,
  DISABLED boolean,
  PRIMARY KEY (idScope)
);

CREATE TABLE bascopedef (
  idScopeDef integer NOT NULL,
  sdScopeDefName varchar,
  guidScopeDef varchar NOT NULL,
  dplyScopeDef smallint NOT NULL,
  PRIMARY KEY (idScopeDef)
);

CREATE TABLE bascopeitemdef (
  idScopeItemDef integer NOT NULL,
  sidName varchar,
  sidItemType integer NOT NULL,
  sidDataType integer,
  sidDisplayName varchar,
  sidDescription varchar,
  sidHelpText varchar,
  sidDisplayType integer,
  guidScopeItemDef varchar NOT NULL,
  dplyScopeItemDef smallint NOT NULL,
  idScopeDef integer,
  idEnt integer,
  PRIMARY KEY (idScopeItemDef)
);

CREATE TABLE bascopelog (
  id integer NOT NULL,
  idScope integer,
  disabled boolean,
  historyLog bytea,
  version integer,
  slOrder integer,
  PRIMARY KEY (id)
);

CREATE TABLE batags (
  IdBATag integer NOT NULL,
  IdTagDefinition integer,
  guidTaggedObject varchar,
  TagValue varchar,
  PRIMARY KEY (IdBATag)
);

CREATE TABLE batrace (
  idBATrace integer NOT NULL,
  BaTraceFile bytea,
  PRIMARY KEY (idBATrace)
);

CREATE TABLE bauserdefaultwfclass (
  idUser integer NOT NULL,
  idWfClass integer NOT NULL,
  idOrganization integer NOT NULL,
  PRIMARY KEY (idUser, idWfClass, idOrganization)
);

CREATE TABLE bausergroup (
  idBAUserGroup integer NOT NULL,
  userGroupName varchar NOT NULL,
  userGroupDescription varchar,
  userGroupDisplayName varchar NOT NULL,
  guidBAUserGroup varchar NOT NULL,
  dplyBAUserGroup smallint NOT NULL,
  PRIMARY KEY (idBAUserGroup)
);

CREATE TABLE bauserstatistics_case (
  idUSCase integer NOT NULL,
  idUser integer,
  lastDate timestamp,
  PRIMARY KEY (idUSCase)
);

CREATE TABLE bauserstatistics_ccase (
  idUSCC integer NOT NULL,
  idUSCase integer,
  idWFClass integer,
  weight integer,
  PRIMARY KEY (idUSCC)
);

CREATE TABLE bawfclass_entity (
  idWfClassEntity integer NOT NULL,
  idWfClass integer,
  idEnt integer NOT NULL,
  PRIMARY KEY (idWfClassEntity)
);

CREATE TABLE bawiclosed (
  idWIClosed integer NOT NULL,
  idWorkItem integer NOT NULL,
  idParentWorkitem integer NOT NULL,
  PRIMARY KEY (idWIClosed)
);

CREATE TABLE bawpfilepath (
  idFilePath integer NOT NULL,
  FilePath varchar NOT NULL,
  FileName varchar NOT NULL,
  PRIMARY KEY (idFilePath)
);

CREATE TABLE bawpfiletheme (
  idFileTheme integer NOT NULL,
  guidWPFileTheme varchar,
  dplyWPFileTheme smallint,
  IDFILEPATH integer,
  IDTHEME integer,
  PRIMARY KEY (idFileTheme)
);

CREATE TABLE bawptheme (
  idTheme integer NOT NULL,
  themeName varchar,
  defaultTheme smallint NOT NULL,
  themeMainColor varchar,
  assistantId smallint,
  assistantColor varchar,
  displayLabels smallint,
  useMessageBox smallint,
  errorColor varchar,
  guidBAWPTheme varchar NOT NULL,
  dplyBAWPTheme smallint NOT NULL,
  wizardHelp smallint,
  requiredRenderFormat varchar,
  PRIMARY KEY (idTheme)
);

CREATE TABLE bizletter (
  idBizLetter integer NOT NULL,
  blTemplateName varchar,
  guidBizLetter varchar,
  blTemplateFile bytea,
  dplyBizLetter smallint,
  idContextEnt integer,
  PRIMARY KEY (idBizLetter)
);

CREATE TABLE bizletterbinding (
  idBizLetterBinding integer NOT NULL,
  blbName varchar,
  blbDisplayName varchar,
  blbDescription varchar,
  blbXPath varchar,
  guidBizLetterBinding varchar,
  dplyBizLetterBinding smallint,
  idWorkflow integer,
  PRIMARY KEY (idBizLetterBinding)
);

CREATE TABLE bizlettercondition (
  idBizLetterCondition integer NOT NULL,
  guidBizLetterCondition varchar,
  dplyBizLetterCondition smallint,
  idBizLetter integer,
  idBizLetterBinding integer,
  idRule integer,
  PRIMARY KEY (idBizLetterCondition)
);

CREATE TABLE bizrule (
  idRule integer NOT NULL,
  ruleName varchar NOT NULL,
  ruleDisplayName varchar NOT NULL,
  ruleDescription varchar NOT NULL,
  ruleFormula varchar NOT NULL,
  idRuleFamily integer,
  guidRule varchar NOT NULL,
  idRuleType integer NOT NULL,
  idContextEnt integer NOT NULL,
  ruleVersion varchar NOT NULL,
  idWorkflow integer NOT NULL,
  reuseBooleanExpression boolean,
  PRIMARY KEY (idRule)
);

CREATE TABLE bizsequencevalue (
  idSequenceValue integer NOT NULL,
  sequenceCurrentValue integer NOT NULL,
  idSequence integer NOT NULL,
  PRIMARY KEY (idSequenceValue)
);

CREATE TABLE casecomments (
  idCaseComment integer NOT NULL,
  jsonComments bytea,
  PRIMARY KEY (idCaseComment)
);

CREATE TABLE casepath (
  idCasePath integer NOT NULL,
  PathName varchar NOT NULL,
  PathDisplayName varchar,
  PathDescription varchar,
  guidCasePath varchar NOT NULL,
  dplyCasePath smallint NOT NULL,
  idWorkflow integer,
  PRIMARY KEY (idCasePath)
);

CREATE TABLE casestate (
  idCaseState integer NOT NULL,
  csName varchar NOT NULL,
  PRIMARY KEY (idCaseState)
);

CREATE TABLE category (
  idCategory integer NOT NULL,
  catName varchar NOT NULL,
  catDisplayName varchar NOT NULL,
  catDescription varchar,
  catHelpText varchar,
  catDisplayOrder smallint,
  catCreationDate timestamp NOT NULL,
  idApplication integer,
  idParentCategory integer,
  guidCategory varchar NOT NULL,
  dplyCategory smallint NOT NULL,
  PRIMARY KEY (idCategory)
);

CREATE TABLE commentcategory (
  idCommentCategory integer NOT NULL,
  PRIMARY KEY (idCommentCategory)
);

CREATE TABLE currentassignee (
  idWorkItem integer NOT NULL,
  idUser integer NOT NULL,
  Deleted smallint,
  PRIMARY KEY (idWorkItem, idUser)
);

CREATE TABLE customizedresult (
  idCustomizedResult integer NOT NULL,
  custResultUseDefault boolean,
  custResultIsPrirovan boolean,
  PRIMARY KEY (idCustomizedResult)
);

CREATE TABLE customizedresultcolumn (
  idCustomizedResultColumn integer NOT NULL,
  custResultColumnOrder integer NOT NULL,
  custResultColumnDisplayName varchar NOT NULL,
  custResultColumnPath varchar,
  idInternalColumn integer,
  idBADefinition integer,
  idCustomizedResult integer,
  PRIMARY KEY (idCustomizedResultColumn)
);

CREATE TABLE exceptiontransition (
  idExceptionTransition integer NOT NULL,
  etName varchar NOT NULL,
  etDisplayName varchar,
  etDescription varchar,
  idTaskFrom integer,
  idTaskTo integer,
  idWorkflow integer,
  etDefaultOption smallint,
  guidExceptionTransition varchar NOT NULL,
  dplyExceptionTransition smallint NOT NULL,
  PRIMARY KEY (idExceptionTransition)
);

CREATE TABLE formmd (
  idFormMD integer NOT NULL,
  formXML varchar,
  formControl bytea,
  idForm integer,
  idEnt integer,
  idLgLanguage integer,
  PRIMARY KEY (idFormMD)
);

CREATE TABLE functionalarea (
  idFunctionalArea integer NOT NULL,
  faName varchar NOT NULL,
  faDisplayName varchar,
  faDescription varchar,
  PRIMARY KEY (idFunctionalArea)
);

CREATE TABLE functionalareaposition (
  idFunctionalAreaPosition integer NOT NULL,
  idWorkflow integer,
  idFunctionalArea integer,
  diagramYPos integer,
  PRIMARY KEY (idFunctionalAreaPosition)
);

CREATE TABLE grcounter (
  idCounter integer NOT NULL,
  idUser integer,
  counterName varchar,
  counterDisplayName varchar,
  counterDescription varchar,
  idTask integer,
  PRIMARY KEY (idCounter)
);

CREATE TABLE grcustomphase (
  idCustomPhase integer NOT NULL,
  idUser integer,
  cphName varchar,
  cphDisplayName varchar,
  cphDescription varchar,
  cphSLA integer,
  idTaskFrom integer,
  idTaskTo integer,
  PRIMARY KEY (idCustomPhase)
);

CREATE TABLE grdimension (
  idDimension integer NOT NULL,
  dimName varchar,
  dimDisplayName varchar,
  dimDescription varchar,
  guidDimension varchar,
  userDefined boolean,
  srcEntityPath varchar,
  idApplication integer,
  idWfClass integer,
  dplyDimension smallint,
  PRIMARY KEY (idDimension)
);

CREATE TABLE gruserdimension (
  idUserDimension integer NOT NULL,
  idUser integer,
  idWfClass integer,
  dimName varchar,
  dimDisplayName varchar,
  dimDescription varchar,
  srcEntityPath varchar,
  PRIMARY KEY (idUserDimension)
);

CREATE TABLE gruserquery (
  idQuery integer NOT NULL,
  idUser integer,
  qryName varchar,
  qryDescription varchar,
  idReportSet integer,
  idWorkflow integer,
  idWfclass integer,
  idFromOffsetType integer,
  fromOffsetLength integer,
  idToOffsetType integer,
  toOffsetLength integer,
  idStopwatch integer,
  idCounter integer,
  idTask integer,
  dimensionFilters varchar,
  PRIMARY KEY (idQuery)
);

CREATE TABLE ldapconf (
  idLDAPConf integer NOT NULL,
  ldapConfType integer,
  ldapConfKey varchar NOT NULL,
  ldapConfValue varchar,
  PRIMARY KEY (idLDAPConf)
);

CREATE TABLE lgentitydata (
  idLgEntityData integer NOT NULL,
  idSurrogateKey varchar,
  resValue varchar,
  idLgEntityMetadata integer,
  idLgLanguage integer,
  PRIMARY KEY (idLgEntityData)
);

CREATE TABLE lgentitymetadata (
  idLgEntityMetadata integer NOT NULL,
  idAttrib integer,
  PRIMARY KEY (idLgEntityMetadata)
);

CREATE TABLE lglanguage (
  idLgLanguage integer NOT NULL,
  cultureName varchar,
  language varchar,
  country varchar,
  state boolean,
  cultureDisplayName varchar,
  PRIMARY KEY (idLgLanguage)
);

CREATE TABLE lgmddata (
  idLgMdData integer NOT NULL,
  idSurrogateKey integer,
  resValue varchar,
  idLgLanguage integer,
  idLgMetadata integer,
  PRIMARY KEY (idLgMdData)
);

CREATE TABLE lgmetadata (
  idLgMetadata integer NOT NULL,
  fieldName varchar,
  nameMetadata varchar,
  idPrirovanTable integer,
  idBizagiTable integer GENERATED ALWAYS AS (idPrirovanTable) STORED, -- the name ResourceManagerDA.getLGMDData selects
  PRIMARY KEY (idLgMetadata)
);

CREATE TABLE lgresource (
  idLgResource integer NOT NULL,
  lgResourceName varchar,
  PRIMARY KEY (idLgResource)
);

CREATE TABLE lgresourcedata (
  idLgResourceData integer NOT NULL,
  resValue varchar,
  idLgLanguage integer,
  idLgResource integer,
  PRIMARY KEY (idLgResourceData)
);

CREATE TABLE messagetemplate (
  idMessageTemplate integer NOT NULL,
  msgTmpName varchar,
  idTemplateType integer,
  templateSubject varchar,
  templateBody varchar,
  idContextEnt integer,
  idMessageTemplateBinding integer,
  PRIMARY KEY (idMessageTemplate)
);

CREATE TABLE messagetemplatebinding (
  idMessageTemplateBinding integer NOT NULL,
  blbName varchar,
  blbDisplayName varchar,
  blbDescription varchar,
  blbXPath varchar,
  guidMessageTemplateBinding varchar,
  dplyMessageTemplateBinding smallint,
  blbCCXPath varchar,
  blbBCCXPath varchar,
  sendCopyToCurAssignee boolean,
  factMode boolean,
  blbFrom varchar,
  idFactEntity integer,
  idWorkflow integer,
  PRIMARY KEY (idMessageTemplateBinding)
);

CREATE TABLE messagetemplatecondition (
  idMessageTemplateCondition integer NOT NULL,
  guidMessageTemplateCondition varchar,
  dplyMessageTemplateCondition smallint,
  idRule integer,
  idMessageTemplate integer,
  idMessageTemplateBinding integer,
  PRIMARY KEY (idMessageTemplateCondition)
);

CREATE TABLE phase (
  idPhase integer NOT NULL,
  phaseName varchar NOT NULL,
  phaseDisplayName varchar,
  phaseDescription varchar,
  phaseHelpText varchar,
  idPhaseType integer,
  diagramXPos integer,
  idWorkflow integer,
  PRIMARY KEY (idPhase)
);

CREATE TABLE rollbackstack (
  idRollbackStack integer NOT NULL,
  idCase integer NOT NULL,
  idWorkItem integer NOT NULL,
  idUser integer NOT NULL,
  PRIMARY KEY (idRollbackStack)
);

CREATE TABLE rulefamily (
  idRuleFamily integer NOT NULL,
  ruleFamName varchar NOT NULL,
  PRIMARY KEY (idRuleFamily)
);

CREATE TABLE ruleparam (
  idRuleParam integer NOT NULL,
  idRule integer NOT NULL,
  rpName varchar NOT NULL,
  idParamType integer NOT NULL,
  PRIMARY KEY (idRuleParam)
);

CREATE TABLE secuentialassig (
  idSecuentialAssig integer NOT NULL,
  idTask integer NOT NULL,
  idLastUser integer NOT NULL,
  PRIMARY KEY (idSecuentialAssig)
);

CREATE TABLE splitexitcounter (
  idWorkItem integer NOT NULL,
  exitCount integer NOT NULL,
  PRIMARY KEY (idWorkItem)
);

CREATE TABLE storedquery (
  idStoredQuery integer NOT NULL,
  sqName varchar,
  sqDescription varchar,
  idQueryForm integer,
  sqSearchAllUsers boolean,
  sqProcessState integer DEFAULT 0, -- the classic save page leaves it out; the model engine reads it as an int
  idUser integer,
  PRIMARY KEY (idStoredQuery)
);

CREATE TABLE storedquerygroup (
  idStoredQueryGroup integer NOT NULL,
  idStoredQuery integer,
  idBAUserGroup integer,
  PRIMARY KEY (idStoredQueryGroup)
);

CREATE TABLE storedqueryuser (
  idStoredQueryUser integer NOT NULL,
  idStoredQuery integer,
  idUser integer,
  PRIMARY KEY (idStoredQueryUser)
);

CREATE TABLE storedqueryvalue (
  idStoredQueryValue integer NOT NULL,
  sqvValue varchar,
  idRuleforValue integer,
  sqvOutputOrder smallint,
  sqvSortOrder smallint,
  sqvInclude boolean,
  idRender integer,
  idStoredQuery integer,
  PRIMARY KEY (idStoredQueryValue)
);

CREATE TABLE subprocmapping (
  idSubProcMapping integer NOT NULL,
  direction smallint NOT NULL,
  source varchar NOT NULL,
  target varchar NOT NULL,
  guidSubprocMapping varchar NOT NULL,
  dplySubprocMapping smallint NOT NULL,
  idTask integer,
  PRIMARY KEY (idSubProcMapping)
);

CREATE TABLE subprocmultiinstcount (
  idCase integer NOT NULL,
  idTask integer NOT NULL,
  idKey integer NOT NULL,
  spOrder integer,
  spCreated boolean,
  PRIMARY KEY (idCase, idTask, idKey)
);

CREATE TABLE task (
  idTask integer NOT NULL,
  tskName varchar NOT NULL,
  tskDisplayName varchar,
  tskDescription varchar,
  tskHelpText varchar,
  tskDuration integer,
  allowReassign boolean NOT NULL,
  idSubProcType integer,
  sendNotification boolean NOT NULL,
  tskCost numeric,
  tskPriority smallint NOT NULL,
  tskWaitDelay integer,
  tskLowTolerance integer,
  tskHighTolerance integer,
  isRollbackPoint boolean NOT NULL,
  tskExtDuration integer NOT NULL,
  sendAlarms boolean NOT NULL,
  tskIsAsynchTask boolean,
  tskNumberOfRetries integer,
  tskRetryInterval integer,
  tskShowFeedBack boolean,
  tskAsynchTimeout integer,
  tskCompensation boolean NOT NULL,
  tskTransactional boolean NOT NULL,
  tskEmbedded boolean NOT NULL,
  tskScopeEnabled boolean NOT NULL,
  tskSingleton boolean NOT NULL,
  tskMultiple boolean NOT NULL,
  dplyTask smallint NOT NULL,
  tskTimerEventDuration integer DEFAULT 0,
  tskURLHelp varchar,
  idTaskToSync integer,
  idCompensationTargetTask integer,
  idTaskLinkTo integer,
  idTaskLinkFrom integer,
  idSubProcMappingTypeI integer,
  idSubProcMappingTypeO integer,
  idMultiInstanceFact integer,
  idMultiInstanceGroupByAttrib integer,
  idMultiInstanceExitMode integer,
  idMultiInstanceExitRule integer,
  idScopeDef integer,
  tskExpanded integer,
  idErrorCode integer,
  idTaskSubType integer,
  isThrow boolean,
  MultiInstanceXPath varchar,
  idTaskMessage integer,
  idTransitionMessage integer,
  idCaseXPath varchar,
  idPhase integer,
  idFunctionalArea integer,
  guidTask varchar,
  idTaskType integer,
  idWorkflow integer,
  idForm varchar,
  idSubWfClass integer,
  idSubWorkflow integer,
  idMultiInstanceProperty integer,
  PRIMARY KEY (idTask)
);

CREATE TABLE taskevent (
  idTaskEvent integer NOT NULL,
  tskEvTime integer,
  idTaskEventType integer,
  tskEvOrder smallint,
  guidTaskEvent varchar,
  dplyTaskEvent smallint,
  idRule integer,
  idMessageTemplateBinding integer,
  idBizLetterBinding integer,
  idTask integer,
  PRIMARY KEY (idTaskEvent)
);

-- the task types (PriroVan.Defs.ETaskType); WFEQueryDA joins it to TASK
CREATE TABLE tasktype (
  idTaskType integer NOT NULL,
  taskTypeName varchar NOT NULL,
  PRIMARY KEY (idTaskType)
);

CREATE TABLE taskprecondition (
  idTaskPrecondition integer NOT NULL,
  idTask integer,
  idRule integer,
  guidTaskPrecondition varchar NOT NULL,
  dplyTaskPrecondition smallint NOT NULL,
  PRIMARY KEY (idTaskPrecondition)
);

CREATE TABLE transition (
  idTransition integer NOT NULL,
  trName varchar NOT NULL,
  trDisplayName varchar,
  trDescription varchar,
  idTaskFrom integer,
  idTaskTo integer,
  guidTransition varchar NOT NULL,
  DiagramXPos integer,
  DiagramYPos integer,
  DiagramWidth integer,
  DiagramHeight integer,
  trDefaultOption smallint,
  idTransitionType smallint,
  dplyTransition smallint NOT NULL,
  trStartPort integer,
  trEndPort integer,
  idErrorCode integer,
  idWorkflow integer,
  PRIMARY KEY (idTransition)
);

CREATE TABLE transitioncondition (
  idTransitionCondition integer NOT NULL,
  idTask integer,
  idTransition integer,
  idRule integer,
  tcName varchar NOT NULL,
  tcDisplayName varchar,
  isElse boolean NOT NULL,
  guidTransitionCondition varchar NOT NULL,
  dplyTransitionCondition smallint NOT NULL,
  PRIMARY KEY (idTransitionCondition)
);

CREATE TABLE transitiondiagram (
  idTransitionDiagram integer NOT NULL,
  idTransition integer,
  DiagramXPos integer,
  DiagramYPos integer,
  DiagramOrder integer,
  PRIMARY KEY (idTransitionDiagram)
);

CREATE TABLE transitionlog (
  idTransitionLog integer NOT NULL,
  idCase integer NOT NULL,
  idTransition integer NOT NULL,
  idUser integer NOT NULL,
  tlEntryDate varchar NOT NULL,
  idWorkItemFrom integer,
  idWorkItemTo integer,
  idTransitionType smallint,
  PRIMARY KEY (idTransitionLog)
);

CREATE TABLE userassigncount (
  idUser integer NOT NULL,
  UserAssignCount integer NOT NULL,
  PRIMARY KEY (idUser)
);

CREATE TABLE userauth (
  idUserAuth integer NOT NULL,
  password varchar,
  secretQuestion varchar,
  secretAnswer varchar,
  locked boolean NOT NULL,
  expired boolean NOT NULL,
  lastLogonDate varchar NOT NULL,
  lastChangePasswordDate varchar NOT NULL,
  failedLoginAttempts integer NOT NULL,
  idUser integer,
  PRIMARY KEY (idUserAuth)
);

CREATE TABLE userfield (
  idUserField integer NOT NULL,
  userFieldName varchar,
  userFieldDescription varchar,
  userFieldCode varchar,
  guidUserField varchar,
  userFieldCodeJson varchar,
  PRIMARY KEY (idUserField)
);

CREATE TABLE userproperty (
  idUserProperty integer NOT NULL,
  userPropertyName varchar,
  userPropertyDisplayName varchar,
  userPropertyDescription varchar,
  userPropertyHelpText varchar,
  upDisplayOrder integer,
  upVisible boolean,
  upEditable boolean,
  upRequired boolean,
  upAvailableForAssignation boolean,
  guidUserProperty varchar,
  dplyUserProperty smallint,
  upUserAdministrable boolean,
  upVisibleOnlyInDev boolean,
  upIsBasic boolean,
  idAttrib integer,
  idEnt integer,
  idFact integer,
  idUserPropertyType integer,
  PRIMARY KEY (idUserProperty)
);

CREATE TABLE wfcase (
  idCase integer NOT NULL,
  casCreationDate timestamp NOT NULL,
  casSolutionDate timestamp,
  casEstimatedSolutionDate timestamp,
  priority smallint,
  severity smallint,
  idParentCase integer,
  radNumber varchar,
  idParentWorkItem integer,
  casExtEstimatedSolutionDate timestamp,
  ancestorPath varchar,
  CaseClosed smallint,
  amount numeric(19,4) NOT NULL,
  idWorkflow integer,
  idCreatorUser integer,
  idCaseManager integer,
  idCaseState integer,
  idParentTask integer,
  idSubProcType integer,
  idCasePath integer,
  idOrg integer,
  duration integer,
  idCaseAccess integer,
  CaseGUID varchar,
  PRIMARY KEY (idCase)
);

CREATE TABLE wfcaseabortreason (
  idCase integer NOT NULL,
  abortReason varchar NOT NULL,
  PRIMARY KEY (idCase)
);

CREATE TABLE wfcasecl (
  idCase integer NOT NULL,
  casCreationDate timestamp NOT NULL,
  casSolutionDate timestamp,
  casEstimatedSolutionDate timestamp,
  priority smallint,
  severity smallint,
  idParentCase integer,
  radNumber varchar,
  idParentWorkItem integer,
  casExtEstimatedSolutionDate timestamp,
  ancestorPath varchar,
  CaseClosed smallint,
  amount numeric(19,4) NOT NULL,
  idWorkflow integer,
  idCreatorUser integer,
  idCaseManager integer,
  idCaseState integer,
  idParentTask integer,
  idSubProcType integer,
  idCasePath integer,
  idOrg integer,
  duration integer,
  idCaseAccess integer,
  CaseGUID varchar,
  PRIMARY KEY (idCase)
);

CREATE TABLE wfcaseuser (
  idCase integer NOT NULL,
  idUser integer NOT NULL,
  PRIMARY KEY (idCase, idUser)
);

CREATE TABLE wfclass (
  idWfClass integer NOT NULL,
  wfClsName varchar NOT NULL,
  wfClsDisplayName varchar,
  wfClsDescription varchar,
  wfClsHelpText varchar,
  wfClsDisplayOrder smallint,
  wfClsCreationDate timestamp NOT NULL,
  guidWFClass varchar NOT NULL,
  display smallint NOT NULL, -- not boolean: CApplicationUtils.GetCategory unites it with the literal 1
  wfClsUseParentRadNumber boolean,
  dplyWFClass smallint NOT NULL,
  wfClsHelpURL varchar,
  idAllocPrinciple integer,
  idCategory integer,
  idSubProcessCustomizedResult integer,
  idwfAccessType integer NOT NULL,
  PRIMARY KEY (idWfClass)
);

CREATE TABLE wfconfig (
  idWfConfig integer NOT NULL,
  enableTaskLogging boolean NOT NULL,
  enablePropertyLogging boolean NOT NULL,
  enableAlarms boolean NOT NULL,
  enableNotifications boolean NOT NULL,
  guidWfConfig varchar NOT NULL,
  dplyWfConfig smallint NOT NULL,
  idWfClass integer,
  PRIMARY KEY (idWfConfig)
);

CREATE TABLE wfuser (
  idUser integer NOT NULL,
  fullName varchar NOT NULL,
  userName varchar,
  domain varchar NOT NULL,
  enabled boolean NOT NULL,
  enabledForAssignation boolean,
  notifByEmail boolean,
  notifByMessenger boolean,
  notifByCell boolean,
  contactEmail varchar,
  contactMessenger varchar,
  contactCell varchar,
  wfClassAccessCacheExpiry varchar,
  DelegateEnabled smallint,
  language integer,
  idBossUser integer,
  idDelegate integer,
  idArea integer,
  idLocation integer,
  idWorkListProcType integer NOT NULL,
  idWorkingTimeSchema integer,
  idTimeZone integer,
  createdCasesSkipAssigRules boolean,
  PRIMARY KEY (idUser)
);

CREATE TABLE wistatelog (
  idWIStateLog integer NOT NULL,
  idWorkItem integer NOT NULL,
  idState integer NOT NULL,
  idUser integer NOT NULL,
  wislEntryDate timestamp NOT NULL,
  duration integer,
  PRIMARY KEY (idWIStateLog)
);

CREATE TABLE workflow (
  idWorkflow integer NOT NULL,
  wfActive boolean NOT NULL,
  wfVersion varchar NOT NULL,
  wfCreationDate timestamp NOT NULL,
  wfEstimatedDuration integer,
  guidWorkflow varchar NOT NULL,
  wfLowTolerance integer,
  wfHighTolerance integer,
  wfExtEstimatedDuration integer NOT NULL,
  wfSupportsScopes boolean NOT NULL,
  dplyWorkflow smallint NOT NULL,
  idWFClass integer,
  idScopeDef integer,
  wfModelerVersion varchar NOT NULL,
  wfCaseAccessType integer,
  formsVersion integer,
  idGlobalForm varchar,
  idSummaryForm varchar,
  PRIMARY KEY (idWorkflow)
);

CREATE TABLE workitem (
  idWorkItem integer NOT NULL,
  wiEntryDate timestamp NOT NULL,
  wiDuration integer NOT NULL,
  wiEstimatedSolutionDate timestamp,
  idParentWorkItem integer,
  wiSubProcMICurrCount integer,
  wiSubProcMICountToWaitFor integer,
  idDeferredByWorkItem integer,
  wiExtDuration integer NOT NULL,
  wiExtEstimatedSolutionDate timestamp,
  wiClosed smallint,
  wiSolutionDate timestamp,
  idWorkItemScope integer,
  idCase integer,
  idTask integer,
  idWorkItemState integer,
  wiMultiInstanceEnded integer,
  wiParentMIId integer,
  PRIMARY KEY (idWorkItem)
);

CREATE TABLE workitemcl (
  idWorkItem integer NOT NULL,
  idCase integer NOT NULL,
  idTask integer,
  idWorkItemState integer NOT NULL,
  wiEntryDate timestamp NOT NULL,
  wiDuration integer NOT NULL,
  wiEstimatedSolutionDate timestamp,
  idParentWorkItem integer,
  wiSolutionDate timestamp NOT NULL,
  wiSubProcMICurrCount integer,
  wiSubProcMICountToWaitFor integer,
  idDeferredByWorkItem integer,
  wiExtDuration integer NOT NULL,
  wiExtEstimatedSolutionDate timestamp,
  wiClosed smallint,
  idWorkItemScope integer,
  wiMultiInstanceEnded boolean,
  wiParentMIId integer,
  PRIMARY KEY (idWorkItem)
);


-- Entity tables of PriroVan.bpm.render.metadata.entities and PriroVan.entitygenerator.metadata.entities.

CREATE TABLE attrib (
  idAttrib integer NOT NULL,
  attribName varchar NOT NULL,
  attribDisplayName varchar NOT NULL,
  attribDescription varchar,
  attribHelpText varchar,
  attribType integer NOT NULL,
  attribAttributeType integer,
  attribSrc varchar NOT NULL,
  guidAttrib varchar NOT NULL,
  attribExtSrc varchar,
  attribExclExtSrc integer NOT NULL,
  attribAutoExtSrc integer NOT NULL,
  dplyAttrib smallint NOT NULL,
  idEnt integer,
  idEntRelated integer,
  PRIMARY KEY (idAttrib)
);

CREATE TABLE babizagitables (
  idPriroVanTables integer NOT NULL,
  tableName varchar,
  generateNewVersion boolean,
  copyWfClass boolean,
  copyWfClassGenGUID boolean,
  priroVanType smallint,
  guidColumnName varchar,
  isUserTable boolean,
  displayNameTable varchar,
  PRIMARY KEY (idPriroVanTables)
);

CREATE TABLE baenvparamvalueprovider (
  idEnvParamValueProvider integer NOT NULL,
  idEnvParamProvider integer NOT NULL,
  idBAEnvironment integer NOT NULL,
  idProvider integer NOT NULL,
  paramValue varchar,
  guidBAEnvParamValueProvider varchar NOT NULL,
  dplyBAEnvParamValueProvider integer NOT NULL,
  PRIMARY KEY (idEnvParamValueProvider)
);

CREATE TABLE entity (
  idEnt integer NOT NULL,
  entName varchar NOT NULL,
  entDisplayName varchar,
  entType smallint NOT NULL,
  entSrc varchar NOT NULL,
  entSrcType smallint NOT NULL,
  entSurrogateKey varchar,
  entDisplayAttrib varchar,
  guidEnt varchar NOT NULL,
  AllowDelete boolean NOT NULL,
  entSrcCacheTimeOut integer,
  entDescription varchar,
  entAdministrable boolean NOT NULL,
  entSrcSystem varchar,
  entContentType smallint NOT NULL,
  entExtSrc varchar,
  entSrcGlobalTimeOut integer,
  entLogged smallint NOT NULL,
  entReplicated boolean NOT NULL,
  dplyEnt smallint NOT NULL,
  idParentEnt integer,
  idAddForm varchar,
  idDisplayForm varchar,
  idEditForm varchar,
  idSrcProvider integer,
  PRIMARY KEY (idEnt)
);

CREATE TABLE entitybizkey (
  idEntityBizKey integer NOT NULL,
  idAttrib integer,
  idEnt integer,
  PRIMARY KEY (idEntityBizKey)
);

CREATE TABLE entityschema (
  idEntitySchema integer NOT NULL,
  idEnt integer NOT NULL,
  entSchName varchar,
  entSchDescription varchar,
  entSchXml bytea,
  entSchDefault boolean,
  guidEntitySchema varchar,
  dplyEntitySchema smallint,
  PRIMARY KEY (idEntitySchema)
);

CREATE TABLE entityschemaxsl (
  idEntitySchemaXsl integer NOT NULL,
  xslName varchar,
  xslDescription varchar,
  xslFile bytea,
  xslDirection smallint,
  guidEntitySchemaXsl varchar,
  dplyEntitySchemaXsl smallint,
  idEntitySchema integer,
  PRIMARY KEY (idEntitySchemaXsl)
);

CREATE TABLE fact (
  idFact integer NOT NULL,
  factName varchar NOT NULL,
  factDisplayName varchar NOT NULL,
  factSrc varchar,
  idFactRelationType smallint,
  guidFact varchar NOT NULL,
  dplyFact smallint NOT NULL,
  factLogged boolean NOT NULL,
  bidirectional boolean NOT NULL,
  idLeftEntity integer,
  idRightEntity integer,
  idParentRelation integer,
  PRIMARY KEY (idFact)
);

CREATE TABLE form (
  idForm integer NOT NULL,
  guidForm varchar,
  frmDisplayName varchar NOT NULL,
  frmDescription varchar,
  frmHelpText varchar,
  frmJS varchar,
  IsWizard boolean,
  frmPromptUsrConf boolean,
  frmVersion varchar,
  idFormParentVersion integer,
  idFormClass integer,
  qfSearchAllUsers boolean,
  PRIMARY KEY (idForm)
);

CREATE TABLE formclass (
  idFormClass integer NOT NULL,
  frmClsName varchar NOT NULL,
  guidFormClass varchar NOT NULL,
  isScopeForm boolean NOT NULL,
  dplyFormClass smallint NOT NULL,
  idEnt integer,
  PRIMARY KEY (idFormClass)
);

CREATE TABLE provider (
  idProvider integer NOT NULL,
  ProviderName varchar NOT NULL,
  PRIMARY KEY (idProvider)
);

CREATE TABLE queryform (
  idQueryForm integer NOT NULL,
  qfName varchar NOT NULL,
  qfDisplayName varchar NOT NULL,
  qfDescription varchar,
  qfHelpText varchar,
  qfAllAppsSearch boolean NOT NULL,
  idForm integer,
  PRIMARY KEY (idQueryForm)
);

CREATE TABLE render (
  idRender integer NOT NULL,
  rdrDisplayName varchar,
  rdrDescription varchar,
  rdrHelpText varchar,
  rdrEditable integer,
  rdrRequired integer,
  rdrVisible integer,
  idDisplayAttrib integer,
  rdrDisplayOrder integer NOT NULL,
  rdrType integer NOT NULL,
  rdrTypeDisplayField integer NOT NULL,
  rdrLineBreak integer NOT NULL,
  rdrSubmitOnChange integer,
  filterAttrib varchar,
  idOrderByAttrib integer NOT NULL,
  guidRender varchar NOT NULL,
  rdrLabelAlign smallint NOT NULL,
  rdrValueAlign smallint NOT NULL,
  idButtonRule integer,
  dplyRender smallint NOT NULL,
  idAttrib integer,
  idFact integer,
  idDisplayForm integer,
  idForm integer,
  idRenderGroup integer,
  idRenderTab integer,
  idScopeItemDef integer,
  XPATH varchar,
  idButtonInterface integer,
  PRIMARY KEY (idRender)
);

CREATE TABLE renderaction (
  idRenderAction integer NOT NULL,
  rdrActDescription varchar,
  rdrActExpression varchar NOT NULL,
  guidRenderAction varchar NOT NULL,
  rdrActResetAppearance smallint NOT NULL,
  dplyRenderAction smallint NOT NULL,
  idRender integer,
  PRIMARY KEY (idRenderAction)
);

CREATE TABLE renderactiontarget (
  idRenderActionTarget integer NOT NULL,
  rdrActTgtPath varchar,
  idGroup integer,
  rdrActTgtCommand varchar NOT NULL,
  guidRenderActionTarget varchar NOT NULL,
  dplyRenderActionTarget smallint NOT NULL,
  idRenderAction integer,
  PRIMARY KEY (idRenderActionTarget)
);

CREATE TABLE renderbehaviour (
  idRenderBehaviour integer NOT NULL,
  rdrBvrDescription varchar,
  rdrBvrExpression varchar NOT NULL,
  rdrBvrCommand varchar NOT NULL,
  guidRenderBehaviour varchar NOT NULL,
  rdrBvrResetAppearance smallint NOT NULL,
  dplyRenderBehaviour smallint NOT NULL,
  idRender integer,
  PRIMARY KEY (idRenderBehaviour)
);

CREATE TABLE renderex (
  rdrXML varchar NOT NULL,
  idRenderEx integer NOT NULL,
  idRender integer,
  PRIMARY KEY (idRenderEx)
);

CREATE TABLE rendergroup (
  idRenderGroup integer NOT NULL,
  rdrGrpName varchar NOT NULL,
  rdrGrpDisplayName varchar NOT NULL,
  rdrGrpDescription varchar,
  rdrGrpHelpText varchar,
  rdrGrpDisplayOrder integer,
  idRdrGrpParent integer,
  guidRenderGroup varchar,
  PRIMARY KEY (idRenderGroup)
);

CREATE TABLE rendertab (
  idRenderTab integer NOT NULL,
  rdrTabName varchar NOT NULL,
  rdrTabDisplayName varchar NOT NULL,
  rdrTabDescription varchar,
  rdrTabHelpText varchar,
  rdrTabDisplayOrder integer,
  guidRenderTab varchar,
  PRIMARY KEY (idRenderTab)
);

CREATE TABLE rendervalidation (
  idRenderValidation integer NOT NULL,
  rdrValDescription varchar,
  rdrValExpression varchar NOT NULL,
  rdrValMessage varchar NOT NULL,
  guidRenderValidation varchar NOT NULL,
  rdrIsServerValidation boolean NOT NULL,
  dplyRenderValidation smallint NOT NULL,
  idRender integer,
  PRIMARY KEY (idRenderValidation)
);

CREATE TABLE usercache (
  Cache integer NOT NULL,
  idUserCache integer NOT NULL,
  idEnt integer,
  idRender integer,
  PRIMARY KEY (idUserCache)
);


-- ---------------------------------------------------------------------------------------------------
-- Tables only the given (native) SQL uses. Columns and types from the SQL text of their users.
-- ---------------------------------------------------------------------------------------------------

-- Settings, version and environment
CREATE TABLE bizagiinfo (
  BAInfo varchar NOT NULL,
  BAValue varchar,
  PRIMARY KEY (BAInfo)
);

CREATE TABLE babusinessparam (
  idBABusinessParam integer NOT NULL,
  BusinessParamName varchar NOT NULL,
  BusinessParamDescription varchar,
  PRIMARY KEY (idBABusinessParam)
);

CREATE TABLE babusinessparamvalue (
  idBABusinessParamValue integer NOT NULL,
  idBABusinessParam integer NOT NULL,
  BusinessParamValue varchar,
  PRIMARY KEY (idBABusinessParamValue)
);

CREATE TABLE baenvparamprovider (
  idEnvParamProvider integer NOT NULL,
  paramName varchar NOT NULL,
  PRIMARY KEY (idEnvParamProvider)
);

CREATE TABLE bacachesync (
  idBACacheSync integer NOT NULL,
  csCommand varchar,
  csPrefix varchar,
  csKey varchar,
  syncDate timestamp DEFAULT now(),
  PRIMARY KEY (idBACacheSync)
);

CREATE TABLE bareturnurl (
  idBAReturnURL integer NOT NULL,
  ReturnURL varchar,
  PRIMARY KEY (idBAReturnURL)
);

CREATE TABLE batimezone (
  idBATimeZone integer NOT NULL,
  tzName varchar NOT NULL,
  PRIMARY KEY (idBATimeZone)
);

-- Organisation
CREATE TABLE org (
  idOrg integer NOT NULL,
  orgName varchar NOT NULL,
  orgCreationDate timestamp, -- no DEFAULT now(): CEMUtil.GetDefaultValueFromExpression reads an entity column default as a value
  idHolidaySchema integer,
  idWorkingTimeSchema integer,
  idTimeZone integer,
  PRIMARY KEY (idOrg)
);

CREATE TABLE orgposition (
  idPosition integer NOT NULL,
  posName varchar NOT NULL,
  posDisplayName varchar,
  idParentPosition integer,
  idOrg integer DEFAULT 1,
  guidPosition varchar,
  ancestorPath varchar,
  PRIMARY KEY (idPosition)
);

CREATE TABLE location (
  idLocation integer NOT NULL,
  locName varchar NOT NULL,
  locDisplayName varchar,
  idParentLocation integer,
  idWorkingTimeSchema integer,
  idTimeZone integer,
  guidLocation varchar,
  ancestorPath varchar,
  PRIMARY KEY (idLocation)
);

CREATE TABLE area (
  idArea integer NOT NULL,
  areaName varchar NOT NULL,
  areaDisplayName varchar,
  guidArea varchar,
  PRIMARY KEY (idArea)
);

CREATE TABLE role (
  idRole integer NOT NULL,
  roleName varchar NOT NULL,
  roleDisplayName varchar,
  guidRole varchar,
  PRIMARY KEY (idRole)
);

CREATE TABLE skill (
  idSkill integer NOT NULL,
  skillName varchar NOT NULL,
  skillDisplayName varchar,
  guidSkill varchar,
  PRIMARY KEY (idSkill)
);

CREATE TABLE userorg (
  idUser integer NOT NULL,
  idOrg integer NOT NULL,
  PRIMARY KEY (idUser, idOrg)
);

CREATE TABLE userposition (
  idUser integer NOT NULL,
  idPosition integer NOT NULL,
  PRIMARY KEY (idUser, idPosition)
);

CREATE TABLE userrole (
  idUser integer NOT NULL,
  idRole integer NOT NULL,
  PRIMARY KEY (idUser, idRole)
);

CREATE TABLE userskill (
  idUser integer NOT NULL,
  idSkill integer NOT NULL,
  PRIMARY KEY (idUser, idSkill)
);

CREATE TABLE userpendingrequest (
  idUserPendingRequest integer NOT NULL,
  idUser integer NOT NULL,
  requestDate timestamp DEFAULT now(),
  requestObservation varchar,
  requestAttended boolean NOT NULL DEFAULT false,
  solutionDate timestamp,
  PRIMARY KEY (idUserPendingRequest)
);

CREATE TABLE authlog (
  idAuthLog integer NOT NULL,
  alEntryDate timestamp NOT NULL DEFAULT now(),
  domain varchar,
  userName varchar,
  idAuthEventType integer,
  idAuthEventSubType integer,
  ipAddress varchar,
  PRIMARY KEY (idAuthLog)
);

CREATE TABLE bausergroupfilter (
  idBAUserGroupFilter integer NOT NULL,
  idBAUserGroup integer NOT NULL,
  userGroupFilterInclude boolean DEFAULT true,
  PRIMARY KEY (idBAUserGroupFilter)
);

CREATE TABLE bausergroupcondition (
  idBAUserGroupCondition integer NOT NULL,
  idBAUserGroupFilter integer NOT NULL,
  idUserProperty integer,
  idRuleOperator integer,
  ugConditionValue varchar,
  ugConditionEnabled boolean DEFAULT true,
  PRIMARY KEY (idBAUserGroupCondition)
);

CREATE TABLE bausergroupuser (
  idBAUserGroup integer NOT NULL,
  idUser integer NOT NULL,
  userGroupUserInclude boolean DEFAULT true,
  PRIMARY KEY (idBAUserGroup, idUser)
);

CREATE TABLE bausersactivity (
  EntryDate timestamp NOT NULL,
  UserActivity bytea,
  PRIMARY KEY (EntryDate)
);

CREATE TABLE baauthconfiguration (
  idBAAuthConfiguration integer NOT NULL,
  guidBAAuthConfiguration varchar,
  authConfigObjectType integer,
  authConfigPermissionType integer,
  PRIMARY KEY (idBAAuthConfiguration)
);

-- Working time
CREATE TABLE workingtimeschema (
  idWorkingTimeSchema integer NOT NULL,
  wtsName varchar NOT NULL,
  wtsDisplayName varchar,
  PRIMARY KEY (idWorkingTimeSchema)
);

CREATE TABLE workingtimedata (
  idWorkingTimeData integer NOT NULL,
  idWorkingTimeSchema integer NOT NULL,
  weekDay integer NOT NULL,
  fromDate timestamp,
  toDate timestamp,
  isWorking boolean DEFAULT true,
  PRIMARY KEY (idWorkingTimeData)
);

CREATE TABLE workingtimeuserdata (
  idWorkingTimeUserData integer NOT NULL,
  idUser integer NOT NULL,
  weekDay integer,
  fromDate timestamp,
  toDate timestamp,
  isWorking boolean DEFAULT true,
  PRIMARY KEY (idWorkingTimeUserData)
);

CREATE TABLE holidayset (
  idHolidaySet integer NOT NULL,
  idHolidaySchema integer NOT NULL,
  holidayDate timestamp,
  holidayName varchar,
  PRIMARY KEY (idHolidaySet)
);

CREATE TABLE holidayschemalocation (
  idHolidaySchema integer NOT NULL,
  idLocation integer NOT NULL,
  PRIMARY KEY (idHolidaySchema, idLocation)
);

-- Work portal and themes
CREATE TABLE wptheme (
  idTheme integer NOT NULL,
  themeName varchar,
  defaultTheme boolean NOT NULL DEFAULT false,
  PRIMARY KEY (idTheme)
);

CREATE TABLE wpsettings (
  idWPSettings integer NOT NULL,
  idTheme integer NOT NULL,
  settingName varchar,
  settingValue varchar,
  settingsWriteToFile boolean NOT NULL DEFAULT false,
  PRIMARY KEY (idWPSettings)
);

CREATE TABLE baimplementationjs (
  idBAImplementationJS integer NOT NULL,
  BAImplementationText text,
  PRIMARY KEY (idBAImplementationJS)
);

CREATE TABLE bawpfolder (
  idBAWPFolder integer NOT NULL,
  idUser integer,
  idBAWPParentFolder integer,
  WPFolderName varchar,
  PRIMARY KEY (idBAWPFolder)
);

CREATE TABLE bawpfoldercase (
  idBAWPFolder integer NOT NULL,
  idCase integer NOT NULL,
  PRIMARY KEY (idBAWPFolder, idCase)
);

CREATE TABLE bawpquery (
  idBAWPQuery integer NOT NULL,
  idUser integer,
  idParentQuery integer,
  WPQueryName varchar,
  idApplication integer,
  WPQueryCurrentCases integer,
  WPQueryOpenCases integer,
  WPQueryMonths integer,
  idSystemQuery integer,
  deleted boolean DEFAULT false,
  PRIMARY KEY (idBAWPQuery)
);

CREATE TABLE bawpquerybusinessdata (
  idBAWPQueryBusinessData integer NOT NULL,
  idBAWPQuery integer NOT NULL,
  idBADefinition integer,
  CustomValue varchar,
  PRIMARY KEY (idBAWPQueryBusinessData)
);

CREATE TABLE bawpqueryprocessdata (
  idBAWPQueryProcessData integer NOT NULL,
  idBAWPQuery integer NOT NULL,
  internalName varchar,
  idApplication integer,
  idWfClass integer,
  idCategory integer,
  CustomData varchar,
  PRIMARY KEY (idBAWPQueryProcessData)
);

-- Localization
CREATE TABLE balocalization (
  idObject varchar NOT NULL,
  uri varchar NOT NULL,
  objContent text,
  PRIMARY KEY (idObject, uri)
);

CREATE TABLE balocalizationoverride (
  idObject varchar NOT NULL,
  uri varchar NOT NULL,
  objOverride text,
  PRIMARY KEY (idObject, uri)
);

-- Metadata catalog and its overrides (bpm.catalog.persistence: CatalogPersister, OverridePersister)
CREATE TABLE babizagicatalog (
  guidObject varchar NOT NULL,
  guidObjectParent varchar,
  objName varchar,
  objContent text,
  objType integer,
  deployOnParent boolean,
  modifiedDate timestamp DEFAULT localtimestamp,
  modifiedByUser varchar,
  mtdVersion integer,
  PRIMARY KEY (guidObject)
);
CREATE TABLE bacatalogreference (guidPointer varchar, guidObjectRef varchar, guidObjectTarget varchar);
CREATE TABLE batagvalue (tagType varchar, taggedObject varchar, value varchar);
CREATE TABLE baoverride (LIKE babizagicatalog INCLUDING ALL);
CREATE TABLE baoverridereference (LIKE bacatalogreference);
CREATE TABLE baoverridetagvalue (LIKE batagvalue);

-- Entity manager (classic layer)
CREATE TABLE entityex (
  idEnt integer NOT NULL,
  entXML text,
  PRIMARY KEY (idEnt)
);

CREATE TABLE entitykey (
  idEntityKey integer NOT NULL,
  idEnt integer NOT NULL,
  idAttrib integer NOT NULL,
  PRIMARY KEY (idEntityKey)
);

CREATE TABLE system (
  idSystem integer NOT NULL,
  SystemName varchar,
  SystemDisplayName varchar,
  SystemDescription varchar,
  guidSystem varchar,
  PRIMARY KEY (idSystem)
);

CREATE TABLE assembly (
  idAssembly integer NOT NULL,
  AssemblyName varchar,
  AssemblyNameSpace varchar,
  AssemblyFile varchar,
  AssemblyBinaryFile bytea,
  guidAssembly varchar,
  PRIMARY KEY (idAssembly)
);

CREATE TABLE assemblyclass (
  idClass integer NOT NULL,
  idAssembly integer,
  ClassName varchar,
  FullClassName varchar,
  guidClass varchar,
  PRIMARY KEY (idClass)
);

CREATE TABLE componentlibrary (
  idComponentLibrary integer NOT NULL,
  idAssembly integer NOT NULL,
  PRIMARY KEY (idComponentLibrary)
);

CREATE TABLE batestwfcase (
  idTestCase integer NOT NULL,
  idCase integer NOT NULL,
  PRIMARY KEY (idTestCase)
);

CREATE TABLE bizsequence (
  idSequence integer NOT NULL,
  sequenceName varchar,
  sequenceSeed integer NOT NULL DEFAULT 1,
  sequenceIncrement integer NOT NULL DEFAULT 1,
  PRIMARY KEY (idSequence)
);

CREATE TABLE radicationnumber (
  idRadicationNumber integer NOT NULL,
  idApplication integer,
  radNumberLevel integer NOT NULL,
  radNumberConfiguration integer,
  radNumberPrefix varchar,
  radNumberSuffix varchar,
  radNumberLocation integer,
  idSequence integer,
  idRule integer,
  PRIMARY KEY (idRadicationNumber)
);

-- Logs
CREATE TABLE casestatelog (
  idCaseStateLog integer NOT NULL,
  idCase integer NOT NULL,
  idState integer,
  idUser integer,
  cslEntryDate timestamp NOT NULL DEFAULT now(),
  PRIMARY KEY (idCaseStateLog)
);

CREATE TABLE reassignlog (
  idReassignLog integer NOT NULL,
  idWorkflow integer,
  idCase integer,
  idTask integer,
  idWorkItem integer,
  idOldUser integer,
  idNewUser integer,
  idAdmonUser integer,
  rlOldAssignDate timestamp,
  rlEntryDate timestamp NOT NULL DEFAULT now(),
  PRIMARY KEY (idReassignLog)
);

CREATE TABLE entitylog (
  idEntityLog integer NOT NULL,
  idEnt integer,
  idSurrogateKey integer,
  idWorkItem integer,
  idUser integer,
  idEntLogOpType integer,
  elNewDisabled boolean,
  elEntryDate timestamp NOT NULL DEFAULT now(),
  PRIMARY KEY (idEntityLog)
);

-- The kinds of entity log operation (PriroVan.Log.EntityLogOperation), joined by the case's entity log.
CREATE TABLE entlogoptype (
  idEntLogOpType integer NOT NULL,
  PRIMARY KEY (idEntLogOpType)
);

CREATE TABLE attriblog (
  idAttribLog integer NOT NULL,
  idEntityLog integer NOT NULL,
  idAttrib integer NOT NULL,
  alNewValue varchar,
  PRIMARY KEY (idAttribLog)
);

CREATE TABLE attribcharlog (
  idAttribCharLog integer NOT NULL,
  idEntityLog integer NOT NULL,
  idAttrib integer NOT NULL,
  aclNewValue text,
  PRIMARY KEY (idAttribCharLog)
);

CREATE TABLE factlog (
  idFactLog integer NOT NULL,
  idFact integer,
  idSurrogateKey integer,
  idUser integer,
  idFactLogOpType integer,
  idLeftEntityKey integer,
  flEntryDate timestamp NOT NULL DEFAULT now(),
  PRIMARY KEY (idFactLog)
);

CREATE TABLE baextendedlog (
  idExtendedLog integer NOT NULL,
  idCase integer,
  idWorkItem integer,
  elEntryDate timestamp NOT NULL DEFAULT now(),
  elEntry text,
  PRIMARY KEY (idExtendedLog)
);

CREATE TABLE workitemstack (
  idWIStack integer NOT NULL,
  idCase integer NOT NULL,
  idWorkItem integer NOT NULL,
  wisEntryDate timestamp NOT NULL DEFAULT now(),
  counter integer,
  PRIMARY KEY (idWIStack)
);

CREATE TABLE baxpathlog (
  idXPathLog integer NOT NULL,
  idWorkItem integer,
  xlBeanClass varchar,
  xlBeanId varchar,
  xlPBeanClass varchar,
  xlPBeanId varchar,
  xlXPath varchar,
  xlXPTarget varchar,
  xlOldValue text,
  xlNewValue text,
  xlFormData text,
  xlEntryDate timestamp DEFAULT now(),
  PRIMARY KEY (idXPathLog)
);

CREATE TABLE grphaseinstance (
  idPhaseInstance integer NOT NULL,
  idCustomPhase integer NOT NULL,
  idCase integer NOT NULL,
  wiFrom integer,
  wiTo integer,
  dateFrom timestamp,
  dateTo timestamp,
  durationMinutes integer,
  onTime integer,
  PRIMARY KEY (idPhaseInstance)
);

-- Asynchronous work and jobs
CREATE TABLE asynchworkitemrunning (
  idAsynchWorkitem integer NOT NULL,
  awrStartDate timestamp DEFAULT now(),
  PRIMARY KEY (idAsynchWorkitem)
);

CREATE TABLE jobtype (
  idJobType integer NOT NULL,
  jobTypeName varchar,
  jobTypeEnabled boolean NOT NULL DEFAULT true,
  PRIMARY KEY (idJobType)
);

CREATE TABLE wfescheduledjobs (
  name varchar NOT NULL,
  lastRunDate timestamp,
  -- per weekday the time range (WFESCHEDULEDTIMERANGE) the job runs in; CWFEAsyncCloseDA selects the column of today's name
  Sunday integer, Monday integer, Tuesday integer, Wednesday integer, Thursday integer, Friday integer, Saturday integer,
  PRIMARY KEY (name)
);

CREATE TABLE wfescheduledtimerange (
  idWFEScheduledRange integer NOT NULL,
  -- times of day as text, "h", "h:m" or "h:m:s" (CWFEAsyncCloseRunner.getTime splits them at ':')
  startTime varchar,
  endTime varchar,
  PRIMARY KEY (idWFEScheduledRange)
);

CREATE TABLE baschedule (
  idSchedule integer NOT NULL,
  idSchedObjectId integer,
  idSchedObjType integer,
  schEnabled boolean DEFAULT true,
  schType integer,
  schInterval integer,
  schSubDayType integer,
  schSubDayInterval integer,
  schRelativeInterval integer,
  schRecurrenceFactor integer,
  schStartDate integer, -- yyyymmdd
  schStartTime integer, -- hhmmss
  schEndTime integer, -- hhmmss
  guidSchedule varchar,
  PRIMARY KEY (idSchedule)
);

CREATE TABLE bascheduledata (
  idSchedData integer NOT NULL,
  idSchedObjectId integer,
  idSchedObjType integer,
  schedNextRunTime timestamp,
  PRIMARY KEY (idSchedData)
);

CREATE TABLE baschedulelog (
  idSchedLog integer NOT NULL,
  idSchedObjectId integer,
  idSchedObjType integer,
  schedExecutionDate timestamp DEFAULT now(),
  schedExecutionResult integer,
  schedExecutionMessage text,
  PRIMARY KEY (idSchedLog)
);

-- Alarms
CREATE TABLE alarmlapsemode (
  idLapseMode integer NOT NULL,
  lmName varchar,
  PRIMARY KEY (idLapseMode)
);

CREATE TABLE alarmrecurmode (
  idAlarmRecurMode integer NOT NULL,
  armName varchar,
  PRIMARY KEY (idAlarmRecurMode)
);

CREATE TABLE schtype (
  idSchType integer NOT NULL,
  schtName varchar,
  PRIMARY KEY (idSchType)
);

CREATE TABLE alarm (
  idAlarm integer NOT NULL,
  idTask integer NOT NULL,
  alarmTime integer,
  recurrTime integer,
  idAlarmRecurMode integer,
  idLapseMode integer,
  idRecurrSchType integer,
  sendToCurrAssignee boolean DEFAULT false,
  PRIMARY KEY (idAlarm)
);

CREATE TABLE alarmrecipient (
  idAlarmRecipient integer NOT NULL,
  idAlarm integer NOT NULL,
  idUser integer,
  idRole integer,
  idSkill integer,
  idPosition integer,
  idArea integer,
  idLocation integer,
  idRule integer,
  include boolean DEFAULT true,
  PRIMARY KEY (idAlarmRecipient)
);

CREATE TABLE visualaccess (
  idVisualAccess integer NOT NULL,
  idwfClass integer NOT NULL,
  idUser integer,
  idRole integer,
  idSkill integer,
  idPosition integer,
  idArea integer,
  idLocation integer,
  idRule integer,
  include boolean DEFAULT true,
  PRIMARY KEY (idVisualAccess)
);

CREATE TABLE alarmjoblog (
  idAlarmJobLog integer NOT NULL,
  idJob integer,
  idAlarm integer,
  idWorkflow integer,
  idTask integer,
  idCase integer,
  idWorkItem integer,
  registerDate timestamp DEFAULT now(),
  PRIMARY KEY (idAlarmJobLog)
);

CREATE TABLE alarmjobrecipientlog (
  idAlarmJobLog integer NOT NULL,
  idUser integer NOT NULL,
  PRIMARY KEY (idAlarmJobLog, idUser)
);

-- Replication
CREATE TABLE barepconfiguration (
  idReplication integer NOT NULL,
  repName varchar,
  repDisplayName varchar,
  repDescription varchar,
  repEnable boolean DEFAULT false,
  idSrcSystem integer,
  idSrcProvider integer,
  idSrcClass integer,
  PRIMARY KEY (idReplication)
);

CREATE TABLE barepschedule (
  idReplication integer NOT NULL,
  repType integer,
  repInterval integer,
  repSubDayType integer,
  repSubDayInterval integer,
  repRelativeInterval integer,
  repRecurrenceFactor integer,
  repStartDate timestamp,
  repStartTime timestamp,
  repEndTime timestamp,
  PRIMARY KEY (idReplication)
);

CREATE TABLE barepdata (
  idReplication integer NOT NULL,
  repNextRunTime timestamp,
  PRIMARY KEY (idReplication)
);

CREATE TABLE bareplog (
  idRepLog integer NOT NULL,
  idReplication integer,
  repExecutionDate timestamp DEFAULT now(),
  repExecutionResult integer,
  repExecutionMessage text,
  PRIMARY KEY (idRepLog)
);

-- Graphic analysis
CREATE TABLE bagacube (
  idCube integer NOT NULL,
  idStoredQuery integer,
  CubeName varchar,
  CubeDescription varchar,
  PRIMARY KEY (idCube)
);

CREATE TABLE bagadimension (
  idDimension integer NOT NULL,
  idCube integer NOT NULL,
  ColumnName varchar,
  PRIMARY KEY (idDimension)
);

CREATE TABLE bagadimensionfilter (
  idDimensionFilter integer NOT NULL,
  idDimension integer NOT NULL,
  value varchar,
  PRIMARY KEY (idDimensionFilter)
);

CREATE TABLE bagameasure (
  idMeasure integer NOT NULL,
  idCube integer NOT NULL,
  ColumnName varchar,
  PRIMARY KEY (idMeasure)
);

CREATE TABLE bagameasureaggregate (
  idMeasureAggregate integer NOT NULL,
  idMeasure integer NOT NULL,
  sFunctionName varchar,
  PRIMARY KEY (idMeasureAggregate)
);

-- Business policies and vocabulary
CREATE TABLE bavocabulary (
  idBAVocabulary integer NOT NULL,
  idApplication integer,
  idWfClass integer,
  idWorkflow integer,
  idBAPolicy integer,
  PRIMARY KEY (idBAVocabulary)
);

CREATE TABLE bavcontext (
  idBAVContext integer NOT NULL,
  idBAVocabulary integer,
  idParentBAVContext integer,
  vcontextName varchar,
  vcontextDisplayName varchar,
  vcontextDescription varchar,
  vcontextEntity varchar,
  vcontextXpath varchar,
  PRIMARY KEY (idBAVContext)
);

CREATE TABLE bapdocumentation (
  idBAPDocumentation integer NOT NULL,
  documentation text,
  PRIMARY KEY (idBAPDocumentation)
);

CREATE TABLE bapolicy (
  idBAPolicy integer NOT NULL,
  idApplication integer,
  idWfClass integer,
  idWorkflow integer,
  idBAVocabulary integer,
  idBAPDocumentation integer,
  policyName varchar,
  policyDisplayName varchar,
  policyDescription varchar,
  PRIMARY KEY (idBAPolicy)
);

CREATE TABLE bapolicyversion (
  idBAPolicyVersion integer NOT NULL,
  idBAPolicy integer NOT NULL,
  version varchar,
  PRIMARY KEY (idBAPolicyVersion)
);

CREATE TABLE bapolicyitem (
  idBAPolicyItem integer NOT NULL,
  idBAPolicyVersion integer,
  policyItemName varchar,
  policyItemDisplayName varchar,
  policyItemDescription varchar,
  PRIMARY KEY (idBAPolicyItem)
);

CREATE TABLE bapolicyitemcontext (
  idBAPolicyItem integer NOT NULL,
  idBAVContext integer NOT NULL,
  PRIMARY KEY (idBAPolicyItem, idBAVContext)
);

CREATE TABLE bapolicyrule (
  idBAPolicyRule integer NOT NULL,
  idBAPolicyItem integer NOT NULL,
  PRIMARY KEY (idBAPolicyRule)
);

CREATE TABLE badecisiontable (
  idBADecisionTable integer NOT NULL,
  idBAPolicyItem integer NOT NULL,
  PRIMARY KEY (idBADecisionTable)
);

CREATE TABLE bapruletable (
  idBAPRuleTable integer NOT NULL,
  idBAPolicyItem integer NOT NULL,
  PRIMARY KEY (idBAPRuleTable)
);

CREATE TABLE baprecondition (
  idBAPrecondition integer NOT NULL,
  idBAPolicyItem integer NOT NULL,
  PRIMARY KEY (idBAPrecondition)
);

CREATE TABLE baprulecode (
  idBAPRuleCode integer NOT NULL,
  idBAPRuleTable integer,
  idBADecisionTable integer,
  ruleCode text,
  PRIMARY KEY (idBAPRuleCode)
);

CREATE TABLE bapolicychanges (
  idBAPolicyChanges integer NOT NULL,
  changeType integer,
  idUser integer,
  changeDate timestamp DEFAULT now(),
  xmlCodeBefore text,
  xmlCodeAfter text,
  idBAPolicy integer,
  idBAPolicyVersion integer,
  idBAPolicyRule integer,
  idBADecisionTable integer,
  idBADefinition integer,
  PRIMARY KEY (idBAPolicyChanges)
);

-- Jobs: JOB and the tables CJobAdapterDA names through {0} (JOB*, CUSTOMJOB*)
CREATE TABLE job (
  idJob integer NOT NULL,
  jobName varchar,
  jobDescription varchar,
  jobType integer,
  jobCreationDate timestamp DEFAULT now(),
  jobEnabled boolean DEFAULT true,
  idSuccessRule integer,
  idFailureRule integer,
  jobNextRunTime timestamp,
  idCase integer,
  idWorkitem integer,
  idJobType integer,
  deleted boolean DEFAULT false,
  PRIMARY KEY (idJob)
);

CREATE TABLE customjob (
  idJob integer NOT NULL,
  jobName varchar,
  jobDescription varchar,
  jobType integer,
  jobCreationDate timestamp DEFAULT now(),
  jobEnabled boolean DEFAULT true,
  idSuccessRule integer,
  idFailureRule integer,
  jobNextRunTime timestamp,
  idJobType integer,
  deleted boolean DEFAULT false,
  PRIMARY KEY (idJob)
);
CREATE TABLE jobstep (
  idJobStep integer NOT NULL,
  idJob integer NOT NULL,
  jsName varchar,
  jsDescription varchar,
  idRule integer,
  jsCode text,
  idRunAsUser integer,
  jsOrder integer,
  OnStepSuccess integer,
  OnStepFailure integer,
  PRIMARY KEY (idJobStep)
);

CREATE TABLE jobschedule (
  idJobSchedule integer NOT NULL,
  idJob integer NOT NULL,
  schName varchar,
  schRecurring boolean,
  schOccurs integer,
  schStartDate timestamp,
  schEndDate timestamp,
  idSchType integer,
  schTypeValue integer,
  schWeeklyMask varchar(7), -- a day mask, e.g. 0111110
  schMonthlyFrequency integer,
  idMonthlyWeekday integer,
  idJobSchFrequency integer,
  schFrequencyTime integer,
  PRIMARY KEY (idJobSchedule)
);

CREATE TABLE joblog (
  idJobLog integer NOT NULL,
  idJob integer NOT NULL,
  jobExecutionDate timestamp DEFAULT now(),
  jobExecutionResult integer,
  jobExecutionMessage text,
  PRIMARY KEY (idJobLog)
);

CREATE TABLE jobrunning (
  idJob integer NOT NULL,
  runStartDate timestamp DEFAULT now(),
  PRIMARY KEY (idJob)
);

CREATE TABLE customjobdata (
  idJob integer NOT NULL,
  idCreatorUser integer,
  idCase integer,
  idWorkItem integer,
  PRIMARY KEY (idJob)
);

CREATE TABLE customjobstep (
  idJobStep integer NOT NULL,
  idJob integer NOT NULL,
  jsName varchar,
  jsDescription varchar,
  idRule integer,
  jsCode text,
  idRunAsUser integer,
  jsOrder integer,
  OnStepSuccess integer,
  OnStepFailure integer,
  PRIMARY KEY (idJobStep)
);

CREATE TABLE customjobschedule (
  idJobSchedule integer NOT NULL,
  idJob integer NOT NULL,
  schName varchar,
  schRecurring boolean,
  schOccurs integer,
  schStartDate timestamp,
  schEndDate timestamp,
  idSchType integer,
  schTypeValue integer,
  schWeeklyMask varchar(7), -- a day mask, e.g. 0111110
  schMonthlyFrequency integer,
  idMonthlyWeekday integer,
  idJobSchFrequency integer,
  schFrequencyTime integer,
  PRIMARY KEY (idJobSchedule)
);

CREATE TABLE customjoblog (
  idJobLog integer NOT NULL,
  idJob integer NOT NULL,
  jobExecutionDate timestamp DEFAULT now(),
  jobExecutionResult integer,
  jobExecutionMessage text,
  PRIMARY KEY (idJobLog)
);

CREATE TABLE customjobrunning (
  idJob integer NOT NULL,
  runStartDate timestamp DEFAULT now(),
  PRIMARY KEY (idJob)
);


-- ---------------------------------------------------------------------------------------------------
-- Columns the given SQL uses beyond the entity mappings (IF NOT EXISTS keeps the entity's own type).
-- ---------------------------------------------------------------------------------------------------
ALTER TABLE application ADD COLUMN IF NOT EXISTS idOrg integer DEFAULT 1;
ALTER TABLE location ADD COLUMN IF NOT EXISTS idOrg integer DEFAULT 1;
ALTER TABLE application ADD COLUMN IF NOT EXISTS idAllocPrinciple integer;
ALTER TABLE application ADD COLUMN IF NOT EXISTS appIcon bytea;
ALTER TABLE attrib ADD COLUMN IF NOT EXISTS idCalcRule integer;
ALTER TABLE attrib ADD COLUMN IF NOT EXISTS idConstraintRule integer;
ALTER TABLE badefinition ADD COLUMN IF NOT EXISTS idBAVocabulary integer;
ALTER TABLE bawpfiletheme ADD COLUMN IF NOT EXISTS fileData bytea;
ALTER TABLE bizrule ADD COLUMN IF NOT EXISTS idRuleReturnType integer;
ALTER TABLE customizedresultcolumn ADD COLUMN IF NOT EXISTS idAttribute integer;
ALTER TABLE entity ADD COLUMN IF NOT EXISTS entEKSrc varchar;
ALTER TABLE entity ADD COLUMN IF NOT EXISTS idSrcReplication integer;
ALTER TABLE entity ADD COLUMN IF NOT EXISTS idSrcAssembly integer;
ALTER TABLE entity ADD COLUMN IF NOT EXISTS idSrcClass integer;
ALTER TABLE entity ADD COLUMN IF NOT EXISTS idSrcSystem integer;
ALTER TABLE provider ADD COLUMN IF NOT EXISTS idSrcClass integer;
ALTER TABLE provider ADD COLUMN IF NOT EXISTS idSrcAssembly integer;
ALTER TABLE provider ADD COLUMN IF NOT EXISTS idSrcSystem integer;
ALTER TABLE queryform ADD COLUMN IF NOT EXISTS guidQueryForm varchar;
ALTER TABLE ruleparam ADD COLUMN IF NOT EXISTS rpOrdinal integer;
ALTER TABLE taskevent ADD COLUMN IF NOT EXISTS tskEvEnabled boolean DEFAULT true;
ALTER TABLE usercache ADD COLUMN IF NOT EXISTS idUser integer;
ALTER TABLE wfclass ADD COLUMN IF NOT EXISTS idGlobalForm integer;
ALTER TABLE wfclass ADD COLUMN IF NOT EXISTS idSummaryForm integer;
ALTER TABLE wfuser ADD COLUMN IF NOT EXISTS email varchar;
-- Defaults a new user takes (the user properties facade reads them as the new instance's values).
ALTER TABLE wfuser ALTER COLUMN DelegateEnabled SET DEFAULT 0, ALTER COLUMN enabled SET DEFAULT true,
  ALTER COLUMN enabledForAssignation SET DEFAULT true, ALTER COLUMN notifByEmail SET DEFAULT true,
  ALTER COLUMN idWorkListProcType SET DEFAULT 1, ALTER COLUMN createdCasesSkipAssigRules SET DEFAULT false;
ALTER TABLE task ADD COLUMN IF NOT EXISTS DiagramXPos integer;
ALTER TABLE task ADD COLUMN IF NOT EXISTS DiagramYPos integer;
ALTER TABLE task ADD COLUMN IF NOT EXISTS DiagramWidth integer;
ALTER TABLE task ADD COLUMN IF NOT EXISTS DiagramHeight integer;
ALTER TABLE job ADD COLUMN IF NOT EXISTS idCreatorUser integer;

-- Entity columns whose mapped Java type is java.util.Date, and the property-access entity AsyncState.
ALTER TABLE transitionlog ALTER COLUMN tlEntryDate TYPE timestamp USING tlEntryDate::timestamp;
ALTER TABLE userauth ALTER COLUMN lastLogonDate TYPE timestamp USING lastLogonDate::timestamp;
ALTER TABLE userauth ALTER COLUMN lastChangePasswordDate TYPE timestamp USING lastChangePasswordDate::timestamp;
ALTER TABLE wfuser ALTER COLUMN wfClassAccessCacheExpiry TYPE timestamp USING wfClassAccessCacheExpiry::timestamp;
ALTER TABLE asyncstate ADD COLUMN id integer NOT NULL PRIMARY KEY;
ALTER TABLE asyncstate ADD COLUMN idCase integer;
ALTER TABLE asyncstate ADD COLUMN idWorkitem integer;
ALTER TABLE asyncstate ADD COLUMN state integer;
ALTER TABLE casestatelog ADD COLUMN IF NOT EXISTS duration integer;

-- The default table of EclipseLink's AUTO key generation (BizRule, RuleParam).
CREATE TABLE sequence (
  seq_name varchar(50) NOT NULL,
  seq_count numeric(38),
  PRIMARY KEY (seq_name)
);

-- ---------------------------------------------------------------------------------------------------
-- Keys and defaults as the given SQL expects them from SQL Server:
-- * a single integer primary key is an identity column (the given SQL inserts rows without the key
--   and reads SCOPE_IDENTITY(); entities with GenerationType.IDENTITY read it back too);
-- * entry and creation dates default to the current time (the given SQL inserts log rows without them);
-- * only key columns are NOT NULL (the given SQL inserts rows with a subset of the mapped columns).
-- ---------------------------------------------------------------------------------------------------
DO $$
DECLARE
  r record;
BEGIN
  FOR r IN
    SELECT c.relname AS tab, a.attname AS col
      FROM pg_constraint k
      JOIN pg_class c ON c.oid = k.conrelid
      JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum = k.conkey[1]
     WHERE k.contype = 'p' AND array_length(k.conkey, 1) = 1 AND c.relnamespace = 'public'::regnamespace
       AND a.atttypid IN ('integer'::regtype, 'bigint'::regtype, 'smallint'::regtype)
       AND a.attidentity = '' AND NOT a.atthasdef
  LOOP
    EXECUTE format('ALTER TABLE %I ALTER COLUMN %I ADD GENERATED BY DEFAULT AS IDENTITY', r.tab, r.col);
  END LOOP;
  FOR r IN
    SELECT c.relname AS tab, a.attname AS col
      FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid
     WHERE c.relnamespace = 'public'::regnamespace AND c.relkind = 'r' AND a.attnum > 0 AND NOT a.attisdropped
       AND a.atttypid = 'timestamp'::regtype AND NOT a.atthasdef
       AND (a.attname LIKE '%entrydate' OR a.attname LIKE '%creationdate')
       AND c.relname <> 'org' -- the entity ORG: CEMUtil.GetDefaultValueFromExpression reads a column default as a value
  LOOP
    EXECUTE format('ALTER TABLE %I ALTER COLUMN %I SET DEFAULT localtimestamp(3)', r.tab, r.col);
  END LOOP;
  FOR r IN
    SELECT c.relname AS tab, a.attname AS col
      FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid
     WHERE c.relnamespace = 'public'::regnamespace AND c.relkind = 'r' AND a.attnum > 0 AND NOT a.attisdropped
       AND a.attnotnull AND a.attidentity = ''
       AND NOT EXISTS (SELECT 1 FROM pg_constraint k WHERE k.conrelid = c.oid AND k.contype = 'p' AND a.attnum = ANY (k.conkey))
  LOOP
    EXECUTE format('ALTER TABLE %I ALTER COLUMN %I DROP NOT NULL', r.tab, r.col);
  END LOOP;
END $$;
-- Smart folders of the users are numbered from 10000: lower ids are the system folders (WPQueryTO.isSystemFolder).
ALTER TABLE bawpquery ALTER COLUMN idBAWPQuery RESTART WITH 10000;

-- ---------------------------------------------------------------------------------------------------
-- SQL Server compatibility. Flags ("bit" columns) are boolean columns; the given SQL compares and
-- sets them with 1/0, so boolean and integer compare with = and <> in both directions, and
-- superuser.sql makes integer -> boolean an assignment cast (INSERT/UPDATE of 1/0 into a flag).
-- ---------------------------------------------------------------------------------------------------
CREATE FUNCTION bool_eq_int(boolean, integer) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT $1 = ($2 <> 0)';
CREATE FUNCTION bool_ne_int(boolean, integer) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT $1 <> ($2 <> 0)';
CREATE FUNCTION int_eq_bool(integer, boolean) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT ($1 <> 0) = $2';
CREATE FUNCTION int_ne_bool(integer, boolean) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT ($1 <> 0) <> $2';
CREATE OPERATOR = (LEFTARG = boolean, RIGHTARG = integer, FUNCTION = bool_eq_int, COMMUTATOR = =, NEGATOR = <>);
CREATE OPERATOR <> (LEFTARG = boolean, RIGHTARG = integer, FUNCTION = bool_ne_int, COMMUTATOR = <>, NEGATOR = =);
CREATE OPERATOR = (LEFTARG = integer, RIGHTARG = boolean, FUNCTION = int_eq_bool, COMMUTATOR = =, NEGATOR = <>);
CREATE OPERATOR <> (LEFTARG = integer, RIGHTARG = boolean, FUNCTION = int_ne_bool, COMMUTATOR = <>, NEGATOR = =);
CREATE FUNCTION bool_eq_smallint(boolean, smallint) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT $1 = ($2 <> 0)';
CREATE FUNCTION bool_ne_smallint(boolean, smallint) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT $1 <> ($2 <> 0)';
CREATE FUNCTION smallint_eq_bool(smallint, boolean) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT ($1 <> 0) = $2';
CREATE FUNCTION smallint_ne_bool(smallint, boolean) RETURNS boolean LANGUAGE sql IMMUTABLE AS 'SELECT ($1 <> 0) <> $2';
CREATE OPERATOR = (LEFTARG = boolean, RIGHTARG = smallint, FUNCTION = bool_eq_smallint, COMMUTATOR = =, NEGATOR = <>);
CREATE OPERATOR <> (LEFTARG = boolean, RIGHTARG = smallint, FUNCTION = bool_ne_smallint, COMMUTATOR = <>, NEGATOR = =);
CREATE OPERATOR = (LEFTARG = smallint, RIGHTARG = boolean, FUNCTION = smallint_eq_bool, COMMUTATOR = =, NEGATOR = <>);
CREATE OPERATOR <> (LEFTARG = smallint, RIGHTARG = boolean, FUNCTION = smallint_ne_bool, COMMUTATOR = <>, NEGATOR = =);

-- String concatenation with + (the SQL Server ConcatSymbol the data layer puts into its queries).
CREATE FUNCTION text_plus(text, text) RETURNS text LANGUAGE sql IMMUTABLE AS 'SELECT $1 || $2';
CREATE OPERATOR + (LEFTARG = text, RIGHTARG = text, FUNCTION = text_plus);

-- T-SQL functions the given SQL calls.
CREATE FUNCTION getdate() RETURNS timestamp LANGUAGE sql STABLE AS 'SELECT localtimestamp(3)';
CREATE FUNCTION getutcdate() RETURNS timestamp LANGUAGE sql STABLE AS $$SELECT (now() AT TIME ZONE 'UTC')::timestamp(3)$$;
CREATE FUNCTION newid() RETURNS uuid LANGUAGE sql VOLATILE AS 'SELECT gen_random_uuid()';
CREATE FUNCTION charindex(text, text) RETURNS integer LANGUAGE sql IMMUTABLE AS 'SELECT strpos($2, $1)';
CREATE FUNCTION charindex(text, text, integer) RETURNS integer LANGUAGE sql IMMUTABLE AS
  'SELECT CASE WHEN strpos(substr($2, greatest($3, 1)), $1) = 0 THEN 0 ELSE strpos(substr($2, greatest($3, 1)), $1) + greatest($3, 1) - 1 END';
CREATE FUNCTION len(text) RETURNS integer LANGUAGE sql IMMUTABLE AS $$SELECT length(rtrim($1, ' '))$$;
CREATE FUNCTION isnull(anyelement, anyelement) RETURNS anyelement LANGUAGE sql IMMUTABLE AS 'SELECT coalesce($1, $2)';
CREATE FUNCTION replicate(text, integer) RETURNS text LANGUAGE sql IMMUTABLE AS 'SELECT repeat($1, $2)';
-- DATEDIFF(unit, a, b): the number of unit boundaries crossed from a to b (the provider passes the unit as text).
CREATE FUNCTION datediff(text, timestamp, timestamp) RETURNS integer LANGUAGE sql IMMUTABLE AS $$
  SELECT CASE lower($1)
    WHEN 'year' THEN extract(year FROM $3) - extract(year FROM $2)
    WHEN 'month' THEN (extract(year FROM $3) - extract(year FROM $2)) * 12 + extract(month FROM $3) - extract(month FROM $2)
    WHEN 'day' THEN $3::date - $2::date
    WHEN 'hour' THEN extract(epoch FROM date_trunc('hour', $3) - date_trunc('hour', $2)) / 3600
    WHEN 'minute' THEN extract(epoch FROM date_trunc('minute', $3) - date_trunc('minute', $2)) / 60
    WHEN 'second' THEN extract(epoch FROM date_trunc('second', $3) - date_trunc('second', $2))
  END::integer
$$;
-- SCOPE_IDENTITY(): the last identity value this session generated (NULL when there is none).
CREATE FUNCTION scope_identity() RETURNS numeric LANGUAGE plpgsql VOLATILE AS $$
BEGIN
  RETURN lastval();
EXCEPTION WHEN object_not_in_prerequisite_state THEN
  RETURN NULL;
END $$;
-- SET IDENTITY_INSERT t OFF (the provider's rewrite): as on SQL Server, keys given explicitly while it was ON move the
-- table's identity on to the highest key, so generated keys go on after them.
CREATE FUNCTION identity_insert_off(p_table text) RETURNS void LANGUAGE plpgsql VOLATILE AS $$
DECLARE
  r record;
  mx bigint;
BEGIN
  FOR r IN SELECT a.attname AS col, pg_get_serial_sequence(a.attrelid::regclass::text, a.attname) AS seq
             FROM pg_attribute a WHERE a.attrelid = to_regclass(lower(trim(both '"' from p_table))) AND a.attidentity <> ''
  LOOP
    EXECUTE format('SELECT max(%I)::bigint FROM %s', r.col, to_regclass(lower(trim(both '"' from p_table)))) INTO mx;
    IF mx IS NOT NULL AND mx > coalesce((SELECT last_value FROM pg_sequences WHERE format('%I.%I', schemaname, sequencename) = r.seq), 0) THEN
      PERFORM setval(r.seq, mx);
    END IF;
  END LOOP;
END $$;

-- The functions the code calls with the FunctionPrefix "dbo." (and without a prefix).
CREATE SCHEMA dbo;
-- fnBA_DB_DateDifference(d1, d2): d1 - d2 as a datetime counted from 1900-01-01 (SQL Server datetime subtraction).
CREATE FUNCTION dbo.fnBA_DB_DateDifference(d1 timestamp, d2 timestamp) RETURNS timestamp LANGUAGE sql IMMUTABLE AS
  $$SELECT timestamp '1900-01-01' + ($1 - $2)$$;
CREATE FUNCTION fnBA_DB_DateDifference(d1 timestamp, d2 timestamp) RETURNS timestamp LANGUAGE sql IMMUTABLE AS
  'SELECT dbo.fnBA_DB_DateDifference($1, $2)';
-- fnBA_DB_IdentitySeed(table): the seed (start value) of the table's identity column, NULL when it has none.
CREATE FUNCTION dbo.fnBA_DB_IdentitySeed(p_table varchar) RETURNS bigint LANGUAGE sql STABLE AS $$
  SELECT s.seqstart FROM pg_attribute a
    JOIN pg_class c ON c.oid = a.attrelid
    JOIN pg_depend d ON d.refobjid = c.oid AND d.refobjsubid = a.attnum AND d.deptype IN ('a', 'i')
    JOIN pg_sequence s ON s.seqrelid = d.objid
   WHERE c.relname = lower(p_table) AND c.relnamespace = 'public'::regnamespace
   LIMIT 1
$$;
CREATE FUNCTION fnBA_DB_IdentitySeed(p_table varchar) RETURNS bigint LANGUAGE sql STABLE AS 'SELECT dbo.fnBA_DB_IdentitySeed($1)';

-- ---------------------------------------------------------------------------------------------------
-- Views the code reads. The vwBA_Sync_* catalog views give table and column names in upper case and
-- SQL Server type names, as the code compares them with upper(...).
-- ---------------------------------------------------------------------------------------------------
CREATE VIEW vwBA_Sync_AllTables AS
  SELECT upper(c.relname::text)::varchar AS TABLE_NAME,
         CASE c.relkind WHEN 'v' THEN 'VIEW' ELSE 'BASE TABLE' END::varchar AS TABLE_TYPE
    FROM pg_class c
   WHERE c.relnamespace = 'public'::regnamespace AND c.relkind IN ('r', 'p', 'v');

CREATE VIEW vwBA_Sync_AllColumns AS
  SELECT upper(c.table_name::text)::varchar AS TABLE_NAME,
         upper(c.column_name::text)::varchar AS COLUMN_NAME,
         (CASE c.data_type
            WHEN 'integer' THEN 'int' WHEN 'smallint' THEN 'smallint' WHEN 'bigint' THEN 'bigint'
            WHEN 'boolean' THEN 'bit' WHEN 'character varying' THEN 'varchar' WHEN 'text' THEN 'text'
            WHEN 'character' THEN 'char' WHEN 'timestamp without time zone' THEN 'datetime'
            WHEN 'timestamp with time zone' THEN 'datetime' WHEN 'date' THEN 'datetime'
            WHEN 'numeric' THEN 'numeric' WHEN 'double precision' THEN 'float' WHEN 'real' THEN 'real'
            WHEN 'bytea' THEN 'image' WHEN 'uuid' THEN 'uniqueidentifier'
            ELSE c.data_type END)::varchar AS DATA_TYPE,
         c.character_maximum_length::integer AS CHARACTER_MAXIMUM_LENGTH,
         c.numeric_precision::integer AS NUMERIC_PRECISION,
         c.numeric_scale::integer AS NUMERIC_SCALE,
         c.column_default::varchar AS COLUMN_DEFAULT,
         (c.column_default IS NOT NULL) AS COLUMN_HASDEFAULT,
         (c.is_nullable = 'YES') AS IS_NULLABLE,
         (c.is_identity = 'YES') AS IS_IDENTITY,
         c.ordinal_position::integer AS ORDINAL_POSITION
    FROM information_schema.columns c
   WHERE c.table_schema = 'public';

CREATE VIEW vwBA_Sync_AllPKeys AS
  SELECT upper(tc.table_name::text)::varchar AS TABLE_NAME,
         upper(k.column_name::text)::varchar AS COLUMN_NAME,
         upper(tc.constraint_name::text)::varchar AS PK_NAME,
         k.ordinal_position::integer AS KEY_SEQ
    FROM information_schema.table_constraints tc
    JOIN information_schema.key_column_usage k
      ON k.constraint_schema = tc.constraint_schema AND k.constraint_name = tc.constraint_name
   WHERE tc.table_schema = 'public' AND tc.constraint_type = 'PRIMARY KEY';

CREATE VIEW vwBA_Sync_AllFKeys AS
  SELECT upper(con.conname::text)::varchar AS FK_NAME,
         upper(src.relname::text)::varchar AS TABLE_NAME,
         upper(sa.attname::text)::varchar AS COLUMN_NAME,
         upper(ref.relname::text)::varchar AS REFERENCED_TABLE_NAME,
         upper(ra.attname::text)::varchar AS REFERENCED_COLUMN_NAME
    FROM pg_constraint con
    JOIN pg_class src ON src.oid = con.conrelid
    JOIN pg_class ref ON ref.oid = con.confrelid
    JOIN LATERAL unnest(con.conkey, con.confkey) AS u(sk, rk) ON true
    JOIN pg_attribute sa ON sa.attrelid = con.conrelid AND sa.attnum = u.sk
    JOIN pg_attribute ra ON ra.attrelid = con.confrelid AND ra.attnum = u.rk
   WHERE con.contype = 'f' AND src.relnamespace = 'public'::regnamespace;

-- The work-flow views: open cases, closed cases and their work items, current assignees.
CREATE VIEW vwBA_WFE_WFCASE AS SELECT * FROM wfcase;
CREATE VIEW vwBA_WFE_WFCASECL AS SELECT * FROM wfcasecl;
CREATE VIEW vwBA_WFE_WORKITEM AS SELECT * FROM workitem;
CREATE VIEW vwBA_WFE_WORKITEMCL AS SELECT * FROM workitemcl;
CREATE VIEW vwBA_WFE_CURRENTASSIGNEE AS SELECT * FROM currentassignee;

-- The same names under the schema prefix "dbo." that the SQL Server dialect writes.
CREATE VIEW dbo.vwBA_Sync_AllTables AS SELECT * FROM public.vwBA_Sync_AllTables;
CREATE VIEW dbo.vwBA_Sync_AllColumns AS SELECT * FROM public.vwBA_Sync_AllColumns;
CREATE VIEW dbo.vwBA_Sync_AllPKeys AS SELECT * FROM public.vwBA_Sync_AllPKeys;
CREATE VIEW dbo.vwBA_Sync_AllFKeys AS SELECT * FROM public.vwBA_Sync_AllFKeys;

-- ---------------------------------------------------------------------------------------------------
-- Stored procedures (spBA_*) as functions: the data layer calls them as {call name(?, ...)}, which the
-- PostgreSQL driver runs as SELECT * FROM name(...). Parameters are in the order the callers add them;
-- the callers' output parameters are OUT parameters.
-- ---------------------------------------------------------------------------------------------------

-- Organisation ancestor paths: root '.', child = parent path || parent id || '.'.
CREATE FUNCTION spBA_ORG_UpdPositionPath() RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  WITH RECURSIVE t(id, path) AS (
    SELECT idPosition, '.'::varchar FROM orgposition
     WHERE idParentPosition IS NULL OR idParentPosition = idPosition
        OR idParentPosition NOT IN (SELECT idPosition FROM orgposition)
    UNION ALL
    SELECT p.idPosition, (t.path || t.id || '.')::varchar FROM orgposition p JOIN t ON p.idParentPosition = t.id
     WHERE p.idParentPosition <> p.idPosition AND length(t.path) < 4000)
  UPDATE orgposition o SET ancestorPath = t.path FROM t
   WHERE o.idPosition = t.id AND o.ancestorPath IS DISTINCT FROM t.path;
END $$;

CREATE FUNCTION spBA_ORG_UpdLocationPath() RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  WITH RECURSIVE t(id, path) AS (
    SELECT idLocation, '.'::varchar FROM location
     WHERE idParentLocation IS NULL OR idParentLocation = idLocation
        OR idParentLocation NOT IN (SELECT idLocation FROM location)
    UNION ALL
    SELECT l.idLocation, (t.path || t.id || '.')::varchar FROM location l JOIN t ON l.idParentLocation = t.id
     WHERE l.idParentLocation <> l.idLocation AND length(t.path) < 4000)
  UPDATE location o SET ancestorPath = t.path FROM t
   WHERE o.idLocation = t.id AND o.ancestorPath IS DISTINCT FROM t.path;
END $$;

-- Logs of the work-flow engine.
CREATE FUNCTION spBA_WFE_add_to_transitionlog(p_idCase integer, p_idTransition integer, p_idUser integer,
    p_idWorkItemFrom integer, p_idWorkItemTo integer, p_idTransitionType integer) RETURNS void LANGUAGE sql AS $$
  INSERT INTO transitionlog (idCase, idTransition, idUser, tlEntryDate, idWorkItemFrom, idWorkItemTo, idTransitionType)
  VALUES (p_idCase, p_idTransition, p_idUser, localtimestamp(3), p_idWorkItemFrom, p_idWorkItemTo, p_idTransitionType)
$$;

CREATE FUNCTION spBA_WFE_addtoworkitemstatelog(p_idWorkItem integer, p_idState integer, p_idUser integer,
    p_duration integer) RETURNS void LANGUAGE sql AS $$
  INSERT INTO wistatelog (idWorkItem, idState, idUser, wislEntryDate, duration)
  VALUES (p_idWorkItem, p_idState, p_idUser, localtimestamp(3), p_duration)
$$;

CREATE FUNCTION spBA_WFE_add_to_casestatelog(p_idCase integer, p_idState integer, p_idUser integer,
    p_duration integer) RETURNS void LANGUAGE sql AS $$
  INSERT INTO casestatelog (idCase, idState, idUser, cslEntryDate, duration)
  VALUES (p_idCase, p_idState, p_idUser, localtimestamp(3), p_duration)
$$;

CREATE FUNCTION spBA_WFE_add_to_entitylog(p_idEnt integer, p_idSurrogateKey integer, p_idWorkitem integer,
    p_idUser integer, p_idEntLogOpType integer, p_elNewDisabled boolean, OUT RetVal integer) LANGUAGE plpgsql AS $$
BEGIN
  INSERT INTO entitylog (idEnt, idSurrogateKey, idWorkItem, idUser, idEntLogOpType, elNewDisabled, elEntryDate)
  VALUES (p_idEnt, p_idSurrogateKey, p_idWorkitem, p_idUser, p_idEntLogOpType, p_elNewDisabled, localtimestamp(3))
  RETURNING idEntityLog INTO RetVal;
END $$;

CREATE FUNCTION spBA_WFE_add_to_factlog(p_idFact integer, p_idSurrogateKey integer, p_idUser integer,
    p_idFactLogOpType integer, p_idLeftEntityKey integer, OUT RetVal integer) LANGUAGE plpgsql AS $$
BEGIN
  INSERT INTO factlog (idFact, idSurrogateKey, idUser, idFactLogOpType, idLeftEntityKey, flEntryDate)
  VALUES (p_idFact, p_idSurrogateKey, p_idUser, p_idFactLogOpType, p_idLeftEntityKey, localtimestamp(3))
  RETURNING idFactLog INTO RetVal;
END $$;

CREATE FUNCTION spBA_WFE_add_to_assignationlog(p_idWorkflow integer, p_idCase integer, p_idTask integer,
    p_idWorkItem integer, p_idUser integer, p_idAssignationLogType bigint) RETURNS void LANGUAGE sql AS $$
  INSERT INTO assignationlog (idWorkflow, idCase, idTask, idWorkItem, idUser, alEntryDate, idAssignationLogType)
  VALUES (p_idWorkflow, p_idCase, p_idTask, p_idWorkItem, p_idUser, localtimestamp(3), p_idAssignationLogType)
$$;

-- p_idUsersClause: user ids separated by commas (a trailing comma is allowed); one row per user.
CREATE FUNCTION spBA_WFE_add_to_assiglog_mu(p_idWorkflow integer, p_idCase integer, p_idTask integer,
    p_idWorkItem integer, p_idUsersClause varchar, p_idAssignationLogType bigint) RETURNS void LANGUAGE sql AS $$
  INSERT INTO assignationlog (idWorkflow, idCase, idTask, idWorkItem, idUser, alEntryDate, idAssignationLogType)
  SELECT p_idWorkflow, p_idCase, p_idTask, p_idWorkItem, u::integer, localtimestamp(3), p_idAssignationLogType
    FROM unnest(string_to_array(p_idUsersClause, ',')) AS s(u)
   WHERE btrim(u) <> ''
$$;

-- The old assignment date is when the old user was last assigned to the work item (now when unknown).
CREATE FUNCTION spBA_WFE_add_to_reassignlog(p_idWorkItem integer, p_idOldUser integer, p_idNewUser integer,
    p_idAdmonUser integer, p_idWorkflow integer, p_idCase integer, p_idTask integer) RETURNS void LANGUAGE sql AS $$
  INSERT INTO reassignlog (idWorkflow, idCase, idTask, idWorkItem, idOldUser, idNewUser, idAdmonUser, rlOldAssignDate, rlEntryDate)
  VALUES (p_idWorkflow, p_idCase, p_idTask, p_idWorkItem, p_idOldUser, p_idNewUser, p_idAdmonUser,
          coalesce((SELECT max(alEntryDate) FROM assignationlog WHERE idWorkItem = p_idWorkItem AND idUser = p_idOldUser),
                   localtimestamp(3)),
          localtimestamp(3))
$$;

CREATE FUNCTION spBA_WFE_add_to_authlog(p_idUser integer, p_domain varchar, p_userName varchar, p_ipAddress varchar,
    p_idAuthEventType integer, p_idAuthEventSubType integer) RETURNS void LANGUAGE sql AS $$
  INSERT INTO authlog (alEntryDate, domain, userName, ipAddress, idAuthEventType, idAuthEventSubType)
  VALUES (localtimestamp(3), coalesce(p_domain, (SELECT domain FROM wfuser WHERE idUser = p_idUser)),
          coalesce(p_userName, (SELECT userName FROM wfuser WHERE idUser = p_idUser)), p_ipAddress,
          p_idAuthEventType, p_idAuthEventSubType)
$$;

-- Takes up to p_nNumWIsToRetrive enabled asynchronous work items in state p_iAwState that nobody runs,
-- marks them as processing and running, and returns their ids separated by commas.
CREATE FUNCTION spBA_WFE_GetNextAsyncWIForRun(p_iAwEnabled boolean, p_iAwState integer, p_nNumWIsToRetrive integer,
    OUT sIdsList varchar) LANGUAGE plpgsql AS $$
DECLARE
  ids integer[];
BEGIN
  SELECT array_agg(idAsynchWorkitem ORDER BY awCreationDate, idAsynchWorkitem) INTO ids FROM (
    SELECT a.idAsynchWorkitem, a.awCreationDate FROM asynchworkitem a
     WHERE a.awEnabled = p_iAwEnabled AND a.awState = p_iAwState AND coalesce(a.awProcessing, false) = false
       AND NOT EXISTS (SELECT 1 FROM asynchworkitemrunning r WHERE r.idAsynchWorkitem = a.idAsynchWorkitem)
     ORDER BY a.awCreationDate, a.idAsynchWorkitem
     LIMIT greatest(coalesce(p_nNumWIsToRetrive, 1), 0)
       FOR UPDATE SKIP LOCKED) s;
  IF ids IS NULL THEN
    sIdsList := '';
    RETURN;
  END IF;
  UPDATE asynchworkitem SET awProcessing = true WHERE idAsynchWorkitem = ANY (ids);
  INSERT INTO asynchworkitemrunning (idAsynchWorkitem) SELECT unnest(ids) ON CONFLICT DO NOTHING;
  sIdsList := array_to_string(ids, ',');
END $$;

-- Jobs due at p_dJobNextRunTime: marks up to p_nNumJobsToRetrive enabled jobs as running, returns their ids.
CREATE FUNCTION spBA_WFE_GetNextIntJobsForRun(p_dJobNextRunTime timestamp, p_nNumJobsToRetrive integer,
    OUT sIdsList varchar) LANGUAGE plpgsql AS $$
DECLARE
  ids integer[];
BEGIN
  SELECT array_agg(idJob ORDER BY jobNextRunTime, idJob) INTO ids FROM (
    SELECT j.idJob, j.jobNextRunTime FROM job j
     WHERE j.jobEnabled AND NOT coalesce(j.deleted, false) AND j.jobNextRunTime <= coalesce(p_dJobNextRunTime, localtimestamp)
       AND NOT EXISTS (SELECT 1 FROM jobrunning r WHERE r.idJob = j.idJob)
       AND (j.idJobType IS NULL OR EXISTS (SELECT 1 FROM jobtype t WHERE t.idJobType = j.idJobType AND t.jobTypeEnabled))
     ORDER BY j.jobNextRunTime, j.idJob
     LIMIT greatest(coalesce(p_nNumJobsToRetrive, 1), 0)
       FOR UPDATE SKIP LOCKED) s;
  IF ids IS NULL THEN
    sIdsList := '';
    RETURN;
  END IF;
  INSERT INTO jobrunning (idJob) SELECT unnest(ids) ON CONFLICT DO NOTHING;
  sIdsList := array_to_string(ids, ',');
END $$;

CREATE FUNCTION spBA_WFE_GetNextCstJobsForRun(p_dJobNextRunTime timestamp, p_nNumJobsToRetrive integer,
    OUT sIdsList varchar) LANGUAGE plpgsql AS $$
DECLARE
  ids integer[];
BEGIN
  SELECT array_agg(idJob ORDER BY jobNextRunTime, idJob) INTO ids FROM (
    SELECT j.idJob, j.jobNextRunTime FROM customjob j
     WHERE j.jobEnabled AND NOT coalesce(j.deleted, false) AND j.jobNextRunTime <= coalesce(p_dJobNextRunTime, localtimestamp)
       AND NOT EXISTS (SELECT 1 FROM customjobrunning r WHERE r.idJob = j.idJob)
     ORDER BY j.jobNextRunTime, j.idJob
     LIMIT greatest(coalesce(p_nNumJobsToRetrive, 1), 0)
       FOR UPDATE SKIP LOCKED) s;
  IF ids IS NULL THEN
    sIdsList := '';
    RETURN;
  END IF;
  INSERT INTO customjobrunning (idJob) SELECT unnest(ids) ON CONFLICT DO NOTHING;
  sIdsList := array_to_string(ids, ',');
END $$;

-- Moves a work item of a closed case to WORKITEMCL and removes it (and its current assignees).
CREATE FUNCTION spBA_WFE_close_workitem(p_idWorkItem integer, p_delCurrentAssignee boolean) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  INSERT INTO workitemcl (idWorkItem, idCase, idTask, idWorkItemState, wiEntryDate, wiDuration, wiEstimatedSolutionDate,
      idParentWorkItem, wiSolutionDate, wiSubProcMICurrCount, wiSubProcMICountToWaitFor, idDeferredByWorkItem, wiExtDuration,
      wiExtEstimatedSolutionDate, wiClosed, idWorkItemScope, wiMultiInstanceEnded, wiParentMIId)
  SELECT w.idWorkItem, w.idCase, w.idTask, w.idWorkItemState, w.wiEntryDate, w.wiDuration, w.wiEstimatedSolutionDate,
      w.idParentWorkItem, coalesce(w.wiSolutionDate, localtimestamp(3)), w.wiSubProcMICurrCount, w.wiSubProcMICountToWaitFor,
      w.idDeferredByWorkItem, w.wiExtDuration, w.wiExtEstimatedSolutionDate, w.wiClosed, w.idWorkItemScope,
      w.wiMultiInstanceEnded <> 0, w.wiParentMIId
    FROM workitem w
   WHERE w.idWorkItem = p_idWorkItem AND NOT EXISTS (SELECT 1 FROM workitemcl c WHERE c.idWorkItem = p_idWorkItem);
  IF p_delCurrentAssignee THEN
    DELETE FROM currentassignee WHERE idWorkItem = p_idWorkItem;
  END IF;
  DELETE FROM asynchworkitem WHERE idWorkItem = p_idWorkItem;
  DELETE FROM workitemstack WHERE idWorkItem = p_idWorkItem;
  DELETE FROM workitem WHERE idWorkItem = p_idWorkItem;
END $$;

-- Moves a closed case to WFCASECL and removes it from WFCASE (the asynchronous close: CWFEAsyncCloseDA.deleteProcess; its
-- work items went to WORKITEMCL before, through spBA_WFE_close_workitem). The grants of its case access stay in BACASEACCESS,
-- the closed cases' copy; the open cases' copy BACASEACCESSOPEN loses them once no open case uses that access.
-- p_reserved: the caller always passes NULL.
CREATE FUNCTION spBA_WFE_close_process(p_idWorkflow integer, p_idCase integer, p_reserved integer, p_idCaseAccess integer)
    RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  INSERT INTO wfcasecl SELECT * FROM wfcase c
   WHERE c.idCase = p_idCase AND NOT EXISTS (SELECT 1 FROM wfcasecl l WHERE l.idCase = p_idCase);
  DELETE FROM wfcase WHERE idCase = p_idCase;
  IF p_idCaseAccess IS NOT NULL AND NOT EXISTS (SELECT 1 FROM wfcase WHERE idCaseAccess = p_idCaseAccess) THEN
    DELETE FROM bacaseaccessopen WHERE idCaseAccess = p_idCaseAccess;
  END IF;
END $$;

-- ---------------------------------------------------------------------------------------------------
-- Entity manager: indexes, instance lookups and DDL on the tables of the business data model.
-- Table and column names go through format(%I); values are bound as parameters.
-- ---------------------------------------------------------------------------------------------------
CREATE FUNCTION fnBA_DB_IndexName(p_prefix text, p_table text, p_columns text) RETURNS text LANGUAGE sql IMMUTABLE AS $$
  SELECT left(lower(p_prefix || '_' || p_table || '_' || regexp_replace(p_columns, '[^A-Za-z0-9_]+', '_', 'g')), 63)
$$;

CREATE FUNCTION fnBA_DB_ColumnList(p_columns text) RETURNS text LANGUAGE sql IMMUTABLE AS $$
  SELECT string_agg(quote_ident(lower(btrim(c))), ', ') FROM unnest(string_to_array(p_columns, ',')) AS s(c) WHERE btrim(c) <> ''
$$;

CREATE FUNCTION spBA_EM_CreateFactIndex(p_sTableName varchar, p_sColumnName varchar, p_bIsUnique boolean) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('CREATE %s INDEX IF NOT EXISTS %I ON %I (%s)', CASE WHEN p_bIsUnique THEN 'UNIQUE' ELSE '' END,
                 fnBA_DB_IndexName('ix', p_sTableName, p_sColumnName), lower(p_sTableName), fnBA_DB_ColumnList(p_sColumnName));
END $$;

CREATE FUNCTION spBA_EM_DropFactIndex(p_sTableName varchar, p_sColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('DROP INDEX IF EXISTS %I', fnBA_DB_IndexName('ix', p_sTableName, p_sColumnName));
END $$;

CREATE FUNCTION spBA_EM_CreateKeyAttribIndex(p_sTableName varchar, p_sColumnNames varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('CREATE INDEX IF NOT EXISTS %I ON %I (%s)', fnBA_DB_IndexName('ixk', p_sTableName, p_sColumnNames),
                 lower(p_sTableName), fnBA_DB_ColumnList(p_sColumnNames));
END $$;

CREATE FUNCTION spBA_EM_DropKeyAttribIndex(p_sTableName varchar, p_sColumnNames varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('DROP INDEX IF EXISTS %I', fnBA_DB_IndexName('ixk', p_sTableName, p_sColumnNames));
END $$;

-- Copies the rows of a table into <temp table> (dropped first when it exists).
CREATE FUNCTION spBA_DB_CreateEntityTempTable(p_sTableName varchar, p_sTempTableName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('DROP TABLE IF EXISTS %I', lower(p_sTempTableName));
  EXECUTE format('CREATE TABLE %I AS SELECT * FROM %I', lower(p_sTempTableName), lower(p_sTableName));
END $$;

-- A value as the caller quotes it for SQL ('text' with doubled quotes, or a bare number) back to plain text.
CREATE FUNCTION fnBA_DB_Unquote(p_value varchar) RETURNS text LANGUAGE sql IMMUTABLE AS $$
  SELECT CASE WHEN p_value ~ '^N?''.*''$' THEN replace(substr(p_value, strpos(p_value, '''') + 1,
              length(p_value) - strpos(p_value, '''') - 1), '''''', '''') ELSE p_value END
$$;

CREATE FUNCTION spBA_EM_ExistsEntityInstance(p_sEntSource varchar, p_sSurrogateKey varchar, p_sKeyValue varchar,
    OUT bExists integer) LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('SELECT CASE WHEN EXISTS (SELECT 1 FROM %I WHERE %I::text = $1) THEN 1 ELSE 0 END',
                 lower(p_sEntSource), lower(p_sSurrogateKey))
     INTO bExists USING fnBA_DB_Unquote(p_sKeyValue);
END $$;

-- The first entity instance that refers to instance p_sKeyValue of entity p_iIdEnt through a relation attribute.
CREATE FUNCTION spBA_EM_GetReferencingEntity(p_iIdEnt integer, p_sKeyValue varchar, OUT iIdRefEnt integer,
    OUT sRefEntKeyValue varchar) LANGUAGE plpgsql AS $$
DECLARE
  r record;
  k text;
BEGIN
  FOR r IN SELECT e.idEnt, e.entSrc, e.entSurrogateKey, a.attribSrc FROM attrib a JOIN entity e ON e.idEnt = a.idEnt
            WHERE a.idEntRelated = p_iIdEnt AND e.entSurrogateKey IS NOT NULL
              AND EXISTS (SELECT 1 FROM pg_class c WHERE c.relname = lower(e.entSrc) AND c.relnamespace = 'public'::regnamespace)
            ORDER BY e.idEnt, a.idAttrib LOOP
    EXECUTE format('SELECT %I::text FROM %I WHERE %I::text = $1 LIMIT 1', lower(r.entSurrogateKey), lower(r.entSrc), lower(r.attribSrc))
       INTO k USING fnBA_DB_Unquote(p_sKeyValue);
    IF k IS NOT NULL THEN
      iIdRefEnt := r.idEnt;
      sRefEntKeyValue := k;
      RETURN;
    END IF;
  END LOOP;
END $$;

-- SQL Server type names as the data layer writes them (GetDBType) mapped to PostgreSQL types.
CREATE FUNCTION fnBA_DB_PgType(p_type varchar) RETURNS text LANGUAGE sql IMMUTABLE AS $$
  SELECT CASE
    WHEN t ~ '^n?varchar\s*\(\s*max\s*\)$' THEN 'text'
    WHEN t ~ '^n?(var)?char\s*\(' THEN regexp_replace(t, '^n', '')
    WHEN t IN ('varchar', 'nvarchar') THEN 'varchar'
    WHEN t IN ('char', 'nchar') THEN 'char(1)'
    WHEN t IN ('text', 'ntext', 'xml') THEN 'text'
    WHEN t IN ('int', 'integer') THEN 'integer'
    WHEN t IN ('tinyint', 'smallint') THEN 'smallint'
    WHEN t = 'bigint' THEN 'bigint'
    WHEN t = 'bit' THEN 'boolean'
    WHEN t IN ('datetime', 'smalldatetime', 'datetime2', 'date') THEN 'timestamp'
    WHEN t IN ('float', 'double') THEN 'double precision'
    WHEN t = 'real' THEN 'real'
    WHEN t IN ('money', 'smallmoney') THEN 'numeric(19,4)'
    WHEN t ~ '^(decimal|numeric)' THEN regexp_replace(t, '^decimal', 'numeric')
    WHEN t IN ('image', 'varbinary', 'binary') OR t ~ '^(var)?binary\s*\(' THEN 'bytea'
    WHEN t = 'uniqueidentifier' THEN 'uuid'
    ELSE t END
  FROM (SELECT lower(btrim(p_type)) AS t) s
$$;

CREATE FUNCTION spBA_DB_AlterColumn(p_sTableName varchar, p_sColumnName varchar, p_bNull integer) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('ALTER TABLE %I ALTER COLUMN %I %s NOT NULL', lower(p_sTableName), lower(p_sColumnName),
                 CASE WHEN coalesce(p_bNull, 1) <> 0 THEN 'DROP' ELSE 'SET' END);
END $$;

CREATE FUNCTION spBA_DB_AlterColumn(p_sTableName varchar, p_sColumnName varchar, p_sDataType varchar, p_bNull integer)
    RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  pgtype text := fnBA_DB_PgType(p_sDataType);
BEGIN
  EXECUTE format('ALTER TABLE %I ALTER COLUMN %I TYPE %s USING %I::%s', lower(p_sTableName), lower(p_sColumnName),
                 pgtype::regtype::text, lower(p_sColumnName), pgtype::regtype::text);
  PERFORM spBA_DB_AlterColumn(p_sTableName, p_sColumnName, p_bNull);
END $$;

CREATE FUNCTION spBA_DB_RenameColumn(p_sTableName varchar, p_sOldColumnName varchar, p_sNewColumnName varchar)
    RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  IF lower(p_sOldColumnName) <> lower(p_sNewColumnName) THEN
    EXECUTE format('ALTER TABLE %I RENAME COLUMN %I TO %I', lower(p_sTableName), lower(p_sOldColumnName), lower(p_sNewColumnName));
  END IF;
END $$;

CREATE FUNCTION spBA_DB_RenameTable(p_sOldTableName varchar, p_sNewTableName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  IF lower(p_sOldTableName) <> lower(p_sNewTableName) THEN
    EXECUTE format('ALTER TABLE %I RENAME TO %I', lower(p_sOldTableName), lower(p_sNewTableName));
  END IF;
END $$;

-- Makes the column an identity column that continues after the highest value present.
CREATE FUNCTION spBA_DB_CreateIdentityObj(p_sTableName varchar, p_sColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  seq text;
  mx bigint;
BEGIN
  IF NOT EXISTS (SELECT 1 FROM information_schema.columns WHERE table_schema = 'public' AND table_name = lower(p_sTableName)
                    AND column_name = lower(p_sColumnName) AND is_identity = 'YES') THEN
    EXECUTE format('ALTER TABLE %I ALTER COLUMN %I ADD GENERATED BY DEFAULT AS IDENTITY', lower(p_sTableName), lower(p_sColumnName));
  END IF;
  seq := pg_get_serial_sequence(quote_ident(lower(p_sTableName)), lower(p_sColumnName));
  EXECUTE format('SELECT max(%I)::bigint FROM %I', lower(p_sColumnName), lower(p_sTableName)) INTO mx;
  IF mx IS NOT NULL THEN
    PERFORM setval(seq, mx);
  END IF;
END $$;

CREATE FUNCTION spBA_DB_DeleteIdentityObj(p_sTableName varchar) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  c text;
BEGIN
  FOR c IN SELECT column_name FROM information_schema.columns WHERE table_schema = 'public'
              AND table_name = lower(p_sTableName) AND is_identity = 'YES' LOOP
    EXECUTE format('ALTER TABLE %I ALTER COLUMN %I DROP IDENTITY IF EXISTS', lower(p_sTableName), c);
  END LOOP;
END $$;

-- p_sDefaultValue is the default expression as the data layer writes it (a quoted literal, a number, getdate()).
CREATE FUNCTION spBA_DB_CreateColumnDefault(p_sTableName varchar, p_sColumnName varchar, p_sDefaultValue varchar)
    RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  expr text := btrim(p_sDefaultValue);
BEGIN
  WHILE expr ~ '^\(.*\)$' LOOP
    expr := substr(expr, 2, length(expr) - 2);
  END LOOP;
  IF NOT (expr ~ '^N?''([^'']|'''')*''$' OR expr ~ '^[-+]?[0-9]+(\.[0-9]+)?$' OR lower(expr) IN ('getdate()', 'null', 'newid()')) THEN
    expr := quote_literal(expr);
  END IF;
  expr := regexp_replace(expr, '^N''', '''');
  EXECUTE format('ALTER TABLE %I ALTER COLUMN %I SET DEFAULT %s', lower(p_sTableName), lower(p_sColumnName), expr);
END $$;

CREATE FUNCTION spBA_DB_DeleteColumnDefault(p_sTableName varchar, p_sColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('ALTER TABLE %I ALTER COLUMN %I DROP DEFAULT', lower(p_sTableName), lower(p_sColumnName));
END $$;

-- Defaults and NOT NULL constraints have no names in PostgreSQL: nothing to rename.
CREATE FUNCTION spBA_DB_FixTableDefaultNames(p_sTableName varchar, p_bPrintMessages integer) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  IF coalesce(p_bPrintMessages, 0) <> 0 THEN
    RAISE NOTICE 'Table %: default values carry no constraint names', p_sTableName;
  END IF;
END $$;

CREATE FUNCTION spBA_DB_FixTableNotNullNames(p_sTableName varchar, p_bPrintMessages integer) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  IF coalesce(p_bPrintMessages, 0) <> 0 THEN
    RAISE NOTICE 'Table %: NOT NULL constraints carry no names', p_sTableName;
  END IF;
END $$;

-- Gives the primary key of the table the standard name pk_<table>.
CREATE FUNCTION spBA_DB_FixPKName(p_sTableName varchar, p_bPrintMessages integer) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  cur text;
  want text := left('pk_' || lower(p_sTableName), 63);
BEGIN
  SELECT conname INTO cur FROM pg_constraint
   WHERE conrelid = to_regclass(quote_ident(lower(p_sTableName))) AND contype = 'p';
  IF cur IS NOT NULL AND cur <> want THEN
    EXECUTE format('ALTER TABLE %I RENAME CONSTRAINT %I TO %I', lower(p_sTableName), cur, want);
    IF coalesce(p_bPrintMessages, 0) <> 0 THEN
      RAISE NOTICE 'Primary key % of % renamed to %', cur, p_sTableName, want;
    END IF;
  END IF;
END $$;

CREATE FUNCTION spBA_DB_CreateGuidDefault(p_sTableName varchar, p_sColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('ALTER TABLE %I ALTER COLUMN %I SET DEFAULT gen_random_uuid()', lower(p_sTableName), lower(p_sColumnName));
END $$;

CREATE FUNCTION spBA_DB_DeleteGuidDefault(p_sTableName varchar, p_sColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('ALTER TABLE %I ALTER COLUMN %I DROP DEFAULT', lower(p_sTableName), lower(p_sColumnName));
END $$;

CREATE FUNCTION spBA_DB_CreateGuidUK(p_sTableName varchar, p_sGuidColumnName varchar, p_sIdColumnName varchar)
    RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  nm text := fnBA_DB_IndexName('uk', p_sTableName, p_sGuidColumnName);
BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_constraint WHERE conname = nm) THEN
    EXECUTE format('ALTER TABLE %I ADD CONSTRAINT %I UNIQUE (%I)', lower(p_sTableName), nm, lower(p_sGuidColumnName));
  END IF;
END $$;

CREATE FUNCTION spBA_DB_DropGuidUK(p_sTableName varchar, p_sGuidColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('ALTER TABLE %I DROP CONSTRAINT IF EXISTS %I', lower(p_sTableName), fnBA_DB_IndexName('uk', p_sTableName, p_sGuidColumnName));
END $$;

CREATE FUNCTION spBA_DB_CreateGuidFormatCK(p_sTableName varchar, p_sGuidColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  nm text := fnBA_DB_IndexName('ck', p_sTableName, p_sGuidColumnName);
BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_constraint WHERE conname = nm) THEN
    EXECUTE format('ALTER TABLE %I ADD CONSTRAINT %I CHECK (%I::text ~* %L)', lower(p_sTableName), nm, lower(p_sGuidColumnName),
                   '^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$');
  END IF;
END $$;

CREATE FUNCTION spBA_DB_DropGuidFormatCK(p_sTableName varchar, p_sGuidColumnName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('ALTER TABLE %I DROP CONSTRAINT IF EXISTS %I', lower(p_sTableName), fnBA_DB_IndexName('ck', p_sTableName, p_sGuidColumnName));
END $$;

-- Deployment: a row of a parameter table changed after deployment gets its dply<table> mark cleared (0 =
-- not deployed), so the next deployment carries it again.
CREATE FUNCTION fnBA_Dply_MtdUpdt() RETURNS trigger LANGUAGE plpgsql AS $$
DECLARE
  col text := 'dply' || lower(TG_TABLE_NAME);
  n jsonb := to_jsonb(NEW);
BEGIN
  IF n ? col AND (n - col) IS DISTINCT FROM (to_jsonb(OLD) - col) THEN
    NEW := jsonb_populate_record(NEW, jsonb_build_object(col, 0));
  END IF;
  RETURN NEW;
END $$;

CREATE FUNCTION spBA_Dply_CreateMtdUpdtTrg(p_sTableName varchar, p_bRecreateIfExists boolean, p_bNotValidateMtd boolean)
    RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  nm text := left('trg_mtdupdt_' || lower(p_sTableName), 63);
  present boolean := EXISTS (SELECT 1 FROM pg_trigger WHERE tgname = nm AND tgrelid = to_regclass(quote_ident(lower(p_sTableName))));
BEGIN
  IF present AND NOT coalesce(p_bRecreateIfExists, false) THEN
    RETURN;
  END IF;
  EXECUTE format('DROP TRIGGER IF EXISTS %I ON %I', nm, lower(p_sTableName));
  EXECUTE format('CREATE TRIGGER %I BEFORE UPDATE ON %I FOR EACH ROW EXECUTE FUNCTION fnBA_Dply_MtdUpdt()', nm, lower(p_sTableName));
END $$;

CREATE FUNCTION spBA_Dply_DropMtdUpdtTrg(p_sTableName varchar) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('DROP TRIGGER IF EXISTS %I ON %I', left('trg_mtdupdt_' || lower(p_sTableName), 63), lower(p_sTableName));
END $$;

-- Columns the case-creation path reads that the tables above lack.
-- CWorkingTimeSchema reads up to five working ranges per WORKINGTIMEDATA row as 'HHMM' texts.
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS fromTime1 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS toTime1 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS fromTime2 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS toTime2 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS fromTime3 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS toTime3 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS fromTime4 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS toTime4 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS fromTime5 varchar(4);
ALTER TABLE workingtimedata ADD COLUMN IF NOT EXISTS toTime5 varchar(4);
-- CBAEnvironmentManager reads the type of the current environment (PriroVan.Defs.EnvironmentType: 1
-- development, 3 test, 5 staging, 8 production); CBAEnvironmentManagerDA reads APPLICATION.dplyApplication.
ALTER TABLE baenvironment ADD COLUMN IF NOT EXISTS idEnvType integer;
ALTER TABLE application ADD COLUMN IF NOT EXISTS dplyApplication smallint NOT NULL DEFAULT 0;
-- Process alarms: CAlarmBehaviorDA reads ALARM rows of a workflow with no task (idWorkflow, idTask NULL)
-- and CProcessAlarmBehavior their idRule.
ALTER TABLE alarm ADD COLUMN IF NOT EXISTS idWorkflow integer;
ALTER TABLE alarm ADD COLUMN IF NOT EXISTS idRule integer;
ALTER TABLE alarm ALTER COLUMN idTask DROP NOT NULL;
-- The jQuery engine's render cache (PriroVan.bpm.catalog.objects.system.RenderCache): a built form, serialized, by its guid.
CREATE TABLE barendercache (
  guidForm varchar NOT NULL PRIMARY KEY,
  data bytea
);

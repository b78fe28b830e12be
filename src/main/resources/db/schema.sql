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
  sqProcessState integer,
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
  tskTimerEventDuration integer,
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
  amount double precision NOT NULL,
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
  amount double precision NOT NULL,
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
  display boolean NOT NULL,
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


/*
 * Answers report-building queries about analysis dimensions, their members, workflows, workflow
 * classes and sensors. A dimension is read from either the user-defined or the predefined
 * dimension store. Member lookups parse the dimension's source path, build a text filter and read
 * entity rows through the persistence facade, turning each row into a Member with a surrogate key
 * and display text. Workflow queries delegate to the workflow and class facades; an "active" class
 * is one holding at least one active workflow. The bean keeps no state besides its logger, so most
 * calls fetch their facades from service locators on each call.
 */
package PriroVan.analysis.da;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.WFUSER;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Wfcasecl;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.DimensionPathLevelVO;
import PriroVan.analysis.DimensionPathUtil;
import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.da.query.vo.Member;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.entities.Dimension;
import PriroVan.analysis.entities.DimensionFacade;
import PriroVan.analysis.entities.GRCounter;
import PriroVan.analysis.entities.GRCounterFacade;
import PriroVan.analysis.entities.GRCustomPhase;
import PriroVan.analysis.entities.GRCustomPhaseFacade;
import PriroVan.analysis.entities.UserDimension;
import PriroVan.analysis.entities.UserDimensionFacade;
import PriroVan.analysis.model.vo.CustomPhaseTOAssembler;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.DimensionTOAssembler;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.analysis.model.vo.WorkflowVO;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * Session Bean implementation class ReportMetadataFacadeBean
 */
@Stateless(name = "ReportMetadataFacadeBean")
@EJBs({ @EJB(name = "ejb/DimensionFacade", beanInterface = DimensionFacade.class),
		@EJB(name = "ejb/UserDimensionFacade", beanInterface = UserDimensionFacade.class),
		@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
		@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
		@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
		@EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class),
		@EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
		@EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
		@EJB(name = "ejb/WfcaseclFacade", beanInterface = WfcaseclFacade.class),
		@EJB(name = "ejb/GRCustomPhaseFacade", beanInterface = GRCustomPhaseFacade.class),
		@EJB(name = "ejb/GRCounterFacade", beanInterface = GRCounterFacade.class),
		@EJB(name = "ejb/DeploymentFacade", beanInterface = DeploymentFacade.class) })
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
public class ReportMetadataFacadeBean implements ReportMetadataFacade {
	private static final Logger log = LoggerFactory.getLogger(ReportMetadataFacadeBean.class);

	// Delegates to the three-argument form with integrity verification turned off.
	@Override
	public DimensionTO getDimension(int idDimension, boolean isAdministrable) {
		return getDimension(idDimension, isAdministrable, false);
	}

	// The flag picks exactly one store, user dimensions when true and predefined dimensions when
	// false, with no fallback to the other. The result is null when the id is not found in the
	// chosen store.
	@Override
	public DimensionTO getDimension(int idDimension, boolean isAdministrable, boolean verifyIntegrity) {
		log.logParameters("getDimension", idDimension, isAdministrable);
		DimensionTOAssembler assembler = new DimensionTOAssembler();
		DimensionTO dimensionTO = null;

		// Find in user dimensions
		if (isAdministrable) {
			UserDimensionFacade df = AnalysisServiceLocator.getInstance().getUserDimensionFacade();
			UserDimension userDimension = df.find(idDimension);

			// If UserDimension is not null, build to user dimensions
			if (userDimension != null) {
				dimensionTO = assembler.getUserDimensionTO(userDimension, false, verifyIntegrity);
			}
		}
		// If Dimension is not null, build to dimensions
		else {
			DimensionFacade df = AnalysisServiceLocator.getInstance().getDimensionFacade();
			Dimension dimension = df.find(idDimension);
			if (dimension != null) {
				dimensionTO = assembler.getDimensionTO(dimension, false, verifyIntegrity);
			}
		}
		return dimensionTO;
	}

	// The result has up to three parts. Predefined dimensions (origin false) are added unchecked,
	// except for sensor analytics report sets. Dimensions of the workflow class and the user's own
	// dimensions are added only when they pass isValid.
	@Override
	public Collection<DimensionTO> getDimensions(ReportSetType reportSetType, Integer idWfClass, Integer idWorkflow,
			Integer idUser) {
		log.logParameters("getDimensions", reportSetType, idWfClass, idWorkflow, idUser);
		List<DimensionTO> dimensionTOs = new ArrayList<DimensionTO>();
		DimensionTOAssembler assembler = new DimensionTOAssembler();
		DimensionFacade df = AnalysisServiceLocator.getInstance().getDimensionFacade();

		// Sensor analytics report set does not use predefined dimensions
		List<Dimension> predefDimensions = null;
		// reportSetType must not be null, because equals is called on it.
		if (!reportSetType.equals(ReportSetType.SENSOR_ANALYTICS)) {
			// Predefined dimension
			predefDimensions = df.findByOrigin(false);
			dimensionTOs.addAll(assembler.getDimensionTOList(predefDimensions));
		}

		// A positive workflow id overrides the class id passed in. For example, idWorkflow 7 whose
		// class is 3, with idWfClass 5 given, gives class 3 for both later lookups.
		if (idWorkflow != null && idWorkflow > 0) {
			// Take the WF class from the workflow
			WorkflowFacade wf = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
			Workflow w = wf.find(idWorkflow);
			idWfClass = w.getIdWFClass().getIdWfClass();
		}

		// Workflow and user dimensions, kept only if valid
		List<DimensionTO> tempList = new ArrayList<DimensionTO>();

		// Workflow-class dimensions are requested only for a positive class id; otherwise only
		// user dimensions reach tempList.
		List<Dimension> dimensions = null;

		// Workflow dimensions
		if (idWfClass != null && idWfClass > 0) {
			dimensions = df.findByIdWfClass(idWfClass);
			// Add valid dimensions (have to check path and validate members)
			tempList.addAll(assembler.getDimensionTOList(dimensions, false, true));
		}

		UserDimensionFacade userDimfacade = AnalysisServiceLocator.getInstance().getUserDimensionFacade();
		List<UserDimension> userDimensions = null;
		// User dimensions related to ID WorkflowClass
		if (idWfClass != null && idWfClass > 0) {
			userDimensions = userDimfacade.findByIdUser(idUser, idWfClass);
		}
		// User dimensions related only to user
		else {
			userDimensions = userDimfacade.findByIdUser(idUser);
		}

		// Add valid dimensions (have to check path and validate members)
		tempList.addAll(assembler.getUserDimensionTOList(userDimensions, false, true));

		// Only the workflow and user dimensions go through this validity gate; the predefined ones
		// were already added above.
		for (DimensionTO to : tempList) {
			if (to.isValid()) {
				dimensionTOs.add(to);
			}
		}

		return dimensionTOs;
	}

	// The entity name is the text after the last dot of entPath, so "a.b.WFUSER" gives "WFUSER". A
	// path with no dot is used whole, because lastIndexOf returns -1. The row is then read by
	// entity id and primary key.
	@Override
	public Member getDimensionMemberById(String entPath, Integer pk) {
		log.logParameters("getDimensionMemberById", entPath, pk);

		// Find Ent name
		String entName = entPath.substring(entPath.lastIndexOf(".") + 1);

		// Use PersistenceManagerFacade to read the current values
		int entId = BAPropertyUtils.getIdEnt(entName);
		PersistenceManagerFacade facade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
		BaseEntity entity = facade.find(entId, pk);

		Member member = new Member();
		// Both the key and the display text are read by XPath, using the attribute names the
		// entity itself reports.
		member.setSurrogateKey(entity.getXPath(entity.getSurrogateKey()).toString());

		// If is a user we use userName as DisplayAttrib, so we have to modify
		// this value
		String displayAttribute = entity.getXPath(entity.getDisplayAttrib()).toString();

		// User display style
		if (entName.equals("WFUSER")) {
			// For users the display becomes "[userName] - display", for example "[admin] -
			// Administrator", the same style buildUserMemberCollection uses.
			String userName = entity.getXPath("userName").toString();
			member.setDisplayAttribute(String.format("[%s] - %s", userName, displayAttribute));
		} else {
			member.setDisplayAttribute(displayAttribute);
		}

		log.logReturnValue("getDimensionMemberById", member);
		return member;
	}

	// The dimension's source path decides how members are found. For TEAM the team is either the
	// caller's direct reports or the caller's peers. SUBORDINATES is rejected. Any other type
	// reads the entity at the last level of the path, optionally narrowed by a text match on its
	// display attribute.
	@Override
	public Collection<Member> getDimensionMembers(int idDimension, boolean isAdministrable, int idUser, String filter) {
		log.logParameters("getDimensionMembers", idDimension, isAdministrable, idUser, filter);

		Collection<Member> members = null;

		// Parse path of its dimension
		DimensionTO dimensionTO = getDimension(idDimension, isAdministrable);
		DimensionPathVO pathVO = DimensionPathUtil.parseDimSrcPath(dimensionTO);

		switch (pathVO.getDimensionType()) {
		case TEAM:
			// The team dimension has two options
			PersistenceManagerFacade facade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
			// Finds users whose boss is idUser. idUser is an int, so it is formatted as a plain
			// number in the filter.
			List<BaseEntity> subOrdinates = facade.getEntities(WFUSER.class,
					String.format("idBossUser.id = %s", idUser));

			// It doesn't have any subordinate, so the team is the users of
			// its supervisor
			if (subOrdinates == null || subOrdinates.isEmpty()) {
				// Search current user
				WFUSER user = (WFUSER) facade.find(WFUSER.class, idUser);

				// Search all the users related to its supervisor
				Integer idBossUser = (Integer) user.getXPath("idBossUser.id");
				// A user with no boss gives a null idBossUser, and findUserEntityMembers then
				// returns an empty list.
				members = findUserEntityMembers(idBossUser, filter);
			}
			// The subordinates of current user (values of the dimension are the
			// subordinates of the current user)
			else {
				// Here the filter text narrows the caller's subordinates by userName.
				members = findUserEntityMembers(idUser, filter);
			}
			break;
		case SUBORDINATES:
			throw new UnsupportedOperationException("Dimension: MySubordinates is no longer supported.");
		// The last level of the parsed path holds the table whose rows are the members.
		default:
			// Find entity of its path
			DimensionPathLevelVO levelVO = pathVO.getLevelList()
					.get(pathVO.getLevelList().size() - 1);

			// If filter is not null, change to where
			if (filter != null && !filter.isEmpty()) {
				// A non-empty filter becomes a contains match on the display attribute. For
				// example, "ab" becomes " name LIKE '%ab%' " when the display attribute is name. A
				// null or empty filter is passed on unchanged.
				filter = buildFilter(levelVO.getDestTableName(), filter);
			}

			members = findEntityMembers(levelVO.getDestTableName(), filter);
			break;
		}

		return members;
	}

	// Returns one level of a tree of members. idParent 0 asks for the roots, and a positive id
	// asks for that node's children. Attribute paths and flat dimension types have roots only, so
	// any other idParent gives an empty list.
	@Override
	public Collection<Member> getDimensionMembers(int idDimension, boolean isAdministrable, int idUser, int idParent) {
		log.logParameters("getDimensionMembers", idDimension, isAdministrable, idUser, idParent);

		Collection<Member> members = new ArrayList<Member>();

		// Parse path of its dimension
		DimensionTO dimensionTO = getDimension(idDimension, isAdministrable);
		DimensionPathVO pathVO = DimensionPathUtil.parseDimSrcPath(dimensionTO);

		if (pathVO.isAttributePath()) {
			if (idParent == 0) {
				// Attribute dimensions have the two fixed true/false members.
				members = findAttributeMembers();
			}
		} else {
			switch (pathVO.getDimensionType()) {
			case LOCATION:
				// Hierarchical types name the entity and the self-referencing parent attribute
				// that links a row to its parent.
				members = findEntityMembers("LOCATION", "idParentLocation", idParent);
				break;
			case POSITION:
				members = findEntityMembers("ORGPOSITION", "idParentPosition", idParent);
				break;
			case USER:
				members = findEntityMembers("WFUSER", "idBossUser", idParent);
				break;
			default:
				// Users/Attribute dimensions has only one root.
				if (idParent == 0) {
					// Passing "" skips buildFilter, so the full, unfiltered member list of the
					// dimension is returned as its single root level.
					members = getDimensionMembers(idDimension, isAdministrable, idUser, "");
				}
				break;
			}
		}

		return members;
	}

	// Builds the two boolean members from localized labels, using key "1" for true and "2" for
	// false. Callers that filter on these members depend on those keys.
	private Collection<Member> findAttributeMembers() {
		Collection<Member> members = new ArrayList<Member>();
		Member member = null;

		member = new Member();
		member.setDisplayAttribute(CResourceManager.get_RM().GetString("GRDimension_lbl_True"));
		member.setSurrogateKey("1");
		members.add(member);

		member = new Member();
		member.setDisplayAttribute(CResourceManager.get_RM().GetString("GRDimension_lbl_False"));
		member.setSurrogateKey("2");
		members.add(member);

		return members;
	}

	// A null idUser returns an empty list without querying. Otherwise the filter combines the boss
	// id with a userName contains match. For example, 12 and "ad" give "idBossUser.id = 12 AND
	// userName LIKE '%ad%' ". A null filter becomes "", so LIKE '%%' matches every subordinate.
	private Collection<Member> findUserEntityMembers(Integer idUser, String filter) {
		Collection<Member> members = new ArrayList<Member>();

		if (idUser != null) {
			PersistenceManagerFacade facade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
			// The simple filter of the PersistenceManager to find a member
			filter = String.format("idBossUser.id = %s AND userName LIKE '%%%s%%' ", idUser,
					escapeLiteral(filter == null ? "" : filter));

			List<BaseEntity> baseEntities = facade.getEntities(WFUSER.class, filter);
			members = buildUserMemberCollection(baseEntities);
		}

		return members;
	}

	// The filter text is passed to the persistence facade as given, and may be null or empty.
	// WFUSER rows get the bracketed user display; all other entities get the plain display
	// attribute.
	private Collection<Member> findEntityMembers(String entityName, String filter) {
		PersistenceManagerFacade facade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
		// The simple filter of the PersistenceManager to find a member
		List<BaseEntity> baseEntities = facade.getEntities(entityName, filter);

		Collection<Member> members = null;
		if (entityName.equals("WFUSER")) {
			members = buildUserMemberCollection(baseEntities);
		} else {
			members = buildMemberCollection(baseEntities);
		}
		return members;
	}

	// A positive parentId selects that node's children, for example "idParentLocation = 5". Zero
	// or a negative id selects the roots, for example "idParentLocation IS NULL".
	private Collection<Member> findEntityMembers(String entityName, String parentAttribute, int parentId) {
		PersistenceManagerFacade facade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
		// The simple filter of the PersistenceManager to find a member
		String filter = null;

		if (parentId > 0) {
			filter = String.format("%s = %s", parentAttribute, parentId);
		} else {
			filter = String.format("%s IS NULL", parentAttribute);
		}

		List<BaseEntity> baseEntities = facade.getEntities(entityName, filter);

		Collection<Member> members = null;
		if (entityName.equals("WFUSER")) {
			members = buildUserMemberCollection(baseEntities);
		} else {
			members = buildMemberCollection(baseEntities);
		}
		return members;
	}

	// Looks up the entity metadata by its source table name to learn which attribute holds the
	// display text. The contains pattern is then built on that attribute, with the filter's quotes
	// doubled.
	private String buildFilter(String entitySrc, String filter) {
		String entityFilter = "";
		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		Entity entity = entityFacade.findByEntSrc(entitySrc);

		String attDisplayName = entity.getEntDisplayAttrib();

		entityFilter = String.format(" %s LIKE '%%%s%%' ", attDisplayName, escapeLiteral(filter));

		return entityFilter;
	}

	// Doubles single quotes so the value stays inside the quoted literal
	private static String escapeLiteral(String value) {
		// A null value stays null. For example, "it's" becomes "it''s".
		return value == null ? null : value.replace("'", "''");
	}

	// baseEntities must be non-null. Each row must expose a userName attribute, which is placed in
	// brackets before the display text.
	private Collection<Member> buildUserMemberCollection(List<BaseEntity> baseEntities) {
		Collection<Member> members = new ArrayList<Member>();
		Member member = null;
		String surrogateKey = null;
		String displayName = null;
		String userName = null;
		for (BaseEntity be : baseEntities) {
			member = new Member();
			surrogateKey = be.getXPath(be.getSurrogateKey()).toString();
			displayName = be.getXPath(be.getDisplayAttrib()).toString();
			userName = be.getXPath("userName").toString();
			member.setSurrogateKey(surrogateKey);
			member.setDisplayAttribute(String.format("[%s] - %s", userName, displayName));
			members.add(member);
		}

		return members;
	}

	// Plain form: each member's key and display text come straight from the attributes the entity
	// reports.
	private Collection<Member> buildMemberCollection(List<BaseEntity> baseEntities) {
		Collection<Member> members = new ArrayList<Member>();
		Member member = null;
		String surrogateKey = null;
		String displayName = null;
		for (BaseEntity be : baseEntities) {
			member = new Member();
			surrogateKey = be.getXPath(be.getSurrogateKey()).toString();
			displayName = be.getXPath(be.getDisplayAttrib()).toString();
			member.setSurrogateKey(surrogateKey);
			member.setDisplayAttribute(displayName);
			members.add(member);
		}

		return members;
	}

	// The next few methods are direct delegations to the workflow and workflow-class facades, with
	// each call logged.
	@Override
	public Collection<Workflow> getWorkflows() {
		log.logParameters("getWorkflows");
		WorkflowFacade wf = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		return wf.findAll();
	}

	@Override
	public Collection<Wfclass> getWfClasses() {
		log.logParameters("getWfClasses");
		WfclassFacade wf = WorkFlowServiceLocator.getInstance().getWfclassFacade();
		return wf.findAll();
	}

	@Override
	public Collection<Workflow> getWorkflowsByProcessType(int processType) {
		log.logParameters("getWorkflowsByProcessType");
		WorkflowFacade wf = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		return wf.findByProcessType(processType);
	}

	// Unlike getWorkflowsByProcessType, this returns only the workflows the facade reports as
	// active for the process type.
	@Override
	public Collection<Workflow> getActiveWorkflowsByProcessType(int processType) {
		log.logParameters("getActiveWorkflowsByProcessType");
		WorkflowFacade wf = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		return wf.findActiveByProcessType(processType);
	}

	// A class of the given process type is kept when at least one of its workflows is active. The
	// break adds each class at most once, however many active workflows it has. Classes with a
	// null workflow collection are skipped.
	@Override
	public Collection<Wfclass> getActiveWfClassByProcessType(int processType) {
		log.logParameters("getActiveWfClassesByProcessType");
		WfclassFacade wf = WorkFlowServiceLocator.getInstance().getWfclassFacade();
		Collection<Wfclass> actives = new ArrayList<Wfclass>();

		Collection<Wfclass> wfclasses = wf.findByProcessType(processType);
		Collection<Workflow> workflows = null;
		for (Wfclass wfclass : wfclasses) {
			workflows = wfclass.getWorkflowCollection();
			if (workflows != null) {
				for (Workflow workflow : workflows) {
					if (workflow.getWfActive()) {
						actives.add(wfclass);
						break;
					}
				}
			}
		}
		return actives;
	}

	@Override
	public Workflow getWorkflowById(Integer idWorkflow) {
		log.logParameters("getWorkflowById", idWorkflow);
		WorkflowFacade wf = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		return wf.find(idWorkflow);
	}

	@Override
	public Wfclass getWfClassById(Integer idWfClass) {
		log.logParameters("getWfClassById", idWfClass);
		WfclassFacade wf = WorkFlowServiceLocator.getInstance().getWfclassFacade();
		return wf.find(idWfClass);
	}

	@Override
	public Collection<Workflow> getActiveWorkflows() {
		log.logParameters("getActiveWorkflows");
		WorkflowFacade wf = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		return wf.findActive();
	}

	// Same rule as getActiveWfClassByProcessType, but applied to every class instead of one
	// process type.
	@Override
	public Collection<Wfclass> getActiveWfClasses() {
		log.logParameters("getActiveWfClasses");
		WfclassFacade wf = WorkFlowServiceLocator.getInstance().getWfclassFacade();
		Collection<Wfclass> actives = new ArrayList<Wfclass>();

		Collection<Wfclass> wfclasses = wf.findAll();
		Collection<Workflow> workflows = null;
		for (Wfclass wfclass : wfclasses) {
			workflows = wfclass.getWorkflowCollection();
			if (workflows != null) {
				for (Workflow workflow : workflows) {
					if (workflow.getWfActive()) {
						actives.add(wfclass);
						break;
					}
				}
			}
		}
		return actives;
	}

	@Override
	public Date[] getDateRange() {
		log.logParameters("getDateRange");
		Date[] dateRange = null;
		// A new query facade is created on each call rather than taken from a locator.
		ReportQueryFacade rqf = new ReportQueryFacade();
		dateRange = rqf.findDateRange();
		log.logReturnValue("getDateRange", dateRange);
		return dateRange;
	}

	// Looks in the open cases first and then in the closed-case table. Both branches assign
	// idWorkflow, so the -1 is replaced before it is returned.
	@Override
	public int getIdWorkflowByIdCase(int idCase) {
		log.logParameters("getIdWorkflowByIdCase", idCase);
		int idWorkflow = -1;

		WfcaseFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
		WfcaseclFacade clFacade = null;

		Wfcase wfcase = facade.find(idCase);

		// If wfcase is not null, find the workflow; otherwise look in the closed cases
		if (wfcase != null) {
			idWorkflow = wfcase.getIdWorkflow().getIdWorkflow();
		} else {
			clFacade = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
			Wfcasecl wfcasecl = clFacade.find(idCase);
			idWorkflow = wfcasecl.getIdWorkflow().getIdWorkflow();
		}

		log.logReturnValue("getIdWorkflowByIdCase", idWorkflow);

		return idWorkflow;
	}

	// Builds one entry for each workflow version of each class. Each entry carries the workflow's
	// stopwatches, built from custom phases, and its counters, both filtered by idUser.
	@Override
	public List<WorkflowVO> findSensorModel(Integer idUser) {
		List<WorkflowVO> sensorModel = new ArrayList<WorkflowVO>();
		GRCustomPhaseFacade cphFacade = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();
		GRCounterFacade cFacade = AnalysisServiceLocator.getInstance().getGRCounterFacade();
		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();

		// Every class is taken, not only active ones, so inactive workflow versions are included
		// too.
		Collection<Wfclass> wfClassList = getWfClasses();
		Collection<Workflow> workflowList = null;

		List<GRCustomPhase> customPhaseList = null;
		List<GRCounter> counterList = null;
		List<SensorTO> sensorList = null;
		WorkflowVO wVO = null;

		for (Wfclass wfc : wfClassList) {
			// For each WF, we want to create a item
			workflowList = wfc.getWorkflowCollection();
			for (Workflow w : workflowList) {
				wVO = new WorkflowVO();
				wVO.setId(w.getIdWorkflow());
				// A version suffix is added only when the class has more than one workflow. For
				// example, class "Claims" with versions 1 and 2 gives "Claims_v_1" and
				// "Claims_v_2"; a single workflow gives plain "Claims".
				if (workflowList.size() > 1) {
					wVO.setName(String.format("%s_v_%s", wfc.getWfClsDisplayName(), w.getWfVersion()));
				} else {
					wVO.setName(String.format("%s", wfc.getWfClsDisplayName()));
				}

				// Find custom phase of the workflow
				customPhaseList = cphFacade.findByIdWorkflow(wVO.getId(), idUser);

				// For each custom phase, we want to build a sensor
				if (customPhaseList != null && !customPhaseList.isEmpty()) {
					// Stopwatches and counters each get a fresh list, so one workflow never shares
					// a list with another. When nothing is found the list is left unset on the
					// entry.
					sensorList = new ArrayList<SensorTO>();
					for (GRCustomPhase sw : customPhaseList) {
						sensorList.add(assembler.getSensorTO(sw));
					}
					wVO.setStopwatches(sensorList);
				}

				// Find Counters of the workflow
				counterList = cFacade.findByIdWorkflow(wVO.getId(), idUser);

				// For each counter, we want to build a sensor
				if (counterList != null && !counterList.isEmpty()) {
					sensorList = new ArrayList<SensorTO>();
					for (GRCounter c : counterList) {
						sensorList.add(assembler.getSensorTO(c));
					}
					wVO.setCounters(sensorList);
				}

				// Entries are added even when they have no stopwatches or counters.
				sensorModel.add(wVO);
			}
		}

		return sensorModel;
	}
}

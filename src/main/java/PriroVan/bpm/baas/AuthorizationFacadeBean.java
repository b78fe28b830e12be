/*
 * Answers authorization checks and lists workflow class ids from the database. isPageAllowed and
 * getQueryFormPermissions look up the current user through the UserLoader from BaasServiceLocator
 * and pass that user's credential to an authorization manager, while getAuthorizedApplications
 * uses the credential the caller supplies. The three workflow-class methods each borrow a
 * connection from the injected data source, run one fixed query, copy the rows into a new list,
 * and close their JDBC objects before logging and returning it. Apart from the logger and the data
 * source, nothing is kept between calls.
 */
package PriroVan.bpm.baas;

import PriroVan.Authorization.CApplicationAuthorizationManager;
import PriroVan.Authorization.CQueryFormAuthorizationManager;
import PriroVan.Authorization.CUserAuthorizationManager;
import PriroVan.Defs.AuthorizationDTO;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.ICUser;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.QueryFormPermissions;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.bpm.baas.entities.AuthorizationObjectTypeFacade;
import PriroVan.bpm.configuration.ConfigurationManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

/**
 * Stateless bean that answers authorization questions for the current user and lists active,
 * displayed workflow classes by querying the PriroVanJava data source directly.
 */
@Stateless(name = "AuthorizationFacadeBean")
@EJBs(value = {
		@EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
		@EJB(name = "ejb/AuthorizationObjectTypeFacade", beanInterface = AuthorizationObjectTypeFacade.class),
		@EJB(name = "ejb/BAAuthConfigurationGroupFacade", beanInterface = BAAuthConfigurationGroupFacade.class),
		@EJB(name = "ejb/BAAuthConfigurationRoleFacade", beanInterface = BAAuthConfigurationRoleFacade.class),
		@EJB(name = "ejb/ApplicationFacade", beanInterface = ApplicationFacade.class),
		@EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class) })
@Resource(name = "PriroVanJava", type = javax.sql.DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
public class AuthorizationFacadeBean implements AuthorizationFacade {
	private Logger log = LoggerFactory
			.getLogger(AuthorizationFacadeBean.class);

	// Injected by the container; each query method takes its own connection from it and closes
	// that connection before returning, so no connection outlives a call.
	@Resource(name = "PriroVanJava", type = javax.sql.DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
	DataSource dataSource;

	@Override
	public boolean isPageAllowed(EAuthorizationPages page) {
		log.logParameters("isPageAllowed", new Object[] { page });

		UserLoader loader = BaasServiceLocator.getInstance().getUserLoader();
		ICUser user = loader.getCUser();
		// The access answer is converted by BAPropertyUtils.net2java, cast to Boolean and
		// auto-unboxed on return, so the converted value must be a non-null Boolean or the return
		// throws.
		Boolean allowed = (Boolean) BAPropertyUtils
				.net2java(CUserAuthorizationManager
						.GetUserAuthorizationManager()
						.GetUserAuthorization(user.get_Credential())
						.HasAccess(page));

		log.logReturnValue("isPageAllowed", allowed);
		return allowed;
	}

	// With NOT_SUPPORTED the container suspends any caller transaction while this runs, and the
	// check uses the passed credential rather than the current user.
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public ArrayList<Integer> getAuthorizedApplications(ICredential credential) {
		log.logParameters("getAuthorizedApplications", credential);

		CApplicationAuthorizationManager applicationAuthorManager = CApplicationAuthorizationManager
				.getApplicationAuthorizationManager();

		ArrayList<Integer> authorizedApplications = applicationAuthorManager
				.getAuthorizedApplications(credential);

		log.logReturnValue("getAuthorizedApplications", authorizedApplications);

		return authorizedApplications;
	}

	@Override
	public QueryFormPermissions getQueryFormPermissions(int idQueryForm) {

		// A new manager is built on each call for the given form id, and the permissions returned
		// are those of the current user's credential.
		CQueryFormAuthorizationManager queryFormAuthManager = new CQueryFormAuthorizationManager(
				idQueryForm);

		UserLoader loader = BaasServiceLocator.getInstance().getUserLoader();
		ICUser user = loader.getCUser();

		return queryFormAuthManager.getQueryFormPermissions(user
				.get_Credential());
	}

	@Override
	public List<Integer> getWFClassItems() {
		List<Integer> result = new ArrayList<Integer>();

		// The inner joins keep only classes whose category row exists and that have an active
		// workflow row, and the class must also be displayed; a class with two active WORKFLOW
		// rows yields its id twice.
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT WFCLASS.idWfClass ");
		sql.append(" FROM WFCLASS ");
		sql.append(" INNER JOIN CATEGORY  ");
		sql.append(" ON WFCLASS.idCategory = CATEGORY.idCategory  ");
		sql.append(" INNER JOIN WORKFLOW  ");
		sql.append(" ON WFCLASS.idWfClass = WORKFLOW.idWfClass  ");
		sql.append(" WHERE WORKFLOW.wfActive = 1 AND WFCLASS.display = 1  ");

		PreparedStatement ps = null;
		ResultSet res = null;
		Connection connection = null;
		// Any failure, from connecting through reading, is printed and not rethrown, and the
		// method still returns the ids read before it, which can be an empty list.
		try {
			// Get the statement
			connection = dataSource.getConnection();
			ps = connection.prepareStatement(sql.toString());
			res = ps.executeQuery();

			while (res.next()) {
				result.add(res.getInt("idWfClass"));
			}

			// Statement and result set are closed here on the success path, and the finally block
			// closes whatever is still open.
			ps.close();
			res.close();
			// Nulling these stops the finally block from closing them a second time; the
			// connection is not nulled, so finally closes it again, which JDBC treats as a no-op
			// on a closed connection.
			ps = null;
			res = null;

			connection.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes in reverse order of opening, and only what is still open, which on the
			// failure path is whatever the try block had acquired.
			try {
				if (res != null) {
					res.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		log.logReturnValue("getWFClassItems", result.toArray().toString());

		return result;
	}

	@Override
	public ArrayList<AuthorizationDTO> getWFClassItemsDetailedInfo() {
		ArrayList<AuthorizationDTO> result = new ArrayList<AuthorizationDTO>();

		StringBuilder sql = new StringBuilder();
		// Same joins and filters as getWFClassItems, plus the class name, display name and
		// category columns that are copied into each DTO.
		sql.append("SELECT WFCLASS.idWfClass ,WFCLASS.wfClsName,WFCLASS.wfClsDisplayName, CATEGORY.idApplication ,CATEGORY.idCategory , CATEGORY.idParentCategory ");
		sql.append(" FROM WFCLASS ");
		sql.append(" INNER JOIN CATEGORY  ");
		sql.append(" ON WFCLASS.idCategory = CATEGORY.idCategory  ");
		sql.append(" INNER JOIN WORKFLOW  ");
		sql.append(" ON WFCLASS.idWfClass = WORKFLOW.idWfClass  ");
		sql.append(" WHERE WORKFLOW.wfActive = 1 AND WFCLASS.display = 1  ");

		PreparedStatement ps = null;
		ResultSet res = null;
		Connection connection = null;
		try {
			// Get the statement
			connection = dataSource.getConnection();
			ps = connection.prepareStatement(sql.toString());
			res = ps.executeQuery();

			while (res.next()) {
				// One DTO per joined row, so a class with several active workflow rows gets one
				// DTO for each.
				AuthorizationDTO authDTO = new AuthorizationDTO();
				authDTO.setIdWfClass(res.getInt("idWfClass"));
				authDTO.setIdApplication(res.getInt("idApplication"));
				authDTO.setIdCategory(res.getInt("idCategory"));
				authDTO.setWfClassName(res.getString("wfClsName"));
				authDTO.setWfClassDisplayName(res.getString("wfClsDisplayName"));
				result.add(authDTO);
			}

			ps.close();
			res.close();
			ps = null;
			res = null;

			connection.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (res != null) {
					res.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		log.logReturnValue("getWFClassItemsDetailedInfo", result.toArray()
				.toString());

		return result;
	}

	@Override
	public ArrayList getSubWFClassItems(int iWfClass) {
		ArrayList result = new ArrayList();		

		// Selects the non-null sub-workflow class ids on tasks of the active workflow of iWfClass;
		// for iWfClass 7 the inner query ends with WFCLASS.idWfClass = 7.
		StringBuilder sql = new StringBuilder("");
		sql.append("SELECT idSubWfClass ");
		sql.append("FROM TASK ");
		sql.append("WHERE (NOT (idSubWfClass IS NULL)) AND ");
		sql.append("(idWorkflow = (");
		sql.append("SELECT WORKFLOW.idWorkflow ");
		sql.append("FROM WORKFLOW INNER JOIN ");
		sql.append("WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass ");
		// Because the subquery is compared with =, it must yield at most one active workflow; if
		// it yields more, the database raises an error and the catch below leaves the list empty,
		// and if it yields none, no task matches.
		sql.append("WHERE (WORKFLOW.wfActive = 1) AND (WFCLASS.idWfClass = " + iWfClass + ")");		
		sql.append("))");

		PreparedStatement ps = null;
		ResultSet res = null;
		Connection connection = null;
		try {
			// Get the statement
			connection = dataSource.getConnection();
			ps = connection.prepareStatement(sql.toString());
			res = ps.executeQuery();

			while (res.next()) {
				// Rows with a null idSubWfClass are already excluded by the WHERE clause, so
				// getInt never meets SQL NULL here.
				result.add(res.getInt("idSubWfClass"));
			}

			ps.close();
			res.close();
			ps = null;
			res = null;

			connection.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (res != null) {
					res.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		log.logReturnValue("getSubWFClassItems", result.toArray().toString());

		return result;
	}
}

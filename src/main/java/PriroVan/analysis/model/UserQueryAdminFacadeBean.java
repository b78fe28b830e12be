/*
 * Creates, edits, removes and looks up stored user queries by converting between UserQueryTO
 * transfer objects and UserQuery entities, and it hands all persistence to the UserQueryFacade
 * fetched from AnalysisServiceLocator on each call. Each method builds its own
 * UserQueryTOAssembler, and no field holds state between calls. Only creation reads the database
 * configuration: on an Oracle server it fills a missing id from the key generator before
 * persisting. The three list finders share one shape: fetch the entities, convert each one in
 * order and return a new list.
 */
package PriroVan.analysis.model;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.entities.DimensionFacade;
import PriroVan.analysis.entities.UserDimensionFacade;
import PriroVan.analysis.entities.UserQuery;
import PriroVan.analysis.entities.UserQueryFacade;
import PriroVan.analysis.model.vo.UserQueryTO;
import PriroVan.analysis.model.vo.UserQueryTOAssembler;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.render.metadata.entities.EntityFacade;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * Bean implementation class for Enterprise Bean: UserQueryAdminFacade
 */
@Stateless(name="UserQueryAdminFacadeBean")
@EJBs({@EJB(name="ejb/UserQueryFacade", beanInterface=UserQueryFacade.class), 
	@EJB(name="ejb/ConfigurationManager", beanInterface=ConfigurationManager.class),
	@EJB(name="ejb/BAGeneratorTableFacade", beanInterface=BAGeneratorTableFacade.class),
	@EJB(name="ejb/UserDimensionFacade", beanInterface=UserDimensionFacade.class),
	@EJB(name="ejb/DimensionFacade", beanInterface=DimensionFacade.class),
	@EJB(name="ejb/EntityFacade", beanInterface=EntityFacade.class)})
public class UserQueryAdminFacadeBean implements UserQueryAdminFacade {

	/**
	 * Creates a new UserQuery entity using its Transfer Object.
	 */
	public void create(UserQueryTO userQueryTO) {
		UserQueryFacade uqf  = AnalysisServiceLocator.getInstance().getUserQueryFacade();
		UserQueryTOAssembler assembler = new UserQueryTOAssembler();		
		UserQuery userQuery = assembler.getUserQuery(userQueryTO);
		
		// Evaluate if Oracle and generate ID
		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		// The server type is checked first. A null entity from the assembler skips id generation
		// but is still passed to create.
		if (dataBaseProperties.getServerType().equals(ServerType.ORACLE) && userQuery != null)
		{
			// An id already set on the entity is kept, so only missing ids are generated. On other
			// server types the id is left exactly as the assembler produced it.
			if (userQuery.getIdQuery() == null)
			{
				userQuery.setIdQuery(BAKeyGenerator.getKey("GRUSERQUERY"));
			}
		}
		uqf.create(userQuery);
	}

	/**
	 * Edits the information of a UserQuery entity using its key.
	 */
	public void edit(UserQueryTO userQueryTO) {
		UserQueryFacade uqf  = AnalysisServiceLocator.getInstance().getUserQueryFacade();
		UserQueryTOAssembler assembler = new UserQueryTOAssembler();
		UserQuery userQuery = assembler.getUserQuery(userQueryTO);
		uqf.edit(userQuery);		
	}

	/**
	 * Removes a stored UserQuery entity using its key.
	 */
	public void remove(Integer idUserQuery) {
		UserQueryFacade uqf  = AnalysisServiceLocator.getInstance().getUserQueryFacade();
		// destroy takes an entity rather than a key, so the key is first resolved through find.
		UserQuery userQuery = uqf.find(idUserQuery);
		uqf.destroy(userQuery);		
	}

	/**
	 * Retrieves a stored UserQuery entity using its key.
	 */
	public UserQueryTO find(Integer idUserQuery) {
		// Passing false means this lookup converts the entity without asking the assembler to load
		// its dimensions.
		return find(idUserQuery, false);
	}

	/**
	 * Retrieves a stored UserQuery entity using its key.
	 */
	public UserQueryTO find(Integer idUserQuery, boolean loadDimensions) {
		UserQueryFacade uqf  = AnalysisServiceLocator.getInstance().getUserQueryFacade();
		UserQuery userQuery = uqf.find(idUserQuery);
		UserQueryTOAssembler assembler = new UserQueryTOAssembler();		
		// The flag goes straight to the assembler. The list finders below use the one-argument
		// getUserQueryTO instead.
		UserQueryTO userQueryTO = assembler.getUserQueryTO(userQuery, loadDimensions);
		return userQueryTO;		
	}

	/**
	 * Retrieves the list of UserQuery's belonging to a given User.
	 */
	public List<UserQueryTO> findByIdUser(Integer idUser) {
		UserQueryFacade uqf = AnalysisServiceLocator.getInstance().getUserQueryFacade();
		List<UserQuery> userQueryList = uqf.findByIdUser(idUser);
		UserQueryTOAssembler assembler = new UserQueryTOAssembler();
		UserQueryTO to = null;
		List<UserQueryTO> userQueryTOList = new ArrayList<UserQueryTO>();
		// The result keeps the facade's order, one transfer object per entity. An empty entity
		// list gives an empty, non-null list.
		for (UserQuery userQuery : userQueryList) {
			to = assembler.getUserQueryTO(userQuery);
			userQueryTOList.add(to);
		}
		return userQueryTOList;
	}

	/**
	 * Retrieves the list of all UserQuery's.
	 */
	public List<UserQueryTO> findAll() {
		UserQueryFacade uqf = AnalysisServiceLocator.getInstance().getUserQueryFacade();
		List<UserQuery> userQueryList = uqf.findAll();
		UserQueryTOAssembler assembler = new UserQueryTOAssembler();
		UserQueryTO to = null;
		List<UserQueryTO> userQueryTOList = new ArrayList<UserQueryTO>();
		// Same conversion as findByIdUser, but over every stored query.
		for (UserQuery userQuery : userQueryList) {
			to = assembler.getUserQueryTO(userQuery);
			userQueryTOList.add(to);
		}
		return userQueryTOList;
	}
	
	/**
	 * Retrieves the list of all UserQuery's that measure a given Sensor.
	 */
	public List<UserQueryTO> findBySensor(SensorType sensorType, Integer sensorId) {
		UserQueryFacade uqf  = AnalysisServiceLocator.getInstance().getUserQueryFacade();
		List<UserQuery> userQueryList = uqf.findBySensor(sensorType, sensorId);
		UserQueryTOAssembler assembler = new UserQueryTOAssembler();
		UserQueryTO to = null;
		List<UserQueryTO> userQueryTOList = new ArrayList<UserQueryTO>();
		// Only the facade query differs here; the sensor type and id are passed through unchanged.
		for (UserQuery userQuery: userQueryList) {
			to = assembler.getUserQueryTO(userQuery);
			userQueryTOList.add(to);
		}		
		return userQueryTOList;
	}
}

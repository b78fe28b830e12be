/*
 * Stateless bean that manages counters by converting between SensorTO and GRCounter entities
 * through CustomPhaseTOAssembler. Storage goes through the GRCounterFacade obtained from the
 * service locator on each call. Create and edit first check name uniqueness and report a clash, or
 * a missing counter, as AnalysisException with a localized message. The finders map each stored
 * entity back to a SensorTO.
 */
package PriroVan.analysis.model;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.entities.GRCounter;
import PriroVan.analysis.entities.GRCounterFacade;
import PriroVan.analysis.model.vo.CustomPhaseTOAssembler;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name = "CounterAdminFacadeBean")
@EJBs({@EJB(name = "ejb/GRCounterFacade", beanInterface = GRCounterFacade.class), @EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class),
	@EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class),
	@EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)})
public class CounterAdminFacadeBean implements CounterAdminFacade {

	private static final Logger log = LoggerFactory.getLogger(CounterAdminFacadeBean.class);

	@Override
	public SensorTO create(SensorTO counterTO) throws AnalysisException {

		log.logParameters("create", counterTO);

		GRCounterFacade cff = AnalysisServiceLocator.getInstance().getGRCounterFacade();
		// Names must be unique per workflow and user, and the check runs before any key is drawn,
		// so a clash stops creation without consuming a key.
		boolean exists = cff.existsForUser(counterTO.getIdWorkflow(), counterTO.getIdUser(), counterTO.getCphName());
		if (exists) {
			throw new AnalysisException(CResourceManager.get_RM().GetString("GR_COUNTERNAME_ALREADY_USED"));
		}

		int idCounter = -1;

		// getKeys in case of ORACLE
		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		// Only on Oracle is the id drawn from BAKeyGenerator and set on the TO before assembly, so
		// it is carried into the entity; on other server types the TO keeps whatever id it arrived
		// with.
		if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)) {
			idCounter = BAKeyGenerator.getKey("GRCOUNTER");
			counterTO.setId(idCounter);
		}

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		GRCounter counter = assembler.getCounter(counterTO);

		cff.create(counter);
		// The returned TO is rebuilt from the entity after create rather than being the caller's
		// object.
		counterTO = assembler.getSensorTO(counter);

		return counterTO;
	}

	@Override
	public void edit(SensorTO counterTO) throws AnalysisException {

		log.logParameters("edit", counterTO);

		GRCounterFacade cff = AnalysisServiceLocator.getInstance().getGRCounterFacade();
		GRCounter oldCounter = cff.find(counterTO.getId());

		// A missing counter aborts before the name check and before anything is written.
		if (oldCounter == null) {

			throw new AnalysisException(CResourceManager.get_RM().GetString("GR_COUNTER_NOT_FOUND"));
		}

		// Unlike create, this check also receives the counter's own id along with workflow, user
		// and name.
		boolean exists = cff.existsForOthers(counterTO.getId(), counterTO.getIdWorkflow(), counterTO.getIdUser(), counterTO.getCphName());
		if (exists) {
			throw new AnalysisException(CResourceManager.get_RM().GetString("GR_COUNTERNAME_ALREADY_USED"));
		}

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		GRCounter counter = assembler.getCounter(counterTO);
		cff.edit(counter);
	}

	@Override
	public void remove(Integer idCounter) {

		log.logParameters("remove", idCounter);

		GRCounterFacade cff = AnalysisServiceLocator.getInstance().getGRCounterFacade();
		// Unlike edit, there is no null check here; whatever find returns is passed straight to
		// destroy.
		GRCounter counter = cff.find(idCounter);
		cff.destroy(counter);
	}

	@Override
	public SensorTO find(Integer idCounter) {

		log.logParameters("find", idCounter);

		GRCounterFacade cff = AnalysisServiceLocator.getInstance().getGRCounterFacade();
		GRCounter counter = cff.find(idCounter);

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		SensorTO customPhaseTO = assembler.getSensorTO(counter);
		return customPhaseTO;
	}

	@Override
	public List<SensorTO> findByIdUser(Integer idUser) {

		log.logParameters("findByIdUser", idUser);

		GRCounterFacade cff = AnalysisServiceLocator.getInstance().getGRCounterFacade();
		List<GRCounter> counterList = cff.findByIdUser(idUser);

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		SensorTO counterTO = null;
		List<SensorTO> counterTOList = new ArrayList<SensorTO>();

		// Entities are converted in the order the facade returns them; an empty result gives an
		// empty list.
		for (GRCounter counter : counterList) {
			counterTO = assembler.getSensorTO(counter);
			counterTOList.add(counterTO);
		}

		return counterTOList;
	}

	@Override
	public List<SensorTO> findAll() {

		log.logParameters("findAll");

		GRCounterFacade cff = AnalysisServiceLocator.getInstance().getGRCounterFacade();
		List<GRCounter> counterList = cff.findAll();

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		SensorTO counterTO = null;
		List<SensorTO> counterTOList = new ArrayList<SensorTO>();

		// Same mapping as findByIdUser, applied to every stored counter.
		for (GRCounter counter : counterList) {
			counterTO = assembler.getSensorTO(counter);
			counterTOList.add(counterTO);
		}

		return counterTOList;
	}
}

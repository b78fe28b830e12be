/*
 * Stateless bean that manages custom phases by converting between SensorTO and GRCustomPhase
 * through CustomPhaseTOAssembler and storing them through GRCustomPhaseFacade. Each write also
 * keeps the phase's instances in step through PhaseInstancesDA. Create builds them after the
 * entity is stored. Edit either adds new instances or rebuilds them all, depending on whether the
 * start and target tasks changed. Remove deletes them after destroying the entity. Name clashes
 * and missing phases surface as AnalysisException with localized messages.
 */
package PriroVan.analysis.model;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.da.PhaseInstancesDA;
import PriroVan.analysis.entities.GRCustomPhase;
import PriroVan.analysis.entities.GRCustomPhaseFacade;
import PriroVan.analysis.model.vo.CustomPhaseTOAssembler;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless(name = "CustomPhaseAdminFacadeBean")
@EJBs({@EJB(name = "ejb/GRCustomPhaseFacade", beanInterface = GRCustomPhaseFacade.class), @EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class),
	@EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class),
	@EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)})
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
public class CustomPhaseAdminFacadeBean implements CustomPhaseAdminFacade {

	private static final Logger log = LoggerFactory.getLogger(CustomPhaseAdminFacadeBean.class);

	@Override
	public SensorTO create(SensorTO customPhaseTO) throws AnalysisException {

		log.logParameters("create", customPhaseTO);

		GRCustomPhaseFacade cff = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();
		// Phase names must be unique per workflow and user; a clash stops creation before a key is
		// drawn or anything is stored.
		boolean exists = cff.existsForUser(customPhaseTO.getIdWorkflow(), customPhaseTO.getIdUser(), customPhaseTO.getCphName());
		if (exists) {
			throw new AnalysisException(CResourceManager.get_RM().GetString("GR_PHASENAME_ALREADY_USED"));
		}

		int idCustomPhase = -1;

		// getKeys in case of ORACLE
		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		// Only on Oracle is the id drawn from BAKeyGenerator and put on the TO before assembly;
		// other server types keep the TO's incoming id.
		if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)) {
			idCustomPhase = BAKeyGenerator.getKey("GRCUSTOMPHASE");
			customPhaseTO.setId(idCustomPhase);
		}

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		GRCustomPhase customPhase = assembler.getCustomPhase(customPhaseTO);

		cff.create(customPhase);
		// The id is read back from the stored entity, not from the TO, and the instance build
		// below uses it, so this must follow cff.create.
		idCustomPhase = customPhase.getIdCustomPhase();

		PhaseInstancesDA phasesDA = new PhaseInstancesDA();
		phasesDA.buildNewInstancesForPhase(idCustomPhase);

		customPhaseTO = assembler.getSensorTO(customPhase);

		return customPhaseTO;
	}

	@Override
	public void edit(SensorTO customPhaseTO) throws AnalysisException {

		log.logParameters("edit", customPhaseTO);

		GRCustomPhaseFacade cff = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();
		// Fetched before the edit, so its task ids can be compared with the TO's below; a missing
		// phase aborts before anything is written.
		GRCustomPhase oldCustomPhase = cff.find(customPhaseTO.getId());

		if (oldCustomPhase == null) {

			throw new AnalysisException(CResourceManager.get_RM().GetString("GR_PHASE_NOT_FOUND"));
		}

		// Unlike create, this check also receives the phase's own id along with workflow, user and
		// name.
		boolean exists = cff.existsForOthers(customPhaseTO.getId(), customPhaseTO.getIdWorkflow(), customPhaseTO.getIdUser(), customPhaseTO.getCphName());
		if (exists) {
			throw new AnalysisException(CResourceManager.get_RM().GetString("GR_PHASENAME_ALREADY_USED"));
		}

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		GRCustomPhase customPhase = assembler.getCustomPhase(customPhaseTO);
		cff.edit(customPhase);

		PhaseInstancesDA phasesDA = new PhaseInstancesDA();

		// find difference between what changed
		if (customPhaseTO.getIdTaskFrom().equals(oldCustomPhase.getIdTaskFrom().getIdTask())
				&& customPhaseTO.getIdTaskTo().equals(oldCustomPhase.getIdTaskTo().getIdTask())) {
			// add new instances TaskStart->TaskTarget paths
			phasesDA.buildNewInstancesForPhase(customPhaseTO.getId());
		} else {
			// rebuild instances TaskStart->TaskTarget paths
			phasesDA.rebuildInstances(customPhaseTO.getId());
		}
	}

	@Override
	public void remove(Integer idCustomPhase) {

		log.logParameters("remove", idCustomPhase);

		GRCustomPhaseFacade cff = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();
		GRCustomPhase customPhase = cff.find(idCustomPhase);
		cff.destroy(customPhase);

		// delete instances of phase
		PhaseInstancesDA phasesDA = new PhaseInstancesDA();
		// The cleanup is keyed by the id parameter rather than by the destroyed entity.
		phasesDA.removeInstances(idCustomPhase);
	}

	@Override
	public SensorTO find(Integer idCustomPhase) {

		log.logParameters("find", idCustomPhase);

		GRCustomPhaseFacade cff = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();
		GRCustomPhase customPhase = cff.find(idCustomPhase);

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		// The assembler receives whatever find returns, with no null check here.
		SensorTO customPhaseTO = assembler.getSensorTO(customPhase);
		return customPhaseTO;
	}

	@Override
	public List<SensorTO> findByIdUser(Integer idUser) {

		log.logParameters("findByIdUser", idUser);

		GRCustomPhaseFacade cff = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();
		List<GRCustomPhase> customPhaseList = cff.findByIdUser(idUser);

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		SensorTO customPhaseTO = null;
		List<SensorTO> customPhaseTOList = new ArrayList<SensorTO>();

		// Entities are converted in the order the facade returns them; an empty result gives an
		// empty list.
		for (GRCustomPhase customPhase : customPhaseList) {
			customPhaseTO = assembler.getSensorTO(customPhase);
			customPhaseTOList.add(customPhaseTO);
		}

		return customPhaseTOList;
	}

	@Override
	public List<SensorTO> findAll() {

		log.logParameters("findAll");

		GRCustomPhaseFacade cff = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();
		List<GRCustomPhase> customPhaseList = cff.findAll();

		CustomPhaseTOAssembler assembler = new CustomPhaseTOAssembler();
		SensorTO customPhaseTO = null;
		List<SensorTO> customPhaseTOList = new ArrayList<SensorTO>();

		// Same mapping as findByIdUser, applied to every stored custom phase.
		for (GRCustomPhase customPhase : customPhaseList) {
			customPhaseTO = assembler.getSensorTO(customPhase);
			customPhaseTOList.add(customPhaseTO);
		}

		return customPhaseTOList;
	}
}

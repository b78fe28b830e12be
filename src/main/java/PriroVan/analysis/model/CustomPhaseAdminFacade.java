/*
 * Local EJB contract for creating, editing, removing and looking up custom phases as SensorTO
 * objects; create and edit can fail with AnalysisException.
 */
package PriroVan.analysis.model;

import PriroVan.analysis.model.vo.SensorTO;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CustomPhaseAdminFacade {

	public SensorTO create(SensorTO customPhaseTO) throws AnalysisException;

	public void edit(SensorTO customPhaseTO) throws AnalysisException;

	public void remove(Integer idCustomPhase);

	public SensorTO find(Integer idCustomPhase);

	public List<SensorTO> findByIdUser(Integer idUser);

	public List<SensorTO> findAll();
}

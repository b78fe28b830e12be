/*
 * Local EJB contract for creating, editing, removing and looking up counters, all exchanged as
 * SensorTO objects.
 */
package PriroVan.analysis.model;

import PriroVan.analysis.model.vo.SensorTO;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CounterAdminFacade {

	public SensorTO create(SensorTO counterTO) throws AnalysisException;

	public void edit(SensorTO counterTO) throws AnalysisException;

	public void remove(Integer idCounter);

	public SensorTO find(Integer idCounter);

	public List<SensorTO> findByIdUser(Integer idUser);

	public List<SensorTO> findAll();
}

/*
 * Local EJB contract for per-user created-case statistics: it reads them by user or filtered by
 * processes and a month offset and quantity, and saves one entry for a case.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.render.integration.vo.UserStatisticsCreatedCase;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UserStatisticsFacade {
	public List<UserStatisticsCreatedCase> getUserStatisticsById(Integer idUser);
	public List<UserStatisticsCreatedCase> getUserStatisticsCreatedCase(Integer idUser, List<Integer> idProcess, Integer monthsOffset, Integer monthsQuantity);
	public void saveUserStatistics(Integer idUser, Integer idCase, List<Integer> processTaskIds, Integer idProcessTaskWfInst);
}

/*
 * Local EJB interface for running a job or a rule, checking whether a date has passed, and logging
 * an exception.
 */
package PriroVan.Scheduler;

import javax.ejb.Local;

import system.DateTime;
import system.exception;

/// <summary>
/// Ejecuta jobs y reglas del scheduler
/// </summary>
/// 
@Local
public interface ICJobTransaction 
{
		boolean RunJob(CJob job,CJobManager jobManager,int sessionId);

		boolean IsPastDate(DateTime date);

		void registerEventLog(exception ex);

		boolean RunRule(int idRule,String sRuleName);

		boolean RunRule(int idRule, String sRuleName, String iNetCode);
}

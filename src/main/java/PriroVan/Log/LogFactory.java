/*
 * Builds a new log object for a LogType by switching on its numeric value. Eleven values from 1 to
 * 13 each map to one concrete log class. Values 5 and 10, and any value outside this set, throw
 * LogException instead of returning null.
 */
package PriroVan.Log;

import PriroVan.Defs.LogType;
import PriroVan.Log.ExceptionManagement.LogException;

import system.Objectpeer;

public class LogFactory extends Objectpeer
{
	public static final String AN_iNET = "prirovan.log";

	public static IPriroVanLog getLogger(LogType logType)
	{
		IPriroVanLog log = null;
		LogType logTypeCopy = new LogType();

        log = null;
        
        logTypeCopy = (LogType)logType.MemberwiseClone();
        
        switch ((int)logTypeCopy.value__)
        {
            case 1:
                log = new CTransitionLog();
                break;
            case 2:
                log = new CWorkItemStateLog();
                break;
            case 3:
                log = new CCaseStateLog();
                break;
            case 4:
                log = new CEntityLog();
                break;
            case 6:
                log = new CAssignationLog();
                break;
            case 7:
                log = new CReassignLog();
                break;
            case 8:
                log = new CAttribLog();
                break;
            case 9:
                log = new CJobLog();
                break;
            case 11:
                log = new CReplicationLog();
                break;
            case 12:
                log = new CFactLog();
                break;
            case 13:
                log = new ScheduleLog();
                break;
            default:
                throw new LogException("Unknown log Type.  Could not create.");
        }
        
        // A new instance is returned on every call, and nothing is cached between calls.
        return log;
	}
}

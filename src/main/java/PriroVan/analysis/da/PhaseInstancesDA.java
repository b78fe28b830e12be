package PriroVan.analysis.da;

import PriroVan.Organization.CUserPreference;
import PriroVan.Organization.CWorkingTimeSchema;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.analysis.PhaseInstances;
import PriroVan.analysis.da.query.vo.PhaseInstance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import system.Convert;
import system.DateTime;

/**
 * Phase instances data access Object.
 * <p>
 * Manages the creation and removal of phase instances.
 */
public class PhaseInstancesDA {
    
    private static final Logger log = LoggerFactory.getLogger(PhaseInstancesDA.class);    
    
    
    /**
     * Rebuilds the instances for a phase.
     * 
     * @param idPhase Id of phase.
     */
    public void rebuildInstances(int idPhase) {
        log.logParameters("rebuildInstances", idPhase);
        // Existing rows for the phase are deleted first; the rebuild then inserts fresh rows, so
        // calling build without this remove would add duplicates for instances already stored.
        removeInstances(idPhase);
        // The -1 for the user leaves the query unfiltered by user, so every instance of the phase
        // is rebuilt.
        buildNewInstances(idPhase, -1);
    }    
    
    
    /**
     * Builds the new instances for a user.
     * 
     * @param idUser Id of user.
     */
    public void buildNewInstancesForUser(int idUser) {
        log.logParameters("buildNewInstancesForUser", idUser);
        // The -1 phase id means the query is not narrowed to one phase; rows are only inserted,
        // never removed first.
        buildNewInstances(-1, idUser);
    }
    
    
    /**
     * Builds the new instances for a phase.
     * 
     * @param idPhase Id of phase.
     */
    public void buildNewInstancesForPhase(int idPhase) {
        log.logParameters("buildNewInstancesForPhase", idPhase);
        buildNewInstances(idPhase, -1);
    }
    
    
    /**
     * Queries the phase instances for the given phase and user, calculates
     * their durations and saves them in the phase instances table.
     * 
     * @param idCustomPhase Custom phase identifier.
     * @param idUser Unique identifier of user.
     */
    private void buildNewInstances(int idCustomPhase, int idUser) {
        log.logParameters("buildNewInstances", idCustomPhase, idUser);
        
        ParameterTO parameters = new ParameterTO();
        parameters.setIdUser(idUser);
        // The custom phase id is passed through the stopwatch parameter of the query.
        parameters.setIdStopwatch(idCustomPhase);
        
        PhaseInstances phaseInstancesQuery = new PhaseInstances(parameters);
        
        // The query result is cast unchecked; each element must be a PhaseInstance or the loops
        // below fail with ClassCastException.
        List<PhaseInstance> phaseInstances = (List) phaseInstancesQuery.executeQuery();

        // Durations must be set before saving, since the insert writes each instance's duration
        // column.
        calculateDurations(phaseInstances);
        
        saveInstances(phaseInstances);
    }
    
    
    /**
     * Calculates the durations of the phase instances.
     * Each phase instance duration is calculated based on given dates (from and to) of
     * the phase instance. It is calculated only in working time.
     * Working time is obtained of CUserPreferences class.
     * 
     * @param phaseInstances Phase instances to calculate its durations.
     */
    private void calculateDurations(List<PhaseInstance> phaseInstances) {
        
        // Working time and holiday schema ids are fixed at 1 here, so every instance is measured
        // against the same schema whatever its user or case.
        int idWorkingTimeSchema = 1;
        int idHolidaySchema = 1;
        
        CWorkingTimeSchema schema = CUserPreference.getWorkingTimeSchema(idWorkingTimeSchema);
        int duration = 0;
        DateTime dtmFrom;
        DateTime dtmTo;
        
        for (PhaseInstance p : phaseInstances) {
            
            // Dates are converted to the DateTime type that the working time manager takes.
            dtmFrom = (DateTime) BAPropertyUtils.java2net(p.getDateFrom());
            dtmTo = (DateTime) BAPropertyUtils.java2net(p.getDateTo());
            
            //Conversion to int is needed.
            duration = Convert.ToInt32(CWorkingTimeManager.getEffectiveDuration(
                    dtmFrom, 
                    dtmTo, 
                    schema, 
                    idHolidaySchema));
            
            // The duration stored is working time only, as measured against the schema and
            // holidays.
            p.setDuration(duration);
        }
    }
    
    
    /**
     * Adds a new entry for each present in phase instance list.
     * 
     * @param phaseInstances List of phase instances to save.
     */
    private void saveInstances(List<PhaseInstance> phaseInstances) {
        Connection connection = null;
        PreparedStatement ps = null;
        
        StringBuilder sb = new StringBuilder();
        sb.append(" INSERT INTO GRPHASEINSTANCE ");
        sb.append(" (idCustomPhase, idCase, dateFrom, dateTo, durationMinutes) ");
        sb.append(" VALUES ( ?, ?, ?, ?, ? ) ");
        
        try {
            
            DataSource dataSource = AnalysisServiceLocator.getInstance().getDataSource();
            
            // A connection is opened only when there is something to insert; an empty list skips
            // the loop, so the null statement is never used.
            if (!phaseInstances.isEmpty()) {
                connection = dataSource.getConnection();
                ps = connection.prepareStatement(sb.toString());
            }
            
            for (PhaseInstance p : phaseInstances) {
                
                ps.setInt(1, p.getIdCustomPhase());
                ps.setInt(2, p.getIdCase());
                // Dates are cast to Timestamp; an instance whose dates are plain java.util.Date
                // values would fail here with ClassCastException.
                ps.setTimestamp(3, (Timestamp) p.getDateFrom());
                ps.setTimestamp(4, (Timestamp) p.getDateTo());
                ps.setInt(5, p.getDuration());
                
                // Each row is executed separately with no batch or transaction in this code, so a
                // failure part way leaves the earlier rows inserted.
                ps.executeUpdate();
            }

            
        } catch (SQLException e) {
            // SQL failures are rethrown unchecked, so callers need no throws clause.
            throw new PriroVanRuntimeException(e);
        } finally {
            try {
                
                // The statement is closed before the connection; the nested finally still closes
                // the connection if closing the statement throws.
                if(ps != null) {
                    ps.close();
                }
                
            } catch (SQLException e) {
                throw new PriroVanRuntimeException(e);
            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                        connection = null;
                    } catch (SQLException e) {
                        throw new PriroVanRuntimeException(e);
                    }
                }
            }
            
            ps = null;
        }
    }
    
    
    /**
     * Remove the phase instances of this phase from the PriroVan Phase Instance table.
     * 
     * @param idPhase Id of the phase.
     */
    public void removeInstances(int idPhase) {        
        log.logParameters("removeInstances", idPhase);
        
        Connection connection = null;
        PreparedStatement ps = null;
        
        // The phase id is an int, so formatting it into the SQL text yields only a number.
        String query = String.format(
                " DELETE FROM GRPHASEINSTANCE WHERE idCustomPhase = %s ",
                idPhase);
        
        try {
            
            DataSource dataSource = AnalysisServiceLocator.getInstance().getDataSource();            
            connection = dataSource.getConnection();            
            ps = connection.prepareStatement(query);            
            // Deleting a phase with no rows is not an error; it simply affects zero rows.
            ps.executeUpdate();

        } catch (SQLException e) {
            throw new PriroVanRuntimeException(e);
        } finally {
            try {
                
                if(ps != null) {
                    ps.close();
                }
                
            } catch (SQLException e) {
                throw new PriroVanRuntimeException(e);
            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                        connection = null;
                    } catch (SQLException e) {
                        throw new PriroVanRuntimeException(e);
                    }
                }
            }
            
            ps = null;
        }
    }    
}

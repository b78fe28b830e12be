package PriroVan.analysis.da;

import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.analysis.da.query.vo.Member;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.WorkflowVO;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Provides methods to consult metadata for report elaboration.
 */
public interface ReportMetadataFacade {

    /**
     * Obtains the dimension based on the given id. Optionally obtains the
     * hierarchy and members.
     * 
     * @param idDimension Dimension id.
     * @param withMembers Determines if the dimension members are going to be
     * returned.
     * @return The dimension.
     */
    DimensionTO getDimension(int idDimension, boolean withMembers);

    /**
     * Same as the two-argument form, with an added flag for the detail variant.
     */
    DimensionTO getDimension(int idDimension, boolean withMembers, boolean isDetail);

    /**
     * Obtains all the dimensions that have the type report.
     * 
     * @return Collection of dimension TOs.
     */
    Collection<DimensionTO> getDimensions(ReportSetType setType, Integer idSelector, Integer idProcess, Integer idWfClass);

    /**
     * Obtains the members of the given dimension.
     * 
     * @param idDimension Dimension id.
     * @param onlyActive Indicates if only the active members are going to be
     * returned.
     * @param level The level to obtain the members.
     * @param parentId The parent id to filter the members.
     * @return Collection of member TOs.
     */
    Collection<Member> getDimensionMembers(int idDimension, boolean onlyActive, int level, String parentId);

    /**
     * Same as the String parent id overload, taking the parent id as an int.
     */
    Collection<Member> getDimensionMembers(int idDimension, boolean onlyActive, int level, int parentId);

    /**
     * Obtains the dimension member according to the given id.
     * 
     * @param idMember Member id
     * @return Member TO with details.
     */
    Member getDimensionMemberById(String idMember, Integer member);

    /**
     * Retrieves the workflows registered in the database. No details are loaded.
     * 
     * @return Collection of workflow entity instances.
     */
    Collection<Workflow> getWorkflows();

    /**
     * Retrieves the workflow classes registered in the database. No details are loaded.
     * 
     * @return Collection of workflow classes entity instances.
     */
    Collection<Wfclass> getWfClasses();

    /**
     * Returns the workflows of the passed processType.
     * 
     * @param idProcessType process type instance id.
     * 
     * @return Collection of workflow entity instances.
     */
    Collection<Workflow> getWorkflowsByProcessType(int idProcessType);

    /**
     * Returns the active workflows of the passed processType.
     * 
     * @param idProcessType process type instance id.
     * 
     * @return Collection of workflow entity instances.
     */
    Collection<Workflow> getActiveWorkflowsByProcessType(int idProcessType);

    /**
     * Returns the active workflow classes of the passed processType.
     * 
     * @param idProcessType process type instance id.
     * 
     * @return Collection of workflow class entity instances.
     */
    Collection<Wfclass> getActiveWfClassByProcessType(int idProcessType);

    /**
     * Obtains the workflow details
     * 
     * @param idWorkflow The workflow id.
     * @return The workflow entity.
     */
    Workflow getWorkflowById(Integer idWorkflow);

    /**
     * Obtains the workflow class details
     *
     * @param idWfClass The workflow class id.
     * @return The workflow class entity.
     */
    Wfclass getWfClassById(Integer idWfClass);



    /**
     * Retrieves the active workflows registered in the database. No details are loaded.
     * 
     * @return Collection of workflow entity instances.
     */
    Collection<Workflow> getActiveWorkflows();

    /**
     * Retrieves the active workflow classes registered in the database. No details are loaded.
     *
     * @return Collection of workflow class entity instances.
     */
    Collection<Wfclass> getActiveWfClasses();

    /**
     * Retrieves the date range related to the work flow instances.
     * 
     * @return A two elements vector of dates with the min and max date involved.
     */
    Date[] getDateRange();
    
    
    /**
     * Retrieve the workflow identifier associated to the case identified by the specified case
     * identifier.
     * 
     * @param idCase Unique identifier of case.
     * @return Unique identifier of workflow.
     */
    int getIdWorkflowByIdCase(int idCase);



    /**
     * Finds the workflow models associated to the given sensor.
     * 
     * @param idSensor Sensor id.
     * @return List of workflow VOs.
     */
    List<WorkflowVO> findSensorModel(Integer idSensor);
    
}

package PriroVan.WFES.DA;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Currentassignee;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.UserAssignCount;
import PriroVan.WFES.DA.entities.UserAssignCountFacade;

import java.util.List;

import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;

/**
 * Reads and maintains the stored per-user assignation counts used as assignation load.
 */
public class CAssignationCountDA extends Objectpeer implements IDisposable {
    private static final Logger log = LoggerFactory
            .getLogger(CAssignationCountDA.class);

    /**
     * Terminates the instance of the [TypeCode.Object] [CAssignationCountDA] class.
     * 
     */
    @Override
    public void Dispose_IDisposable() {
        log.logParameters("Dispose_IDisposable");

        // The interface entry point only logs and then forwards to Dispose, which also only logs,
        // so there is nothing to release.
        Dispose();
   }

    /**
     * Gets the number of actual assignations to a specific user/role.
     * @param iUserId User/Role id.
     * @return Number of actual assignations to a specific user/role.
     */
    public int getActualAssignationLoadCount(int iUserId) {
        log.logParameters("getActualAssignationLoadCount", iUserId);

        UserAssignCountFacade userAssignCountFacade = WorkFlowServiceLocator.getInstance().getUserAssignCountFacade();
        UserAssignCount userAssignCount = userAssignCountFacade.find(iUserId);

        // there is not an UserAssignCount for this user so recompute the assignations count
        if (userAssignCount == null) {
            CurrentassigneeFacade currentassigneeFacade = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade();
            List<Currentassignee> currents = currentassigneeFacade.findByTaskNotEvent(iUserId);

            userAssignCount = new UserAssignCount();
            userAssignCount.setIdUser(iUserId);
            userAssignCount.setUserAssignCount(currents.size());

            // The recomputed count is persisted here; a second caller racing on the same user may
            // also try to create the row.
            userAssignCountFacade.create(userAssignCount);
        }

        int ret = userAssignCount.getUserAssignCount();

        log.logReturnValue("getActualAssignationLoadCount", ret);

        return ret;
    }

    /**
     * Gets a full assignation load table.
     * @return Full assignation load table.
     */
    public DataTable getFullAssignationLoadCount() {
        log.logParameters("getFullAssignationLoadCount");

        UserAssignCountFacade userAssignCountFacade = WorkFlowServiceLocator.getInstance().getUserAssignCountFacade();
        List<UserAssignCount> all = userAssignCountFacade.findAll();

        DataTable ret = new WFEDataTableConverter().getDataTable(all);
        
        log.logReturnValue("getFullAssignationLoadCount", ret);
        
        return ret;
    }

    /**
     * Persists the assignation count information and set the count variable to the received value.
     * @param iUserId User Id of the count.
     * @param iUserAssignCountVariance User assignation count variance.
     */
    public void persistAssignationCount(int iUserId, int iUserAssignCountVariance) {
        log.logParameters("persistAssignationCount", iUserId, iUserAssignCountVariance);

        UserAssignCountFacade userAssignCountFacade = WorkFlowServiceLocator.getInstance().getUserAssignCountFacade();
        UserAssignCount userAssignCount = userAssignCountFacade.find(iUserId);

        // there is not an UserAssignCount for this user so add the count.
        if (userAssignCount == null) {
            // A user with no stored row starts from a new entity, so a positive variance is added
            // to whatever count that constructor leaves in place.
            userAssignCount = new UserAssignCount(Integer.valueOf(iUserId));
        }

        // The variance is added to the stored count in every case, so a call with -2 subtracts 2
        // from it.
        int assignCountValue = userAssignCount.getUserAssignCount() + iUserAssignCountVariance;

        userAssignCount.setUserAssignCount(assignCountValue);
        
        // Both new and existing rows are saved through edit, so this same call both inserts and
        // updates.
        userAssignCountFacade.edit(userAssignCount);
    }

    /**
     * Gets the current assignations count. Assignations of a specific instance being executed, to be reached
     * by the instance as well as the assignations that have no usePrevioiusAssignee, taking in account the previous assignations.
     * @param iProcId Instance Id.
     * @return Current assignations count.
     */
    public DataTable getCurrentAssignationCount(int iProcId) {
        log.logParameters("getCurrentAssignationCount", iProcId);

        CurrentassigneeFacade currentassigneeFacade = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade();
        List<Object[]> result = currentassigneeFacade.getAssignationCountByProcess(iProcId);

        DataTable dtResult = new DataTable();
        
        // idUser is declared Int32 and AssignationsToDecrement Int64, so item[0] must convert to
        // an int and item[1] to a long.
        dtResult.get_Columns().Add("idUser", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        dtResult.get_Columns().Add("AssignationsToDecrement", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int64")));
        
        // Each result item is expected to hold the user id at index 0 and the count at index 1; an
        // empty result gives a table with the two columns and no rows.
        for (Object[] item : result) {
            DataRow NewEmptyRow = dtResult.NewEmptyRow();
            NewEmptyRow.set_Item("idUser", BAPropertyUtils.java2net(item[0]));
            NewEmptyRow.set_Item("AssignationsToDecrement", BAPropertyUtils.java2net(item[1]));
            dtResult.AddRow(NewEmptyRow);
        }

        DataTable ret = dtResult;

        log.logReturnValue("getCurrentAssignationCount", ret);

        return ret;
    }

    /**
     * Synchronizes the assignation count table with the back-end processes. 
     */
    public void synchronizeAssignationCount(){
        log.logParameters("synchronizeAssignationCount");

        UserAssignCountFacade userAssignCountFacade = WorkFlowServiceLocator.getInstance().getUserAssignCountFacade();
        userAssignCountFacade.synchronizeAssignationCount();
    }

    public void Dispose() {
        log.logParameters("Dispose");
    }
}

package PriroVan.WFES;

import PriroVan.BusinessEntities.Processes.MultInstanceCardinalityType;
import PriroVan.Defs.EMutiInstanceExitMode;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CTaskDA;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;

import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import system.Int32;

/**
 * Multi-instance sub-process task driven by a multi-instance property: one sub-process is created
 * for each entity of the collection at the property's XPath (optionally one per group of equal
 * group-by values, ordered by an attribute), either all at once or, when sequential, one after the
 * other as each ends. Each child receives its entity at the property's target XPath.
 */
public class MultiInstanceTask extends CSubProcessTask implements IMultiInstance
{
    public static final String AN_iNET = "prirovan.wfes";

    private static final Logger logger = LoggerFactory.getLogger(MultiInstanceTask.class);

    private String multiInstanceXPath;
    private int idMultiInstanceProperty;
    private boolean sequential;
    /**
     * Collection-driven by default: one instance per entity found at the XPath.
     */
    private MultInstanceCardinalityType loopCardinalityType = MultInstanceCardinalityType.COLLECTIONDRIVEN;
    private int orderByAttrib;
    private int orderDirection;
    private boolean canClearPrevious;
    private String targetXPath;
    private String loopCardinalityXPath;
    private Integer loopCardinalityInteger;
    private List<String> groupBy = new ArrayList<String>();

    private EMutiInstanceExitMode multiInstanceExitMode = new EMutiInstanceExitMode();
    private int iMultiInstanceExitRule;

    public MultiInstanceTask() {
    }

    //------------------------------------------------------------------------------------------
    // Exit mode and rule
    //------------------------------------------------------------------------------------------

    public EMutiInstanceExitMode getMultiInstanceExitMode() {
        return multiInstanceExitMode;
    }

    public void setMultiInstanceExitMode(EMutiInstanceExitMode value) {
        this.multiInstanceExitMode = value;
    }

    public int getiMultiInstanceExitRule() {
        return iMultiInstanceExitRule;
    }

    public void setiMultiInstanceExitRule(int value) {
        this.iMultiInstanceExitRule = value;
    }

    /**
     * @param groupBy XPaths, relative to each entity, whose values group the entities; one
     *            sub-process is created per distinct combination
     */
    public void setGroupBy(List<String> groupBy) {
        // Never null: null means no grouping. The caller's list is kept, not copied, so later
        // changes to it take effect.
        this.groupBy = groupBy == null ? new ArrayList<String>() : groupBy;
    }

    public List<String> getGroupBy() {
        return groupBy;
    }

    public boolean isSequential() {
        return sequential;
    }

    //------------------------------------------------------------------------------------------
    // IMultiInstance
    //------------------------------------------------------------------------------------------

    @Override
    public boolean isCanClearPrevious() {
        return canClearPrevious;
    }

    @Override
    public void setCanClearPrevious(boolean value) {
        canClearPrevious = value;
    }

    @Override
    public int getIdMultiInstanceProperty() {
        return idMultiInstanceProperty;
    }

    @Override
    public void setIdMultiInstanceProperty(int value) {
        idMultiInstanceProperty = value;
    }

    @Override
    public boolean getIsSequential() {
        return sequential;
    }

    @Override
    public void setIsSequential(boolean value) {
        sequential = value;
    }

    @Override
    public MultInstanceCardinalityType getLoopCardinalityType() {
        return loopCardinalityType;
    }

    @Override
    public void setLoopCardinalityType(MultInstanceCardinalityType value) {
        loopCardinalityType = value;
    }

    @Override
    public String getMultiInstanceXPath() {
        return multiInstanceXPath;
    }

    @Override
    public void setMultiInstanceXPath(String value) {
        multiInstanceXPath = value;
    }

    @Override
    public int getOrderByAttrib() {
        return orderByAttrib;
    }

    @Override
    public void setOrderByAttrib(int value) {
        orderByAttrib = value;
    }

    @Override
    public int getOrderDirection() {
        return orderDirection;
    }

    @Override
    public void setOrderDirection(int value) {
        orderDirection = value;
    }

    @Override
    public String getTargetXPath() {
        return targetXPath;
    }

    @Override
    public void setTargetXPath(String value) {
        targetXPath = value;
    }

    @Override
    public String getLoopCardinalityXPath() {
        return loopCardinalityXPath;
    }

    @Override
    public void setLoopCardinalityXPath(String value) {
        loopCardinalityXPath = value;
    }

    @Override
    public Integer getLoopCardinalityInteger() {
        return loopCardinalityInteger;
    }

    @Override
    public void setLoopCardinalityInteger(Integer value) {
        loopCardinalityInteger = value;
    }

    //------------------------------------------------------------------------------------------
    // Behaviour
    //------------------------------------------------------------------------------------------

    @Override
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
        logger.logParameters("onEnter", tskEvtType, workItem);

        // Values set earlier in this work item must be visible to the collection read below.
        workItem.get_Scope().commit();

        // False only when no new sub-process was created on this call.
        if (!createSubProcessInstances(workItem))
        {
            // Nothing new was created: wait for instances still running, else leave the task.
            boolean bStay = (workItem.get_MultiInstanceCurrentCount() != 0);
            workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), bStay);
        }
    }

    /**
     * Creates the sub-processes for the entities not yet registered for this work item: all of
     * them, or only the first one when the task is sequential.
     *
     * @return true when at least one sub-process was created
     */
    public boolean createSubProcessInstances(CWorkItem workItem)
    {
        logger.logParameters("createSubProcessInstances", workItem);

        // Sequential tasks start one instance now; each later one is created by
        // createNextSequentialSubProcess as an instance ends.
        int created = createPending(workItem, sequential ? 1 : Integer.MAX_VALUE);
        boolean bAtLeastOneSubProcessCreated = created > 0;

        if (bAtLeastOneSubProcessCreated && super.get_SubProcessTypeToCreate().value__ == ESubProcessType.StandAlone.value__ && !get_IsAsynchTask())
        {
            // The parent does not wait for its children: it moves on at once.
            workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
        }

        // Saved whether or not anything was created, so the running count set in createPending is
        // stored.
        workItem.persistWorkItem();

        logger.logReturnValue("createSubProcessInstances", bAtLeastOneSubProcessCreated);
        return bAtLeastOneSubProcessCreated;
    }

    /**
     * Called when an instance of a sequential task ends: creates the sub-process of the next
     * entity not yet processed, if any.
     */
    public void createNextSequentialSubProcess(CWorkItem parentWorkItem)
    {
        logger.logParameters("createNextSequentialSubProcess", parentWorkItem);
        // When every entity already has a sub-process, nothing is created and the running count is
        // unchanged.
        createPending(parentWorkItem, 1);
    }

    /**
     * Creates (synchronously) the sub-process for one entity, given as the XPath of that entity in
     * the parent's scope; used when the creation was queued asynchronously.
     */
    public void createSubProcessInstance(CWorkItem workItem, Object targetAttributeValue)
    {
        logger.logParameters("createSubProcessInstance", workItem, targetAttributeValue);
        // Neither registers the entity nor touches the running count; createPending did both
        // before it queued the creation.
        super.createSubProcess(workItem, targetXPath, targetAttributeValue, "", null, true);
    }

    // Registers and creates up to max sub-processes for entities that have none yet; returns how
    // many were created and adds them to the work item's running count.
    private int createPending(CWorkItem workItem, int max)
    {
        // Read again on every call, so entities added to the collection since the last call are
        // picked up.
        List<BaseEntity> entities = getEntityList(workItem);
        // The collection's last filter is dropped so that each entity can be addressed by its id.
        String baseXPath = removeLastXPathFilter(multiInstanceXPath);

        List<BaseEntity> toCreate = new ArrayList<BaseEntity>();
        // Keys are lists, compared element by element with equals, so ["A", 3] and ["A", 3] fall
        // into the same group.
        Set<List<Object>> groups = new HashSet<List<Object>>();
        for (BaseEntity ent : entities)
        {
            // The limit is checked before anything is registered, so with max 1 at most one entity
            // is registered per call.
            if (toCreate.size() >= max)
                break;
            if (!groupBy.isEmpty())
            {
                List<Object> key = new ArrayList<Object>();
                for (String groupXPath : groupBy)
                    key.add(groupValue(ent, groupXPath));
                // Only the first entity of each group in list order stands for the group. If that
                // entity is already registered, the group creates nothing, and its other members
                // are still skipped.
                if (!groups.add(key))
                    continue;
            }
            // Registration fails when this entity already has its sub-process (or another thread
            // registered it first).
            if (!registerSubProcessEntry(workItem, ent.getId()))
                continue;
            toCreate.add(ent);
        }

        if (toCreate.isEmpty())
            return 0;

        // The count is raised by the whole batch before any sub-process is created.
        int current = workItem.get_MultiInstanceCurrentCount();
        workItem.set_MultiInstanceCurrentCount(current + toCreate.size());
        // A new run starting from zero running instances resets the ended counter.
        if (current == 0)
            workItem.setiMultiInstanceEnded(0);

        for (BaseEntity ent : toCreate)
        {
            // For example, base "a.b" and id 7 give "a.b[id=7]".
            String entityXPath = baseXPath + "[id=" + ent.getId() + "]";
            if (!get_IsAsynchTask())
            {
                super.createSubProcess(workItem, targetXPath, entityXPath, "", null, true);
            }
            else
            {
                // The async path carries the same target XPath and entity XPath, to be created
                // later.
                CSubProcessContext context = new CSubProcessContext();
                context.set_TargetAttributeName(targetXPath);
                context.set_TargetAttributeValue(entityXPath);
                context.set_IsMultiInstance(true);
                super.createAsynchSubProcess(workItem, context);
            }
        }
        return toCreate.size();
    }

    private Object groupValue(BaseEntity ent, String groupXPath)
    {
        // Read relative to the entity; an entity value is replaced by its id, so group keys
        // compare by id.
        Object value = ent.getXPath(groupXPath);
        // An entity value groups by its id.
        if (value instanceof BaseEntity)
            value = ((BaseEntity) value).getId();
        return value;
    }

    // The entities of the multi-instance collection, completed to the loop cardinality and sorted
    // by the order attribute when one is set.
    private List<BaseEntity> getEntityList(CWorkItem workItem)
    {
        String xpath = multiInstanceXPath;
        Collection entities = (Collection) BAPropertyUtils.getValueAsCollection(workItem.get_Scope().getXPath(xpath));

        // A null cardinality type behaves as collection-driven.
        if (loopCardinalityType != null && loopCardinalityType != MultInstanceCardinalityType.COLLECTIONDRIVEN)
        {
            int instances = 0;
            if (loopCardinalityType == MultInstanceCardinalityType.INTEGER)
            {
                // A missing integer counts as 0 instances.
                instances = loopCardinalityInteger == null ? 0 : loopCardinalityInteger;
            }
            else
            {
                // The value found at this XPath must be a Number; null counts as 0.
                Object value = workItem.get_Scope().getXPath(loopCardinalityXPath);
                if (value != null)
                    instances = ((Number) value).intValue();
            }
            // Too few entities: blank relations are added until the count is reached, for example
            // 2 entities and a cardinality of 5 add 3.
            if (instances > entities.size())
            {
                // A filtered collection, one whose XPath ends in "]", is never grown; it throws
                // instead.
                if (xpath.endsWith("]"))
                {
                    throw new WorkflowException(CResources.GetResourceString(
                            "CMultiInstance_InvalidLoopCardinality",
                            "The combination of a Filtered Collection with the Cardinality Type: \"Integer\" "
                            + "or \"XPath to Integer value\" is not valid."));
                }
                for (int x = entities.size(); x < instances; x++)
                    workItem.get_Scope().addRelation(xpath);
                // Read again so the result includes the relations just added.
                entities = (Collection) BAPropertyUtils.getValueAsCollection(workItem.get_Scope().getXPath(xpath));
            }
            else if (instances < entities.size())
            {
                // More entities than the cardinality is an error; an equal count passes unchanged.
                throw new WorkflowException(CResources.GetResourceString(
                        "CMultiInstance_InvalidLoopCardinalityCount",
                        "The number of the current elements is greater than the value calculated based on the Loop Cardinality Type XPath. xpath: "
                        + instances + " &lt; current elements: " + entities.size()));
            }
        }

        List<BaseEntity> result = new ArrayList<BaseEntity>();
        if (entities != null)
        {
            for (Object o : entities)
                result.add((BaseEntity) o);
        }

        // An attribute id of 0 means no ordering, and the collection order is kept.
        if (orderByAttrib != 0 && !result.isEmpty())
        {
            // The attribute name is looked up in the metadata of the collection's entity, using
            // the full XPath with its filter.
            CEntity entity = BACEntityManagerUtil.GetEMEntityXPath(workItem.get_Process().get_ApplicationEntity(),
                    BACEntityManagerUtil.convertXPathToMetadata(xpath));
            final String attributeName = ((CAttribute) entity.get_AttributesID().get_Item(new Int32(orderByAttrib))).get_Name();
            // Only 1 means descending; any other value sorts ascending.
            final boolean descending = orderDirection == 1;
            // The sort is stable, so entities with equal values keep their collection order.
            Collections.sort(result, new Comparator<BaseEntity>() {
                @SuppressWarnings({ "unchecked", "rawtypes" })
                @Override
                public int compare(BaseEntity a, BaseEntity b) {
                    Object va = a.getXPath(attributeName);
                    Object vb = b.getXPath(attributeName);
                    int c;
                    // Nulls sort first when ascending and last when descending; values that are
                    // not Comparable compare by their toString text.
                    if (va == null || vb == null)
                        c = va == null ? (vb == null ? 0 : -1) : 1;
                    else if (va instanceof Comparable)
                        c = ((Comparable) va).compareTo(vb);
                    else
                        c = va.toString().compareTo(vb.toString());
                    return descending ? -c : c;
                }
            });
        }
        return result;
    }

    private boolean registerSubProcessEntry(CWorkItem workItem, int key)
    {
        // A new data-access object for each call; it is disposed even when registration throws.
        CTaskDA taskDA = new CTaskDA();
        try
        {
            // The entity id is the registration key, so an entity can be registered only once for
            // this process and task.
            return taskDA.registerSubProcessEntry(workItem.get_Process().get_Id(), workItem.get_Task().get_Id(),
                    key, false, 0);
        }
        finally
        {
            taskDA.Dispose();
        }
    }

    // "a[x=1].b[y=2]" gives "a[x=1].b": the filter of the collection is replaced by the id filter.
    private static String removeLastXPathFilter(String xpath)
    {
        // Null, or a path with no trailing filter, is returned unchanged; for example "a[x=1].b"
        // stays as it is.
        if (xpath == null || !xpath.endsWith("]") || xpath.lastIndexOf("[") < 0)
            return xpath;
        return xpath.substring(0, xpath.lastIndexOf("["));
    }
}

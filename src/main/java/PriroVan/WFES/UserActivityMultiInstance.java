/*
 * Multi-instance user activity: entering the task with a parent work item fans it out into one
 * child work item per entity of a scope collection. Each child work item runs the normal
 * user-interaction entry. A work item counts as the parent when its parent multi-instance id is 0,
 * and each child gets that id set to the parent's id, so children never fan out again. The
 * collection is read from the multi-instance XPath. With INTEGER or XPATH cardinality it is first
 * grown to the computed count by adding relations. Each child then receives its own entity at the
 * target XPath.
 */
package PriroVan.WFES;

import PriroVan.BusinessEntities.Processes.MultInstanceCardinalityType;
import PriroVan.Defs.EMutiInstanceExitMode;
import PriroVan.Defs.ETaskEventType;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;

import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import system.DateTime;

public class UserActivityMultiInstance extends CUserInteractionTask implements IMultiInstance {

    /**
     * XPath in the parent scope of the collection that drives the children. It is also the
     * relation path that new elements are added to.
     */
    private String _multiInstanceXPath;
    private int _idMultiInstanceProperty;
    private boolean _sequential;
    private MultInstanceCardinalityType _loopCardinalityType;
    private int _orderByAttrib;
    private int _orderDirection;
    private boolean _canClearPrevious;
    /**
     * XPath in each child work item's scope that receives that child's entity.
     */
    private String _targetXPath;
    /**
     * Read from the parent scope for the count when the type is XPATH. The value found there must
     * be an Integer.
     */
    private String _loopCardinalityXPath;
    /**
     * Count used when the type is INTEGER. It is unboxed into an int, so it must be set for that
     * type.
     */
    private Integer _loopCardinalityInteger;

    private EMutiInstanceExitMode _exitMode;

    public EMutiInstanceExitMode getExitMode() {
        return _exitMode;
    }

    public void setExitMode(EMutiInstanceExitMode exitMode) {
        _exitMode = exitMode;
    }

    /**
     * Defaults to COLLECTIONDRIVEN, where the existing collection size alone decides the number of
     * children.
     */
    public UserActivityMultiInstance() {
        this.setLoopCardinalityType(MultInstanceCardinalityType.COLLECTIONDRIVEN);
    }

    @Override
    public String getLoopCardinalityXPath() {
        return _loopCardinalityXPath;
    }

    @Override
    public void setLoopCardinalityXPath(String loopCardinalityXPath) {
        _loopCardinalityXPath = loopCardinalityXPath;
    }

    @Override
    public Integer getLoopCardinalityInteger() {
        return _loopCardinalityInteger;
    }

    @Override
    public void setLoopCardinalityInteger(Integer loopCardinalityInteger) {
        _loopCardinalityInteger = loopCardinalityInteger;
    }

    @Override
    public boolean isCanClearPrevious() {
        return _canClearPrevious;
    }

    @Override
    public void setCanClearPrevious(boolean CanClearPrevious) {
        _canClearPrevious = CanClearPrevious;
    }

    @Override
    public int getIdMultiInstanceProperty() {
        return _idMultiInstanceProperty;
    }

    @Override
    public void setIdMultiInstanceProperty(int IdMultiInstanceProperty) {
        _idMultiInstanceProperty = IdMultiInstanceProperty;
    }

    @Override
    public boolean getIsSequential() {
        return _sequential;
    }

    @Override
    public void setIsSequential(boolean IsSequential) {
        _sequential = IsSequential;
    }

    @Override
    public MultInstanceCardinalityType getLoopCardinalityType() {
        return _loopCardinalityType;
    }

    @Override
    public void setLoopCardinalityType(MultInstanceCardinalityType LoopCardinalityType) {
        _loopCardinalityType = LoopCardinalityType;
    }

    @Override
    public String getMultiInstanceXPath() {
        return _multiInstanceXPath;
    }

    @Override
    public void setMultiInstanceXPath(String MultiInstanceXPath) {
        _multiInstanceXPath = MultiInstanceXPath;
    }

    @Override
    public int getOrderByAttrib() {
        return _orderByAttrib;
    }

    @Override
    public void setOrderByAttrib(int OrderByAttrib) {
        _orderByAttrib = OrderByAttrib;
    }

    @Override
    public int getOrderDirection() {
        return _orderDirection;
    }

    @Override
    public void setOrderDirection(int OrderDirection) {
        _orderDirection = OrderDirection;
    }

    @Override
    public String getTargetXPath() {
        return _targetXPath;
    }

    @Override
    public void setTargetXPath(String TargetXPath) {
        _targetXPath = TargetXPath;
    }

    /**
     * Returns the entities that become children, after making the collection match the
     * cardinality. For a non-collection type the computed count must be at least the current size.
     * With a count of 5 and 2 elements, 3 relations are added and the collection is re-read. With
     * a count of 1 and 2 elements, a WorkflowException is thrown. An equal count leaves the
     * collection unchanged.
     */
    private List<BaseEntity> getEntityList(CWorkItem workItem) {

        // Get Property from where Obtain Values
        String xpath = this.getMultiInstanceXPath();
        Collection entities = (Collection) BAPropertyUtils.getValueAsCollection(workItem.get_Scope().getXPath(xpath));
        String relationXPath = xpath;

        // Calculate how much Entities to Create
        int instancesToCreate = 0;
        if (this.getLoopCardinalityType() == MultInstanceCardinalityType.INTEGER) {
            instancesToCreate = this.getLoopCardinalityInteger();
        } else if (this.getLoopCardinalityType() == MultInstanceCardinalityType.XPATH) {
            Object value = workItem.get_Scope().getXPath(this.getLoopCardinalityXPath());
            if (value != null) {
                // A null value leaves the count at 0, which then fails the size check below unless
                // the collection is empty.
                instancesToCreate = (Integer) value;
            }
        }

        // Cardinality not driven by the collection: match the collection to the computed count
        if (this.getLoopCardinalityType() != MultInstanceCardinalityType.COLLECTIONDRIVEN) {
            // Compare with the current element count of the property
            if (instancesToCreate > entities.size()) {
                // From here on the variable holds the number of missing elements, not the total.
                instancesToCreate -= entities.size();

                // Check if it is a Filtered Collection (XPath)
                if (relationXPath.endsWith("]")) {
                    // Growing a path that ends in "]" (a filtered collection) is rejected before
                    // any relation is added.
                    throw new WorkflowException(CResources.GetResourceString(
                            "CMultiInstance_InvalidLoopCardinality",
                            "The combination of a Filtered Collection with the Cardinality Type: \"Integer\" "
                            + "or \"XPath to Integer value\" is not valid."));
                }

                // If the relation is not filtered
                for (int x = 0; x < instancesToCreate; x++) {
                    // Each call adds one element to the relation at the unfiltered path.
                    workItem.get_Scope().addRelation(relationXPath);
                }

                // Re-Obtain Entities after add new ones
                entities = (Collection) BAPropertyUtils.getValueAsCollection(workItem.get_Scope().getXPath(xpath));
            } else if (instancesToCreate < entities.size()) {
                throw new WorkflowException(CResources.GetResourceString(
                        "CMultiInstance_InvalidLoopCardinalityCount",
                        "The number of the current elements is greater than the value calculated based on the Loop Cardinality Type XPath. xpath: " + instancesToCreate + " &lt; current elements: " + entities.size()));
            }
        }

        // Return new entity list
        if (entities.isEmpty()) {
            return new ArrayList<BaseEntity>();
        }

        List<BaseEntity> result = new ArrayList<BaseEntity>();

        // Copies the raw collection into a typed list. Each element must be a BaseEntity or the
        // cast fails.
        Iterator iter = entities.iterator();

        while (iter.hasNext()) {
            result.add((BaseEntity) iter.next());
        }

        return result;
    }

    /**
     * Creates one child work item per entity, in the collection's iteration order. The parent
     * scope is committed first, after getEntityList may have added relations.
     */
    private void createSubWorkitems(CWorkItem workItem) {

        // Get Values
        List<BaseEntity> entities = this.getEntityList(workItem);

        // Commit the parent workitem scope
        workItem.get_Scope().commit();

        // Create Sub Workitems based on the Values
        CProcess process = workItem.get_Process();
        // The task definition is looked up by this activity's id, so every child runs the same
        // task as the parent.
        CTask newTask = workItem.get_Process().get_ProcessDefinition().getTask(this.get_Id());
        for (BaseEntity ent : entities) {
            // Create New WorkItem
            CWorkItem newWorkItem = process.createWorkItem(newTask, DateTime.get_Now(),
                    workItem.get_ParentWorkItemId(), workItem);

            // Set the Parent id
            newWorkItem.setiParentMultiInstanceWorkItemId(workItem.get_Id());

            // Configure the new workitem and its Scope
            newWorkItem.persistWorkItem();
            // The child is persisted before its scope is check-pointed. It is entered only after
            // its entity is set at the target XPath, so the entry logic can already read it.
            // commitData then saves the XPath data.
            newWorkItem.get_Scope().checkPoint();

            // Assign the current entity to the target XPath
            newWorkItem.get_Scope().setXPath(this.getTargetXPath(), ent);

            // Enter to the workitem
            newWorkItem.processEnter(false, this.get_Id(), 0, workItem.get_Id());

            // It saves XPath Data if it is needed
            newWorkItem.get_Scope().commitData();
        }
    }

    /**
     * Only children reach super.onEnter. The parent work item itself gets just the fan-out here,
     * not the normal user-interaction entry.
     */
    @Override
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem) {

        // Validate if a Sub Workitem or a Parent MultiInstance Workitem
        if (workItem.getiParentMultiInstanceWorkItemId() == 0) {
            // Parent Workitem, Create Sub Workitems from the XPath property
            this.createSubWorkitems(workItem);
        } else {
            // Sub Workitem, Use default behavior of OnEnter Method
            super.onEnter(tskEvtType, workItem);
        }
    }
}

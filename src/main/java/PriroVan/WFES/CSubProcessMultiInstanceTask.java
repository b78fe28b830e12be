package PriroVan.WFES;

import PriroVan.Defs.EMutiInstanceExitMode;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntitiesList;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CTaskDA;

import java.util.Collection;
import java.util.Iterator;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.IDisposable;
import system.Int32;
import system.string;

public class CSubProcessMultiInstanceTask extends CSubProcessTask
{
    public static final String AN_iNET = "prirovan.wfes";

    public int iMultiInstanceFactId;

    public int get_MultiInstanceFactId() {
        return iMultiInstanceFactId;
    }
    public void set_MultiInstanceFactId(int value) {
        iMultiInstanceFactId = value;
    }

    //Identificador del atributo por el cual se debe agrupar las instancias de los subprocesos multiinstancia
    public int iMultiInstanceGroupByAttribId;

    public int get_MultiInstanceGroupByAttribId() {
        return iMultiInstanceGroupByAttribId;
    }

    public void set_MultiInstanceGroupByAttribId(int value) {
        iMultiInstanceGroupByAttribId = value;
    }

    //Modo de salida para el evento de tarea multiinstancia
    public EMutiInstanceExitMode multiInstanceExitMode = new EMutiInstanceExitMode();

    public EMutiInstanceExitMode get_MultiInstanceExitMode() {
        EMutiInstanceExitMode result = null;
        // The getter and the setter both work on member-wise copies, so a caller cannot change the
        // stored exit mode through the object it gets back or passes in.
        if ((EMutiInstanceExitMode)this.multiInstanceExitMode.MemberwiseClone() != null) {
            result = (EMutiInstanceExitMode)this.multiInstanceExitMode.MemberwiseClone();
        }
        return result;
    }

    public void set_MultiInstanceExitMode(EMutiInstanceExitMode value) {
        // Passing null fails here because the copy is taken from the given value.
        this.multiInstanceExitMode = (EMutiInstanceExitMode)value.MemberwiseClone();
    }

    //Nro. de instancias que deben terminar para salir del evento
    public int iMultiInstanceExitRule;

    public int get_MultiInstanceExitRule() {
        return iMultiInstanceExitRule;
    }

    public void set_MultiInstanceExitRule(int value) {
        iMultiInstanceExitRule = value;
    }

    /**
     * XPath containing the entities for which subprocesses should be generated
     */
    private String multiInstanceXPath;
    
    private final static Logger logger = LoggerFactory.getLogger(CSubProcessMultiInstanceTask.class);

    //Constructor Publico
    public CSubProcessMultiInstanceTask() {
        this.iMultiInstanceFactId = 0;
        this.iMultiInstanceGroupByAttribId = 0;
        this.iMultiInstanceExitRule = 0;
    }

    //evento onEnter para la tarea multiinstancia
    @Override
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
        logger.logParameters("onEnter", tskEvtType, workItem);
        
        // The scope is committed before the entities are read through XPath, so values set earlier
        // in this work item are visible to the queries below.
        workItem.get_Scope().commit();
        
        // CREAR LAS ENTIDADES DE SUBPROCESOS
        if (!createSubProcessInstances(workItem))
        {
            // Si no se puede crear los subprocesos se deja la transición medio encendida
            // para que no haga nada.
            boolean bStay = (workItem.get_MultiInstanceCurrentCount() != 0);
            // When nothing was created, bStay is true if earlier runs already left a count on the
            // work item, so the transition stays half on and waits for those subprocesses; with a
            // count of zero the task is left at once.
            workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), bStay);
        }
    }

    //Crea las instancias de los subprocesos (Prepara la data )
    public boolean createSubProcessInstances(CWorkItem workItem)
    {
        logger.logParameters("createSubProcessInstances", workItem);

        boolean bAtLeastOneSubProcessCreated = false;

        //Valores de agrupación ya procesados
        arrayList alAttribGroupByValues = null;
        // Nro corrida actual
        int iMultiInstanceCurrentCount = 0;
        int iMultiInstanceFinalCount = 0;
        int entityIndex = 0;

        int groupIndex = 0;

        hashtable unregisteredInEntityList = null;
        CEntitiesList entityList = null;
        Collection baseEntityList = null;
        CFact multiInstanceFactRelated = null;
        Iterator i = null;
        Iterator groupIterator = null;

        CEntity entity = null;
        CEntity groupEntity = null;
        CEntity groupedEntity = null;
        CEntity groupedEntityForCreate = null;

        // Atributo para agrupar las entradas
        String groupAttributeName = "";
        Object oVal = null;
        Object groupValue = null;

        IEnumerator entityEnumerator = null;
        IEnumerator groupEntityEnumerator = null;

        IDisposable entityDisposable = null;
        IDisposable groupEntityDisposable = null;

        // Inicialización de variables
        bAtLeastOneSubProcessCreated = false;
        alAttribGroupByValues = new arrayList();
        // Nro corrida actual
        iMultiInstanceCurrentCount = workItem.get_MultiInstanceCurrentCount();
        // The final count starts at the stored count and grows by one per newly registered entry,
        // so the keys of unregisteredInEntityList run from the stored count to one below the final
        // count with no gaps.
        iMultiInstanceFinalCount = iMultiInstanceCurrentCount;
        unregisteredInEntityList = new hashtable();

        entityList = null;
        baseEntityList = null;

        if (iMultiInstanceFactId != 0) // Empleado.Préstamo
        {
            multiInstanceFactRelated = workItem.get_Process().get_ApplicationEntity().get_FactsID().get_Item_CFactsHashTable(new Int32(iMultiInstanceFactId));
        }

        // With scopes the entities come from a collection of BaseEntity, otherwise from a CEntity
        // list; the later loops cast by the same test, so the two sources must not mix.
        if ((workItem.get_Process().get_ProcessDefinition().get_SupportsScopes()))
        {
            // Get the entity list from the XPath filter (set of entities to create subprocesses for)
            if (multiInstanceXPath != null && multiInstanceXPath.length() != 0)
            {
                // Use the set of entities returned by the provided XPath
                baseEntityList = (Collection) BAPropertyUtils.getValueAsCollection(workItem.get_Scope().getXPath(multiInstanceXPath));    
            }
            else
            {
                // Use the set of entities returned by the multiInstanceFact XPath relation
                baseEntityList = (Collection) BAPropertyUtils.getValueAsCollection(workItem.get_Scope().getXPath(multiInstanceFactRelated.get_Name()));
            }
        }
        else
        {
            // Use the set of entities returned by the multiInstanceFact XPath relation
            entityList = multiInstanceFactRelated.get_ChildEntities();
        }

        if (iMultiInstanceGroupByAttribId == 0)
        {
            if ((workItem.get_Process().get_ProcessDefinition().get_SupportsScopes()))
            {
                for(i = baseEntityList.iterator(); i.hasNext();) {
                    BaseEntity ent = (BaseEntity)i.next();

                    //--------------------------------------------------------------------------------------
                    //Registra la entrada por el padre del subproceso so no exite para matar race conditions
                    //--------------------------------------------------------------------------------------
                    if (!registerSubProcessEntry(workItem, new Int32(ent.getId()))) {
                        //El registro para esta entrada no se creo ya alguien más hizo el registro de esta correr
                        continue;
                    }

                    // Salva la lista de entries no registrados y luego será procesada
                    unregisteredInEntityList.Add(new Int32(iMultiInstanceFinalCount), ent);

                    iMultiInstanceFinalCount += 1;
                }
            }
            else
            {
                entityEnumerator = entityList.GetEnumerator_CEntitiesList();
                try
                {

                    while (entityEnumerator.MoveNext_IEnumerator())
                    {
                        entity = (CEntity) entityEnumerator.get_Current_IEnumerator();

                        //--------------------------------------------------------------------------------------
                        //Registra la entrada por el padre del subproceso so no exite para matar race conditions
                        //--------------------------------------------------------------------------------------
                        if (!registerSubProcessEntry(workItem, entity.get_SurrogateKeyValue()))
                        {
                            //El registro para esta entrada no se creo ya alguien más hizo el registro de esta correr
                            continue;
                        }
                        // Salva la lista de entries no registrados y luego será procesada            
                        unregisteredInEntityList.Add(new Int32(iMultiInstanceFinalCount), entity);

                        iMultiInstanceFinalCount += 1;
                    }
                }
                finally
                {
                    entityDisposable = (entityEnumerator instanceof IDisposable) ? (IDisposable) entityEnumerator: null;
                    if (entityDisposable != null)
                        entityDisposable.Dispose_IDisposable();
                }
            }
                
            // The new count is saved before any subprocess is created, so a later call starts
            // numbering after these entries even if creation fails part way.
            workItem.set_MultiInstanceCurrentCount(iMultiInstanceFinalCount);
                
            // Creation starts at the count stored before this call, so entries numbered by an
            // earlier run are not created again. Example: stored count 3, four new entries
            // registered, final count 7; indices 3 to 6 are created.
            entityIndex = iMultiInstanceCurrentCount;

            // The ended counter is reset before the new runs are created; the grouped branch below
            // does not reset it.
            workItem.setiMultiInstanceEnded(0);
                
            //recorre la lista y crea todas las corridas
            while (entityIndex < iMultiInstanceFinalCount)
            {
                bAtLeastOneSubProcessCreated = true;

                if (workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
                {
                    BaseEntity ent = (BaseEntity) unregisteredInEntityList.get_Item(new Int32(entityIndex));

                    // Use the provided XPath
                    if (multiInstanceXPath != null && multiInstanceXPath.length() != 0)
                    {
                        String xPathWithoutFilters;

                        // Remove last filter from the XPath
                        if (multiInstanceXPath.lastIndexOf("[") >= 0)
                        {
                            xPathWithoutFilters = removeLastXPathFilter(multiInstanceXPath);
                        }
                        else
                        {
                            xPathWithoutFilters = multiInstanceXPath;
                        }

                        // Create subprocesses
                        createSubProcess(workItem, ent.getSurrogateKey(), xPathWithoutFilters + "[id="+ent.getId()+"]");
                    }
                    // Use XPath from multiInstanceFact relationship
                    else
                    {
                        createSubProcess(workItem, ent.getSurrogateKey(), multiInstanceFactRelated.get_Name() + "[id="+ent.getId()+"]");
                    }

                }
                    else
                    {
                        groupedEntity = (CEntity) unregisteredInEntityList.get_Item(new Int32(entityIndex));

                        createSubProcess(workItem, groupedEntity.get_SurrogateKey(), groupedEntity.get_SurrogateKeyValue());
                    }
                    
                    entityIndex += 1;
                    
            }       
        }
        else
        {
            groupAttributeName = "";
            if ((workItem.get_Process().get_ProcessDefinition().get_SupportsScopes()))
            {
                groupIterator = baseEntityList.iterator();
                if (multiInstanceXPath != null && multiInstanceXPath.length() != 0)
                {
                    // With a configured XPath the group attribute is looked up on the entity that
                    // the XPath reaches in the metadata, not on the fact's right entity.
                    CEntity rightEntity = BACEntityManagerUtil.GetEMEntityXPath(workItem.get_Process().get_ApplicationEntity(), BACEntityManagerUtil.convertXPathToMetadata(multiInstanceXPath));
                    groupAttributeName =  ((CAttribute)rightEntity.get_AttributesID().get_Item(new Int32(iMultiInstanceGroupByAttribId))).get_Name();
                }
                else    
                    groupAttributeName = workItem.get_Process().get_ApplicationEntity().get_FactsID().get_Item_CFactsHashTable(new Int32(iMultiInstanceFactId)).get_RightEntity().get_AttributesID().get_Item_CAttributesHashTable(new Int32(iMultiInstanceGroupByAttribId)).get_Name();

                while (groupIterator.hasNext()) {
                    BaseEntity ent = (BaseEntity)groupIterator.next();

                    // Getting the attribute value using the path
                    oVal = ent.getXPath(groupAttributeName);
                    // When the group attribute is itself an entity, its id is used as the group
                    // value, so grouping compares ids and not entity objects.
                    if (((oVal instanceof BaseEntity) ? (BaseEntity)oVal : null) != null)
                    {
                        oVal = ent.getXPath(string.Concat(groupAttributeName, ".id"));
                    }

                    // Verify if the current entity is members of the same group
                    if (!alAttribGroupByValues.Contains(oVal))
                    {
                        alAttribGroupByValues.Add(oVal);

                        //--------------------------------------------------------------------------------------
                        //Registra la entrada por el padre del subproceso so no exite para matar race conditions
                        //--------------------------------------------------------------------------------------
                        if (!registerSubProcessEntry(workItem, new Int32(ent.getId())))
                        {
                            //El registro para esta entrada no se creo ya alguien más hizo el registro de esta correr
                            continue;
                        }

                        // Salva la lista de entries no registrados y luego será procesada           
                        unregisteredInEntityList.Add(new Int32(iMultiInstanceFinalCount), ent);

                        iMultiInstanceFinalCount += 1;
                    }
                }
            }
            else
            {
                groupEntityEnumerator = entityList.GetEnumerator_CEntitiesList();
                try
                {

                    while (groupEntityEnumerator.MoveNext_IEnumerator())
                    {
                        groupEntity = (CEntity) groupEntityEnumerator.get_Current_IEnumerator();

                        groupValue = groupEntity.get_AttributesID().get_Item_CAttributesHashTable(new Int32(iMultiInstanceGroupByAttribId)).get_Value();

                        // Verify if the current entity is members of the same group
                        if (!alAttribGroupByValues.Contains(groupValue))
                        {
                            alAttribGroupByValues.Add(groupValue);

                            //--------------------------------------------------------------------------------------
                            //Registra la entrada por el padre del subproceso so no exite para matar race conditions
                            //--------------------------------------------------------------------------------------
                            if (!registerSubProcessEntry(workItem, groupEntity.get_SurrogateKeyValue()))
                            {
                                //El registro para esta entrada no se creo ya alguien más hizo el registro de esta correr
                                continue;
                            }

                            // Salva la lista de entries no registrados y luego será procesada              
                            unregisteredInEntityList.Add(new Int32(iMultiInstanceFinalCount), groupEntity);

                            iMultiInstanceFinalCount += 1;
                        }
                    }
                }
                finally
                {
                    groupEntityDisposable = (groupEntityEnumerator instanceof IDisposable) ? (IDisposable) groupEntityEnumerator: null;
                    if (groupEntityDisposable != null)
                        groupEntityDisposable.Dispose_IDisposable();
                }
            }

            workItem.set_MultiInstanceCurrentCount(iMultiInstanceFinalCount);
                
            groupIndex = iMultiInstanceCurrentCount;

            //recorre la lista y crea todas las corridas
            while (groupIndex < iMultiInstanceFinalCount)
            {
                bAtLeastOneSubProcessCreated = true;

                if (workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
                {
                    BaseEntity ent = (BaseEntity) unregisteredInEntityList.get_Item(new Int32(groupIndex));
                    
                    if (multiInstanceXPath != null && multiInstanceXPath.length() != 0)
                    {
                        String xPathWithoutFilters;

                        // Remove last filter from the XPath
                        if (multiInstanceXPath.lastIndexOf("[") >= 0)
                        {
                            xPathWithoutFilters = removeLastXPathFilter(multiInstanceXPath);
                        }
                        else
                        {
                            xPathWithoutFilters = multiInstanceXPath;
                        }

                        // Create subprocesses
                        createSubProcess(workItem, ent.getSurrogateKey(), xPathWithoutFilters + "[id="+ent.getId()+"]", groupAttributeName, ent.getXPath(groupAttributeName));
                    }
                    else
                    {
                        createSubProcess(workItem, ent.getSurrogateKey(), multiInstanceFactRelated.get_Name() + "[id=" + ent.getId() + "]", groupAttributeName, ent.getXPath(groupAttributeName));
                    }
                }
                else
                {
                    groupedEntityForCreate = (CEntity) unregisteredInEntityList.get_Item(new Int32(groupIndex));
                    // Without scopes the group attribute name and value are read again from the
                    // entity's attribute table by the same id used for grouping.
                    createSubProcess(workItem, groupedEntityForCreate.get_SurrogateKey(), groupedEntityForCreate.get_SurrogateKeyValue(), groupedEntityForCreate.get_AttributesID().get_Item_CAttributesHashTable(new Int32(iMultiInstanceGroupByAttribId)).get_Name(), groupedEntityForCreate.get_AttributesID().get_Item_CAttributesHashTable(new Int32(iMultiInstanceGroupByAttribId)).get_Value());
                }

                groupIndex += 1;
            }
        }

        if (bAtLeastOneSubProcessCreated && super.get_SubProcessTypeToCreate().value__ == ESubProcessType.StandAlone.value__ && !(get_IsAsynchTask()))
        {
            // Only when at least one subprocess was started, the subprocess type value is 2 and
            // the task is synchronous, the transitions fire fully (bStay false) right away;
            // without this the parent stays switched on after creation.
            workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
            //En este caso el proceso queda prendido, se debe apagar
        } 

        // The work item, with its new multi-instance count, is saved whether or not anything was
        // created.
        workItem.persistWorkItem();
        
        logger.logReturnValue("createSubProcessInstances", bAtLeastOneSubProcessCreated);
        
        return bAtLeastOneSubProcessCreated;
    }

    //Crear subproceso
    public void createSubProcess(CWorkItem workItem, String sTargetAttribName, Object oTargetAttribValue)
    {
        // Without grouping, an empty group name and a null group value are passed.
        createSubProcess(workItem, sTargetAttribName, oTargetAttribValue, "", null);
    }

    //Crear subproceso (Implementacio real)
    public void createSubProcess(CWorkItem workItem, String sTargetAttribName, Object oTargetAttribValue, String sGroupByAttribName, Object oGroupByAttribValue)
    {
        CSubProcessContext context = null;

        // ** Ejecución meramente sincrónica
        if (!get_IsAsynchTask())
        {
            // A synchronous task creates the subprocess right here; the final true is passed on to
            // the base method and marks this as a multi-instance call.
            super.createSubProcess(workItem, sTargetAttribName, oTargetAttribValue, sGroupByAttribName, oGroupByAttribValue, true);
            return;
        }

        // De aqui para abajo la ejecución es sólo asincrónica
        context = new CSubProcessContext();
        context.set_TargetAttributeName(sTargetAttribName);
        context.set_TargetAttributeValue(oTargetAttribValue);
        context.set_GroupByAttributeName(sGroupByAttribName);
        context.set_GroubByAttributeValue(oGroupByAttribValue);
        // An asynchronous task only builds a context marked as multi-instance and hands it over;
        // the subprocess is created later through the base class.
        context.set_IsMultiInstance(true);

        // Se puede ejecutar realmente esto: ver doTransitions
        super.createAsynchSubProcess(workItem, context);

    }

    //Método para registrar la respectiva corrida (key) de un subproceso multiinstancia si no existe en la BD
    public boolean registerSubProcessEntry(CWorkItem workItem, Object oKey)
    {
        CTaskDA taskDA = null;
        boolean bRegistered = false;
        
        taskDA = new CTaskDA();
        // The key is turned into an int, so it must be a number that fits in 32 bits; surrogate
        // keys and entity ids are passed here.
        bRegistered = taskDA.registerSubProcessEntry(workItem.get_Process().get_Id(), workItem.get_Task().get_Id(), Convert.ToInt32(oKey), false, 0);
        // Dispose is not in a finally block, so it is skipped if registration throws.
        taskDA.Dispose();
        return bRegistered;
    }

    /**
     * @return XPath containing the entities for which subprocesses should be generated
     */
    public String getMultiInstanceXPath()
    {
        return multiInstanceXPath;
    }

    /**
     * @param multiInstanceXPath Determines the set of entities for which subprocesses must be generated
     */
    public void setMultiInstanceXPath(String multiInstanceXPath)
    {
        this.multiInstanceXPath = multiInstanceXPath;
    }
    
    /**
     * Cuts out the text from the last "[" up to just past the last "]". Example: "a[x=1].b[y=2]"
     * becomes "a[x=1].b". If a "]" sits before the last "[", the cut is not a valid filter
     * removal.
     */
    private String removeLastXPathFilter(String xpath)
    {
        logger.logParameters("removeLastXPathFilter", xpath);
        
        String xPathWithoutFilters = xpath;

        // If there is at least one filter
        if (xpath.contains("["))
        {
            int from = xpath.lastIndexOf("[");
            int to = xpath.lastIndexOf("]") + 1;

            xPathWithoutFilters = xpath.substring(0, from) + xpath.substring(to);
        }
        
        logger.logReturnValue("removeLastXPathFilter", xPathWithoutFilters);
        
        return xPathWithoutFilters;
    }
}

package PriroVan.bpm.render.model;

import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.DA.entities.Workitem;

import java.util.ArrayList;
import java.util.List;

/**
 * Estructura con informacion relevante para la creacion de los elementos de un
 * modelo de render de acuerdo al estado de un proceso
 */
public class ProcessStateRenderInfo {

    private CProcess currentProcess = null;
    private CWorkItem currentWorkItem = null;
    /**
     * Both lists start empty rather than null, but the setters accept any value, including null.
     */
    private ArrayList<CWorkItem> userInteractionTask = new ArrayList<CWorkItem>();
    private List<Workitem> allWorkItems = new ArrayList<Workitem>();
    private RequestInfo requestInfo = null;

    /**
     * False by default, so the model is editable unless setIsReadOnly(true) is called.
     */
    private boolean isReadOnly = false;


    /**
     * Instacia de la clase CProcess
     * @return Instancia del proceso actual
     */
    public CProcess getCurrentProcess() {
        return currentProcess;
    }

    /**
     * Establece la instancia del proceso actual
     * @param currentProcess Instancia del proceso actual
     */
    public void setCurrentProcess(CProcess currentProcess) {
        this.currentProcess = currentProcess;
    }

    /**
     * Obtiene la instancia de la tarea activa
     * @return Instancia de la tarea Activa
     */
    public CWorkItem getCurrentWorkItem() {
        return currentWorkItem;
    }

    /**
     * Establece la instancia de la tarea activa
     * @param currentWorkItem Instancia de la tarea activa
     */
    public void setCurrentWorkItem(CWorkItem currentWorkItem) {
        this.currentWorkItem = currentWorkItem;
    }


    /**
     * Permite obtener las tareas que requieren interaccion del usuario
     * @return Las tareas que requieren interaccion
     */
    public ArrayList<CWorkItem> getUserInteractionTask() {
        return userInteractionTask;
    }

    /**
     * Establece las tareas que requieren interaccion del usuario
     * @param userInteractionTask Tareas que requieren interaccion del usuario
     */
    public void setUserInteractionTask(ArrayList<CWorkItem> userInteractionTask) {
        // The list given is stored as it is, with no copy, so the caller and this object share one
        // list.
        this.userInteractionTask = userInteractionTask;
    }

   

    /**
     * Obtiene la informacion de la peticion
     * @return Informacion de la peticion
     */
    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    /**
     * Establece la informacion de la peticion
     * @param requestInfo
     */
    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Obtiene un valor que indica si esta en modo lectura
     * @return <code>true</code> si EL proceso esta en modo lectura, <code>false</code>
     * si el proceso no esta en modo lectura.
     */
    public boolean isIsReadOnly() {
        return this.isReadOnly;
    }

    /**
     * Establece si la modalidad del modelo es lectura
     * @param isReadOnly
     */
    public void setIsReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    /**
     * Obtiene todos los workitems del proceso
     * @return Todos los workitems del proceso
     */
    public List<Workitem> getAllWorkItems() {
        return allWorkItems;
    }

    /**
     * Establece todos los workitems de un proceso
     * @param allWorkItems Todos los workitems de un proceso
     */
    public void setAllWorkItems(List<Workitem> allWorkItems) {
        // Replaces the default empty list with the caller's list, which is kept without a copy.
        this.allWorkItems = allWorkItems;
    }
}

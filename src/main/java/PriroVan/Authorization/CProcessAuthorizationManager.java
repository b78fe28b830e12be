package PriroVan.Authorization;

import PriroVan.Authorization.services.ProcessAuthorizationManagerService;
import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.AuthorizationDTO;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Int32;

/// <summary>
/// <see cref="CProcessAuthorizationManager"/> class is in charge of managing the permissions assigned to the process for a user, role or group
/// </summary>
public class CProcessAuthorizationManager extends CObjectAuthorizationManager {
    public static final String AN_iNET = "prirovan.authorization";

    /**
     * A single shared instance built eagerly; it has no object id, so every check passes an
     * explicit guid.
     */
    public static CProcessAuthorizationManager m_oProcessAuthorizationManager = new CProcessAuthorizationManager();

    /// <summary>
    /// static GetAuthorizationManager
    /// </summary>
    /// <returns></returns>
    public static CProcessAuthorizationManager GetProcessAuthorizationManager() {
        return m_oProcessAuthorizationManager;
    }

    /// <summary>
    /// empty constructor
    /// </summary>
    public CProcessAuthorizationManager() {
        super(EAuthorizationObjectType.WfClass, -1);
    }

    /// <summary>
    /// Returns a list that contains all the workflow class ids, cached globally
    /// </summary>
    /// <returns>List contains all the wfclass</returns>
    public List<Integer> GetWfClassItems() {

        List<Integer> oWfClassItems = null;

        ProcessAuthorizationManagerService oDA = null;

        // Get the cached data
        oWfClassItems = (List<Integer>) PriroVanCache.getInstance().getGlobalData("WFCLS", "WFCLS");

        // On a cache miss the list is loaded and stored under the global key WFCLS. It is not
        // reloaded here until that cache entry is cleared. A null result is stored as is and is
        // queried again on the next call.
        if (oWfClassItems == null) {
            oDA = new ProcessAuthorizationManagerService();

            oWfClassItems = oDA.getWFClassItems();

            PriroVanCache.getInstance().setGlobalData("WFCLS", "WFCLS", oWfClassItems);
        }

        return oWfClassItems;
    }

    public ArrayList<AuthorizationDTO> getWFClassItemsDetailedInfo() {
        ArrayList<AuthorizationDTO> wfClassItemsDetailedInfo = null;

        ProcessAuthorizationManagerService oDA = new ProcessAuthorizationManagerService();

        wfClassItemsDetailedInfo = oDA.getWFClassItemsDetailedInfo();

        // Both null and empty results become a new empty list, so callers never receive null.
        if (wfClassItemsDetailedInfo == null || wfClassItemsDetailedInfo.size() <= 0) {
            wfClassItemsDetailedInfo = new ArrayList<AuthorizationDTO>();
        }

        return wfClassItemsDetailedInfo;
    }

    /// <summary>
    /// Returns all the items that have permission for the asked action and credential
    /// </summary>
    /// <param name="oCredential"> credential </param>
    /// <returns></returns>
    public arrayList GetWFClassAuthorizedItems(ICredential oCredential) {
        // Retorna todos los items que tienen permiso para la accion y la credencial solicitada.

        arrayList oAuthorizedItems = new arrayList();

        // Lista que contiene todos los items a evaluar
        List<Integer> oWfClassItems = this.GetWfClassItems();

        // Por cada uno de los WFClass y el general
        for (Integer iWfClass : oWfClassItems) {

            // Each workflow class costs one guid lookup and one permission check, with no caching
            // between iterations.
            if (!super.IsPermissionGranted(oCredential, EAuthorizationPermissions.NewCase, getGuidFromIntId(iWfClass))) {
                // Siguiente registro.
                continue;
            }

            // Lo agrega a los items autorizados para la acción y credencial
            oAuthorizedItems.Add(new Int32(iWfClass));

        }

        return oAuthorizedItems;
    }

    /// <summary>
    /// Returns all the items that have permission for the asked action and credential
    /// </summary>
    /// <param name="oCredential"></param>
    /// <param name="oAuthorizationPermission"></param>
    /// <returns></returns>
    public arrayList GetWFClassAuthorizedItems(ICredential oCredential, EAuthorizationPermissions oAuthorizationPermission, EAuthorizationObjectType oObjectType) {

        arrayList oAuthorizedItems = new arrayList();

        // Lista que contiene todos los items a evaluar
        List<Integer> oWfClassItems = this.GetWfClassItems();

        // Por cada uno de los WFClass y el general
        for (Integer iWfClass : oWfClassItems) {

            // Checks against oObjectType rather than WfClass; there is no full control fallback, as
            // the object checked is not this manager's own.
            if (super.IsPermissionGranted(oCredential, oAuthorizationPermission, getGuidFromIntId(iWfClass), oObjectType)) {
                // Lo agrega a los items autorizados para la acción y credencial
                oAuthorizedItems.Add(new Int32(iWfClass));
                // The recursive helper adds to oAuthorizedItems itself and returns that same list.
                // The loop that follows therefore only finds items already present and adds none.
                arrayList oSubAuthorizedItems = getSubWFClassesOfAuthorizedItem(iWfClass, oAuthorizedItems);
                int iSubWfClass = 0;
                for (IEnumerator e = oSubAuthorizedItems.GetEnumerator(); e.MoveNext_IEnumerator(); ) {
                    iSubWfClass = ((Int32) SysInfo.unbox("System.Int32", e.get_Current_IEnumerator())).value;
                    if (!oAuthorizedItems.Contains(new Int32(iSubWfClass))) {
                        oAuthorizedItems.Add(new Int32(iSubWfClass));
                    }
                }
            }
        }

        return oAuthorizedItems;
    }

    /// <summary>
    /// Returns recursively all related subprocesses of the authorized item
    /// </summary>
    /// <param name="iWfClass"></param>
    /// <param name="oAuthorizedItems"></param>
    /// <returns></returns>
    private arrayList getSubWFClassesOfAuthorizedItem(int iWfClass, arrayList oAuthorizedItems) {

        // This is an alias, not a copy, so the caller's list grows as subprocesses are found.
        arrayList oSubAuthorizedItems = oAuthorizedItems;
        ProcessAuthorizationManagerService oDA = new ProcessAuthorizationManagerService();
        arrayList oSubWfClassItems = BAPropertyUtils.java2NetArray(oDA.getSubWFClassItems(iWfClass));
        int iSubWfClass = 0;

        for (IEnumerator e = oSubWfClassItems.GetEnumerator(); e.MoveNext_IEnumerator(); ) {
            iSubWfClass = ((Int32) SysInfo.unbox("System.Int32", e.get_Current_IEnumerator())).value;
            // The Contains check stops the recursion on a subprocess already visited, so cycles
            // between workflow classes do not recurse forever.
            if (!oSubAuthorizedItems.Contains(new Int32(iSubWfClass))) {
                oSubAuthorizedItems.Add(new Int32(iSubWfClass));
                oSubAuthorizedItems = this.getSubWFClassesOfAuthorizedItem(iSubWfClass, oSubAuthorizedItems);
            }
        }

        return oSubAuthorizedItems;
    }

    /// <inheritdoc/>
    @Override
    public boolean HasFullControl(ICredential oCredential) {
        // Los procesos nunca otorgan control total
        boolean bIsGranted = false;

        // Always false, so a denied process permission never falls back to full control.
        return bIsGranted;
    }

    // Retrieves the guid based on the given integer id
    private UUID getGuidFromIntId(int iD)    {

        ProcessAuthorizationManagerService oDA = new ProcessAuthorizationManagerService();
        // A new service is created on every call, one per workflow class examined.
        return oDA.getWfClassGuidFromIntId(iD);
    }

    /// <summary>
    /// Returns the list of items that the user can analyze based on his permissions
    /// </summary>
    /// <param name="oCredential"></param>
    /// <returns></returns>
    public ArrayList<Integer> GetProcessFiltersAuthorizedItems(ICredential oCredential) {

        ArrayList<Integer> lAuthorizedItems = new ArrayList<Integer>();
        // Lista que contiene todos los items a evaluar
        List<Integer> oWfClassItems = this.GetWfClassItems();

        for (Integer id : oWfClassItems) {
            // Analysis checks use the Analysis object type, with the workflow class guid as the
            // object id.
            if (IsPermissionGranted(oCredential, EAuthorizationPermissions.Analysis, getGuidFromIntId(id),
                    EAuthorizationObjectType.Analysis)) {
                lAuthorizedItems.add(id);
            }
        }

        return lAuthorizedItems;
    }
}

/*
 * Local EJB contract for scope-log persistence: basic operations on BAScopeLog, lookups and
 * disabling by scope, and storing or reading file-upload log bytes by upload id.
 */
package PriroVan.PAL.historylog.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAScopeLogFacade {
    void create(BAScopeLog bAScopeLog);

    void edit(BAScopeLog bAScopeLog);

    void remove(BAScopeLog bAScopeLog);

    BAScopeLog find(Object id);

    List<BAScopeLog> findByIdScope(int idScope);
    
    List<BAScopeLog> findAll();

    void disableByIdScope(int idScope);

    byte[] findFileUploadLog(int idFileUpload);
    
    void createFileUploadLog(int idScope, int idFileUpload, byte[] data);
    
    int findMaxIdScope(int idScope);
}

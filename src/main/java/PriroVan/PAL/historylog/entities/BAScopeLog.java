/*
 * JPA entity for table BASCOPELOG; a scope can own several rows, each with the log bytes, an order
 * number and a version. The named queries serve the facade bean: the by-scope query skips disabled
 * rows, and the max query reads slOrder, not the id.
 */
package PriroVan.PAL.historylog.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Registro persistente del history log de un scope: guarda el log
 * serializado, su orden, su version y si esta deshabilitado.
 */
@Entity
@Table(name = "BASCOPELOG")
@NamedQueries({
    // findByIdScope keeps only rows with disabled = 0 and sorts by idScopeLog, not by slOrder.
    // findMaxIdScope takes the highest slOrder over all rows of the scope, disabled ones included,
    // and yields null when the scope has none.
    @NamedQuery(name = "BAScopeLog.findByIdScopeLog", query = "SELECT b FROM BAScopeLog b WHERE b.idScopeLog = :idScopeLog")
    , @NamedQuery(name = "BAScopeLog.findByIdScope", query = "SELECT b FROM BAScopeLog b WHERE b.idScope = :idScope AND b.disabled = 0 ORDER BY b.idScopeLog ASC")
    , @NamedQuery(name = "BAScopeLog.findMaxIdScope", query = "SELECT max(b.slOrder) FROM BAScopeLog b WHERE b.idScope = :idScope")})
public class BAScopeLog implements Serializable {
    // No generation annotation is present, so idScopeLog must be assigned before persist.
    @Id
    @Column(name = "id", nullable=false)
    private Integer idScopeLog;
    
    @Column(name = "idScope", nullable=false)
    private int idScope;
    
    @Column(name = "disabled", nullable=false)
    private boolean disabled;

    // Stored as a large object and declared not null, so historyLog must be set before insert.
    @Lob
    @Column(name = "historyLog", nullable=false)
    private byte[] historyLog;
    
    // A plain column without @Version, so JPA does no optimistic locking with it.
    @Column(name = "version")    
    private int version;
    
    @Column(name = "slOrder")
    private int slOrder; 
    
    public Integer getIdScopeLog() {
        return idScopeLog;
    }
    public void setIdScopeLog(Integer idScopeLog) {
        this.idScopeLog = idScopeLog;
    }

    public int getIdScope() {
        return idScope;
    }
    public void setIdScope(int idScope) {
        this.idScope = idScope;
    }

    public boolean getDisabled() {
        return disabled;
    }
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public byte[] getHistoryLog() {
        return historyLog;
    }
    public void setHistoryLog(byte[] historyLog) { 
        this.historyLog = historyLog;
    }
    public int getSlOrder() {
		return slOrder;
	}
	public void setSlOrder(int slOrder) {
		this.slOrder = slOrder;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	@Override
    public int hashCode() {
        // The hash depends only on the id, so every instance without an id hashes to 0.
        int hash = 0;
        hash += (idScopeLog != null ? idScopeLog.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances without id are considered equal
        if (!(object instanceof BAScopeLog)) {
            return false;
        }
        BAScopeLog other = (BAScopeLog) object;
        // Example: ids 5 and 5 are equal; this id null with other id 7 gives false; this id 5 with
        // other id null gives false through Integer.equals.
        if ((this.idScopeLog == null && other.idScopeLog != null) || (this.idScopeLog != null && !this.idScopeLog.equals(other.idScopeLog))) {
            return false;
        }
        // Reached only when both ids are null or both are equal.
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.PAL.historylog.entities.BAScopeLog[idScopeLog=" + idScopeLog + "]";
    }

}

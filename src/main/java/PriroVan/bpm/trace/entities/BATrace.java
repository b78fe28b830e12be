package PriroVan.bpm.trace.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Maps to table BATRACE. Both named queries below are looked up by their string names from
 * BATraceFacadeBean, so renaming one here means updating those calls too.
 */
@Entity
@Table(name = "BATRACE")
@NamedQueries({
    // The query declares the named parameter :idBATrace. The provider resolves the query text only
    // when the query is created by name.
    @NamedQuery(name = "BATrace.findByIdBATrace", query = "SELECT b FROM BATrace b WHERE b.idBATrace = :idBATrace"),
    @NamedQuery(name = "BATrace.findAllBATrace", query = "SELECT b FROM BATrace b")})
public class BATrace implements Serializable {

    /**
     * ID Trace
     */
    @Id
    @Column(name = "idBATrace", nullable = false)
    private Integer idBATrace;

    /**
     * Archivo con el trace
     */
    @Lob
    @Column(name = "BaTraceFile")
    private byte[] baTraceFile;

    /**
     * Obtiene el archivo que guarda el trace.
     * @return Archivo en bytes.
     */
    public byte[] getBaTraceFile() {
        // Returns the stored array itself, not a copy. Changes a caller makes to it change this
        // entity's state.
        return this.baTraceFile;
    }

    /**
     * Establece el archivo que guarda el trace.
     * @param TraceFile Archivo en bytes.
     */
    public void setBaTraceFile(byte[] TraceFile) {
        // Keeps the caller's array reference. Later changes to that array by the caller show up in
        // this entity.
        this.baTraceFile = TraceFile;
    }

    /**
     * Obtiene el ID Trace.
     * @return Trace ID.
     */
    public Integer getIdBATrace() {
        return this.idBATrace;
    }

    /**
     * Establece el ID Trace.
     * @param idBATrace Trace ID.
     */
    public void setIdBATrace(Integer idBATrace) {
        this.idBATrace = idBATrace;
    }
}

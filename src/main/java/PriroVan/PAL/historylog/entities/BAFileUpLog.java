/*
 * JPA entity for table BAFILEUPLOG that holds the byte log of one file upload, with its scope id
 * and a disabled flag. The named query finds rows by upload id and is used by the facade bean to
 * read a log and to decide whether to insert or update one.
 */
package PriroVan.PAL.historylog.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAFILEUPLOG")
@NamedQueries({
    // Nothing here makes idFileUpload unique, so the query can return several rows.
    @NamedQuery(name = "BAFileUpLog.findByIdFileUpload", query = "SELECT b FROM BAFileUpLog b WHERE b.idFileUpload = :idFileUpload")})
public class BAFileUpLog implements Serializable {
 
	// The id has no generation annotation, so it must be set before persisting; the facade bean
	// takes it from the key generator.
	@Id
	@Column(name = "IDBAFILEUPLOG")
	private int id;
    @Column(name = "IDFILEUPLOAD")
    private int idFileUpload;
    @Column(name = "FULLOG")
    private byte[] log;
    @Column(name = "FULDISABLED")    
    private boolean disabled;
    @Column(name = "FULIDSCOPE")    
    private int idScope;
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public int getIdFileUpload() {
		return idFileUpload;
	}
	public void setIdFileUpload(int idFileUpload) {
		this.idFileUpload = idFileUpload;
	}

	public byte[] getLog() {
		return log;
	}
	public void setLog(byte[] log) {
		this.log = log;
	}
	
	public boolean isDisabled() {
		return disabled;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	public int getIdScope() {
		return idScope;
	}
	public void setIdScope(int idScope) {
		this.idScope = idScope;
	}
   
}

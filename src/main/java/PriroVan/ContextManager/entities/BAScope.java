/*
 * JPA entity for a BASCOPE row: a binary content blob tagged with a short type code, a version
 * number and a case id. Three named queries look rows up by id, by type, and by case plus type.
 * Identity in equals and hashCode rests on idScope alone.
 */
package PriroVan.ContextManager.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table( name = "BASCOPE" )
@NamedQueries( { @NamedQuery( name = "BAScope.findByIdScope", query = "SELECT b FROM BAScope b WHERE b.idScope = :idScope" ),
        @NamedQuery( name = "BAScope.findBySpeScopeType", query = "SELECT b FROM BAScope b WHERE b.speScopeType = :speScopeType" ),
        @NamedQuery( name = "BAScope.findByIdCaseScopeType", query = "SELECT b FROM BAScope b WHERE b.idCase = :idCase and b.speScopeType = :speScopeType" ) } )
public class BAScope implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so the id must be set before persisting.
    @Id
    @Column( name = "idScope", nullable = false )
    private Integer idScope;
    // Queries bind this as a short, which is why BAScopeFacadeBean casts its int argument.
    @Column( name = "speScopeType", nullable = false )
    private short speScopeType;
    // Stored as a large object; the getter and setter pass the array reference itself.
    @Lob
    @Column( name = "speContent", nullable = false )
    private byte[] speContent;
    @Column( name = "idCase", nullable = false )
    private int idCase;
    @Column( name = "SPESCOPEVER", nullable = false )
    private int speScopeVer;
    
    public BAScope() {
    }

    public BAScope( Integer idScope ) {
        this.idScope = idScope;
    }

    // Leaves idCase at 0 until setIdCase is called, even though that column is not nullable.
    public BAScope( Integer idScope, short speScopeType, byte[] speContent, int speScopeVer ) {
        this.idScope = idScope;
        this.speScopeType = speScopeType;
        this.speContent = speContent;
        this.speScopeVer = speScopeVer;
    }

    public Integer getIdScope() {
        return idScope;
    }

    public void setIdScope( Integer idScope ) {
        this.idScope = idScope;
    }

    public short getSpeScopeType() {
        return speScopeType;
    }

    public void setSpeScopeType( short speScopeType ) {
        this.speScopeType = speScopeType;
    }

    public byte[] getSpeContent() {
        return speContent;
    }

    public void setSpeContent( byte[] speContent ) {
        this.speContent = speContent;
    }

    public int getSpeScopeVer() {
        return speScopeVer;
    }

    public void setSpeScopeVer( int speScopeVer ) {
        this.speScopeVer = speScopeVer;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id contributes 0, so all unsaved instances share one hash.
        hash += ( idScope != null ? idScope.hashCode() : 0 );
        return hash;
    }

    @Override
    public boolean equals( Object object ) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if( !( object instanceof BAScope ) ) {
            return false;
        }
        BAScope other = (BAScope) object;
        // Two instances that both have null ids reach the final return and compare equal.
        if( ( this.idScope == null && other.idScope != null ) || ( this.idScope != null && !this.idScope.equals( other.idScope ) ) ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.ContextManager.BAScope[idScope=" + idScope + "]";
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase( int idCase ) {
        this.idCase = idCase;
    }    
}

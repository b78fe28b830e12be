/*
 * Maps a BAECMATTRIB row that has its own caller-assigned key and holds an Attrib id as a plain
 * Integer rather than as an association, so a lookup by that id through the named query returns
 * BAECMAttrib rows, not Attrib objects.
 */
package PriroVan.entitygenerator.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "BAECMATTRIB")
@NamedQueries({
    @NamedQuery(name="BAECMAttrib.findByIdAttrib", query="SELECT a FROM BAECMAttrib a WHERE a.idAttrib = :idAttrib")
})
public class BAECMAttrib implements Serializable
{
    @Id
    @Column(name = "idBAECMAttrib", nullable = false)
    private Integer idBAECMAttrib;

    @Column(name = "idAttrib", nullable = false)
    private Integer idAttrib;

    
    public Integer getIdBAECMAttrib()
    {
            return idBAECMAttrib;
    }

    public void setIdBAECMAttrib(Integer idBAECMAttrib)
    {
            this.idBAECMAttrib = idBAECMAttrib;
    }

    public Integer getIdAttrib()
    {
            return idAttrib;
    }

    public void setIdAttrib(Integer idAttrib)
    {
            this.idAttrib = idAttrib;
    }


}

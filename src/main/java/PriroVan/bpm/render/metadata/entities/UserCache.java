/*
 * JPA entity for the USERCACHE table. Each row holds an int cache value for a user id, and it may
 * also point to a Render and an Entity. Two named queries look rows up by user alone or by user,
 * entity and render together. Equality compares only the identity key, while the hash code adds
 * the user id's hash to the key's hash.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "USERCACHE")
@NamedQueries({
    // The facade's findBy(int) binds :idUser here. The second query compares idEnt and idRender
    // with whole Entity and Render objects, so callers must pass instances, not numeric ids.
    @NamedQuery(name = "UserCache.findByIdUser", query = "SELECT u FROM UserCache u WHERE u.idUser = :idUser"),
    @NamedQuery(name = "UserCache.findByIdUserIdRenderIdEntity", query = "SELECT u FROM UserCache u WHERE u.idUser = :idUser and u.idEnt = :idEntity and u.idRender = :idRender")})
public class UserCache implements Serializable {
    // The column is not nullable, and the primitive int holds 0 unless a constructor or setCache
    // gives it a value.
    @Column(name = "Cache", nullable = false)
    private int cache;
    // The database identity column supplies the key on insert, unless the facade has already
    // assigned one for Oracle.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idUserCache", nullable = false)
    private Integer idUserCache;
    @JoinColumn(name = "idEnt", referencedColumnName = "idEnt")
    @ManyToOne
    private Entity idEnt;
    @JoinColumn(name = "idRender", referencedColumnName = "idRender")
    @ManyToOne
    private Render idRender;
    // It has no annotation, so JPA maps it by default to a column with the field's name. It is a
    // plain Integer, not a relation.
    private Integer idUser;

    // JPA needs the no-argument constructor to build instances when it loads rows.
    public UserCache() {
    }

    public UserCache(Integer idUserCache) {
        this.idUserCache = idUserCache;
    }

    public UserCache(Integer idUserCache, int cache) {
        this.idUserCache = idUserCache;
        this.cache = cache;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public Integer getIdUserCache() {
        return idUserCache;
    }

    public void setIdUserCache(Integer idUserCache) {
        this.idUserCache = idUserCache;
    }

    public Entity getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(Entity idEnt) {
        this.idEnt = idEnt;
    }

    public Render getIdRender() {
        return idRender;
    }

    public void setIdRender(Render idRender) {
        this.idRender = idRender;
    }

    @Override
    public int hashCode() {
        // A null field adds 0. For example, idUserCache 5 and idUser 7 give 5 + 7 = 12, because
        // Integer.hashCode returns the value itself.
        int hash = 0;
        hash += (idUserCache != null ? idUserCache.hashCode() : 0);
        hash += (idUser != null ? idUser.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserCache)) {
            return false;
        }
        UserCache other = (UserCache)object;
        // This is a null-safe key comparison, so two unsaved instances with null keys count as
        // equal. A null argument fails the instanceof test above and gives false.
        if (this.getIdUserCache() == null ? other.getIdUserCache() != null : !this.getIdUserCache().equals(other.getIdUserCache())){
            return false;
        }
        return (true);
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.entities.UserCache[idUserCache=" + idUserCache + "]";
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }
}

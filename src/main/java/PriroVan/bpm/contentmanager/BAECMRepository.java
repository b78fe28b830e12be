/*
 * Maps a BAECMREPOSITORY row to a repository with an internal name, a display name and the id of
 * the system it belongs to. Folders and repository parameter values refer to it through
 * idBAECMRepository.
 */
package PriroVan.bpm.contentmanager;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMREPOSITORY")
public class BAECMRepository {

    /**
     * Primitive int key with no generator declared, so it must be set before the entity is
     * persisted. A new instance starts at 0.
     */
    @Id
    @Column(name = "idBAECMRepository", nullable = false)
    private int idBAECMRepository;

    /**
     * Kept as a bare int; no system entity is joined here.
     */
    @Column(name = "idSystem", nullable = false)
    private int idSystem;

    @Column(name = "repositoryName", nullable = false)
    private String repositoryName;

    @Column(name = "repositoryDisplayName", nullable = false)
    private String repositoryDisplayName;

    public int getIdBAECMRepository() {
        return idBAECMRepository;
    }

    public void setIdBAECMRepository(int idBAECMRepository) {
        this.idBAECMRepository = idBAECMRepository;
    }

    public int getIdSystem() {
        return idSystem;
    }

    public void setIdSystem(int idSystem) {
        this.idSystem = idSystem;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getRepositoryDisplayName() {
        return repositoryDisplayName;
    }

    public void setRepositoryDisplayName(String repositoryDisplayName) {
        this.repositoryDisplayName = repositoryDisplayName;
    }
}

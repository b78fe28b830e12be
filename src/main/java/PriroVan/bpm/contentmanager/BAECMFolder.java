/*
 * Maps a BAECMFOLDER row to a folder that belongs to one repository and has an internal name plus
 * a display name. BAECMAttrib rows point at it through idBAECMFolder.
 */
package PriroVan.bpm.contentmanager;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMFOLDER")
public class BAECMFolder {

    /**
     * Primitive int key with no generator declared, so callers must assign it before persisting. A
     * new instance reads 0 until setIdBAECMFolder is called.
     */
    @Id
    @Column(name = "idBAECMFolder", nullable = false)
    private int idBAECMFolder;

    /**
     * Resolved into the BAECMRepository entity through the idBAECMRepository foreign key.
     */
    @JoinColumn(name = "idBAECMRepository", referencedColumnName = "idBAECMRepository")
    @ManyToOne
    private BAECMRepository idBAECMRepository;

    @Column(name = "folderName", nullable = false)
    private String folderName;

    @Column(name = "folderDisplayName", nullable = false)
    private String folderDisplayName;

    public int getIdBAECMFolder() {
        return idBAECMFolder;
    }

    public void setIdBAECMFolder(int idBAECMFolder) {
        this.idBAECMFolder = idBAECMFolder;
    }

    public BAECMRepository getIdBAECMRepository() {
        return idBAECMRepository;
    }

    public void setIdBAECMRepository(BAECMRepository idBAECMRepository) {
        this.idBAECMRepository = idBAECMRepository;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderDisplayName() {
        return folderDisplayName;
    }

    public void setFolderDisplayName(String folderDisplayName) {
        this.folderDisplayName = folderDisplayName;
    }
}

package PriroVan.bpm.render.entities;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Maps table BAWPFILEPATH; each row names a file slot that BAWPFileTheme rows fill with data per
 * theme.
 */
@Entity
@Table(name = "BAWPFILEPATH")
public class BAWPFilePath {

    @Id
    @Column(name = "idFilePath", nullable = false)
    private Integer idFilePath;

    @Column(name = "FilePath", length = 200, nullable = false)
    private String FilePath;

    @Column(name = "FileName", length = 200, nullable = false)
    private String FileName;

    /**
     * Inverse side: BAWPFileTheme.idFilePath owns the join column, so changing only this list
     * writes no foreign key, and cascade ALL carries persist and remove of a path on to its theme
     * files.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idFilePath")
    private List<BAWPFileTheme> filepaths;

    public BAWPFilePath() {

    }

	/**
	 * @return the idFilePath
	 */
	public Integer getIdFilePath() {
		return idFilePath;
	}

	/**
	 * @param idFilePath the idFilePath to set
	 */
	public void setIdFilePath(Integer idFilePath) {
		this.idFilePath = idFilePath;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return FilePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return FileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		FileName = fileName;
	}

	/**
	 * @return the filepaths
	 */
	public List<BAWPFileTheme> getFilepaths() {
		return filepaths;
	}

	/**
	 * @param filepaths the filepaths to set
	 */
	public void setFilepaths(List<BAWPFileTheme> filepaths) {
		this.filepaths = filepaths;
	}



}

package PriroVan.bpm.render.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Maps BAWPFILETHEME, the join of one file path and one theme holding that file's bytes.
 */
@Entity
@Table(name = "BAWPFILETHEME")
public class BAWPFileTheme {

    /**
     * This class does not implement Serializable, so this field has no effect on serialization.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "idFileTheme", nullable = false)
    private Integer idFileTheme;

    /**
     * Raw file content; BAWPThemeFacadeBean reads it by column name "fileData", so renaming the
     * column breaks that query.
     */
    @Column(name = "fileData")
    private byte fileData[];

    @Column(name = "guidWPFileTheme")
    private String guidWPFileTheme;

    @Column(name = "dplyWPFileTheme")
    private short dplyWPFileTheme;

    /**
     * Owning side of BAWPFilePath.filepaths; the field name must stay "idFilePath" because
     * mappedBy refers to it.
     */
    @ManyToOne
    @JoinColumn(name = "IDFILEPATH")
    private BAWPFilePath idFilePath;

    /**
     * Owning side of BAWPTheme.BAWPFileThemes; mappedBy refers to the field name "idTheme".
     */
    @ManyToOne
    @JoinColumn(name = "IDTHEME")
    private BAWPTheme idTheme;

    public BAWPFileTheme() {
    }

	/**
	 * @return the idFileTheme
	 */
	public Integer getIdFileTheme() {
		return idFileTheme;
	}

	/**
	 * @param idFileTheme the idFileTheme to set
	 */
	public void setIdFileTheme(Integer idFileTheme) {
		this.idFileTheme = idFileTheme;
	}

	/**
	 * @return the fileData
	 */
	public byte[] getFileData() {
		return fileData;
	}

	/**
	 * @param fileData the fileData to set
	 */
	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}

	/**
	 * @return the guidWPFileTheme
	 */
	public String getGuidWPFileTheme() {
		return guidWPFileTheme;
	}

	/**
	 * @param guidWPFileTheme the guidWPFileTheme to set
	 */
	public void setGuidWPFileTheme(String guidWPFileTheme) {
		this.guidWPFileTheme = guidWPFileTheme;
	}

	/**
	 * @return the dplyWPFileTheme
	 */
	public short getDplyWPFileTheme() {
		return dplyWPFileTheme;
	}

	/**
	 * @param dplyWPFileTheme the dplyWPFileTheme to set
	 */
	public void setDplyWPFileTheme(short dplyWPFileTheme) {
		this.dplyWPFileTheme = dplyWPFileTheme;
	}

	/**
	 * @return the idFilePath
	 */
	public BAWPFilePath getIdFilePath() {
		return idFilePath;
	}

	/**
	 * @param idFilePath the idFilePath to set
	 */
	public void setIdFilePath(BAWPFilePath idFilePath) {
		this.idFilePath = idFilePath;
	}

	/**
	 * @return the idTheme
	 */
	public BAWPTheme getIdTheme() {
		return idTheme;
	}

	/**
	 * @param idTheme the idTheme to set
	 */
	public void setIdTheme(BAWPTheme idTheme) {
		this.idTheme = idTheme;
	}



}

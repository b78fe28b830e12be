package PriroVan.bpm.render.entities;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Maps BAWPTHEME; the row whose defaultTheme equals 1 is the one BAWPThemeFacadeBean takes the
 * logo from.
 */
@Entity
@Table(name = "BAWPTHEME")
public class BAWPTheme {

    /**
     * This class does not implement Serializable, so this field has no effect on serialization.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "idTheme", nullable = false)
    private Integer idTheme;

    @Column(name = "themeName")
    private String themeName;

    /**
     * Primitive short, so a new entity holds 0 unless set; the logo query matches only the value
     * '1', and its subquery expects a single such row.
     */
    @Column(name = "defaultTheme", nullable = false)
    private short defaultTheme;

    @Column(name = "themeMainColor")
    private String themeMainColor;

    /**
     * Wrapper Shorts here map nullable columns so a null read from the database can be held; the
     * getters return 0 for it.
     */
    @Column(name = "assistantId")
    private Short assistantId = 0;

    @Column(name = "assistantColor")
    private String assistantColor;

    @Column(name = "displayLabels")
    private Short displayLabels = 0;

    @Column(name = "useMessageBox")
    private Short useMessageBox = 0;

    @Column(name = "errorColor")
    private String errorColor;

    @Column(name = "guidBAWPTheme", nullable = false)
    private String guidBAWPTheme;

    @Column(name = "dplyBAWPTheme", nullable = false)
    private short dplyBAWPTheme;

    @Column(name = "wizardHelp")
    private Short wizardHelp = 0;

    @Column(name = "requiredRenderFormat")
    private String requiredRenderFormat;

    /**
     * Inverse side keyed by BAWPFileTheme.idTheme; cascade ALL removes a theme's files with the
     * theme.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idTheme")
    private List<BAWPFileTheme> BAWPFileThemes;

    public BAWPTheme() {
    }

	/**
	 * @return the idTheme
	 */
	public Integer getIdTheme() {
		return idTheme;
	}

	/**
	 * @param idTheme the idTheme to set
	 */
	public void setIdTheme(Integer idTheme) {
		this.idTheme = idTheme;
	}

	/**
	 * @return the themeName
	 */
	public String getThemeName() {
		return themeName;
	}

	/**
	 * @param themeName the themeName to set
	 */
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	/**
	 * @return the defaultTheme
	 */
	public short getDefaultTheme() {
		return defaultTheme;
	}

	/**
	 * @param defaultTheme the defaultTheme to set
	 */
	public void setDefaultTheme(short defaultTheme) {
		this.defaultTheme = defaultTheme;
	}

	/**
	 * @return the themeMainColor
	 */
	public String getThemeMainColor() {
		return themeMainColor;
	}

	/**
	 * @param themeMainColor the themeMainColor to set
	 */
	public void setThemeMainColor(String themeMainColor) {
		this.themeMainColor = themeMainColor;
	}

	/**
	 * @return the assistantId
	 */
	public short getAssistantId() {
		return assistantId == null ? (short) 0 : assistantId;
	}

	/**
	 * @param assistantId the assistantId to set
	 */
	public void setAssistantId(short assistantId) {
		this.assistantId = assistantId;
	}

	/**
	 * @return the assistantColor
	 */
	public String getAssistantColor() {
		return assistantColor;
	}

	/**
	 * @param assistantColor the assistantColor to set
	 */
	public void setAssistantColor(String assistantColor) {
		this.assistantColor = assistantColor;
	}

	/**
	 * @return the displayLabels
	 */
	public short getDisplayLabels() {
		return displayLabels == null ? (short) 0 : displayLabels;
	}

	/**
	 * @param displayLabels the displayLabels to set
	 */
	public void setDisplayLabels(short displayLabels) {
		this.displayLabels = displayLabels;
	}

	/**
	 * @return the useMessageBox
	 */
	public short getUseMessageBox() {
		return useMessageBox == null ? (short) 0 : useMessageBox;
	}

	/**
	 * @param useMessageBox the useMessageBox to set
	 */
	public void setUseMessageBox(short useMessageBox) {
		this.useMessageBox = useMessageBox;
	}

	/**
	 * @return the errorColor
	 */
	public String getErrorColor() {
		return errorColor;
	}

	/**
	 * @param errorColor the errorColor to set
	 */
	public void setErrorColor(String errorColor) {
		this.errorColor = errorColor;
	}

	/**
	 * @return the guidBAWPTheme
	 */
	public String getGuidBAWPTheme() {
		return guidBAWPTheme;
	}

	/**
	 * @param guidBAWPTheme the guidBAWPTheme to set
	 */
	public void setGuidBAWPTheme(String guidBAWPTheme) {
		this.guidBAWPTheme = guidBAWPTheme;
	}

	/**
	 * @return the dplyBAWPTheme
	 */
	public short getDplyBAWPTheme() {
		return dplyBAWPTheme;
	}

	/**
	 * @param dplyBAWPTheme the dplyBAWPTheme to set
	 */
	public void setDplyBAWPTheme(short dplyBAWPTheme) {
		this.dplyBAWPTheme = dplyBAWPTheme;
	}

	/**
	 * @return the wizardHelp
	 */
	public short getWizardHelp() {
		return wizardHelp == null ? (short) 0 : wizardHelp;
	}

	/**
	 * @param wizardHelp the wizardHelp to set
	 */
	public void setWizardHelp(short wizardHelp) {
		this.wizardHelp = wizardHelp;
	}

	/**
	 * @return the requiredRenderFormat
	 */
	public String getRequiredRenderFormat() {
		return requiredRenderFormat;
	}

	/**
	 * @param requiredRenderFormat the requiredRenderFormat to set
	 */
	public void setRequiredRenderFormat(String requiredRenderFormat) {
		this.requiredRenderFormat = requiredRenderFormat;
	}

	/**
	 * @return the bAWPFileThemes
	 */
	public List<BAWPFileTheme> getBAWPFileThemes() {
		return BAWPFileThemes;
	}

	/**
	 * @param bAWPFileThemes the bAWPFileThemes to set
	 */
	public void setBAWPFileThemes(List<BAWPFileTheme> bAWPFileThemes) {
		BAWPFileThemes = bAWPFileThemes;
	}

   

}

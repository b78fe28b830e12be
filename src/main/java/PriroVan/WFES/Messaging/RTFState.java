/*
 * Holds the mutable state of an RTF scanner as plain fields with accessors: flags for link,
 * list-text, font, color-table and font-table reading, table, row, cell and picture positions and
 * sizes, and the current formatting values. Most formatting values are kept as strings, including
 * fontBold and the red, green and blue components. clone() builds a new RTFState and copies each
 * field through setters, except the three picture fields, which come back at their defaults, and
 * tableColumnWidths, whose list is shared rather than copied.
 */
package PriroVan.WFES.Messaging;

import java.util.ArrayList;
import java.util.List;

/* 
 * This class stores the state of rtf scanner
 */

public class RTFState {

	/**
	 * Flags for the section being read; all start false and, being private, change only through
	 * their setters or clone().
	 */
	private boolean isInLinkGroup = false;
	private boolean islisttextenabled = false;
	private boolean readingFontCharSet = false;
	private boolean fontItalic = false;
	private boolean fontUnderlined = false;
	private boolean isFontGroup = false;
	private boolean inTable = false;
	private boolean loadingColors = false;
	private boolean loadingFonts = false;
	private boolean rowOpen = false;
	
	private boolean cellOpen = false;
	
	/**
	 * lastIdEnt is held and copied, but no logic in this class reads it.
	 */
	private int lastIdEnt = 0;
	/**
	 * Counters and positions for the current table; these start at 0.
	 */
	private int currentTableColumns = 0;
	private int tableCounter = 0;
	private int rowIndex = 0;

	/**
	 * cellIndex starts at -1, unlike rowIndex and tableCounter which start at 0.
	 */
	private int cellIndex = -1;
	/**
	 * Width and height default to 30 until a setter changes them.
	 */
	private int currentWidth = 30;
	private int currentHeight = 30;
	
	/**
	 * Link target and text start empty and sit alongside the isInLinkGroup flag.
	 */
	private String linkHREF = "";
	private String linkText = "";
	private String cellContent = "";
	private String lastFontCharset = "";
	/**
	 * fontBold is text defaulting to "false", while italic and underline are booleans.
	 */
	private String fontBold = "false";
	private String textColor = "";
	private String backColor = "";
	private String fontLoadIndex = "";
	private String fontName = "";
	private String fontSize = "";
	/**
	 * Alignment defaults are "left" and "top".
	 */
	private String align = "left";
	private String vAlign = "top";
	/**
	 * Color components are strings, each "0" by default.
	 */
	private String colorRed = "0";
	private String colorGreen = "0";
	private String colorBlue = "0";

	/**
	 * Starts as a new empty list for each instance; setTableColumnWidths replaces the reference.
	 */
	private List<Integer> tableColumnWidths = new ArrayList<Integer>();
	
	/**
	 * The picture fields are public as well as having accessors, so code can change them without
	 * the setters; clone() does not copy them.
	 */
	public boolean pictureOpen = false;
    public int pictureWidth = 0;
    public int pictureHeight = 0;	
	
	/**
	 * Leaves every field at its declared default.
	 */
	public RTFState() {
		super();
	}

	public boolean isIsInLinkGroup() {
		return isInLinkGroup;
	}

	public void setIsInLinkGroup(boolean isInLinkGroup) {
		this.isInLinkGroup = isInLinkGroup;
	}
	
	public boolean isIslisttextenabled() {
		return islisttextenabled;
	}

	public void setIslisttextenabled(boolean islisttextenabled) {
		this.islisttextenabled = islisttextenabled;
	}

	public boolean isReadingFontCharSet() {
		return readingFontCharSet;
	}

	public void setReadingFontCharSet(boolean readingFontCharSet) {
		this.readingFontCharSet = readingFontCharSet;
	}

	public boolean isFontItalic() {
		return fontItalic;
	}

	public void setFontItalic(boolean fontItalic) {
		this.fontItalic = fontItalic;
	}

	public boolean isFontUnderlined() {
		return fontUnderlined;
	}

	public void setFontUnderlined(boolean fontUnderlined) {
		this.fontUnderlined = fontUnderlined;
	}

	public boolean isIsFontGroup() {
		return isFontGroup;
	}

	public void setIsFontGroup(boolean isFontGroup) {
		this.isFontGroup = isFontGroup;
	}

	public boolean isInTable() {
		return inTable;
	}

	public void setInTable(boolean inTable) {
		this.inTable = inTable;
	}

	public boolean isLoadingColors() {
		return loadingColors;
	}

	public void setLoadingColors(boolean loadingColors) {
		this.loadingColors = loadingColors;
	}

	public boolean isLoadingFonts() {
		return loadingFonts;
	}

	public void setLoadingFonts(boolean loadingFonts) {
		this.loadingFonts = loadingFonts;
	}

	public boolean isRowOpen() {
		return rowOpen;
	}

	public void setRowOpen(boolean rowOpen) {
		this.rowOpen = rowOpen;
	}

	public boolean isCellOpen() {
		return cellOpen;
	}

	public void setCellOpen(boolean cellOpen) {
		this.cellOpen = cellOpen;
	}

	public int getLastIdEnt() {
		return lastIdEnt;
	}

	public void setLastIdEnt(int lastIdEnt) {
		this.lastIdEnt = lastIdEnt;
	}

	public int getCurrentTableColumns() {
		return currentTableColumns;
	}

	public void setCurrentTableColumns(int currentTableColumns) {
		this.currentTableColumns = currentTableColumns;
	}

	public int getTableCounter() {
		return tableCounter;
	}

	public void setTableCounter(int tableCounter) {
		this.tableCounter = tableCounter;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getCellIndex() {
		return cellIndex;
	}

	public void setCellIndex(int cellIndex) {
		this.cellIndex = cellIndex;
	}

	public int getCurrentWidth() {
		return currentWidth;
	}

	public void setCurrentWidth(int currentWidth) {
		this.currentWidth = currentWidth;
	}

	public int getCurrentHeight() {
		return currentHeight;
	}

	public void setCurrentHeight(int currentHeight) {
		this.currentHeight = currentHeight;
	}

	public String getLinkHREF() {
		return linkHREF;
	}

	public void setLinkHREF(String linkHREF) {
		this.linkHREF = linkHREF;
	}

	public String getLinkText() {
		return linkText;
	}

	public void setLinkText(String linkText) {
		this.linkText = linkText;
	}

	public String getCellContent() {
		return cellContent;
	}

	public void setCellContent(String cellContent) {
		this.cellContent = cellContent;
	}

	public String getLastFontCharset() {
		return lastFontCharset;
	}

	public void setLastFontCharset(String lastFontCharset) {
		this.lastFontCharset = lastFontCharset;
	}

	/**
	 * Returns the bold setting as text, not as a boolean like the italic and underline getters.
	 */
	public String getFontBold() {
		return fontBold;
	}

	public void setFontBold(String fontBold) {
		this.fontBold = fontBold;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getBackColor() {
		return backColor;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public String getFontLoadIndex() {
		return fontLoadIndex;
	}

	public void setFontLoadIndex(String fontLoadIndex) {
		this.fontLoadIndex = fontLoadIndex;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getVAlign() {
		return vAlign;
	}

	public void setVAlign(String vAlign) {
		this.vAlign = vAlign;
	}

	public String getColorRed() {
		return colorRed;
	}

	public void setColorRed(String colorRed) {
		this.colorRed = colorRed;
	}

	public String getColorGreen() {
		return colorGreen;
	}

	public void setColorGreen(String colorGreen) {
		this.colorGreen = colorGreen;
	}

	public String getColorBlue() {
		return colorBlue;
	}

	public void setColorBlue(String colorBlue) {
		this.colorBlue = colorBlue;
	}
	
	/**
	 * Returns the live list, so changes made by the caller alter this state.
	 */
	public List<Integer> getTableColumnWidths() {
		return tableColumnWidths;
	}

	/**
	 * Keeps the given reference without copying it.
	 */
	public void setTableColumnWidths(List<Integer> tableColumnWidths) {
		this.tableColumnWidths = tableColumnWidths;
	}

	public boolean isPictureOpen() {
		return pictureOpen;
	}

	public void setPictureOpen(boolean pictureOpen) {
		this.pictureOpen = pictureOpen;
	}

	public int getPictureWidth() {
		return pictureWidth;
	}

	public void setPictureWidth(int pictureWidth) {
		this.pictureWidth = pictureWidth;
	}

	public int getPictureHeight() {
		return pictureHeight;
	}

	public void setPictureHeight(int pictureHeight) {
		this.pictureHeight = pictureHeight;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Starts from a fresh RTFState so any field not set below keeps its default, which is what
		// happens to pictureOpen, pictureWidth and pictureHeight.
		RTFState retval = new RTFState();
		
		retval.setIsInLinkGroup(this.isInLinkGroup);
		retval.setLinkHREF(this.linkHREF);
		retval.setLinkText(this.linkText);
		// Assigned directly rather than through its setter; the effect is the same.
		retval.islisttextenabled = this.islisttextenabled;
		retval.setLastIdEnt(this.lastIdEnt);
		retval.setCellContent(this.cellContent);
		retval.setCurrentTableColumns(currentTableColumns);
		retval.setReadingFontCharSet(readingFontCharSet);
		retval.setLastFontCharset(lastFontCharset);
		retval.setFontBold(fontBold);
		retval.setFontItalic(fontItalic);
		retval.setFontUnderlined(fontUnderlined);
		retval.setIsFontGroup(isFontGroup);
		retval.setInTable(inTable);
		retval.setTableCounter(tableCounter);
		retval.setLoadingColors(loadingColors);
		retval.setLoadingFonts(loadingFonts);
		// Copies the reference only, so the clone and this state share one column-width list and
		// changes through either are seen by both.
		retval.setTableColumnWidths(tableColumnWidths);
		retval.setRowIndex(rowIndex);
		retval.setRowOpen(rowOpen);
		retval.setCellOpen(cellOpen);
		
		retval.setCellIndex(cellIndex);
		retval.setCurrentWidth(currentWidth);
		retval.setCurrentHeight(currentHeight);
		
		retval.setTextColor(textColor);
		retval.setBackColor(backColor);
		retval.setFontLoadIndex(fontLoadIndex);
		retval.setFontName(fontName);
		retval.setFontSize(fontSize);
		
		retval.setAlign(align);
		retval.setVAlign(vAlign);
		retval.setColorRed(colorRed);
		retval.setColorGreen(colorGreen);
		retval.setColorBlue(colorBlue);
		
		// The body never throws CloneNotSupportedException, although the signature declares it.
		return retval;
	}
	
}

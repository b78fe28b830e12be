/*
 * Converts RTF text into an HTML string by scanning it one character at a time and sending each
 * control word to a handler that changes the formatting state of the current group. The
 * constructor first replaces hex character escapes and turns CRLF pairs into spaces. getHTML then
 * walks the text, pushing a cloned RTFState at each unescaped '{' and popping it at '}'. Handlers
 * write either to the shared builtHtml buffer or, inside a table, to the current state's cell
 * content. Font and color tables are collected into hashtables while their loading flags are set,
 * pictures are decoded into byte streams, and callers read both lists after getHTML has run.
 */
package PriroVan.WFES.Messaging;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import system.BitConverter;
import system.Convert;
import system.Globalization.NumberStyles;
import system.Int32;
import system.Text.Encoding;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;

/**
 * Holds all parse progress in instance fields, so an instance serves one document; a second
 * getHTML call would skip every index already passed and append closing tags to the same builder
 * again.
 */
public class RTFTranslator {
    //~ Static fields/initializers -------------------------------------------

    private static final Logger log = LoggerFactory.getLogger(RTFTranslator.class);

    //~ Instance fields ------------------------------------------------------

    private boolean                   readingUnicode     = false;
    /**
     * Becomes true at the first red, green or blue word and is never reset; from then on every
     * semicolon inside a color table stores the current state's RGB instead of the black entry at
     * key "0".
     */
    private boolean                   colorPropsReaded   = false;
    /**
     * Set when trowd writes a table tag; cleared when a par outside a table, or text written
     * outside a table, appends the closing table tag.
     */
    private boolean                   tableIsOpen        = false;
    /**
     * True between a backslash and the character that ends the control word; meanwhile letters
     * build the word name in currentBuffer and digits go to wordParameter.
     */
    private boolean                   wordOpen           = false;
    private boolean                   hasNestedCells     = false;
    /**
     * Set by suspendwriting and cleared by resumewriting; while set, braces fall through to the
     * text branch and formatting helpers return unformatted text.
     */
    private boolean                   writingSuspended   = false;
    /**
     * Running sum of the column widths already derived for the current row, so each cellx edge can
     * be turned into one column's width.
     */
    private int                       lastCellWidth      = 0;
    /**
     * Highest index the loop has handled; processUnicode raises it by one so the loop skips the
     * character after a Unicode word.
     */
    private int                       currentPosition    = 0;
    /**
     * The source text; verifyFontInListText inserts font words into it ahead of the scan, which
     * getHTML picks up because it rereads the text on every step.
     */
    private String                    rtfText            = "";
    /**
     * Digits of the current control word's numeric parameter, or an empty string when the word has
     * none.
     */
    private String                    wordParameter      = "";
    /**
     * Holds pending document text, or the name of the control word being read while wordOpen is
     * true.
     */
    private String                    currentBuffer      = "";
    private String                    fontOpen           = "";
    /**
     * Alignment of the last paragraph; getHTMLWithFormat opens a new aligned paragraph when the
     * current alignment differs from it.
     */
    private String                    lastParAlign       = "left";
    /**
     * Output buffer that starts with the meta and body opening; processLi can replace it with a
     * new builder after inserting a style attribute.
     */
    private StringBuilder             builtHtml          = new StringBuilder(
            "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=utf-8\"><html><header></header><body>");
    /**
     * Formatting and table state of the innermost open group; all handlers read and write this
     * object.
     */
    private RTFState                  currentState       = new RTFState();
    /**
     * States of enclosing groups, with the most recent on top; popState restores them when a group
     * closes.
     */
    private ArrayDeque<RTFState>      statesStack        = new ArrayDeque<RTFState>();
    /**
     * Color entries keyed by decimal index strings in the order their semicolons appear in the
     * color table, e.g. "0", "1", "2".
     */
    private Hashtable<String, RTFColor>   colorsTable    = new Hashtable<String, RTFColor>();
    /**
     * Font names keyed by "f" plus the font number, e.g. "f0".
     */
    private Hashtable<String, String> fontsTable         = new Hashtable<String, String>();
    /**
     * True once a paragraph tag has been opened for text outside a table; processPar and
     * closeParagraph clear it.
     */
    private boolean                   bInParagraph       = false;
    /**
     * Snapshot of the output, or of the cell content when in a table, taken at the end of each
     * par; if nothing changed by the next par, that paragraph is written as a line break.
     */
    private String                    befbuilthtml       = "";

    /**
     * Copy of the loop index, used by verifyFontInListText to search the text from the current
     * position.
     */
    private int icurrentindex = 0;
    /**
     * One entry per picture, taken from the picture header text; empty when no extension can be
     * located.
     */
    private List<String>                         imageFileExtesion = new ArrayList<String>();
    /**
     * Decoded bytes of each picture in order of appearance; its size after adding gives the
     * 1-based cid used in the img tag.
     */
    private List<ByteArrayOutputStream> imageStreams = new ArrayList<ByteArrayOutputStream>();

    //~ Constructors ---------------------------------------------------------

    /**
     * Creates a new RTFTranslator object.
     */
    public RTFTranslator(String textToTranslate) {
        // Hex escapes are replaced before anything else, so the scanner never sees backslash-quote
        // sequences.
        textToTranslate = buildHTMLCode(textToTranslate);
        rtfText         = textToTranslate;
        // CRLF pairs become spaces, so a line break ends a pending control word the same way a
        // space does.
        rtfText         = rtfText.replaceAll("\r\n", " ");
    }

    //~ Methods --------------------------------------------------------------

    public String getHTML() {
        // The loop bound and the char array are recomputed on every step because
        // verifyFontInListText may lengthen rtfText ahead of the current index.
        for (int i = 0; i < rtfText.length(); i++) {
            final char[] chars = rtfText.toCharArray();
            icurrentindex = i;
            // As currentPosition starts at 0, the character at index 0 is never handled; later
            // indexes run once unless a handler advanced currentPosition past them.
            if (i > currentPosition) {
                currentPosition = i;

                // Tabs inside the font or color table are dropped; elsewhere they become two
                // spaces.
                if (chars[i] == '\t') {
                    if (!currentState.isLoadingFonts() && !currentState.isLoadingColors()) {
                        builtHtml.append("  ");
                    }
                } else if (chars[i] == ';') {
                    // A semicolon ends a pending word first, so in "\blue255;" the blue value is
                    // set before processSemicolon stores the color entry.
                    if (wordOpen) {
                        processWord(currentBuffer, wordParameter);
                    }
                    processSemicolon();
                } else if ((chars[i] == '{') && !writingSuspended) {
                    // A brace right after a backslash is literal text and also ends the word the
                    // backslash had opened.
                    if ((i > 0) && (chars[i - 1] == '\\')) {
                        currentBuffer += chars[i];
                        wordOpen = false;
                    } else {
                        // A pending word is applied before the push, so it changes the enclosing
                        // group's state rather than the new clone.
                        if (wordOpen) {
                            processWord(currentBuffer, wordParameter);
                            currentBuffer = "";
                            wordOpen      = false;
                        }
                        // The push comes first so openGroup marks the new clone, not the saved
                        // parent, as a font entry.
                        pushState();
                        openGroup();
                    }
                } else if ((chars[i] == '}') && !writingSuspended) {
                    //There are scapped '}' in the text
                    if ((i > 0) && (chars[i - 1] == '\\')) {
                        currentBuffer += chars[i];
                        wordOpen      = false;
                    } else if ((currentBuffer.equals("}") && !currentState.isLoadingFonts())) {
                        // Print end group as text if it is not Font or Colors
                        writeBuffer();
                        final RTFState groupState = currentState;
                        closeGroup(groupState);

                        if (!groupState.isIsInLinkGroup()) {
                            popState();
                        }
                        currentBuffer = "";
                    } else {
                        // A group whose state has the link flag (set by a HYPERLINK fldinst) is
                        // not popped, so the href stays in the current state for the following
                        // fldrslt, which clears the flag.
                        final RTFState groupState = currentState;
                        closeGroup(groupState);

                        if (!groupState.isIsInLinkGroup()) {
                            popState();
                        }
                        currentBuffer = "";
                    }
                } else if ((chars[i] == '\\') && !wordOpen) {
                    // Pending text is flushed before the control word runs, so it is formatted
                    // with the state that applied while it was read.
                    writeBuffer();
                    wordOpen      = true;
                    currentBuffer = "";
                    wordParameter = "";
                } else if ((chars[i] == '\\') && wordOpen) {
                    // Two backslashes in a row give a literal backslash; otherwise the previous
                    // word ends here and a new one starts, with wordOpen kept true.
                    if (chars[i - 1] == '\\') {
                        currentBuffer += '\\';
                        wordOpen      = false;
                    } else {
                        processWord(currentBuffer, wordParameter);
                        currentBuffer = "";
                        wordParameter = "";
                    }
                } else if ((chars[i] == ' ') && wordOpen) {
                    // The space that ends a control word is consumed and never reaches the text.
                    processWord(currentBuffer, wordParameter);
                    wordOpen      = false;
                    currentBuffer = "";
                } else if (Character.isDigit(chars[i]) && wordOpen) {
                    // A digit after a non-digit starts a new parameter, later digits extend it;
                    // "\fs24" gives word "fs" and parameter "24".
                    if (!Character.isDigit(chars[i - 1])) {
                        wordParameter = Character.toString(chars[i]);
                    } else {
                        wordParameter += chars[i];
                    }
                } else if (currentState.isPictureOpen() && !wordOpen) {
                    //IT IS AN IMAGE!!!
                    int bufferendindex = rtfText.indexOf('}', i);
                    // In a picture, everything up to the next '}' is taken at once as hex data.
                    currentBuffer = rtfText.substring(i, bufferendindex);
                    // The header window starts 95 characters before the data, or at 0, and is as
                    // long as the data.
                    int imageStart = Math.max(0, i - 95);
                    String rtfActualImage = rtfText.substring(imageStart, imageStart + (bufferendindex - i));

                    // The extension is the text between the first backslash in the window and
                    // "blip0"; if "blip0" does not come after that backslash an empty entry is
                    // added, so one entry is still added per picture.
                    int indexImage        = rtfActualImage.indexOf("blip0");
                    int indexOfExtension  = rtfActualImage.indexOf("\\");
                    imageFileExtesion.add((indexImage > indexOfExtension)
                        ? rtfActualImage.substring(indexOfExtension + 1, indexImage) : "");
                    writeBuffer();
                    // Jumps to just before the closing brace; the loop's increment then lands on
                    // '}', which closes the picture group.
                    i = bufferendindex - 1;
                } else {
                    currentBuffer += chars[i];

                    // While a font charset is being read, the accumulated text is kept as the
                    // font's name; for "{\f0\fnil\fcharset0 Arial;}" the buffer grows to "Arial",
                    // which closeGroup stores under "f0".
                    if (currentState.isReadingFontCharSet()) {
                        currentState.setLastFontCharset(currentBuffer);
                    }
                }
            }
        }

        // A list still open at the end is closed before the body and html end tags are appended.
        if (isInListText()) {
            builtHtml.append("</ul>");
        }

        builtHtml.append("</body></html>");

        return builtHtml.toString();
    }

    /**
     * In a color table each semicolon adds one entry: for "{\colortbl;\red255\green0\blue0;}" the
     * first semicolon stores black at "0" and the second stores 255,0,0 at "1", the table size at
     * that moment.
     */
    private void processSemicolon() {
        if (currentState.isReadingFontCharSet()) {
            currentState.setReadingFontCharSet(false);
        } else if (currentState.isLoadingColors()) {
            // Before any red, green or blue word has been seen, every entry is written as black at
            // key "0".
            if (colorPropsReaded) {
                colorsTable.put(
                    String.valueOf(colorsTable.size()),
                    new RTFColor(
                        currentState.getColorRed(),
                        currentState.getColorGreen(),
                        currentState.getColorBlue()));
            } else {
                colorsTable.put("0", new RTFColor("0", "0", "0"));
            }
        } else if (!wordOpen) {
            // Outside the tables, and when no word is pending, a semicolon is ordinary text.
            currentBuffer += ';';
        }
    }

    /**
     * Inside the font table every nested group is one font definition, so the new clone is flagged
     * as a font entry.
     */
    public void openGroup() {
        if (currentState.isLoadingFonts()) {
            currentState.setIsFontGroup(true);
        }
    }

    /**
     * groupState is the same object as currentState at the call, the state of the group being
     * closed, before getHTML pops it.
     */
    public void closeGroup(final RTFState groupState) {
        if (currentState.isLoadingFonts()) {
            if (groupState.isIsFontGroup()) {
                // The first definition of a font index wins; a later group with the same index is
                // ignored.
                if (!fontsTable.containsKey(groupState.getFontLoadIndex())) {
                    fontsTable.put(groupState.getFontLoadIndex(), currentState.getLastFontCharset());
                }
                currentState.setIsFontGroup(false);
            } else {
                // Closing the font table group itself, which is not flagged as an entry, ends font
                // loading.
                currentState.setLoadingFonts(false);
            }
        } else if (currentState.isLoadingColors()) {
            // Closing the color table ends color loading and applies color index 0 to the state.
            currentState.setLoadingColors(false);
            processCF("0");
        }

        if (hasNestedCells) {
            currentState.setCellContent(currentState.getCellContent() + "</table>");
            hasNestedCells = false;
        }
    }

    private String createHTMLTagWithFormat(String tagName) {
        StringBuilder tagstyle = new StringBuilder("");
        tagstyle.append("align:").append(currentState.getAlign()).append(";");
        tagstyle.append("font-name:").append(currentState.getFontSize()).append(";");
        tagstyle.append("font-size:").append(currentState.getFontSize()).append(";");
        tagstyle.append("font-color:").append(currentState.getFontSize()).append(";");
        tagstyle.append("align:").append(currentState.getAlign()).append(";");
        tagstyle.append("vertical-align:").append(currentState.getVAlign()).append(";");
        tagstyle.append("width:").append(currentState.getCurrentWidth()).append(";");
        tagstyle.append("height:").append(currentState.getCurrentHeight()).append(";");
        tagstyle.append("align:").append(currentState.getAlign()).append(";");

        final String retval = "<" + tagName + " style=\"" + tagstyle.toString() + "\" >";

        return retval;
    }

    /**
     * Line breaks are removed from the word name before matching; words matched by neither chain
     * are ignored, and the first chain handles i, u and uldb apart from the second.
     */
    private void processWord(String currentWord, String parameter) {
        currentWord = currentWord.replaceAll("\n", "");

        if (currentWord.equals("i")) {
            processItalic();
        } else if (currentWord.equals("u")) {
            processUnicode(parameter);
        } else if (currentWord.equals("uldb")) {
            processUnderlined();
        }

        // Each branch updates currentState or a flag; only line writes output directly, appending
        // a break to builtHtml even inside a table.
        if (currentWord.equals("clvertalt")) {
            processClvertalt();
        } else if (currentWord.equals("clvertalc")) {
            processClvertalc();
        } else if (currentWord.equals("clvertalb")) {
            processClvertalb();
        } else if (currentWord.equals("cf")) {
            processCF(parameter);
        } else if (currentWord.equals("fonttbl")) {
            processFontTbl();
        } else if (currentWord.equals("fnill")) {
            processFNill();
        } else if (currentWord.equals("colortbl")) {
            processColorTbl();
        } else if (currentWord.equals("red")) {
            processRed(parameter);
        } else if (currentWord.equals("green")) {
            processGreen(parameter);
        } else if (currentWord.equals("blue")) {
            processBlue(parameter);
        } else if (currentWord.equals("ql")) {
            processQl(parameter);
        } else if (currentWord.equals("qc")) {
            processQc(parameter);
        } else if (currentWord.equals("qr")) {
            processQr(parameter);
        } else if (currentWord.equals("s")) {
            processS(parameter);
        } else if (currentWord.equals("par")) {
            processPar();
        } else if (currentWord.equals("fcharset")) {
            processFCharSet(parameter);
        } else if (currentWord.equals("pard")) {
            processPard();
        } else if (currentWord.equals("f")) {
            processF(parameter);
        } else if (currentWord.equals("fs")) {
            processFS(parameter);
        } else if (currentWord.equals("cellx")) {
            processCelx(parameter);
        } else if (currentWord.equals("cell")) {
            processCell();
        } else if (currentWord.equals("intbl")) {
            processIntbl();
        } else if (currentWord.equals("b")) {
            processB(parameter);
        } else if (currentWord.equals("trowd")) {
            processTRowD();
        } else if (currentWord.equals("row")) {
            processRow();
        } else if (currentWord.equals("plain")) {
            processPlain();
        } else if (currentWord.equals("listtable")) {
            processListTable();
        } else if (currentWord.equals("listoverridetable")) {
            processListOverrideTable();
        } else if (currentWord.equals("listtext")) {
            processListText();
        } else if (currentWord.equals("li")) {
            processLi(parameter);
        } else if (currentWord.equals("fldinst")) {
            processFldInst();
        } else if (currentWord.equals("fldrslt")) {
            processFldRslt();
        } else if (currentWord.equals("clcbpat")) {
            processBackgroundColorCell(parameter);
        } else if (currentWord.equals("line")) {
            builtHtml.append("<br/>");
        } else if (currentWord.equals("pict")) {
            processPict();
        } else if (currentWord.equals("picwgoal")) {
            processPictWGoal(parameter);
        } else if (currentWord.equals("pichgoal")) {
            processPictHGoal(parameter);
        } else if (currentWord.equals("picscalex")) {
            processPictScaleX(parameter);
        } else if (currentWord.equals("picscaley")) {
            processPictScaleY(parameter);
        } else if (currentWord.equals("suspendwriting")) {
            writingSuspended = true;
        } else if (currentWord.equals("resumewriting")) {
            writingSuspended = false;
        }
    }

    private void processUnicode(String parameter) {
        if (parameter.isEmpty()) {
            return;
        }

        final int    unicodeint     = Convert.ToInt32(parameter);
        final byte[] unicodebytes   = BitConverter.GetBytes(unicodeint);
        final char[] newchars       = Encoding.get_Unicode().GetChars_U0(unicodebytes);
        currentBuffer     = "";
        readingUnicode    = true;
        currentBuffer += newchars[0];
        // The character is written at once and the next source character is skipped through
        // currentPosition.
        currentPosition++;
        writeBuffer();
    }

    private void processUnderlined() {
        currentState.setFontUnderlined(!wordParameter.equals("0"));
    }

    private void processItalic() {
        currentState.setFontItalic(!wordParameter.equals("0"));
    }

    private void processBackgroundColorCell(String parameter) {
        // TODO - Implement process backgroundcellcolor
    }

    /**
     * The field instruction is read from the current position up to the next '}'.
     */
    private void processFldInst() {
        final int    targetPosition = rtfText.indexOf("}", currentPosition);
        String       rtfsubstr      = rtfText.substring(currentPosition, targetPosition);

        if (rtfsubstr.contains("HYPERLINK")) {
            currentState.setIsInLinkGroup(true);

            // The href is the instruction text with HYPERLINK removed, trimmed and stripped of
            // double quotes.
            final int indexHyperlink = rtfsubstr.trim().lastIndexOf("HYPERLINK");
            rtfsubstr = rtfsubstr.replaceAll("HYPERLINK", "").trim();
            currentState.setLinkHREF(rtfsubstr.substring(indexHyperlink).replace("\"", "").trim());
        }
    }

    /**
     * The field result text up to the next '}' becomes the link text, and the anchor is written at
     * once using the href kept from fldinst; the link flag is cleared afterwards.
     */
    private void processFldRslt() {
        // Get text out of brackets up to (not including) the next }
        final int    targetpostion = rtfText.indexOf('}', currentPosition);
        final String rtfsubstr     = rtfText.substring(currentPosition, targetpostion);
        currentState.setIsInLinkGroup(true);
        currentState.setLinkText(rtfsubstr);

        if (currentState.isIsInLinkGroup()) {
            // Outside a table the anchor goes straight into builtHtml, wrapped in a font tag when
            // a font name is known; in a table the same markup is added to the cell content.
            if (!currentState.isInTable()) {
                if (currentState.getFontName().length() > 0) {
                    builtHtml.append("<font face=\"").append(escapeHtml(currentState.getFontName())).append("\" style=\"font-size:")
                             .append(currentState.getFontSize()).append("pt;\" >");
                }

                builtHtml.append("<a href=\"").append(escapeHtml(currentState.getLinkHREF())).append("\" >")
                         .append(escapeHtml(currentState.getLinkText())).append("</a>");

                if (currentState.getFontName().length() > 0) {
                    builtHtml.append("</font>");
                }
            } else {
                if (currentState.getFontName().length() > 0) {
                    currentState.setCellContent(
                        currentState.getCellContent() + ("<font face=\"" + escapeHtml(currentState.getFontName())
                        + "\" style=\"font-size:" + currentState.getFontSize() + "pt;\" >"));
                }

                currentState.setCellContent(
                    currentState.getCellContent()
                    + ("<a href=\"" + escapeHtml(currentState.getLinkHREF()) + "\" >"
                        + escapeHtml(currentState.getLinkText()) + "</a>"));

                if (currentState.getFontName().length() > 0) {
                    currentState.setCellContent(currentState.getCellContent() + "</font>");
                }
            }

            currentState.setIsInLinkGroup(false);
        }
    }

    /**
     * The parameter is divided by 360 to get an em indent, e.g. \li720 gives 2; an empty parameter
     * makes parseInt throw NumberFormatException, which getHTML does not catch.
     */
    private void processLi(String parameter) {
        currentState.setLastIdEnt(Integer.parseInt(parameter));

        final boolean bIsInListText   = isInListText();
        // Inside an open list a zero parameter gives an indent of 0, used by processPar to reset
        // the item indent.
        int           iIndent         = currentState.getLastIdEnt() / 360;

        if ((currentState.getLastIdEnt() > 0) || (bIsInListText && (currentState.getLastIdEnt() == 0))) {
            if (bIsInListText && (currentState.getLastIdEnt() == 0)) {
                iIndent = currentState.getLastIdEnt();
            }

            if (bIsInListText) {
                // Inside a list the indent is applied to the most recent "<li>" tag, not stored
                // for a paragraph.
                final int iLastLIOpen = builtHtml.lastIndexOf("<li>");

                if (iLastLIOpen > -1) {
                    // Index plus 3 is just after "<li", so the tag becomes "<li
                    // style="margin-left: 2em;">" for an indent of 2.
                    final String insertedString =
                        insertString(
                            iLastLIOpen + 3,
                            builtHtml.toString(),
                            " style=\"margin-left: " + iIndent + "em;\"");
                    builtHtml = new StringBuilder(insertedString);
                }
            } else if ((currentBuffer.length() > 0) && !currentBuffer.equals(" ") && !currentBuffer.equals("\n")) {
                iIndent = currentState.getLastIdEnt() / 360;
            }

            // The stored value becomes the em count, which getHTMLWithFormat uses as a paragraph
            // margin and then resets to 0.
            currentState.setLastIdEnt(iIndent);
        }
    }

    /**
     * Opens a list item, starting a new unordered list only when none was written yet or the last
     * one is already closed; the check always looks at builtHtml, even when the item goes into
     * cell content.
     */
    private void processListText() {
        boolean isfirstli = false;
        final int iPosUL = builtHtml.lastIndexOf("<ul>");
        final int iPosULClose = builtHtml.lastIndexOf("</ul>");

        if (iPosUL == -1) {
            isfirstli = true;
        } else if ((iPosULClose > -1) && (iPosUL < iPosULClose)) {
            isfirstli = true;
        }

        currentState.setIslisttextenabled(true);

        if (currentState.isCellOpen() && currentState.isInTable()) {
            if (isfirstli) {
                currentState.setCellContent(currentState.getCellContent() + "<ul>");
            }

            currentState.setCellContent(currentState.getCellContent() + "<li>");
        } else {
            if (isfirstli) {
                builtHtml.append("<ul>");
            }

            builtHtml.append("<li>");
        }

        // Afterwards the text following the listtext group may get a font word inserted so the
        // item's text is formatted.
        verifyFontInListText();
    }

    private void processListTable() {
        // TODO - Implement listtable
    }

    private void processListOverrideTable() {
        // TODO - Implement listoverridetable
    }

    private void processClvertalt() {
        currentState.setVAlign("top");
    }

    private void processClvertalc() {
        currentState.setVAlign("center");
    }

    private void processClvertalb() {
        currentState.setVAlign("bottom");
    }

    /**
     * Resets bold, italic and underline, sets size "12", and applies font index 0 and color index
     * 0.
     */
    private void processPlain() {
        currentState.setFontBold("false");
        currentState.setFontUnderlined(false);
        currentState.setFontItalic(false);
        currentState.setFontSize("12");
        processF("0");
        processCF("0");
    }

    private void processNestcell() {
        if (!hasNestedCells) {
            currentState.setCellContent(currentState.getCellContent() + "<Table>");
        }

        currentState.setCellContent(currentState.getCellContent() + "<td>");
        currentState.setCellContent(currentState.getCellContent() + "</td>");
        hasNestedCells = true;
    }

    /**
     * An index missing from the color table leaves the current color unchanged.
     */
    private void processCF(String parameter) {
        RTFColor    col   = null;

        if (colorsTable.containsKey(parameter)) {
            col = colorsTable.get(parameter);
            currentState.setColorRed(col.getRed());
            currentState.setColorGreen(col.getGreen());
            currentState.setColorBlue(col.getBlue());
        }
    }

    private void processFontTbl() {
        currentState.setLoadingFonts(true);
    }

    private void processFCharSet(String parameter) {
        if (currentState.isLoadingFonts()) {
            currentState.setReadingFontCharSet(true);
        }
    }

    private void processFNill() {
        // TODO - Implement processFNill
    }

    private void processColorTbl() {
        currentState.setLoadingColors(true);
    }

    private void processRed(String parameter) {
        currentState.setColorRed(parameter);
        // The color flag lets processSemicolon tell a real color entry from the leading default
        // entry.
        colorPropsReaded = true;
    }

    private void processGreen(String parameter) {
        currentState.setColorGreen(parameter);
        colorPropsReaded = true;
    }

    private void processBlue(String parameter) {
        currentState.setColorBlue(parameter);
        colorPropsReaded = true;
    }

    private void processQl(String parameter) {
        currentState.setAlign("left");
    }

    private void processQc(String parameter) {
        currentState.setAlign("center");
    }

    private void processQr(String parameter) {
        currentState.setAlign("right");
    }

    /**
     * Only style 0 outside the font and color tables resets font, color and bold; other styles are
     * ignored.
     */
    private void processS(String parameter) {
        if (parameter.equals("0") && !currentState.isLoadingFonts() && !currentState.isLoadingColors()) {
            processF("0");
            processCF("0");
            currentState.setFontBold("false");
        }
    }

    /**
     * Order matters: the open paragraph is closed first, then emptiness is judged against the
     * snapshot, lists and tables are closed, and a new snapshot is taken last.
     */
    private void processPar() {
        boolean bPrintBR = false;
        bInParagraph = false;
        // Closing the paragraph first means a paragraph containing text differs from the snapshot,
        // while an empty one leaves the output unchanged and yields a line break.
        closeParagraph();

        // If nothing was written since the last par, the empty paragraph is shown as a BR in
        // builtHtml or in the cell content.
        if (!currentState.isInTable() && befbuilthtml.equals(builtHtml.toString())) {
            bPrintBR = true;
        } else if (currentState.isInTable() && befbuilthtml.equals(currentState.getCellContent())) {
            bPrintBR = true;
        }

        // A paragraph end outside a table closes a table left open by the previous rows.
        if (tableIsOpen && !currentState.isInTable()) {
            builtHtml.append("</table>");
            tableIsOpen = false;
        }

        // With no closing item tag yet, the item is closed; if the last "<li" opening comes after
        // the last closing tag the item is closed and the indent reset, otherwise the par ends the
        // whole list.
        if (isInListText()) {
            final int iPosLIClose = builtHtml.lastIndexOf("</li>");

            if (iPosLIClose == -1) {
                builtHtml.append("</li>");
            } else {
                // The search uses "<li" without ">" because processLi may have inserted a style
                // attribute into the tag.
                final int iPosLI = builtHtml.lastIndexOf("<li");

                if ((iPosLI > -1) && (iPosLI > iPosLIClose)) {
                    builtHtml.append("</li>");

                    if (builtHtml.lastIndexOf("<li>") > -1) {
                        processLi("0");
                    }
                } else {
                    builtHtml.append("</ul>");
                }
            }
        }

        if (bPrintBR) {
            if (!currentState.isInTable()) {
                builtHtml.append("<BR>");
            } else {
                final String newValue = currentState.getCellContent() + ("<BR>");
                currentState.setCellContent(newValue);
            }
        }

        lastParAlign = currentState.getAlign();

        // The snapshot taken here is compared by the next par.
        if (!currentState.isInTable()) {
            befbuilthtml = builtHtml.toString();
        } else {
            befbuilthtml = currentState.getCellContent();
        }
    }

    /**
     * Resets paragraph properties, including the in-table and cell flags, so a later intbl is
     * needed to write into cells again; alignment returns to left.
     */
    private void processPard() {
        currentState.setLastIdEnt(0);

        currentState.setIslisttextenabled(false);
        currentState.setCellOpen(false);
        currentState.setInTable(false);
        currentState.setFontBold("false");
        currentState.setFontItalic(false);
        currentState.setFontUnderlined(false);
        processQl("");
    }

    /**
     * Outside the font table, the name is looked up by "f" plus the number, using the "f0" entry
     * when the index is unknown.
     */
    private void processF(String parameter) {
        if (!currentState.isLoadingFonts()) {
            // Esto puede ocurrir cuando por un error del script no se encuentra una fuente en la tabla de fuentes
            if (fontsTable.containsKey("f" + parameter)) {
                currentState.setFontName(fontsTable.get("f" + parameter));
            } else {
                currentState.setFontName(fontsTable.get("f0"));
            }

            fontOpen = "open";
        } else {
            // Inside the font table the number only marks which index the current definition
            // belongs to.
            currentState.setFontLoadIndex("f" + parameter);
        }
    }

    /**
     * The parameter is halved with integer division, so \fs24 and \fs25 both give size "12".
     */
    private void processFS(String parameter) {
        currentState.setFontSize(String.valueOf(Integer.parseInt(parameter) / 2));
    }

    /**
     * Each cellx gives a right edge; widths are edges divided by 15 minus the previous total, so
     * \cellx1500\cellx4500 yields 100 then 200, and a non-numeric value counts as 50.
     */
    private void processCelx(String parameter) {
        int colw = 0;

        try {
            colw = Integer.parseInt(parameter);
        } catch (final NumberFormatException e) {
            colw = 50;
        }

        colw = (colw / 15) - lastCellWidth;
        currentState.getTableColumnWidths().add(Integer.valueOf(colw));
        lastCellWidth += colw;
        currentState.setCurrentTableColumns(currentState.getCurrentTableColumns() + 1);
    }

    /**
     * A cell at index 0 starts a new row tag, the cell content is wrapped in a td with its column
     * width, and the content is then cleared for the next cell.
     */
    private void processCell() {
        if (currentState.getCellIndex() == 0) {
            builtHtml.append("<tr>");
        }

        int    cellwidth       = -1;
        String cellwidthstring = "";

        // A cell index with no defined column throws inside get and leaves the width style out.
        try {
            cellwidth       = currentState.getTableColumnWidths().get(currentState.getCellIndex());
            cellwidthstring = "width:" + cellwidth + "px;";
        } catch (final Exception exCellWidh) {
            // TODO - Handle exception getting cell width
        }

        builtHtml.append("<td style=\"word-break:break-all;vertical-align:").append(currentState.getVAlign())
                 .append(";").append(cellwidthstring).append("\">").append(currentState.getCellContent())
                 .append("</td>");
        currentState.setCellOpen(false);
        currentState.setCellContent("");
    }

    /**
     * Advances the cell index, wrapping to 0 past the last column; with 3 columns, index 2 becomes
     * 3 and wraps to 0, and a row end sets -1 so the next intbl gives 0.
     */
    private void processIntbl() {
        currentState.setCellIndex(currentState.getCellIndex() + 1);

        if (currentState.getCellIndex() > (currentState.getCurrentTableColumns() - 1)) {
            currentState.setCellIndex(0);
        }

        currentState.setInTable(true);
    }

    /**
     * Only "0" turns bold off; "\b" with no digits or "\b1" turns it on.
     */
    private void processB(String parameter) {
        if (parameter.equals("0")) {
            currentState.setFontBold("false");
        } else {
            currentState.setFontBold("true");
        }
    }

    /**
     * A new row definition clears the column widths and the width total, so cellx values are
     * measured from the row's left edge again.
     */
    private void processTRowD() {
        currentState.getTableColumnWidths().clear();
        lastCellWidth = 0;

        // The table tag is written only when not already in a table, so consecutive rows share one
        // table.
        if (!currentState.isInTable()) {
            builtHtml.append("<Table style=\"table-layout:fixed\" bordercolor=\"black\" border=1 borderwidth=\"0\" cellspacing=\"0\" cellpadding=\"4\" >");
        }

        currentState.setTableCounter(currentState.getTableCounter() + 1);
        currentState.setInTable(true);
        tableIsOpen = true;
        currentState.setRowOpen(true);
    }

    /**
     * Setting the cell index to -1 lets the next intbl bring it to 0, which makes processCell open
     * the next row.
     */
    private void processRow() {
        builtHtml.append("</tr>");
        currentState.setRowOpen(false);
        currentState.setRowIndex(currentState.getRowIndex() + 1);
        currentState.setCellIndex(-1);
    }

    /**
     * Formats currentBuffer, not the text argument; text is only checked for being blank, and is
     * returned escaped while writing is suspended.
     */
    private String getHTMLWithFormat(String text) {
        StringBuilder retval = new StringBuilder("");

        if (!writingSuspended) {
            // A new aligned paragraph opens when alignment changed, or at the start of a cell
            // while a table is open.
            if (!currentState.getAlign().equals(lastParAlign) || (tableIsOpen && currentState.getCellContent().isEmpty())) {
                retval.append("<p style=\"text-align:").append(currentState.getAlign()).append("\"; >");
                lastParAlign = currentState.getAlign();
            }

            // Full formatting needs a known font name and a buffer that is not a lone space or
            // newline; otherwise non-blank text is written escaped with no tags.
            if ((currentState.getFontName().length() > 0) && !currentBuffer.equals(" ") && !currentBuffer.equals("\n")) {
                if (!bInParagraph) {
                    if (!currentState.isInTable()) {
                        bInParagraph = true;

                        if (!isInListText()) {
                            if (currentState.getLastIdEnt() > 0) {
                                retval.append(
                                    "<p style=\"text-align:" + currentState.getAlign() + ";margin-left: "
                                    + currentState.getLastIdEnt() + " em;\">");
                                currentState.setLastIdEnt(0);
                            } else {
                                retval.append("<p style=\"text-align:" + currentState.getAlign() + ";\">");
                            }
                        }
                    } else {
                        retval.append("<p style=\"text-align:" + currentState.getAlign() + ";\">");
                    }
                }

                // Tags open in the order b, I, U, span, font and close in reverse, so the markup
                // nests correctly.
                if (currentState.getFontBold().equals("true")) {
                    retval.append("<b>");
                }

                if (currentState.isFontItalic()) {
                    retval.append("<I>");
                }

                if (currentState.isFontUnderlined()) {
                    retval.append("<U>");
                }

                retval.append("<span style=\"font-bold:" + currentState.getFontBold() + ";color:" + "rgb("
                    + currentState.getColorRed() + "," + currentState.getColorGreen() + ","
                    + currentState.getColorBlue() + ");\">");
                retval.append(
                    "<font face=\"" + escapeHtml(currentState.getFontName()) + "\" style=\"font-size:" + currentState.getFontSize()
                    + "pt;\" >");
                retval.append(escapeHtml(currentBuffer));
                retval.append("</font>");
                retval.append("</span>");

                if (currentState.isFontUnderlined()) {
                    retval.append("</U>");
                }

                if (currentState.isFontItalic()) {
                    retval.append("</I>");
                }

                if (currentState.getFontBold().equals("true")) {
                    retval.append("</b>");
                }
            } else if (text.trim().length() > 0) {
                // Text with no known font name is still escaped before being added.
                retval.append(escapeHtml(currentBuffer));
            }

            return retval.toString().replace("\r\n", "<BR>");
        } else {
            // While writing is suspended the argument is returned escaped, with no paragraph or
            // font markup.
            return escapeHtml(text);
        }
    }

    /**
     * A null value is returned as null; ampersand, angle brackets and both quote characters become
     * entities, so "a<b" gives "a&lt;b".
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }

        final StringBuilder sb = new StringBuilder(value.length());

        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);

            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Empty buffers, a lone CRLF and anything read while loading fonts or colors are dropped; text
     * goes to the cell content in a table, otherwise to builtHtml.
     */
    private void writeBuffer() {
        if (!currentBuffer.equals("") && !currentState.isLoadingFonts() && !currentState.isLoadingColors()
                && !currentBuffer.equals("\r\n")) {
            if (!currentState.isPictureOpen()) {
                if (currentState.isInTable()) {
                    currentState.setCellContent(currentState.getCellContent() + getHTMLWithFormat(currentBuffer));
                } else {
                    // Text written outside a table closes a table left open by earlier rows.
                    if (tableIsOpen) {
                        builtHtml.append("</table>");
                        tableIsOpen = false;
                    }

                    // Buffers that are "?", "? ", a middle dot, or that start with U+F0B7 are not
                    // written; the non-empty check above keeps the index 0 access in range.
                    if (!(currentBuffer.equals("?") || currentBuffer.equals("? ") || currentBuffer.equals("·")
                            || (currentBuffer.toCharArray()[0] == '\uf0b7')) == true) {
                        // The sequences "**[" and "**]" are written as literal braces.
                        if (currentBuffer.contains("**[") || currentBuffer.contains("**]")) {
                            currentBuffer = currentBuffer.replace("**[", "{").replace("**]", "}");
                        }

                        builtHtml.append(getHTMLWithFormat(currentBuffer));
                    }
                }            
            } else {
                // In a picture the buffer holds hex data, which is decoded and stored; the first
                // picture gets cid:1, the second cid:2, and so on.
                final byte[]                imgbytes = decode(currentBuffer);
                final ByteArrayOutputStream baos     = new ByteArrayOutputStream();
                baos.write(imgbytes, 0, imgbytes.length);
                imageStreams.add(baos);

                // The width and height come from the picwgoal, pichgoal and scale words read
                // earlier in the same group.
                final String imgHTML =
                    "<img src=\"cid:" + imageStreams.size() + "\" width=" + currentState.getPictureWidth() + " height="
                    + currentState.getPictureHeight() + " >";
                currentState.setPictureOpen(false);
                currentBuffer = "";

                // In a table the image is wrapped in the opening span and font tags from
                // getHTMLWithFormatForImage, then closed here.
                if (currentState.isInTable()) {
                    currentState.setCellContent(currentState.getCellContent() + getHTMLWithFormatForImage(""));
                    currentState.setCellContent(currentState.getCellContent() + imgHTML);
                    currentState.setCellContent(currentState.getCellContent() + "</font>");
                    currentState.setCellContent(currentState.getCellContent() + "</span>");
                } else {
                    builtHtml.append(imgHTML);
                }
            }
        }
    }

    /**
     * The parent state is saved and the group continues on a clone, so changes made inside the
     * group are dropped when it is popped.
     */
    private void pushState() {
        statesStack.push(currentState);

        try {
            // If cloning fails, the current state stays the same object that was pushed, so the
            // group's changes would remain after the pop.
            currentState = (RTFState) currentState.clone();
        } catch (final CloneNotSupportedException ex) {
            // TODO: handle exception
        }
    }

    /**
     * A closing brace with an empty stack keeps the current state.
     */
    private void popState() {
        if (statesStack.size() > 0) {
            currentState = statesStack.pop();
        }
    }

    /**
     * Replaces the hexadecimal character escapes of the rtf code with their characters
     */
    private String buildHTMLCode(String strRTFCode) {
        String converted    = strRTFCode;
        // Matches a backslash, a quote and two hex digits, e.g. \'e9.
        final MatchCollection specialtags = Regex.Matches(converted, "\\\\\\'([0-9]|[a-f]|[A-F])([0-9]|[a-f]|[A-F])");

        for (int i = 0; i < specialtags.get_Count(); i++) {
            final String value = specialtags.get_Item(i).get_Value();
            // The match text, prefixed with a backslash, is used as a regex so the literal
            // backslash matches; replaceAll replaces every occurrence, so repeated matches are
            // harmless.
            converted = converted.replaceAll("\\" + value, getCharValue(value));
        }

        return converted;
    }

    /**
     * The two hex digits become an int, its bytes are read as UTF-16, and the first char is
     * returned, so \'e9 gives the character with code 0xE9.
     */
    public String getCharValue(String rtfCharCode) {
        try {
            final String hexNumString = rtfCharCode.replaceAll("\\\\'", "");
            // The byte value maps straight to that code point; the document's declared charset is
            // not consulted.
            final int    charsetcode  = Int32.Parse(hexNumString, NumberStyles.HexNumber);
            final byte[] bytes        = BitConverter.GetBytes(charsetcode);
            final char[] retval       = Encoding.get_Unicode().GetChars_U0(bytes);

            return Character.toString(retval[0]);
        } catch (final Exception ex) {
            // Any parse or decode failure gives "?".
            return "?";
        }
    }

    /**
     * A paragraph counts as open when the last "<p" comes after the last "</p>" in builtHtml, or
     * in the cell content when in a table.
     */
    private void closeParagraph() {
        int iPOpen = -1;
        int iPClose = -1;

        if (!currentState.isInTable()) {
            iPOpen        = builtHtml.lastIndexOf("<p");
            iPClose = builtHtml.lastIndexOf("</p>");
        } else {
            iPOpen        = currentState.getCellContent().lastIndexOf("<p");
            iPClose = currentState.getCellContent().lastIndexOf("</p>");
        }

        if (iPOpen > iPClose) {
            bInParagraph = false;

            // Inside a list no closing paragraph tag is written, though the paragraph flag is
            // still cleared.
            if (!isInListText()) {
                if (!currentState.isInTable()) {
                    builtHtml.append("</p>");
                } else {
                    final String newCellContent = currentState.getCellContent() + ("</p>");
                    currentState.setCellContent(newCellContent);
                }
            }
        }
    }

    /**
     * A list is open when the last "<ul>" comes after the last "</ul>"; with no "<ul>" at all it
     * returns false.
     */
    private boolean isInListText() {
        final int iPosULOpen   = builtHtml.lastIndexOf("<ul>");
        final int iPosULClose = builtHtml.lastIndexOf("</ul>");

        return (iPosULOpen > -1) && (iPosULOpen > iPosULClose);
    }

    /**
     * Finds the brace that closes the listtext group; if the text after it up to the next
     * backslash has no digit and is not just a backslash, a font word is inserted after that
     * brace, e.g. "\f2 " when "\f2" was the last font before the current position.
     */
    private void verifyFontInListText() {
        // Remember rtf best practice  \intbl\fN font code should follow after listtext});
        final int    iCloseListText  = rtfText.indexOf("}", icurrentindex);
        int          iEnd            = 0;
        String       sText           = "";
        String       sFontTextList   = "";
        String       sFontList       = "";
        String       sReverseText    = "";
        Match        mFont           = null;

        String       sPattern        = "f?\\d";
        String       sLastFont       = "";

        // With no closing brace after the current index, nothing is checked or inserted.
        if (iCloseListText > -1) {
            // The slice runs from just after the brace to the next backslash inclusive, so a text
            // that starts right with a control word is exactly "\" and needs no fix.
            iEnd     = rtfText.indexOf("\\", iCloseListText);
            sText    = rtfText.substring(iCloseListText + 1, (iCloseListText + 1) + (iEnd - iCloseListText));

            final Match mText = Regex.Match(sText, sPattern, RegexOptions.IgnoreCase);

            // The pattern "f?\d" matches any digit, so a slice holding any digit counts as already
            // having a font.
            if (!sText.equals("\\") && !mText.get_Success()) {
                int iTryCount = 0;

                // get the text
                sFontTextList = rtfText.substring(icurrentindex, iEnd);

                // The first font-like match between the current index and the slice end is kept to
                // avoid inserting that same font again.
                final Match mFontinList = Regex.Match(sFontTextList, sPattern, RegexOptions.IgnoreCase);
                sFontList = mFontinList.ToString();

                // I need to check the lastFont used after listtable is closed.
                // I need to check in a reverse string to make easier to match the first font used
                // Everything, before current position in rtfText will be reversed there to make easier in the match.
                sReverseText = reverseString(rtfText.substring(0, icurrentindex));
                sPattern     = "\\d+f";
                // Reversing the earlier text lets the first match of "\d+f" be the last font word
                // before the current position; "\f20" reversed reads "02f\" and gives "f20" after
                // reversing back, while "\fs20" does not match.
                mFont        = Regex.Match(sReverseText, sPattern, RegexOptions.IgnoreCase);
                sLastFont    = mFont.ToString();

                // With no earlier font word found, "\f0 " is used.
                if (!UtilMapper.isNullOrEmpty(sLastFont)) {
                    sLastFont = reverseString(sLastFont);
                } else {
                    // Fix it. The list table does not have any font in text
                    sLastFont = "\\f0 ";
                }

                // check if it is repetead with any font in text
                // Documents that are copy pasted from other html could have
                // lots of font in the text all repetead

                while (sLastFont.equals(sFontList)) {
                    // try to get another font
                    sLastFont = reverseString(mFont.NextMatch().ToString());

                    // While the candidate equals the font already seen in the list text, the next
                    // earlier match is tried; once iTryCount reaches 10 the candidate becomes "\f0
                    // ", which ends the loop.
                    if (iTryCount == 10) {
                        // I just try to get in the text if repetaded more than 10 times
                        sLastFont = "\\f0 ";
                    }

                    iTryCount++;
                }

                // Add the font because it was not setup
                rtfText = insertString(iCloseListText + 1, rtfText, "\\" + sLastFont + " ");
            }
        }
    }

    private String reverseString(String sText) {
        final StringBuilder builder = new StringBuilder(sText);

        return builder.reverse().toString();
    }

    /**
     * Builds a new string with newText placed before index, leaving the input unchanged.
     */
    private String insertString(int index, String text, String newText) {
        final StringBuilder builder = new StringBuilder(text);

        return builder.insert(index, newText).toString();
    }

    /**
     * The picture flag makes the main loop treat the next text that is not a control word as hex
     * data up to the next '}'.
     */
    private void processPict() {
        currentState.setPictureOpen(true);
    }

    /**
     * The goal value is multiplied by 0.066666667 and rounded by Convert.ToInt32, so 1500 gives
     * 100.
     */
    private void processPictWGoal(String parameter) {
        currentState.setPictureWidth(Convert.ToInt32(Double.parseDouble(parameter) * 0.066666667));
    }

    private void processPictHGoal(String parameter) {
        currentState.setPictureHeight(Convert.ToInt32(Double.parseDouble(parameter) * 0.066666667));
    }

    /**
     * Scales the stored width by a percentage, so 100 with 50 gives 50; a scale read before the
     * goal word is overwritten by the goal.
     */
    private void processPictScaleX(String parameter) {
        currentState.setPictureWidth(
            Convert.ToInt32((currentState.getPictureWidth() * Double.parseDouble(parameter)) / 100));
    }

    private void processPictScaleY(String parameter) {
        currentState.setPictureHeight(
            Convert.ToInt32((currentState.getPictureHeight() * Double.parseDouble(parameter)) / 100));
    }

    /**
     * Returns the list the translator fills, so entries added by later getHTML calls show up in
     * it.
     */
    public List<String> getImageFileExtesion() {
        return imageFileExtesion;
    }

    public void setImageFileExtesion(List<String> imageFileExtesion) {
        this.imageFileExtesion = imageFileExtesion;
    }

    /**
     * Whitespace and line breaks are removed, then pairs of hex digits become bytes; a trailing
     * odd digit gets a leading zero, so "ABC" gives 0xAB and 0x0C.
     */
    private byte[] decode(String hexString) {
        hexString = hexString.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "");

        final List<Byte> retval = new ArrayList<Byte>();

        // A pair that is not valid hex is logged and skipped, so the result can be shorter than
        // half the input length.
        for (int i = 0; i < hexString.length(); i = i + 2) {
            try {
                String hexByte = "";

                if ((i + 2) <= hexString.length()) {
                    hexByte = hexString.substring(i, i + 2).trim();
                } else {
                    hexByte = '0' + hexString.substring(i, i + 1).trim();
                }

                if (!hexByte.equals("\r\n")) {
                    retval.add(Convert.ToByte(hexByte, 16));
                }
            } catch (final Exception mie) {
                // Failures are logged with the exception and decoding continues with the next
                // pair.
                log.error("RTFTranslator:decode " + mie.getMessage(), mie);
            }
        }

        final byte[] bytes = new byte[retval.size()];

        for (int i = 0; i < retval.size(); i++) {
            bytes[i] = retval.get(i);
        }

        return bytes;
    }

    /**
     * Returns the list the translator fills; the position of each stream matches the cid number in
     * the HTML.
     */
    public List<ByteArrayOutputStream> getImageStreams() {
        return imageStreams;
    }

    /**
     * Builds the same paragraph opening as getHTMLWithFormat but writes no text and no bold,
     * italic or underline tags, and leaves span and font open for writeBuffer to close after the
     * image.
     */
    private String getHTMLWithFormatForImage(String text) {
        String retval = "";

        if (!writingSuspended) {
            if (!currentState.getAlign().equals(lastParAlign) || (tableIsOpen && currentState.getCellContent().equals(""))) {
                retval = retval + (("<p style=\"text-align:" + currentState.getAlign() + ";\" >"));
                lastParAlign = currentState.getAlign();
            }

            // Without a known font name only the paragraph opening, if any, is returned.
            if ((currentState.getFontName().length() > 0) && !currentBuffer.equals(" ") && !currentBuffer.equals("\n")) {
                if (!bInParagraph) {
                    if (!currentState.isInTable()) {
                        bInParagraph = true;

                        if (!isInListText()) {
                            if (currentState.getLastIdEnt() > 0) {
                                retval = retval
                                    + ("<p style=\"text-align:" + currentState.getAlign() + ";margin-left: "
                                        + currentState.getLastIdEnt() + " em;\">");
                                currentState.setLastIdEnt(0);
                            } else {
                                retval = retval + ("<p style=\"text-align:" + currentState.getAlign() + ";\">");
                            }
                        }
                    } else {
                        retval = retval + ("<p style=\"text-align:" + currentState.getAlign() + ";\">");
                    }
                }

                retval = retval + ("<span style=\"font-bold:" + currentState.getFontBold() + ";color:" + "rgb("
                        + currentState.getColorRed() + "," + currentState.getColorGreen() + ","
                        + currentState.getColorBlue() + ");\">");
                // The font tag stays open here; writeBuffer appends the closing font and span tags
                // after the img tag.
                retval = retval
                    + ("<font face=\"" + escapeHtml(currentState.getFontName()) + "\" style=\"font-size:" + currentState.getFontSize()
                        + "pt;\" >");
            }

            retval = retval.replaceAll("\r\n", "<BR>");

            return retval;
        } else {
            // While writing is suspended the argument is returned unchanged, an empty string in
            // the call from writeBuffer.
            return text;
        }
    }
}

package Vision.RTF;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.Drawing.color;
import system.IDisposable;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

/**
 * RTF template filling: every tag written as &lt;key&gt; in the template's text is replaced by the
 * RTF text a {@link RenderTag} handler returns for the key. While the tags are rendered, handlers
 * may add colors and fonts ({@link #AddColor}, {@link #AddFont}); the document's color and font
 * tables are extended with them.
 */
public class RTFUtils implements IDisposable {

    /** The handler that renders the RTF text of a tag key. */
    public static class RenderTag extends MulticastDelegate {

        public RenderTag() {
        }

        public RenderTag(Object target, MethodInfo method) {
            super(target, method);
        }

        public String Invoke(String sKey) {
            Object result = DynamicInvoke(new Object[] { sKey });
            // A null from the handler renders the tag as empty text.
            return result == null ? "" : result.toString();
        }
    }

    /**
     * Tag keys cannot contain angle brackets, braces, backslashes or line breaks, so RTF control
     * words and groups never match; <Name> gives the key Name, while <a{b}> is left as it is.
     */
    private static final Pattern TAG = Pattern.compile("<([^<>{}\\\\\\r\\n]+)>");
    /**
     * Matches one color entry: \red255\green0\blue0; gives 255, 0, 0. The leading automatic entry
     * is a bare ; and does not match, so list position i holds table index i + 1.
     */
    private static final Pattern COLOR = Pattern.compile("\\\\red(\\d+)\\\\green(\\d+)\\\\blue(\\d+);");

    private final List<int[]> colors = new ArrayList<int[]>();
    private final List<String> fonts = new ArrayList<String>();
    /**
     * Counts read from the template; list entries from these positions on are the ones writeTables
     * appends.
     */
    private int existingColors;
    private int existingFonts;
    private boolean disposed;

    public RTFUtils() {
    }

    /**
     * Reads the template, renders its tags and writes the result.
     *
     * @param sTemplatePath the RTF template
     * @param sOutputPath the file written
     * @param renderTag the handler of the tags
     */
    public void RTFFromTemplate(String sTemplatePath, String sOutputPath, RenderTag renderTag) {
        try {
            // RTF is 7-bit text; reading it as Latin-1 keeps every byte as it is.
            String rtf = new String(Files.readAllBytes(Paths.get(sTemplatePath)), StandardCharsets.ISO_8859_1);
            String result = RTFFromTemplateText(rtf, renderTag);
            // Each char up to 255 is written back as one byte; getBytes turns any higher char into
            // ?, which is why text from handlers should go through parseRTF.
            Files.write(Paths.get(sOutputPath), result.getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            // I/O failures reach the caller as system.IO.IOException, with the original exception
            // as cause.
            throw new system.IO.IOException(e.getMessage(), e);
        }
    }

    /** Renders the tags of RTF text (see {@link #RTFFromTemplate}). */
    public String RTFFromTemplateText(String rtf, RenderTag renderTag) {
        // Must run before the tags render, so that AddColor and AddFont calls from handlers find
        // and number against the template's existing entries.
        readTables(rtf);
        StringBuffer out = new StringBuffer();
        Matcher m = TAG.matcher(rtf);
        while (m.find()) {
            String value = renderTag.Invoke(m.group(1));
            // quoteReplacement keeps the backslashes and dollar signs of the rendered RTF literal;
            // appendReplacement would otherwise read them as escapes and group references.
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        // Tables are written after every tag is rendered, so colors and fonts added by any handler
        // are included.
        return writeTables(out.toString());
    }

    /**
     * @param oColor a color
     * @return its index in the document's color table (added when missing)
     */
    public int AddColor(color oColor) {
        int[] rgb = { oColor.get_R(), oColor.get_G(), oColor.get_B() };
        for (int i = 0; i < colors.size(); i++) {
            int[] c = colors.get(i);
            // An equal color reuses its index instead of adding a second entry.
            if (c[0] == rgb[0] && c[1] == rgb[1] && c[2] == rgb[2])
                return i + 1;
        }
        colors.add(rgb);
        // With 3 colors known, a new one becomes the fourth list entry and table index 4, after
        // the automatic entry 0.
        return colors.size();
    }

    /**
     * @param sFontName a font name
     * @return its index in the document's font table (added when missing)
     */
    public int AddFont(String sFontName) {
        for (int i = 0; i < fonts.size(); i++) {
            // Names match ignoring case, so Arial and arial share one index.
            if (fonts.get(i).equalsIgnoreCase(sFontName))
                return i;
        }
        fonts.add(sFontName);
        // Fonts are numbered by list position, and writeTables declares a new font as \f with this
        // number; that matches the document only when its own fonts are numbered f0, f1 and so on
        // in table order.
        return fonts.size() - 1;
    }

    /**
     * Escapes text for RTF: backslash and braces are escaped, line breaks become \par and
     * characters outside 7-bit ASCII become \\uN? escapes.
     */
    public String parseRTF(String text) {
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '{': sb.append("\\{"); break;
                case '}': sb.append("\\}"); break;
                // \r is dropped so that a \r\n line break gives a single \par.
                case '\r': break;
                case '\n': sb.append("\\par "); break;
                case '\t': sb.append("\\tab "); break;
                default:
                    if (c > 127)
                        sb.append("\\u").append((int) (short) c).append('?');
                    else
                        sb.append(c);
            }
        }
        return sb.toString();
    }

    // The colors and fonts the document already declares.
    private void readTables(String rtf) {
        // Cleared so that a reused instance numbers only against the current template's tables.
        colors.clear();
        fonts.clear();
        String colorTable = group(rtf, "{\\colortbl");
        if (colorTable != null) {
            Matcher m = COLOR.matcher(colorTable);
            while (m.find())
                colors.add(new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)) });
        }
        String fontTable = group(rtf, "{\\fonttbl");
        if (fontTable != null) {
            // Takes the name after a font entry's control words: {\f0\fswiss Arial;} gives Arial.
            Matcher m = Pattern.compile("\\\\f\\d+[^;{}]*?\\s([^;{}\\\\]+);").matcher(fontTable);
            while (m.find())
                fonts.add(m.group(1).trim());
        }
        existingColors = colors.size();
        existingFonts = fonts.size();
    }

    // Appends the added colors and fonts to the document's tables (creating them when missing).
    private String writeTables(String rtf) {
        if (colors.size() > existingColors) {
            StringBuilder add = new StringBuilder();
            for (int i = existingColors; i < colors.size(); i++) {
                int[] c = colors.get(i);
                add.append("\\red").append(c[0]).append("\\green").append(c[1]).append("\\blue").append(c[2]).append(';');
            }
            // With an existing table the entries go before its closing brace; otherwise a new
            // table is created with the bare ; automatic entry first, which keeps the i + 1
            // numbering of AddColor.
            rtf = appendToGroup(rtf, "{\\colortbl", "{\\colortbl;" + add + "}", add.toString());
        }
        if (fonts.size() > existingFonts) {
            StringBuilder add = new StringBuilder();
            for (int i = existingFonts; i < fonts.size(); i++)
                add.append("{\\f").append(i).append("\\fnil ").append(fonts.get(i)).append(";}");
            rtf = appendToGroup(rtf, "{\\fonttbl", "{\\fonttbl" + add + "}", add.toString());
        }
        return rtf;
    }

    private static String group(String rtf, String start) {
        int i = rtf.indexOf(start);
        if (i < 0)
            return null;
        int end = groupEnd(rtf, i);
        // The group includes its closing brace; null when the braces never balance.
        return end < 0 ? null : rtf.substring(i, end + 1);
    }

    // Index of the brace that closes the group opened at i.
    private static int groupEnd(String rtf, int i) {
        int depth = 0;
        for (int j = i; j < rtf.length(); j++) {
            char c = rtf.charAt(j);
            // A backslash skips the following char, so \{ and \} leave the depth unchanged.
            if (c == '\\') {
                j++;
                continue;
            }
            if (c == '{')
                depth++;
            else if (c == '}' && --depth == 0)
                return j;
        }
        return -1;
    }

    private static String appendToGroup(String rtf, String start, String newGroup, String content) {
        int i = rtf.indexOf(start);
        if (i >= 0) {
            int end = groupEnd(rtf, i);
            if (end >= 0)
                return rtf.substring(0, end) + content + rtf.substring(end);
        }
        // No such table: it goes right after the header's opening control words.
        int insert = rtf.indexOf("{\\rtf");
        // Without an RTF header the new table goes in front of the whole text.
        if (insert < 0)
            return newGroup + rtf;
        // In {\rtf1\ansi{\fonttbl...} the new group goes right before {\fonttbl.
        int after = rtf.indexOf('{', insert + 1);
        if (after < 0)
            after = insert + 5;
        return rtf.substring(0, after) + newGroup + rtf.substring(after);
    }

    public void Dispose() {
        // A second call does nothing.
        if (disposed)
            return;
        colors.clear();
        fonts.clear();
        disposed = true;
    }

    public void Dispose_IDisposable() {
        Dispose();
    }
}

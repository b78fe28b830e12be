package Vision.RTF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import system.Drawing.color;
import system.Reflection.MethodInfo;

public class RTFUtilsTest {

    public static class Handler {
        public String render(String key) {
            // Any key but the expected one comes back in braces, so a wrong tag would show in the
            // output.
            return key.equals("Case:RadNumber") ? "CASE-7" : "{" + key + "}";
        }
    }

    public static class ColorHandler {
        private final RTFUtils rtf;

        public ColorHandler(RTFUtils rtf) {
            this.rtf = rtf;
        }

        public String render(String key) {
            return "\\cf" + rtf.AddColor(color.FromArgb(255, 0, 0)) + " red";
        }
    }

    @Test
    public void tagsAreReplacedByTheirRenderedText() {
        Handler handler = new Handler();
        RTFUtils rtf = new RTFUtils();
        RTFUtils.RenderTag tag = new RTFUtils.RenderTag(handler, MethodInfo.GetMethodInfo(handler, "render", new Class[] { String.class }));
        String out = rtf.RTFFromTemplateText("{\\rtf1{\\colortbl;\\red0\\green0\\blue0;}Case <Case:RadNumber> ok}", tag);
        assertEquals("{\\rtf1{\\colortbl;\\red0\\green0\\blue0;}Case CASE-7 ok}", out);
    }

    @Test
    public void addedColorsExtendTheColorTable() {
        RTFUtils rtf = new RTFUtils();
        ColorHandler handler = new ColorHandler(rtf);
        RTFUtils.RenderTag tag = new RTFUtils.RenderTag(handler, MethodInfo.GetMethodInfo(handler, "render", new Class[] { String.class }));
        String out = rtf.RTFFromTemplateText("{\\rtf1{\\colortbl;\\red0\\green0\\blue0;}<x>}", tag);
        assertTrue(out, out.contains("\\red0\\green0\\blue0;\\red255\\green0\\blue0;}"));
        // The table already holds the auto entry (0) and black (1), so red becomes index 2.
        assertTrue(out, out.contains("\\cf2 red"));
        assertEquals("a\\{b\\}\\\\c\\par \\u241?", rtf.parseRTF("a{b}\\c\n\u00f1"));
    }
}

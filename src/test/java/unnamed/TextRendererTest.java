/*
 * Checks TextRenderer's font metrics, its line wrapping and where drawText places glyphs for each
 * anchor. The drawing test renders into an offscreen image on the host's event thread and reads
 * back the lit columns of the top pixel row. One Host is started for the whole class and shared by
 * both tests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRendererTest {
    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        host = new Host();
    }

    @Test
    public void textWrapsAtSpacesAndInsideWordsWiderThanALine() {
        int h = TextRenderer.lineHeight();
        assertEquals(14, h);
        assertEquals(0, TextRenderer.wrapHeight(null, 100, 0));
        assertEquals(0, TextRenderer.wrapHeight("", 100, 0));
        int w = TextRenderer.stringWidth("one two");
        // A width equal to the text fits on one line; one pixel less forces a break at the space.
        assertEquals(h, TextRenderer.wrapHeight("one two", w, 0));
        assertEquals(2 * h, TextRenderer.wrapHeight("one two", w - 1, 0));
        // The double space adds no extra line, so three words give three lines.
        assertEquals(3 * h, TextRenderer.wrapHeight("one two  three", w - 1, 0));
        // A word wider than the line is split inside the word, here into two halves.
        assertEquals(2 * h, TextRenderer.wrapHeight("oneone", TextRenderer.stringWidth("one"), 0));
        // widths from the font's metrics: Cyrillic in Windows-1251, 1 pixel between chars
        assertTrue(TextRenderer.stringWidth("\u0416") > TextRenderer.stringWidth("\u0436"));
        assertEquals(TextRenderer.stringWidth("a") + TextRenderer.stringWidth("b"), TextRenderer.stringWidth("ab"));
    }

    /** The glyph columns of the first pixel row after drawing */
    private static int[] draw(String s, int x, int w, int h, int anchor) throws Exception {
        Image image = Image.createImage(40, 40);
        host.serially(() -> {
            Graphics g = image.getGraphics();
            g.setColor(0);
            // The black fill means that any non-black pixel belongs to a glyph.
            g.fillRect(0, 0, 40, 40);
            // drawText paints through this static field, so it must be set before the call.
            TextRenderer.graphics = g;
            TextRenderer.drawText(s, x, 0, w, h, 0, anchor);
        });
        int[] row = new int[40];
        image.getRGB(row, 0, 40, 0, 0, 40, 1);
        int[] columns = new int[2];
        // A first column of -1 means nothing was lit; the last column then stays 0.
        columns[0] = -1;
        for (int i = 0; i < 40; i++) {
            if ((row[i] & 0xFFFFFF) != 0) {
                columns[0] = columns[0] < 0 ? i : columns[0];
                columns[1] = i;
            }
        }
        return columns;
    }

    @Test
    public void textIsDrawnGlyphByGlyphWhereItsAnchorPutsIt() throws Exception {
        int w = TextRenderer.stringWidth("ab");
        assertArrayEquals(new int[] { 2, w }, draw("ab", 2, 30, 14, 0));
        // Anchor 8 is RIGHT, so the text ends at x + width = 32 and its lit span ends at column
        // 30.
        assertArrayEquals(new int[] { 32 - w, 30 }, draw("ab", 2, 30, 14, 8));
        // Anchor 1 is HCENTER, so the text starts at 2 + (30 - w) / 2 = 17 - w / 2.
        assertArrayEquals(new int[] { 17 - w / 2, 15 - w / 2 + w }, draw("ab", 2, 30, 14, 1));
        // Anchor 32 is BOTTOM, so within a height of 28 the text sits low and row 0 stays dark.
        assertArrayEquals(new int[] { -1, 0 }, draw("ab", 2, 30, 28, 32));
    }
}

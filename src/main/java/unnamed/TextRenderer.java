package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Draws text with a BitmapFont into the Graphics that ChatCanvas.paint hands
 * it. Anchors: 1 horizontal centre, 8 right, 2 vertical centre, 32 bottom,
 * 0 top-left.
 */
public final class TextRenderer {
    /** Font of the text */
    public static BitmapFont font = null;
    /** Graphics to draw into */
    public static Graphics graphics = null;

    public static int lineHeight() {
        return font.height;
    }

    public static int stringWidth(String s) {
        return font.stringWidth(s);
    }

    /**
     * Moves a position by the size as the anchor bits tell
     */
    public static int align(int pos, int size, int anchor, int center,
            int end) {
        // The centre bit wins over the end bit when both are set; with neither set the position
        // stays where it is, as for top-left.
        if ((anchor & center) != 0) {
            return pos - size / 2;
        }
        if ((anchor & end) != 0) {
            return pos - size;
        }
        return pos;
    }

    /**
     * Draws one line of text at the anchor point
     */
    public static void drawString(String s, int x, int y, int anchor) {
        if (s == null) {
            return;
        }
        // Only bits 1 and 8 move x and only bits 2 and 32 move y, so one anchor value carries both
        // axes.
        x = align(x, stringWidth(s), anchor, 1, 8);
        y = align(y, lineHeight(), anchor, 2, 32);
        for (int i = 0; i < s.length(); ++i) {
            int idx = font.charIndex(s.charAt(i));
            graphics.drawRegion(font.image, font.offsets[idx],
                    font.lineY[idx], font.widths[idx], font.height, 0, x,
                    y, 0);
            // Advancing by each char's own width puts every glyph where the whole string's width
            // would, since the font's widths add up char by char.
            x += font.stringWidth(s.substring(i, i + 1));
        }
    }

    /**
     * Draws the text wrapped in the box of width w and height h
     */
    public static void drawText(String s, int x, int y, int w, int h,
            int style, int anchor) {
        Vector lines = wrap(s, w);
        // The negative size moves x to the box's centre or right edge, e.g. x 2 and w 30 give
        // centre 17 and right edge 32; each line then aligns itself there.
        x = align(x, -w, anchor, 1, 8);
        // The same trick works for the block's height: with the bottom anchor, h 28 and one
        // 14-pixel line, y moves down 14.
        y = align(y, lines.size() * lineHeight() - h, anchor, 2, 32);
        for (int i = 0; i < lines.size(); ++i) {
            // Masking with 9 keeps only the horizontal bits, since y is already set for the whole
            // block.
            drawString((String) lines.elementAt(i), x, y, anchor & 9);
            y += lineHeight();
        }
    }

    /**
     * @return height of the text wrapped to the width
     */
    public static int wrapHeight(String s, int width, int style) {
        // Null or empty text gives no lines and so a height of 0.
        return wrap(s, width).size() * lineHeight();
    }

    /**
     * Breaks the text into lines no wider than width: at spaces, and inside
     * words that are wider than a line
     */
    private static Vector wrap(String s, int width) {
        Vector lines = new Vector();
        if (s == null) {
            return lines;
        }
        int start = 0, end = 0;
        while (start < s.length()) {
            // The search starts at end + 1 so the space that ends the current run is not found
            // again.
            int next = s.indexOf(' ', end + 1);
            if (next < 0) {
                next = s.length();
            }
            // Words are added while the run from start still fits; the last fitting end is kept
            // for when a word no longer fits.
            if (stringWidth(s.substring(start, next)) <= width) {
                end = next;
                if (end < s.length()) {
                    continue;
                }
            } else if (end == start) {
                // the word is wider than the line
                end = start + 1;
                while (end < next && stringWidth(s.substring(start, end + 1)) <= width) {
                    ++end;
                }
            }
            lines.addElement(s.substring(start, end));
            start = end;
            // Spaces at a break start no line, so a run like "two  three" leaves no empty line
            // behind.
            while (start < s.length() && s.charAt(start) == ' ') {
                ++start;
            }
            end = start;
        }
        return lines;
    }

    /**
     * A byte of the font's char table: ASCII, and Cyrillic in Windows-1251
     */
    public static char toChar(byte b) {
        // Masking undoes the sign extension of bytes 0x80 and up.
        int c = b & 0xFF;
        if (c >= 0xC0) {
            // 0xC0..0xFF map in order onto U+0410..U+044F, e.g. 0xC6 gives U+0416.
            return (char) (c - 0xC0 + 0x410);
        }
        if (c == 0xA8) {
            return '\u0401';
        }
        if (c == 0xB8) {
            return '\u0451';
        }
        return (char) c;
    }
}

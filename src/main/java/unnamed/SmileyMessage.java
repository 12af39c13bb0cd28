package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Class describing message in text chat
 */
public final class SmileyMessage {

    /**
     * Author of message
     */
    public String author = null;
    /**
     * Target of message
     */
    public String target = null;
    /**
     * Color of the author header
     */
    public int authorColor = 0x0;
    /**
     * Color of text (entire)
     */
    public int textColor = 0x0;
    /**
     * Height of full message
     */
    public int height = 0;
    /**
     * All lines texts of the message
     */
    public String[] lines;
    /**
     * X-coordinates of the lines
     */
    public int[] lineX;
    /**
     * Y-coordinates of the lines
     */
    public int[] lineY;
    /**
     * ID's of smileys in the message
     */
    public int[] smileyIds;
    /**
     * X-coordinates of the smileys
     */
    public int[] smileyX;
    /**
     * Y-coordinates of the smileys
     */
    public int[] smileyY;

    // Static members

    /**
     * Maximum width of message
     */
    public static int maxWidth = 0;
    /**
     * Width of a SMILEY
     */
    public static int smileyWidth = 0;
    /**
     * Height of a SMILEY
     */
    public static int smileyHeight = 0;

    /**
     * Image of smileys icons
     */
    public static Image smileySheet = null;
    /**
     * Font for author drawing
     */
    public static Font nameFont = null;
    /**
     * Font for name of target
     */
    public static Font headerFont = null;
    /**
     * Font for text
     */
    public static Font textFont = null;
    /**
     * Codes of all existing smilies
     */
    public static Hashtable smileyCodes = new Hashtable();

    static {
        // Adds all possible smiles codes to Hashtable
        smileyCodes.put(":)", new Integer(0));
        // Several codes map to one id. Ids run 0 to 17, matching the 9 x 2 cell grid that init
        // assumes for the sheet.
        smileyCodes.put(":-)", new Integer(0));

        smileyCodes.put(";)", new Integer(1));
        smileyCodes.put(";-)", new Integer(1));

        smileyCodes.put(":(", new Integer(2));
        smileyCodes.put(":-(", new Integer(2));

        smileyCodes.put(":/", new Integer(3));
        smileyCodes.put(":-/", new Integer(3));

        smileyCodes.put(":\\", new Integer(3));
        smileyCodes.put(":-\\", new Integer(3));

        smileyCodes.put(":!", new Integer(4));
        smileyCodes.put(":-!", new Integer(4));

        smileyCodes.put(":P", new Integer(5));
        smileyCodes.put(":-P", new Integer(5));

        // The Cyrillic letters that look like P and X are accepted as well as the Latin ones.
        smileyCodes.put(":\u0420", new Integer(5));
        smileyCodes.put(":-\u0420", new Integer(5));

        smileyCodes.put("8)", new Integer(6));
        smileyCodes.put("8-)", new Integer(6));

        smileyCodes.put(":|", new Integer(7));
        smileyCodes.put(":-|", new Integer(7));

        smileyCodes.put("]:>", new Integer(8));
        smileyCodes.put("]:->", new Integer(8));

        smileyCodes.put("=-O", new Integer(9));
        smileyCodes.put("=O", new Integer(9));
        smileyCodes.put("=-0", new Integer(9));
        smileyCodes.put("=0", new Integer(9));
        // Putting the same key again replaces it with the same value, so these lines change
        // nothing.
        smileyCodes.put("=-O", new Integer(9));
        smileyCodes.put("=O", new Integer(9));

        smileyCodes.put(":*", new Integer(10));
        smileyCodes.put(":-*", new Integer(10));

        smileyCodes.put(":'(", new Integer(11));
        smileyCodes.put(":'-(", new Integer(11));

        smileyCodes.put(":X", new Integer(12));
        smileyCodes.put(":-X", new Integer(12));
        smileyCodes.put(":x", new Integer(12));
        smileyCodes.put(":-x", new Integer(12));
        smileyCodes.put(":\u0425", new Integer(12));
        smileyCodes.put(":-\u0425", new Integer(12));
        smileyCodes.put(":\u0445", new Integer(12));
        smileyCodes.put(":-\u0445", new Integer(12));

        smileyCodes.put(":D", new Integer(13));
        smileyCodes.put(":-D", new Integer(13));

        // ":DRINK:" also starts with ":D"; findSmiley picks the longer match, so this one wins.
        smileyCodes.put(":DRINK:", new Integer(14));
        smileyCodes.put(":drink:", new Integer(14));

        smileyCodes.put("@}->--", new Integer(15));
        smileyCodes.put("@}>--", new Integer(15));

        smileyCodes.put("@=", new Integer(16));

        smileyCodes.put("%)", new Integer(17));
        smileyCodes.put("%-)", new Integer(17));

    }

    // Methods

    /**
     * setups all static members of the class
     */
    public static void init(Image smileysIcons, Font fontName, Font fontHeader,
            Font fontText, int width) {
        // Must run before any message is built: the constructor and layout read headerFont,
        // textFont, smileyWidth and maxWidth.
        smileySheet = smileysIcons;
        // The sheet is treated as 9 columns by 2 rows. Example: 144 x 32 px gives 16 x 16 px
        // smileys.
        smileyHeight = smileysIcons.getHeight() / 2;
        smileyWidth = smileysIcons.getWidth() / 9;
        nameFont = fontName;
        headerFont = fontHeader;
        textFont = fontText;
        maxWidth = width;
    }

    /**
     * Creates the message to display
     */
    public SmileyMessage(String auth, String targ, int authColor,
            String txt, int txtColor) {
        // Height is the header line plus the laid-out text.
        author = auth;
        target = targ;

        // makes initial height
        height = headerFont.getHeight();

        authorColor = authColor;

        // adds the text, the message will consist of
        height += layoutText(txt, textFont);

        textColor = txtColor;
    }

    /**
     * Lays out the text into lines and smileys and returns its height
     */
    private int layoutText(String str, Font font) {
        // A null text adds no height, leaves the line and smiley arrays null, and does not clear
        // the authorColor that is already set.
        if (str == null) {
            return 0;
        }
        // bounds for the cycles
        int i;

        // Coordinates for the text or the scaled image
        int xPos = 0;
        int yPos = 0;

        try {
            // Various buffers to store each parameter of each drawing item
            Vector linesBuffer = new Vector();
            Vector linesXBuffer = new Vector();
            Vector linesYBuffer = new Vector();
            Vector smileysBuffer = new Vector();
            Vector smileysXBuffer = new Vector();
            Vector smileysYBuffer = new Vector();

            // height of the current line
            int necessHeight = 0;

            // string buffer for receiving strings for drawing
            StringBuffer restBuffer = new StringBuffer();

            // current char of text
            char c = '\0';

            // width of current char
            int width = 0;

            // width of the text gathered in the buffer
            int putChar = 0;

            // writes symbols until the end of the string
            String code = null;
            originalloop:
            for (i = 0; i < str.length(); ++i) {
                necessHeight = font.getHeight();

                // handles all smileys that start at the current position
                do {
                    c = str.charAt(i);
                    width = font.charWidth(c);

                    // After each smiley, i points past it and the char there is read again. The
                    // loop exits holding c and width of the first char that starts no smiley.
                    if ((code = findSmiley(str, i)) != null) {
                        // Pending text is flushed as its own segment before the smiley, keeping
                        // left-to-right order and advancing xPos by that text's width.
                        if (restBuffer.length() != 0) {
                            linesBuffer.addElement(restBuffer.toString());
                            linesXBuffer.addElement(new Integer(xPos));
                            linesYBuffer.addElement(new Integer(yPos));
                            xPos += putChar;
                            restBuffer.delete(0, restBuffer.length());
                            putChar = 0;

                        }
                        // A smiley that would reach or pass maxWidth moves to a new line.
                        if (xPos + smileyWidth >= maxWidth) {
                            xPos = 0;
                            yPos += necessHeight;
                        }

                        smileysBuffer.addElement(smileyCodes.get(code));
                        smileysXBuffer.addElement(new Integer(xPos));

                        smileysYBuffer.addElement(new Integer(yPos));
                        xPos += smileyWidth;

                        necessHeight = (smileyHeight > font.getHeight())
                                ? smileyHeight : font.getHeight();

                        // goes symbols to right
                        i += code.length();
                        // The text ends with a smiley, so the line height is added here; the
                        // last-char flush below is not reached for this index.
                        if (i >= str.length()) {
                            yPos += necessHeight;
                            break;
                        }
                    }
                } while (code != null);

                // if current char is a space
                if (c == ' ') {
                    int nextSpace;
                    String nextStr = null;
                    // finds the end of the current word
                    if ((nextSpace = str.indexOf(' ', i + 1)) >= 0) {
                        nextStr =
                                str.substring(i, nextSpace) + ' ';
                    } else {
                        nextStr = str.substring(i);
                    }
                    // if the next word doesn't fit the current line
                    int nextStrLen = font.stringWidth(nextStr);

                    // Wrap before a word only if the word alone is narrower than maxWidth; longer
                    // words are broken char by char below. The space stays at the end of the old
                    // line.
                    if (xPos + putChar + nextStrLen >= maxWidth
                            && nextStrLen < maxWidth) {
                        restBuffer.append(c);
                        linesBuffer.addElement(restBuffer.toString());
                        linesXBuffer.addElement(new Integer(xPos));
                        linesYBuffer.addElement(new Integer(yPos));
                        restBuffer.delete(0, restBuffer.length());
                        xPos = 0;
                        yPos += necessHeight;
                        putChar = 0;
                        continue originalloop;
                    }
                }
                // if current string ends - returns to the begin line
                if (xPos + putChar + width >= maxWidth) {
                    linesBuffer.addElement(restBuffer.toString());
                    linesXBuffer.addElement(new Integer(xPos));
                    linesYBuffer.addElement(new Integer(yPos));
                    restBuffer.delete(0, restBuffer.length());
                    xPos = 0;
                    yPos += necessHeight;
                    putChar = 0;
                }

                // adds symbol to the end of the current string
                restBuffer.append(c);
                putChar += width;

                // if next parse we will have EOL
                if ((i == str.length() - 1)) {
                    linesBuffer.addElement(restBuffer.toString());
                    linesXBuffer.addElement(new Integer(xPos));
                    linesYBuffer.addElement(new Integer(yPos));
                    restBuffer.delete(0, restBuffer.length());
                    putChar = 0;
                    yPos += necessHeight;
                }
            }

            // sets up array of strings
            lines = new String[linesBuffer.size()];
            lineX = new int[linesBuffer.size()];
            lineY = new int[linesBuffer.size()];

            for (i = 0; i < linesBuffer.size(); ++i) {
                lines[i] = (String) linesBuffer.elementAt(i);
                lineX[i] = ((Integer) linesXBuffer.elementAt(i))
                        .intValue();
                lineY[i] = ((Integer) linesYBuffer.elementAt(i))
                        .intValue();
            }

            // sets up smileys info
            smileyIds = new int[smileysBuffer.size()];
            smileyX = new int[smileysBuffer.size()];
            smileyY = new int[smileysBuffer.size()];
            for (i = 0; i < smileysBuffer.size(); ++i) {
                smileyIds[i] = ((Integer) smileysBuffer.elementAt(i))
                        .intValue();
                smileyX[i] = ((Integer) smileysXBuffer.elementAt(i))
                        .intValue();
                smileyY[i] = ((Integer) smileysYBuffer.elementAt(i))
                        .intValue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // message text height
        return yPos;
    }

    /**
     * Draws the message to indicated coordinates
     *
     * @param g - Graphics context to draw
     * @param px - draw X coordinate;
     * @param py - draw Y coordinate;
     */
    public final void draw(Graphics g, int px, int py) {

        try {


            int i = 0;
            g.setColor(authorColor);
            g.setFont(nameFont);
            // Anchor 0 is TOP|LEFT. The name is moved down by the font height difference so its
            // bottom lines up with the bottom of the header line.
            g.drawString(
                    author + ' ',
                    px + 2 + headerFont.stringWidth(">> " + target),
                    py + headerFont.getHeight() - nameFont.getHeight(),
                    0);

            g.setFont(headerFont);
            g.drawString(target, px + 2, py, 0);
            // Lines and smileys are placed relative to the text area below the header. The 2 px
            // margin matches the target's x.
            py += headerFont.getHeight();
            g.setFont(textFont);
            g.setColor(textColor);


            for (i = 0; i < lines.length; ++i) {
                g.drawString(
                        lines[i],
                        px + 2 + lineX[i],
                        py + lineY[i], 0);
            }

            for (i = 0; i < smileyIds.length; ++i) {

                drawSmiley(
                        smileyIds[i],
                        g,
                        px + 2 + smileyX[i],
                        py + smileyY[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one cell of the sheet. Example: id 13 with 16 px cells is column 4, row 1, so the
     * sheet is drawn at x-64, y-16.
     */
    private static final void drawSmiley(int smiley, Graphics g, int x, int y) {
        try {
            // smileys per row of the sheet
            int r = 9;

            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();

            // clipRect intersects with the current clip, so the old clip is saved and restored
            // afterwards.
            g.clipRect(x, y, smileyWidth, smileyHeight);
            g.drawImage(
                    smileySheet,
                    x - (smiley % r) * smileyWidth,
                    y - (smiley / r) * smileyHeight,
                    0);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the longest code starting at cPos, or null. Choosing the longest makes the result
     * independent of Hashtable order.
     */
    private static final String findSmiley(String s, int cPos) {
        try {
            Enumeration keys = smileyCodes.keys();
            String key = null;
            String found = null;
            while (keys.hasMoreElements()) {
                key = (String) keys.nextElement();
                if (s.startsWith(key, cPos)
                        && (found == null || key.length() > found.length())) {
                    found = key;
                }
            }
            return found;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
};

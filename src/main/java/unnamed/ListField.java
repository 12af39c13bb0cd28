/*
 * A focusable choice field that opens a list of options. load fills the option strings from a
 * buffer. select opens the list by setting pending. While it is open, handleKeys moves the
 * selection with the canvas's up/down flags, wrapping at both ends, until select or cancel closes
 * it. paint draws the label, a frame and the current choice, plus the full option list while the
 * field is open. save writes the item type and the selected index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListField extends FormItem {
    private final ChatCanvas owner;
    private String[] items = null;
    private int selectedIndex = -1;

    private void initDefaults() {
        if (width < 0) width = 104;
        if (height < 0) height = 20;
        itemType = 6;
        focusable = true;
    }

    public ListField(ChatCanvas parent) {
        super(parent);
        this.owner = parent;
        initDefaults();
    }

    /**
     * The format is a 2-byte count followed by that many length-prefixed strings. Options "a" and
     * "bc" take 2 + 3 + 4 = 9 bytes. A width that is still negative becomes 202 here, rather than
     * the 104 used by initDefaults.
     */
    public final int load(byte[] src, int offset) {
        int pos = offset;
        int count = DataReader.readShort(src, pos);
        pos += 2;
        this.items = new String[count];
        for (int i = 0; i < this.items.length; i++) {
            int len = DataReader.readShort(src, pos);
            pos += 2;
            this.items[i] = DataReader.readString(src, pos, len);
            pos += len;
        }
        if (width < 0) width = 202;
        if (height < 0) height = 20;
        return pos - offset;
    }

    public final int save(byte[] buf, int off) {
        int pos = off;
        buf[pos] = (byte) (this.itemType & 0xF);
        pos++;
        // The index is cast to a byte, so -1 (nothing chosen) is written as 0xFF.
        buf[pos] = (byte) this.selectedIndex;
        pos++;
        return pos - off;
    }

    public final void handleKeys() {
        try {
            // Each key flag is cleared on the canvas as it is handled, so one press moves the
            // selection only once.
            if (this.pending) {
                if (this.owner.downPressed) {
                    this.owner.downPressed = false;
                    this.selectedIndex++;
                    // Moving past either end wraps around. With 3 options, down from index 2 goes
                    // to 0, and up from 0 or from -1 goes to 2.
                    if (this.selectedIndex >= this.items.length) this.selectedIndex = 0;
                }
                if (this.owner.upPressed) {
                    this.owner.upPressed = false;
                    this.selectedIndex--;
                    if (this.selectedIndex < 0) this.selectedIndex = this.items.length - 1;
                }
                if (this.owner.selectPressed || this.owner.cancelPressed) {
                    this.owner.selectPressed = false;
                    this.owner.cancelPressed = false;
                    this.pending = false;
                }
            }
        } catch (Exception e) {
        }
    }

    public final void select() {
        if (this.focusable) this.pending = true;
    }

    public final void paint(Graphics g, int x, int y, int anchor) {
        try {
            int left = x, top = y;
            g.setColor(0xffffff);
            if (this.label != null) {
                TextRenderer.drawString(this.label, left, top, 0);
                top += TextRenderer.lineHeight();
            }
            this.owner.drawFrame(g, this.marked, 0, left, top, width, height, 0);
            if (this.marked) {
                g.setColor(0xFF8800);
                g.drawRect(left, top, width, height);
            }

            if (this.selectedIndex >= 0) {
                TextRenderer.drawString(this.items[this.selectedIndex], left + 2, top, 0);
            }

            // While open, each option is painted as a row of the field's height, starting at the
            // frame's top and covering the current value. The selected row is drawn in a brighter
            // colour.
            if (this.pending) {
                for (int i = 0; i < this.items.length; i++) {
                    g.setColor(i == this.selectedIndex ? 0xAA8800 : 0x222222);
                    g.fillRect(left, top, width, height - 1);
                    TextRenderer.drawString(this.items[i], left + 2, top + (height - TextRenderer.lineHeight()) / 2, 0);
                    top += height;
                }
            }
        } catch (Exception e) {
        }
    }
}

/*
 * A focusable group of radio options, one per row. The canvas's image 45 is the button, and image
 * 47 is overlaid on the selected row. load or setItems supply the options; both widen the field to
 * fit the widest option plus the icon and 3 pixels, and set the height to one row per option.
 * select sets pending, and handleKeys then moves the selection with the canvas's up/down flags,
 * clamped at the ends, until select or cancel clears pending. save writes the item type and the
 * selected index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RadioField extends FormItem {
    private final ChatCanvas owner;
    private String[] items = null;
    public int selectedIndex = -1;

    /**
     * Only a negative width is replaced here, and the height is not touched. wrapText runs after
     * the width is settled.
     */
    private void initDefaults() {
        if (width < 0) width = 104;
        itemType = 5;
        wrapText();
        focusable = true;
    }

    public RadioField(ChatCanvas parent, String label) {
        super(parent);
        this.owner = parent;
        this.label = label;
        initDefaults();
    }

    public RadioField(ChatCanvas parent) {
        super(parent);
        this.owner = parent;
        initDefaults();
    }

    public RadioField(ChatCanvas parent, String label, int width) {
        super(parent);
        this.owner = parent;
        this.label = label;
        this.width = width;
        initDefaults();
    }

    /**
     * The format is one signed count byte followed by that many length-prefixed strings. A count
     * byte above 127 reads as negative, and the array allocation then throws.
     */
    public final int load(byte[] data, int offset) {
        int off = offset;
        int count = data[off++];
        this.items = new String[count];
        for (int i = 0; i < this.items.length; i++) {
            int len = DataReader.readShort(data, off);
            off += 2;
            this.items[i] = DataReader.readString(data, off, len);
            off += len;

            int textWidth = TextRenderer.stringWidth(this.items[i]);
            // The canvas's image 45 must be loaded here. Example: option text 60 pixels and icon
            // 12 pixels need 75, and the width grows only if 75 is more than the current width.
            if (textWidth + this.owner.images[45].getWidth() + 3 > width) {
                width = textWidth + this.owner.images[45].getWidth() + 3;
            }
        }
        if (this.items != null) {
            height = this.items.length * (ChatCanvas.max(this.owner.images[45] != null ? this.owner.images[45].getHeight() : 0, TextRenderer.lineHeight()) + 1);
        }
        initDefaults();
        return off - offset;
    }

    public final int save(byte[] buf, int offset) {
        int pos = offset;
        buf[pos] = (byte) (this.itemType & 0xF);
        ++pos;
        // The index is cast to a byte, so -1 (nothing chosen) is written as 0xFF.
        buf[pos] = (byte) this.selectedIndex;
        ++pos;
        return pos - offset;
    }

    /**
     * A null argument leaves the options and the size unchanged. The width only ever grows, and
     * shorter options never shrink it.
     */
    public final void setItems(String[] newItems) {
        if (newItems != null) {
            this.items = newItems;
            for (int i = 0; i < newItems.length; ++i) {
                int textWidth = TextRenderer.stringWidth(newItems[i]);
                if (textWidth + this.owner.images[45].getWidth() + 3 > width) {
                    width = textWidth + this.owner.images[45].getWidth() + 3;
                }
            }
            height = newItems.length * (ChatCanvas.max(this.owner.images[45] != null ?
                    this.owner.images[45].getHeight() : 0, TextRenderer.lineHeight()) + 1);
        }
    }

    public final void handleKeys() {
        try {
            if (this.pending) {
                if (this.owner.downPressed) {
                    this.owner.downPressed = false;
                    this.selectedIndex++;
                    // Unlike ListField, moving past an end clamps instead of wrapping: down on the
                    // last option stays there, and up on the first stays at 0. From -1, down
                    // selects 0.
                    if (this.selectedIndex >= this.items.length) this.selectedIndex = this.items.length - 1;
                }
                if (this.owner.upPressed) {
                    this.owner.upPressed = false;
                    this.selectedIndex--;
                    if (this.selectedIndex < 0) this.selectedIndex = 0;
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

    public final void paint(Graphics graph, int x, int y, int anchor) {
        try {
            int left = x, top = y;

            if (this.label != null) {
                TextRenderer.drawText(this.label, left, top, width, this.textHeight, 0, anchor);
                top += this.textHeight;
            }

            // Rows use the same height as the height calculation. textOffset reserves the icon
            // width plus 4 pixels. The icons are centred at textOffset/2 with anchor 3
            // (HCENTER|VCENTER).
            int itemH = ChatCanvas.max(this.owner.images[45].getHeight(), TextRenderer.lineHeight()) + 1;
            int textOffset = this.owner.images[45].getWidth() + 4;
            if (this.items != null) {
                for (int i = 0; i < this.items.length; i++) {
                    graph.drawImage(this.owner.images[45], left + textOffset / 2, top + itemH / 2, 3);
                    if (i == this.selectedIndex) {
                        graph.drawImage(this.owner.images[47], left + textOffset / 2, top + itemH / 2, 3);
                    }
                    TextRenderer.drawString(this.items[i], left + textOffset, top + itemH / 2, 2);
                    top += itemH;
                }
            }

            // When marked, a white frame surrounds the option rows below the label. When the field
            // is also pending, two more frames thicken it by a pixel.
            if (this.marked) {
                ChatCanvas.drawFrame(graph, 0xffffff, left, y + this.textHeight, width + 3, height);
                if (this.pending) {
                    ChatCanvas.drawFrame(graph, 0xffffff, left + 1, y + this.textHeight, width + 3 - 2, height);
                    ChatCanvas.drawFrame(graph, 0xffffff, left, y + this.textHeight - 1, width + 3, height + 2);
                }
            }

        } catch (Exception e) {
        }
    }
}

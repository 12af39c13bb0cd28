/*
 * A focusable numeric spinner: a value box drawn from the canvas's image 48, with the label
 * wrapped to its right. select sets pending. handleKeys then raises the value with up and lowers
 * it with down by step, clamped to minValue..maxValue, until select or cancel clears pending. load
 * reads the label, step, bounds and value from a buffer. save writes the item type and the value
 * in 2 bytes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ValueField extends FormItem {
    private final ChatCanvas owner;
    public int value;
    private int step;
    private int minValue;
    private int maxValue;

    /**
     * This also resets step, the bounds and the value to 1, 0..100 and 20, so any values a caller
     * wants must be assigned after this call. A negative height becomes the larger of image 49's
     * height and the label's wrapped height. The wrap width is what remains after 1.5 image widths
     * plus 3: width 104 with a 12-pixel image leaves 104 - 18 - 3 = 83.
     */
    private void initDefaults() {
        if (width < 0) {
            width = 104;
        }

        if (height < 0) {
            height = ChatCanvas.max(this.owner.images[49].getHeight(), TextRenderer.wrapHeight(label, width - 3 * this.owner.images[49].getWidth() / 2 - 3, 0));
        }

        this.step = 1;
        this.minValue = 0;
        this.maxValue = 100;
        this.value = 20;
        this.itemType = 9;
        this.focusable = true;
    }

    /**
     * The values assigned before initDefaults are replaced by it. This field therefore starts at
     * 20 within 0..100, with step 1.
     */
    public ValueField(ChatCanvas parent) {
        super(parent);
        this.owner = parent;
        this.value = 0;
        this.step = 1;
        this.minValue = 2;
        this.maxValue = 3;
        initDefaults();
    }

    /**
     * initDefaults runs before the arguments are assigned, so the given bounds, step and value
     * take effect. A width of 0 or less becomes 202 minus image 48's width minus 10. The height is
     * then recomputed from the label wrapped over the full width.
     */
    public ValueField(ChatCanvas parent, String label, int width, int minValue, int maxValue, int step, int value) {
        super(parent);
        this.owner = parent;
        this.value = 0;
        this.step = 1;
        this.minValue = 2;
        this.maxValue = 3;
        initDefaults();
        this.label = label;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.value = value;
        if (width > 0) {
            this.width = width;
        } else {
            this.width = 202 - parent.images[48].getWidth() - 10;
        }
        this.height = TextRenderer.wrapHeight(label, this.width, 0);
    }

    /**
     * The format is a length-prefixed label, a signed step byte, then 2-byte minValue, maxValue
     * and value. Label "Vol" takes 2 + 3 + 1 + 2 + 2 + 2 = 12 bytes. The final height line always
     * runs and uses the narrower text width, so it overrides the earlier height.
     */
    public final int load(byte[] buf, int offset) {
        int pos = offset;
        int len = DataReader.readShort(buf, pos);
        pos += 2;
        this.label = DataReader.readString(buf, pos, len);
        pos += len;
        if (width < 0) {
            width = 202;
        }

        if (height < 0) {
            height = ChatCanvas.max(this.owner.images[49].getHeight(), TextRenderer.wrapHeight(this.label, width, 0));
        }

        this.step = buf[pos];
        ++pos;
        this.minValue = DataReader.readShort(buf, pos);
        pos += 2;
        this.maxValue = DataReader.readShort(buf, pos);
        pos += 2;
        this.value = DataReader.readShort(buf, pos);
        pos += 2;
        height = ChatCanvas.max(this.owner.images[49].getHeight(), TextRenderer.wrapHeight(this.label, width - 3 * this.owner.images[49].getWidth() / 2 - 3, 0));
        return pos - offset;
    }

    public final int save(byte[] buf, int offset) {
        int pos = offset;
        buf[pos] = (byte) (this.itemType & 0xF);
        ++pos;
        // The value goes through the canvas's writeShort into 2 bytes, and the method returns 3.
        ChatCanvas.writeShort(buf, pos, this.value);
        pos += 2;
        return pos - offset;
    }

    public final void handleKeys() {
        try {
            if (this.pending) {
                if (this.owner.upPressed) {
                    this.owner.upPressed = false;
                    this.increment();
                }
                if (this.owner.downPressed) {
                    this.owner.downPressed = false;
                    this.decrement();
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
        if (this.focusable) {
            this.pending = true;
        }
    }

    public final void paint(Graphics graph, int x, int y, int anchor) {
        try {
            int left = x;
            int top = y;
            int imageWidth = this.owner.images[48].getWidth();
            // The inner box width is a third of the image width, unless the value's text is wider
            // than the image minus 4. In that case it is sized from maxValue's text. Example:
            // image 30 gives 10. With a 40-pixel value and 40-pixel maxValue, it gives 40 - 30 + 4
            // + 10 = 24.
            int valueWidth = TextRenderer.stringWidth("" + this.value) > imageWidth - 4 ?
                    TextRenderer.stringWidth("" + this.maxValue) - imageWidth + 4 + imageWidth / 3 : imageWidth / 3;
            int imageHeight = this.owner.images[48].getHeight();
            // The box spans valueWidth plus two image-width thirds. The marked overlay from image
            // 49 starts one pixel further left and is 2 pixels wider and taller.
            ChatCanvas.drawStretched(graph, this.owner.images[48], left, top, valueWidth + 2 * imageWidth / 3, imageHeight, imageWidth / 3, imageWidth / 3, imageWidth / 3, 0);
            if (this.marked) {
                ChatCanvas.drawStretched(graph, this.owner.images[49], left - 1, top, valueWidth + 2 * imageWidth / 3 + 2, imageHeight + 2, imageWidth / 3, imageWidth / 3 + 2, imageWidth / 3, 0);
            }

            if (this.pending) {
                this.owner.drawCursor(graph, left + imageWidth / 3 + valueWidth / 2, top + 1, imageHeight, 1);
            }
            TextRenderer.drawString("" + this.value, left + imageWidth / 3 + valueWidth / 2, top + imageHeight / 2, 3);
            // The label starts 3 pixels past the marked outline and is wrapped into what remains
            // of the field's width.
            int txtX = left + (valueWidth + 2 * imageWidth / 3 + 2 + 3);
            if (this.label != null) {
                TextRenderer.drawText(this.label, txtX, top, x + width - txtX, height, 0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Raises the value by step and caps it at maxValue: value 98, step 5 and max 100 give 100.
     */
    private void increment() {
        this.value += this.step;
        if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
    }

    /**
     * Lowers the value by step and floors it at minValue: value 3, step 5 and min 0 give 0.
     */
    private void decrement() {
        this.value -= this.step;
        if (this.value < this.minValue) {
            this.value = this.minValue;
        }
    }
}

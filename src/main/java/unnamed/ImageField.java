/*
 * A focusable form item that shows an optional wrapped label above an image. When there is no
 * image it draws a plain frame instead. Its size follows the image whenever one is given through a
 * constructor, load or setImage, and otherwise defaults to 30x30. Key handling and selection do
 * nothing, and save writes only the item type.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageField extends FormItem {
    private Image image = null;

    /**
     * Only negative sizes are replaced, so a size taken from an image is kept. wrapText runs after
     * the width is settled.
     */
    private void initDefaults() {
        if (width < 0) width = 30;
        if (height < 0) height = 30;
        wrapText();
        itemType = 7;
        focusable = true;
    }

    public ImageField(ChatCanvas parent, String label) {
        super(parent);
        this.label = label;
        initDefaults();
    }

    public ImageField(ChatCanvas parent, String label, Image image) {
        super(parent);
        this.label = label;
        this.image = image;
        if (this.image != null) {
            width = this.image.getWidth();
            height = this.image.getHeight();
        }
        initDefaults();
    }

    /**
     * Reads a 2-byte length and decodes that many bytes with Image.createImage. If decoding fails,
     * the bytes are still skipped, so the returned count is 2 + length either way and the next
     * item is read from the right place. The size then falls back to the defaults only if it is
     * still negative.
     */
    public final int load(byte[] buf, int offset) {
        int off = offset;
        int length = DataReader.readShort(buf, off);
        off += 2;
        try {
            this.image = Image.createImage(buf, off, length);
            off += length;
            width = this.image.getWidth();
            height = this.image.getHeight();
        } catch (Exception e) {
            off += length;
        }
        initDefaults();
        return off - offset;
    }

    public final int save(byte[] dest, int off) {
        dest[off] = (byte) (this.itemType & 0xF);
        return 1;
    }

    public final void handleKeys() {
    }

    public final void select() {
    }

    public final void paint(Graphics graph, int x, int y, int anchor) {
        try {
            int left = x, top = y;
            // The anchor bits are the Graphics constants RIGHT (0x8), HCENTER (0x1), BOTTOM (0x20)
            // and VCENTER (0x2), and they move the top-left corner. For example, width 30 with
            // HCENTER at x 50 gives left 35.
            if ((anchor & 0x8) != 0)
                left -= width;
            else if ((anchor & 0x1) != 0)
                left -= width / 2;

            if ((anchor & 0x20) != 0)
                top -= height;
            else if ((anchor & 0x2) != 0)
                top -= height / 2;

            TextRenderer.drawText(this.label, left, top, width, this.textHeight, 0, anchor);
            top += this.textHeight;
            if (this.image != null)
                graph.drawImage(this.image, left, top, 0);

            else
                ChatCanvas.drawFrame(graph, 0xffdd88, left, y, width - 1, height - 1);

            if (this.marked)
                ChatCanvas.drawFrame(graph, 0xffffff, left - 1, y - 1, width + 1, height + 1);

        } catch (Exception e) {
        }
    }

    /**
     * Unlike the constructors, this does not call initDefaults. A null image keeps the current
     * size, and the label is not rewrapped.
     */
    public final void setImage(Image data) {
        this.image = data;
        if (this.image != null) {
            width = this.image.getWidth();
            height = this.image.getHeight();
        }
    }
}

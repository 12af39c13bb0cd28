/*
 * A focusable form item that makes the owning canvas perform an action when it is selected. Each
 * constructor picks a drawing style: 1 for a text button sized to its label, 0 for a text button
 * of given size, and 2 for an icon button. load reads a label and an optional argument from a byte
 * buffer and chooses action 60 or 61. select hands the argument to the canvas before performing
 * action 61. paint draws only styles 1 and 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ButtonField extends FormItem {
    private final ChatCanvas owner;
    public int actionId = -1;
    public Image icon = null;
    public String argument;

    /**
     * Replaces a dimension with 104x20 only while it is still negative, so a size set by a
     * constructor or by load is kept. It also fixes the item type to 2 and makes the item
     * focusable. Every constructor and load call it as their last step.
     */
    private void initDefaults() {
        if (width < 0) width = 104;
        if (height < 0) height = 20;
        itemType = 2;
        focusable = true;
    }

    public ButtonField(ChatCanvas parent, String label, int actionId) {
        super(parent);
        this.owner = parent;
        this.label = label;
        this.style = 1;
        // Style 1 takes its size from the measured label: its text width and one line height.
        this.width = TextRenderer.stringWidth(label);
        this.height = TextRenderer.lineHeight();
        this.actionId = actionId;
        initDefaults();
    }

    public ButtonField(ChatCanvas parent, String label, int actionId, int width, int height) {
        super(parent);
        this.owner = parent;
        this.label = label;
        this.width = width;
        this.height = height;
        this.style = 0;
        this.actionId = actionId;
        initDefaults();
    }

    public ButtonField(ChatCanvas parent, Image icon, Image altIcon, int actionId, int width, int height) {
        super(parent);
        this.owner = parent;
        this.icon = icon;
        this.width = width;
        this.height = height;
        this.style = 2;
        this.actionId = actionId;
        initDefaults();
    }

    /**
     * Reads a 2-byte length and that many label bytes, then a flag byte. A flag of 1 means a
     * second length-prefixed string follows as the argument. Returns the number of bytes consumed:
     * label "OK" with no argument takes 2 + 2 + 1 = 5.
     */
    public final int load(byte[] data, int offset) {
        int pos = offset;
        int len = DataReader.readShort(data, pos);
        pos += 2;
        this.label = DataReader.readString(data, pos, len);
        pos += len;
        // an optional second string switches the button to action 61
        if (data[pos++] == 1) {
            len = DataReader.readShort(data, pos);
            pos += 2;
            this.argument = DataReader.readString(data, pos, len);
            pos += len;
            this.actionId = 61;
        } else
            this.actionId = 60;
        // Only a non-empty label resizes the width. The height is left as it was, and initDefaults
        // still turns a negative height into 20.
        if (this.label != null && this.label.compareTo("") != 0)
            this.width = TextRenderer.stringWidth(this.label);
        initDefaults();
        return pos - offset;
    }

    /**
     * Writes one byte, the low 4 bits of itemType, and returns 1. The label and argument are not
     * written.
     */
    public final int save(byte[] buf, int offset) {
        buf[offset] = (byte) (this.itemType & 0xF);
        return 1;
    }

    public final void handleKeys() {

    }

    /**
     * An unfocusable button ignores selection. For action 61 the argument is set on the canvas
     * first, so it is in place when performAction runs.
     */
    public final void select() {
        if (this.focusable) {
            if (this.actionId == 61)
                ChatCanvas.setActionArgument(this.argument);
            this.owner.performAction(this.actionId);
        }
    }

    public final void paint(Graphics g, int x, int y, int anchor) {
        // Any exception while drawing is swallowed, which can leave the button partly drawn.
        try {
            int top = y;
            g.setColor(0xffffff);
            switch (this.style) {

                default:
                    return;

                case 1:
                    if (this.label != null) {
                        int strw = TextRenderer.stringWidth(this.label);
                        // The label is centred in the button's box. With width 104 and a 40-pixel
                        // label, it starts 32 pixels from x.
                        TextRenderer.drawString(this.label, x + (this.width - strw) / 2, y + (this.height - TextRenderer.lineHeight()) / 2, 0);

                        g.setColor(0xffffff);
                        // Two one-pixel lines, white then black, underline the label just below
                        // the box. Each is one pixel wider than the text.
                        g.fillRect(x + (this.width - strw) / 2, top + this.height, strw + 1, 1);
                        g.setColor(0x000000);
                        g.fillRect(x + (this.width - strw) / 2, top + this.height + 1, strw + 1, 1);

                        // When marked, the label and its underline are drawn again one pixel
                        // lower, on top of the first drawing.
                        if (this.marked) {
                            TextRenderer.drawString(this.label, x + (this.width - strw) / 2, 1 + y + (this.height - TextRenderer.lineHeight()) / 2, 0);

                            g.setColor(0xffffff);
                            g.fillRect(x + (this.width - strw) / 2, top + this.height + 1, strw + 1, 1);
                            g.setColor(0x000000);
                            g.fillRect(x + (this.width - strw) / 2, top + this.height + 2, strw + 1, 1);
                        }
                    }
                    break;

                case 2:
                    // An icon button draws only while it is marked. When the canvas's image 20 is
                    // loaded, it goes to the left of the box, anchored with 10 (RIGHT|VCENTER) at
                    // the icon's vertical middle. A white bar 2 pixels high and width + 3 wide is
                    // drawn under it.
                    if (this.marked && this.icon != null) {
                        g.drawImage(this.icon, x, y, 0);
                        if (this.owner.images[20] != null) {
                            g.drawImage(this.owner.images[20], x - this.width, y + this.icon.getHeight() / 2, 10);
                            g.fillRect(x - this.width - 2, y + this.icon.getHeight() / 2 - 1, this.width + 3, 2);
                        }
                    }
                    return;
            }

        } catch (Exception e) {
        }
    }
}

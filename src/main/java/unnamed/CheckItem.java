/*
 * A focusable check box form item: a box image with an optional wrapped label to its right,
 * toggled by select(). Its height is the larger of the mark image height and the wrapped label
 * height, where the label wraps in the item width less the mark image width and a 3-pixel gap.
 * load reads a length-prefixed label; save writes the type code and the checked flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckItem extends FormItem
{
  private boolean checked;
  private final ChatCanvas owner;

  private void initCheck()
  { if (width < 0) width = 202;
    // Only applied while height is still unset (negative); if image 49 were 12 pixels wide, a
    // 202-pixel item would wrap its label in 202 - 12 - 3 = 187 pixels.
    if (height < 0) height = ChatCanvas.max(owner.images[49].getHeight(), TextRenderer.wrapHeight(label, width - owner.images[49].getWidth() - 3, 0));
    itemType = 3;
    focusable  =  true;
   } //-- CheckItem<init>()
    
  public CheckItem(final ChatCanvas owner)
  { super(owner);
    this.owner = owner;
    checked = false;
    initCheck();
   } //-- CheckItem<init>

  public CheckItem(final ChatCanvas owner, String checkText)
  { super(owner);
    this.owner = owner;
    checked = false;
    label = checkText;
    initCheck();
   } //-- CheckItem<init>(String)

  public CheckItem(final ChatCanvas owner, String checkText, int itemWidth)
  { super(owner);
    this.owner = owner;
    checked = false;
    label = checkText;
    if (itemWidth > 0) width = itemWidth;
    initCheck();
   } //-- CheckItem<init>(String, int)
    
  public final int load(byte buf[], int offset)
  { int m, n = offset;
    // The label is stored as a 2-byte length m followed by m bytes, so n ends as 2 + m.
    m  = DataReader.readShort(buf, offset);             offset += 2;
    label = DataReader.readString(buf, offset, m);                    offset += m;
    n = offset - n;
    // Recomputed here because the label changed; initCheck alone keeps the old height once it is
    // no longer negative.
    height = ChatCanvas.max(owner.images[49].getHeight(), TextRenderer.wrapHeight(label, width - owner.images[49].getWidth() - 3, 0));
    initCheck();
    return n;
   } //-- CheckItem.load()

  public final int save(byte buf[], int offset)
  { int n = offset;
    buf[offset] = (byte)itemType;                                     offset++;
    // Writes 2 bytes, the type code then 1 or 0 for checked; the label is not written.
    buf[offset] = (byte)(checked?1:0);                                offset++;
    return offset - n;
   } //-- CheckItem.save()
   
  public final void handleKeys()
  { //-- nothing
   } //-- CheckItem.handleKeys()

  /**
   * Toggles only while focusable, so disable() turns selection into a no-op.
   */
  public final void select()
  { if (focusable) checked = !checked; }
  
  public final void paint(Graphics g, int x, int y, int anchor)
  { try
    { int startX = x;
      g.setColor(0xffffff);
      // Anchor 6 is Graphics.LEFT|VCENTER, so the box is left-aligned and centred half an image
      // height below y.
      g.drawImage(owner.images[48],x,y + owner.images[48].getHeight()/2, 6);
      if (marked)
        g.drawImage(owner.images[49], x - 1, y + owner.images[49].getHeight() / 2, 6);
      // Anchor 3 is HCENTER|VCENTER, centring the check mark on a point half its size right of and
      // below (x, y).
      if (checked)
        g.drawImage(owner.images[50], x + owner.images[50].getWidth() / 2, y + owner.images[50].getHeight() / 2, 3);
      // The label starts after the mark image width plus a 3-pixel gap, matching the wrap width
      // used for the height.
      startX += owner.images[49].getWidth() + 3;
      if (label != null)
      { TextRenderer.drawText(label, startX, y, x + width - startX, height, 0, anchor);
       }
     } //-- try
    catch (Exception e)
    { }
   } //-- CheckItem.paint()
   
  public static boolean isChecked(CheckItem item)
  { return item.checked; }
  
  public static boolean setChecked(CheckItem item, boolean value)
  { return item.checked = value; }
  
 } //-- class CheckItem

/*
 * A non-focusable divider item that has the owner draw a separator line and draws its label
 * vertically centred over it. It defaults to 104 by 4 pixels; load consumes no bytes and sets
 * width to 202, and save writes a single type byte.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorItem extends FormItem
{
  private final ChatCanvas owner;

  private void initSeparator()
  { if (width < 0) width = 104;
    if (height < 0) height = 4;
    itemType = 8;
   } //-- SeparatorItem<init>()
   
  public SeparatorItem(final ChatCanvas owner)
  { super(owner);
    this.owner = owner;
    initSeparator();
   } //-- SeparatorItem<init>

  public final int load(byte buf[], int offset)
  { width = 202;
    return 0;
   } //-- SeparatorItem.load()

  public final int save(byte buf[], int offset)
  { buf[offset] = (byte)(itemType & 0xF); 
    return 1;
   } //-- SeparatorItem.save()
	
  public final void handleKeys()
  { //-- nothing
   } //-- SeparatorItem.handleKeys()

  public final void select()
  { //-- nothing 
   } //-- SeparatorItem.select()
   
  public final void paint(Graphics g, int x, int y, int anchor)
  { try 
    { owner.drawSeparator(g, x, y, width, anchor); 
      // anchor | 2 adds vertical centring; any exception from drawing is swallowed by the catch.
      TextRenderer.drawString(label, x, y + height / 2, anchor | 2);
     }
    catch (Exception e)
    { }
   } //-- SeparatorItem.paint()
   
 } //-- class SeparatorItem

package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorItem extends FormItem
{
  private final ChatCanvas owner;

  private void initSeparator()
  { if (width < 0) width = 104;
    if (height < 0) height = 4;
    itemType = 8;
   } //-- CSeparator<init>()
   
  public SeparatorItem(final ChatCanvas owner)
  { super(owner);
    this.owner = owner;
    initSeparator();
   } //-- CSeparator<init>

  public final int load(byte buf[], int offset)
  { width = 202;
    return 0;
   } //-- CSeparator.load()

  public final int save(byte buf[], int offset)
  { buf[offset] = (byte)(itemType & 0xF); 
    return 1;
   } //-- CSeparator.save()
	
  public final void handleKeys()
  { //-- nothing
   } //-- CSeparator.run()

  public final void select()
  { //-- nothing 
   } //-- CSeparator.open()
   
  public final void paint(Graphics g, int x, int y, int anchor)
  { try 
    { owner.drawSeparator(g, x, y, width, anchor); 
      TextRenderer.drawString(label, x, y + height / 2, anchor | 2);
     }
    catch (Exception e)
    { }
   } //-- CSeparator.paint()
   
 } //-- class CSeparator

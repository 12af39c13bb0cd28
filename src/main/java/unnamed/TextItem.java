/*
 * A static text item whose label wraps to its width, and whose wrapped height drives layout and
 * drawing. load reads a length-prefixed label, fixes width at 202 and makes the item focusable;
 * setText makes it focusable only when the text has non-blank content. paint positions the text
 * block from anchor bits and fills a rectangle over it when marked.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends FormItem
{

  private void initText()
  { height = 0;
    // A null or empty label still reserves one line of height.
    if (!wrapText()) textHeight = TextRenderer.lineHeight();
    // Covers the no-label case, where wrapText returns before defaulting the width.
    if (width < 0) width = 104;
    itemType = 0;
   } //-- TextItem<init>()

  public TextItem(final ChatCanvas owner)
  { super(owner); 
    initText();
   } //-- TextItem<init>

  public TextItem(final ChatCanvas owner, String itemLabel)
  { super(owner); 
    label = itemLabel;
    initText();
   } //-- TextItem<init>(String)

  public TextItem(final ChatCanvas owner, String itemLabel, int itemWidth)
  { super(owner);
    label = itemLabel;
    width = itemWidth;
    initText();
   } //-- TextItem<init>(String, int)
    
  public final int load(byte buf[], int offset)
  { int m, n = offset;
    // A 2-byte length m followed by m bytes, so the method returns 2 + m.
    m = DataReader.readShort(buf, offset);              offset += 2;
    label = DataReader.readString(buf, offset, m);                    offset += m;
    n = offset - n;
    width = 202;
    initText();
    enable();
    return n;
   } //-- TextItem.load()

  public final int save(byte buf[], int offset)
  { int n = offset;
    buf[offset] = (byte)(itemType & 0xF);                                offset++;
    return offset - n;
   } //-- TextItem.save()
   
  public final void handleKeys()
  { //-- nothing
   } //-- TextItem.handleKeys()

  public final void paint(Graphics g, int x, int y, int anchor)
  { int startX, centerX, startY, centerY;
    if (label == null) return;
    // x and y are the anchor point: the origin moves left by half or all of width for HCENTER (1)
    // or RIGHT (8), and up by half or all of textHeight for VCENTER (2) or BOTTOM (0x20). Example:
    // anchor 3, width 100, textHeight 24 at (60, 40) gives origin (10, 28).
    startX  =  x; 
    centerX = x; 
    startY  =  y; 
    centerY = y;
    // shift the origin according to the anchor bits
    if ((anchor & 1) == 1) 
        startX = centerX - width / 2;
    else if ((anchor & 8) == 8) 
        startX = centerX - width;        
    if ((anchor & 2) == 2)
        startY = centerY - textHeight / 2;
    else if ((anchor & 0x20) == 32) 
        startY = centerY - textHeight;
    TextRenderer.drawText(label, startX, startY, width, textHeight, 0, anchor);
    // The highlight starts 3 pixels left of the text and is width + 5 wide, filled after the text
    // is drawn.
    if (marked) ChatCanvas.fillRectangle(g, 0xffffff, startX - 3, startY, width + 6 - 1, textHeight);    
   } //-- TextItem.paint()
	
  public final void select()
  { }
	
  public final void setText(String text)
  { setLabel(text);
    // Null or blank text leaves the item unfocusable.
    if (text != null && text.trim().compareTo("") != 0) 
      focusable = true;
    else
      focusable = false;
   } //-- TextItem.setText()
   
 } //-- class TextItem

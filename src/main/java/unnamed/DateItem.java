/*
 * A focusable day.month.year editor holding three byte parts, each cycling between 0 and its
 * limit. select() sets the shared pending flag; while pending, handleKeys consumes the owner's
 * arrow flags to change the part under the cursor or move the cursor, and select or cancel ends
 * editing. paint draws the optional label line, a frame, the zero-padded date and, while pending,
 * a cursor centred on the active part. save writes the type code and the three parts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DateItem extends FormItem
{
  /**
   * parts holds day, month and year in that order; limits holds each part's upper bound at the
   * same index, and cursor indexes both.
   */
  private byte[] parts, limits;
  private byte   cursor;
  private final ChatCanvas owner;

  private void initDate()
  { if (width < 0) width = TextRenderer.stringWidth("__.__.__") + 6;
    // Height always follows image 35, overriding any value set before.
    height = owner.images[35].getHeight();
    wrapText();
    itemType = 4;
    focusable = true;
   } //-- DateItem<init>()
   
  public DateItem(final ChatCanvas owner, String itemLabel)
  { super(owner);
    this.owner = owner;
    parts = new byte[3];
    limits = new byte[3];
    limits[0] =  31; // days
    limits[1] =  12; // months
    limits[2] =  99; // years
    cursor = 0;
    label = itemLabel;
    initDate();
   } //-- DateItem<init>(String)

  public DateItem(final ChatCanvas owner)
  { super(owner);
    this.owner = owner;
    parts = new byte[3];
    limits = new byte[3];
    limits[0] =  31; // days
    limits[1] =  12; // months
    limits[2] =  99; // years
    cursor = 0;
    initDate();
   } //-- DateItem<init>

  public final int load(byte buf[], int offset)
  { int n = offset;
    initDate();
    return offset - n;
   } //-- DateItem.load()

  public final void setDate( int day, int month, int year )
  { parts[0] = (byte)day;
    parts[1] = (byte)month;
    parts[2] = (byte)year;
   } //-- DateItem.setDate()

  public final byte getPart( byte part )
  { try { return parts[part]; }
    catch (Exception e) { return 0; }
   } //-- DateItem.getPart()

  public final int save(byte buf[], int offset)
  { int n = offset;
    // Writes 4 bytes: the low 4 bits of the type code, then day, month and year.
    buf[offset] = (byte)(itemType & 0xF);                                offset++;
    buf[offset] = parts[0];                                              offset++;
    buf[offset] = parts[1];                                              offset++;
    buf[offset] = parts[2];                                              offset++;
    return offset - n;
   } //-- DateItem.save()
   
  public final void handleKeys()
  { // handle the keys
    try
    { if (pending)
      { if (owner.upPressed)
        { owner.upPressed = false;
          // Wraps around: with limit 12, month 12 goes up to 0 and month 0 goes down to 12. Each
          // key flag is cleared so one press changes the value once.
          parts[cursor]++;
          if (parts[cursor] > limits[cursor]) parts[cursor] = 0;
         }
        if (owner.downPressed)
        { owner.downPressed = false;
          parts[cursor]--;
          if (parts[cursor] < 0) parts[cursor] = limits[cursor];
         }
        if (owner.leftPressed)
        { owner.leftPressed = false;
          cursor--;
          // The cursor wraps from the first part to the last and back.
          if (cursor < 0) cursor = 2;
         }
        if (owner.rightPressed)
        { owner.rightPressed = false;
          cursor++;
          if (cursor >= 3) cursor = 0;
         }
        // Either select or cancel leaves edit mode, and the edits made so far are kept.
        if (owner.selectPressed || owner.cancelPressed)
        { owner.selectPressed = false;
          owner.cancelPressed = false;
          pending = false;
         }
       }
    
     } //-- try
    catch (Exception e)
    { }
   } //-- DateItem.handleKeys()
   
  public final void select()
  { if (focusable) pending = true; }
  
  public final void paint(Graphics g, int x, int y, int anchor)
  { int startX, dataHeight;
    // The clip is restored after drawing even when drawing throws, since the exception is caught
    // inside.
    ChatCanvas.saveClip(g);
    try
    { startX = x;
      dataHeight = owner.images[34].getHeight();
      if (label != null) 
      { TextRenderer.drawString(label, x, y, 0);
        // The label takes one text line and pushes the frame and date down.
        y += TextRenderer.lineHeight();
       }
      owner.drawFrame(g, marked, style, x, y, width, height, anchor);
      if (pending)
      { int cursorWidth = 0, cursorLeft = 0;
        // The cursor position accumulates across parts: for cursor 2, left is x + 3 plus the
        // widths of the day text, a dot, the month text and a dot, and cursorWidth becomes the
        // width of the year text, so the cursor sits at the part's centre.
        if (cursor==0 || cursor==1 || cursor==2)
        { cursorLeft = x + 3;
          cursorWidth = TextRenderer.stringWidth("" + (parts[0]<10?("0" + parts[0]):(""+parts[0])));
         }
        if (cursor==1 || cursor==2)
        { cursorLeft += cursorWidth + TextRenderer.stringWidth(".");
          cursorWidth = TextRenderer.stringWidth("" + (parts[1]<10?("0" + parts[1]):(""+parts[1])));
         }
        if (cursor==2)
        { cursorLeft += cursorWidth + TextRenderer.stringWidth(".");
          cursorWidth = TextRenderer.stringWidth("" + (parts[2]<10?("0" + parts[2]):(""+parts[2])));
         }
        owner.drawCursor(g, cursorLeft + cursorWidth/2, y + 1, dataHeight, 1);
       }
      // Each part is padded to two digits, so 5, 3, 7 shows as 05.03.07, drawn 3 pixels in and
      // vertically centred (anchor 2) half of image 34's height below y.
      TextRenderer.drawString("" + (parts[0]<10?("0" + parts[0]):("" + parts[0])) + "." +
                            (parts[1]<10?("0" + parts[1]):("" + parts[1])) + "." +
                            (parts[2]<10?("0" + parts[2]):("" + parts[2])),
                            startX + 3,y + owner.images[34].getHeight() / 2,2);
     } //-- try
    catch(Exception e)
    { }
    ChatCanvas.restoreClip(g);
   } //-- DateItem.paint()
   
 } //-- class DateItem

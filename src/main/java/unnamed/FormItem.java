/*
 * Abstract base for form items: holds the layout, focus and edit state that subclasses fill in and
 * paint, and declares load and save for a byte-buffer format, key handling, selection and
 * painting. width and height start at -1 meaning unset, which subclass initialisers test before
 * applying their defaults. scroll() moves a vertical offset through content of totalHeight while
 * the owner's up or down flag is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class FormItem
{
  public String label;
  public int itemType;
  private final ChatCanvas owner;
  /**
   * scroll() keeps scrollOffset within 0..totalHeight-height, moving scrollStep pixels per call.
   */
  public int style, width, height, totalHeight, textHeight, scrollOffset, scrollStep;
  /**
   * pending marks an item in edit mode that takes key input; marked makes subclasses draw their
   * highlight.
   */
  public boolean focusable, pending, marked;

  public FormItem(final ChatCanvas owner)
  { this.owner = owner;
    itemType = -1;
    style = 0;
    width = -1;
    height = -1;
    totalHeight = 0;
    textHeight = 0;
    scrollOffset = 0;
    scrollStep = 5;
    focusable = false;
    pending = false;
    marked = false;
   } //-- constructor

  public abstract int load(byte buf[], int offset);

  public abstract int save(byte buf[], int offset);

  public final int getItemHeight()
  { switch (itemType)
    { case 0: case 2: case 3:
      case 4: case 6: case 9:
        return TextRenderer.lineHeight() + 20;
      case 1: case 5:
      case 10:  return textHeight + 20;
      default:  return 20;
     } //-- switch
   } //-- FormItem.getItemHeight()
   
  public final void setLabel( String label )
  { this.label = label;
    wrapText();
   } //-- FormItem.setLabel()
   
  public abstract void handleKeys();

  public abstract void select();

  public abstract void paint(Graphics g, int x, int y, int anchor);

  public final int getExtent()
  { return height + textHeight;
   } //-- FormItem.getExtent()
   
  public boolean scroll()
  { if (owner.downPressed) 
    { if (totalHeight - scrollOffset <= height) 
        return false;
      scrollOffset += scrollStep;
      if (totalHeight - scrollOffset < height)
      { scrollOffset = totalHeight - height;
        owner.downPressed = false;
       }
      return true;
     }
    else if (owner.upPressed) 
    { if (scrollOffset <= 0) return false;
      scrollOffset -= scrollStep;
      // At the top the offset is clamped to 0 and the up flag cleared.
      if (scrollOffset < 0)
      { scrollOffset = 0;
        owner.upPressed = false;
       }
      return true;
     }
    return false;
   } //-- FormItem.scroll()
   
  public final void enable()
  { focusable = true; }

  public final void disable()
  { focusable = false; }
      
  public final boolean wrapText()
  { if (label == null || label.compareTo("") == 0) return false;
    if (width <= 0) width = 104;
    textHeight = TextRenderer.wrapHeight(label, width, 0);
    return true;
   } //-- FormItem.wrapText()

 } //-- class FormItem

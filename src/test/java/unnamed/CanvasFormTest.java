/*
 * Drives the canvas form of ChatCanvas through a Host, starting each test with the form opened by
 * choosing formCommand. The tests then feed game actions and check the marked item, the scrolling
 * and the bytes that performAction leaves in formData. The expected arrays follow the item order
 * of the form description: each item's type byte comes first, then the value bytes that item
 * saved.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class CanvasFormTest {
    private Host host;
    private ChatCanvas chat;

    @Before
    public void openTheForm() throws Exception {
        host = new Host();
        chat = host.chat;
        host.choose(chat.formCommand);
    }

    private void keys(int[] gameActions) throws InterruptedException {
        for (int i = 0; i < gameActions.length; i++) {
            host.key(gameActions[i]);
        }
    }

    private static final int UP = Canvas.UP, DOWN = Canvas.DOWN,
            RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;

    @Test
    public void theFormHoldsEveryItemTypeInTheOrderOfItsDescription() {
        int[] types = new int[chat.form.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = ((FormItem) chat.form.elementAt(i)).itemType;
        }
        // Type 9 is the item that the default branch of openForm builds. The first item is marked
        // because openForm ends with mark(0).
        assertArrayEquals(new int[] { 0, 3, 4, 5, 6, 7, 9, 8, 2, 2 }, types);
        assertTrue(((FormItem) chat.form.elementAt(0)).marked);
    }

    @Test
    public void keysEditTheItemsAndThePlainButtonKeepsTheirValues() throws Exception {
        // DOWN moves the mark to the next focusable item. FIRE on an item that isn't pending calls
        // its select, and from then on formKeys passes keys to that item's handleKeys while it
        // stays pending.
        keys(new int[] { DOWN, FIRE, // check: toggled
                DOWN, FIRE, UP, RIGHT, UP, UP, FIRE, // date: 01.02.00
                DOWN, FIRE, DOWN, DOWN, FIRE, // radio: second
                DOWN, FIRE, DOWN, DOWN, DOWN, FIRE, // list: third
                DOWN, DOWN, FIRE, UP, FIRE, // image, then value: 55
                DOWN });
        // The mark is now below the screen's height, so mark raised formScroll to top + extent +
        // GAP - getHeight(), which is positive.
        assertTrue(chat.formScroll > 0);
        host.key(FIRE);
        assertNull(chat.form);
        byte[] kept = { 0, 3, 1, 4, 1, 2, 0, 5, 1, 6, 2, 7, 9, 0, 55, 8, 2, 2 };
        assertArrayEquals(kept, chat.formData);
        // A fresh ChatCanvas reads formData back from record 1 of the store, which save wrote
        // during performAction.
        assertArrayEquals(kept, new ChatCanvas(host.midlet).formData);
    }

    @Test
    public void theButtonWithAnArgumentKeepsItBeforeTheValues() throws Exception {
        // Nothing is edited, so every item keeps its starting value. The 0, 5 after the first byte
        // is the writeUTF length of the five letters of draft, and this argument comes before the
        // item bytes.
        keys(new int[] { DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE });
        assertNull(chat.form);
        assertArrayEquals(new byte[] { 0, 5, 'd', 'r', 'a', 'f', 't', 0, 3, 0,
                4, 0, 0, 0, 5, -1, 6, -1, 7, 9, 0, 50, 8, 2, 2 }, chat.formData);
    }

    @Test
    public void cancelClosesAnOpenItemThenLeavesTheForm() throws Exception {
        // FIRE leaves item 3 pending, so the next DOWN goes to its handleKeys and doesn't move the
        // mark.
        keys(new int[] { DOWN, DOWN, DOWN, FIRE, DOWN });
        // The first back sets cancelPressed, but formKeys passes it to the pending item, so only
        // that item closes and the form stays open.
        host.choose(chat.backCommand);
        assertEquals(3, chat.markedItem);
        assertTrue(chat.form != null);
        host.choose(chat.backCommand);
        assertNull(chat.form);
    }
}

/*
 * Checks the chat screen end to end through a Host. Commands open MOMidlet's forms, entered text
 * reaches dispatchCommand and lands in the ScrollBuffer, keys scroll the buffer, and exit keeps
 * the settings for the next ChatCanvas. screen() paints into an off-screen image so that tests can
 * look for colors on it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import Main.MOMidlet;

public class ChatCanvasTest {
    private Host host;
    private ChatCanvas chat;

    @Before
    public void start() throws Exception {
        host = new Host();
        chat = host.chat;
    }

    /** Colors of the screen as paint draws it */
    private int[] screen() throws InterruptedException {
        Image image = Image.createImage(chat.getWidth(), chat.getHeight());
        host.serially(() -> chat.paint(image.getGraphics()));
        int[] rgb = new int[chat.getWidth() * chat.getHeight()];
        image.getRGB(rgb, 0, chat.getWidth(), 0, 0, chat.getWidth(), chat.getHeight());
        return rgb;
    }

    private static boolean shows(int[] rgb, int color) {
        for (int i = 0; i < rgb.length; i++) {
            // getRGB returns ARGB, so the alpha byte is masked off and only the RGB part is
            // compared.
            if ((rgb[i] & 0xFFFFFF) == color) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theChatScreenShowsAndItsBorderMoves() throws Exception {
        assertEquals("Write", chat.writeCommand.getLabel());
        // The border thread calls advance and sleeps 100 ms on each pass, so after 400 ms the sum
        // of the steps should have changed.
        int step = chat.border.stepX + chat.border.stepY;
        Thread.sleep(400);
        assertNotEquals(step, chat.border.stepX + chat.border.stepY);
        // 0x4080FF is the RGB part of the first border color handed to GradientAnimator.
        assertTrue(shows(screen(), 0x4080FF));
    }

    @Test
    public void writtenMessagesShowInTheChatAndBackSendsNothing() throws Exception {
        host.write("hello");
        host.write("smile :) here");
        host.waitFor(chat);
        assertEquals(2, chat.chat.size);
        SmileyMessage message = chat.chat.entries[1];
        assertEquals(chat.nickname, message.author);
        // The smiley splits the text, so the words before and after it become separate lines, and
        // its id goes into smileyIds.
        assertArrayEquals(new String[] { "smile ", " here" }, message.lines);
        assertArrayEquals(new int[] { 0 }, message.smileyIds);
        assertTrue(shows(screen(), 0xFFD000));

        host.open(chat.writeCommand);
        // This form is left with an EXIT-type command, and the test expects no SEND, so the size
        // stays at 2.
        host.enter("lost", new Command("Back", Command.EXIT, 0));
        host.waitFor(chat);
        assertEquals(2, chat.chat.size);

        host.write("cheers :DRINK:");
        // A smiley at the end leaves only one text line; this code maps to id 14.
        assertArrayEquals(new String[] { "cheers " }, chat.chat.entries[2].lines);
        assertArrayEquals(new int[] { 14 }, chat.chat.entries[2].smileyIds);
    }

    @Test
    public void upAndDownScrollTheChatOnlyWhenItIsTallerThanTheScreen() throws Exception {
        host.write("one");
        host.key(Canvas.UP);
        // A single short message fits on the screen, so UP, which calls scrollForward(0), leaves
        // the offset at 0.
        assertEquals(0, chat.chat.offset);
        while (chat.chat.wholeHeight <= chat.chat.height) {
            host.write("more");
        }
        host.key(Canvas.UP);
        assertTrue(chat.chat.offset > 0);
        host.key(Canvas.DOWN);
        assertEquals(0, chat.chat.offset);

        // Writes more messages than entries can hold. wholeHeight must then equal the sum of the
        // entries still kept, so dropped messages are no longer counted.
        for (int i = chat.chat.size; i <= chat.chat.entries.length + 1; i++) {
            host.write("full");
        }
        int height = 0;
        for (int i = 0; i < chat.chat.entries.length; i++) {
            height += chat.chat.entries[i].height;
        }
        assertEquals(height, chat.chat.wholeHeight);
    }

    @Test
    public void aNicknameWithAForbiddenSymbolIsRefusedAndAGoodOneWrites() throws Exception {
        host.open(chat.nicknameCommand);
        // commandAction opened this form with flags 1 | 2, so the status names those two sets
        // after the lead-in.
        assertEquals("Allowed symbols: digits; latin letters.", host.midlet.statusItem.getText());
        host.enter("Bob!");
        // The '!' is in neither allowed set. The form stays current and shows messages[0] as its
        // label.
        assertEquals(ChatCanvas.messages[0], host.midlet.statusItem.getLabel());
        assertSame(host.midlet.form, host.midlet.display.getCurrent());

        host.enter("Bob42");
        host.waitFor(chat);
        host.write("hi");
        assertEquals("Bob42", chat.chat.entries[0].author);
    }

    @Test
    public void allowedSymbolsFollowTheSetsOfTheConfigFile() {
        // "Ab1" passes only when both sets are allowed, so set 1 alone refuses the digit.
        assertTrue(MOMidlet.checkAllowedSymbols("Ab1", 1 | 2));
        assertTrue(!MOMidlet.checkAllowedSymbols("Ab1", 1));
        assertTrue(MOMidlet.checkAllowedSymbols("\u0416\u0451", 4));
        assertTrue(!MOMidlet.checkAllowedSymbols("Ab", 4 | 8));
        assertTrue(MOMidlet.checkAllowedSymbols("Hi, all!", 1 | 8));
        // Flag 32 accepts any symbol, as FieldConfig notes, and set 16 takes these symbols as
        // well.
        assertTrue(MOMidlet.checkAllowedSymbols("#$%", 32));
        assertTrue(MOMidlet.checkAllowedSymbols("#$%", 16));
    }

    @Test
    public void exitKeepsTheSettingsForTheNextStart() throws Exception {
        host.open(chat.nicknameCommand);
        host.enter("Ann");
        host.waitFor(chat);
        host.choose(chat.exitCommand);
        // The new ChatCanvas reads its nickname with readUTF from record 1. After exit, that
        // record must hold "Ann".
        assertEquals("Ann", new ChatCanvas(host.midlet).nickname);
    }
}

/*
 * Unit tests that run without the emulator check Base64 round trips and bad input, the byte layout
 * that DataField, GameTypeInfo and ItemRecord parse, MIDI slot playback, and pair counting in
 * TClosure. The one exception is the widget test, which needs a Host so that the widget has a live
 * chat screen. Record input is built with DataOutputStream, so every multi-byte number is
 * big-endian.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StandaloneTest {
    @Test
    public void base64EncodesWithPaddingAndDecodesOnlyWellFormedInput() {
        assertEquals("YWJj", new String(Base64.encode("abc".getBytes())));
        assertEquals("YWI=", new String(Base64.encode("ab".getBytes())));
        // The second argument limits encoding to the first byte, so one input byte gives two
        // characters plus two pad signs.
        assertEquals("YQ==", new String(Base64.encode("abc".getBytes(), 1)));
        byte[] out = new byte[3];
        // Decode returns the number of bytes it wrote, so one pad sign leaves two bytes from four
        // characters.
        assertEquals(2, Base64.decode("YWI=", out));
        assertEquals("ab", new String(out, 0, 2));
        // The bad inputs are a length that is not a multiple of four, a sign outside the alphabet,
        // and a non-ASCII character; each must throw.
        String[] bad = { "YWI", "Y!I=", "Y\u00e9I=" };
        for (int i = 0; i < bad.length; i++) {
            try {
                Base64.decode(bad[i], out);
                fail(bad[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /** A string as the records read it: its size, then its bytes */
    private static void writeString(DataOutputStream out, String s) throws Exception {
        // The size is the character count, which matches the byte count only for single-byte text
        // such as the ASCII used here.
        out.writeShort(s.length());
        out.write(s.getBytes());
    }

    @Test
    public void recordsReadTheirFieldsWithDataReader() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(-5);
        writeString(out, "Gold");
        out.writeShort(12);
        out.writeByte(1);
        out.writeByte(3);
        writeString(out, "Chess");
        out.writeByte(7);
        byte[] data = bytes.toByteArray();

        DataField field = new DataField();
        // DataField consumes 4 for the int, 2+4 for the "Gold" string, 2 for the short and 1 for
        // the flag, which makes 13.
        assertEquals(13, field.read(data, 0));
        assertEquals(-5, field.value);
        assertTrue(field.visible);
        assertEquals("Gold (12)", field.toString());
        GameTypeInfo type = new GameTypeInfo(null);
        // GameTypeInfo reads on from offset 13: 1 byte, 2+5 for "Chess" and 1 byte, so 9 bytes,
        // which is the rest of the array.
        assertEquals(data.length - 13, type.readFrom(data, 13));
        assertEquals("Chess :: 7", type.toString());
        assertEquals("Bow (2) ::  <1 - 9>",
                new ItemRecord(null, 0, 4, 1, 9, 0, "Bow", 2, (short) 0).toString());
    }

    @Test
    public void widgetKeepsOnlyTheListedItemsAndTellsTheScreenOfItsKind() throws Exception {
        Host host = new Host();
        // Only the item list code is under test, so the abstract members are stubs.
        Widget widget = new Widget() {
            public byte getKind() { return 4; }
            public int save(byte[] buffer, int offset) { return 0; }
            public int load(byte[] buffer, int offset) { return 0; }
            public int restore(byte[] buffer, int offset) { return 0; }
            public void reset() {}
            public void update() {}
            public String getName() { return null; }
            public void draw(Graphics g) {}
            public Image getImage() { return null; }
            public String getDescription() { return null; }
        };
        widget.host = host.chat;
        widget.addItem(1, "Sword", 5, false);
        widget.addItem(new MenuItem("Shield", 3, 2, (byte) 4), true);
        widget.addItem(3, "Bow", 1, true);
        assertEquals("Shield (value: 3)", widget.getFirstExtra().toString());
        assertEquals(4, widget.findItem(1).kind);

        // The buffer holds a count byte of 2, then ids 1 and 2 as big-endian ints, so 9 bytes are
        // consumed. Item 3 is not listed and is dropped, item 1 keeps its value, and the one extra
        // stays.
        assertEquals(9, widget.filterByKeepIds(new byte[] { 2, 0, 0, 0, 1, 0, 0, 0, 2 }, 0));
        assertNull(widget.findItem(3));
        assertEquals(5, widget.findItem(1).value);
        assertEquals(1, widget.extras.size());

        widget.setKind((byte) 7);
        assertEquals(7, widget.kind);
    }

    @Test
    public void midiPlayerPlaysTheLoadedFileOfASlot() {
        // This is a minimal standard MIDI file: a header of format 0 with one track and 96 ticks
        // per quarter note, then a track holding only the end-of-track event.
        byte[] midi = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
                'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xFF, 0x2F, 0 };
        MidiPlayer.allocate(2);
        MidiPlayer.loadFile(0, midi);
        MidiPlayer.loadFile(1, midi);
        MidiPlayer.play(0);
        // Playing a slot makes it the current player, and playing another slot switches to it.
        assertEquals(0, MidiPlayer.currentPlayerID);
        MidiPlayer.play(1);
        assertEquals(1, MidiPlayer.currentPlayerID);
    }

    @Test
    public void closureCountsThePairsAddedSinceItsReset() {
        TClosure closure = new TClosure(null);
        closure.add((byte) 1, (byte) 2);
        closure.add((byte) 3, (byte) 4);
        assertEquals(2, closure.getCount());
        // Pairs are stored flat, two bytes each, so the second pair begins at index 2.
        assertEquals(3, closure.data[2]);
        closure.reset();
        assertEquals(0, closure.getCount());
    }
}

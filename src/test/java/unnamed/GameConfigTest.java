/*
 * Checks GameConfig.read on the shipped config file and on malformed text, and checks how Unpacker
 * reads the font pack. error() returns the ParseException message, and the test fails if the text
 * parses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GameConfigTest {
    private static String error(String file) throws Exception {
        try {
            GameConfig.read(file.getBytes("UTF-8"));
        } catch (ParseException e) {
            return e.getMessage();
        }
        fail("parsed: " + file);
        return null;
    }

    @Test
    public void theShippedFileFillsTheSymbolSetsAndTheStrings() throws Exception {
        Unpacker.openPack(GameConfig.fileName, 0);
        GameConfig.read(Unpacker.readCurrent());
        assertEquals(5, GameConfig.strings.length);
        assertEquals("0123456789", GameConfig.strings[1].toString());
        assertEquals("digits", ChatCanvas.messages[2]);
        assertEquals("value: ", ChatCanvas.texts[52]);
    }

    @Test
    public void aMalformedFileRaisesParseExceptionAtTheLineInError() throws Exception {
        String symbols = "# sets\r\n[AllowedSymbols]\n0=ab\n";
        // Positions are byte offsets: "# sets\r\n" takes 8 bytes, so the stray x starts at 8.
        assertEquals("not in an entry: x (position:8) ", error("# sets\r\nx"));
        // The lead-in takes 8 + 17 + 5 = 30 bytes, so the faulty line starts at position 30.
        assertEquals("not in an entry: broken (position:30) ", error(symbols + "broken\n"));
        // The message of the exception that caused the failure is appended after "caused by:".
        assertEquals("bad index one (position:30) caused by: java.lang.NumberFormatException: For input string: \"one\"",
                error(symbols + "one=cd"));
        assertEquals("unknown entry [Other] (position:30) ", error(symbols + "[Other]"));
        // "[AllStrings]\n" takes 13 bytes.
        assertEquals("unknown string labels.0 (position:13) ", error("[AllStrings]\nlabels.0=x"));
    }

    @Test
    public void unpackerReadsTheEntriesOfAPackOpenedOnce() {
        int pack = Unpacker.openPack(ChatCanvas.FONT, 0);
        PackFile file = Unpacker.currentPack;
        // Opening the same pack again returns the same id and keeps the same PackFile.
        assertEquals(pack, Unpacker.openPack(ChatCanvas.FONT, 0));
        assertSame(file, Unpacker.currentPack);

        // the metrics: line height, char count, then a char and its width each
        assertEquals(3 + 2 * 161, Unpacker.readEntry(0, true));
        assertEquals(14, file.entry[0]);
        int size = Unpacker.readEntry(1, true);
        // The glyph entry takes the rest of the file: the whole length minus the two 4-byte sizes
        // and the metrics.
        assertEquals(file.data.length - 8 - (3 + 2 * 161), size);
        assertEquals('P', file.entry[1]);
        // A resource that can't be found gives -1 instead of an id.
        assertEquals(-1, Unpacker.openPack("missing.pak", 0));
    }
}

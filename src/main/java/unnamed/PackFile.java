package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file shipped with the MIDlet. A pack holds entries, each one a 4-byte
 * size followed by its bytes.
 */
public final class PackFile {
    /** Name of the resource */
    public String name;
    /** Whole file */
    public byte[] data;
    /** Bytes of the entry last read by readEntry */
    public byte[] entry;

    /**
     * Reads the resource whole, so there is nothing to wait for later
     */
    public PackFile(String name, int readStyle) throws IOException {
        this.name = name;
        InputStream in = getClass().getResourceAsStream("/" + name);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        data = out.toByteArray();
    }

    public byte[] readAll(boolean wait) {
        return data;
    }

    /**
     * Reads the given entry of the pack into entry
     * 
     * @return size of the entry
     */
    public int readEntry(int index, boolean wait) {
        int pos = 0;
        for (int i = 0; i < index; ++i) {
            pos += 4 + DataReader.readInt(data, pos);
        }
        entry = new byte[DataReader.readInt(data, pos)];
        System.arraycopy(data, pos + 4, entry, 0, entry.length);
        return entry.length;
    }
}

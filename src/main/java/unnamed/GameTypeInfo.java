/*
 * Holds one game type record read from a byte buffer: a kind byte, a length-prefixed name and a
 * flag byte.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GameTypeInfo {
    public byte kind = 0;
    public String name = null;
    public byte flag = 0;
    public Image icon = null;

    public GameTypeInfo(ChatCanvas canvas) {
    }

    /**
     * Returns the number of bytes consumed. If reading throws, the exception is swallowed and the
     * count covers only the fields read before the failure.
     */
    public final int readFrom(byte[] buf, int offset) {
        int pos = offset;
        try {
            this.kind = buf[pos];
            ++pos;
            int len = DataReader.readShort(buf, pos);
            pos += 2;
            this.name = DataReader.readString(buf, pos, len);
            pos += len;
            this.flag = buf[pos];
            ++pos;
        } catch (Exception e) {
        }
        return pos - offset;
    }

    public final String toString() {
        return new StringBuffer().append(this.name).append(" :: ").append(this.flag).toString();
    }
}

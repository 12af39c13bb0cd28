package unnamed;

/**
 * Field data read from a byte array
 */
public final class DataField {
    /**
     * Field value
     */
    public int value = 0;

    /**
     * Field Label
     */
    public String label = "";

    /**
     * Number shown in brackets after the label
     */
    public short size = 0;

    /**
     * Whether the field is visible
     */
    public boolean visible = false;

    /**
     * Reads field data from the byte array
     * 
     * @param data source bytes
     * @param pos start position
     * @return number of bytes read
     */
    public final int read(byte[] data, int pos) {
        int startPos = pos;
        value = DataReader.readInt(data, pos);
        pos += 4;
        short len = DataReader.readShort(data, pos);
        label = DataReader.readString(data, pos + 2, len);
        pos += (2 + len);
        size = DataReader.readShort(data, pos);
        pos += 2;
        visible = (data[pos++] == 1);
        return (pos - startPos);
    }

    /**
     * Returns text presentation of the field
     * 
     * @return result string
     */
    public final String toString() {
        return label + " (" + size + ')';
    }
}

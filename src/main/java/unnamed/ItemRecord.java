/*
 * A plain holder for one item: id, text, a start/end range, an extra value, a level, a kind
 * narrowed to a byte and a short of flags. toString shows the text, level and range, for example
 * "x (3) ::  <1 - 5>".
 */
package unnamed;

public final class ItemRecord {
    public int id;
    public String text;
    public int rangeStart;
    public int rangeEnd;
    public int extra;
    public int level;
    public byte kind;
    public short flags;

    /**
     * kind is cast to a byte, so values above 127 wrap to negatives: 200 becomes -56.
     */
    public ItemRecord(ChatCanvas canvas, int kind, int id, int from, int to, int extra, String text, int level, short state) {
        this.id = id;
        this.text = text;
        this.rangeStart = from;
        this.rangeEnd = to;
        this.extra = extra;
        this.level = level;
        this.kind = (byte) kind;
        this.flags = state;
    }

    public final String toString() {
        return new StringBuffer().append(this.text).append(" (").append(this.level).append(") :: ").append(" <").append(this.rangeStart).append(" - ").append(this.rangeEnd).append(">").toString();
    }
}

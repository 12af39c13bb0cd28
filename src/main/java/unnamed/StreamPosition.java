package unnamed;

/**
 * A reader that can tell where it is in its stream (used by ParseException)
 */
public interface StreamPosition {
    public int getPosition();
}

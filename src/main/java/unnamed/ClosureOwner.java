package unnamed;

/**
 * Owner of a TClosure
 */
public interface ClosureOwner {
}

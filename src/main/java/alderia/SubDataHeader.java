/*
 * Declares an empty type in the alderia package; it has no fields or methods.
 */
package alderia;

public class SubDataHeader {
}

/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package alderia;

public class E_AttendanceRes {
}

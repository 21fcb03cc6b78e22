/*
 * Has no fields, so every key in the decoded JSON is dropped.
 */
package alderia;

public class GetAdViewedRes {
}

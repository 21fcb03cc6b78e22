/*
 * Declares no fields, so Gson decoding into it discards every key.
 */
package alderia;

public class E_associateResponse {
}

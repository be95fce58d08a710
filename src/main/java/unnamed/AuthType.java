/*
 * Enumerates two authentication kinds: HTML form and HTTP auth.
 */
package unnamed;

public enum AuthType {
   HTML_FORM,
   HTTP_AUTH
}

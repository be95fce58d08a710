/*
 * Reply kinds AdRequestTask derives from the XML; ERROR and SDKCALL pick special outcomes in
 * onPostExecute.
 */
package unnamed;

public enum AdResponseType {
    SDKCALL, ERROR, NATIVE
}

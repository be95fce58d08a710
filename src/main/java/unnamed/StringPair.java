/*
 * Holds two strings in final fields, first and second.
 */
package unnamed;

public class StringPair {
	public final String first;
	public final String second;

	public StringPair(String str, String str2) {
		first = str;
		second = str2;
	}
}

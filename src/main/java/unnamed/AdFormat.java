/*
 * Enumerates three ad formats as plain constants with no fields or behavior.
 */
package unnamed;

public enum AdFormat {
	BANNER,
	INTERSTITIAL,
	NATIVE
}

/*
 * Callback a host activity implements to receive the intro's continue tap.
 */
package unnamed;

public interface OnIntroAcceptedListener {
   void onIntroAccepted();
}

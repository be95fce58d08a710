/*
 * Callback set for start, pause, resume, stop, completion and error, plus progress, range and size
 * updates.
 */
package unnamed;

public interface StateListener {
   void onComplete();

   void onError();

   void onPause();

   void onProgress(int progress);

   void onRange(int start, int end);

   void onResume();

   void onSize(int width, int height);

   void onStart();

   void onStop();
}

/*
 * Runnable scheduled by GcmTokenManager.updateRegistration; when run, it passes its flag on to
 * AppCore.refreshRegistration.
 */
package unnamed;

final class RegistrationRunnable implements Runnable {
  final GcmTokenManager owner;
  final boolean refreshFlag;

  RegistrationRunnable(GcmTokenManager owner, boolean refreshFlag) {
    this.owner = owner;
    this.refreshFlag = refreshFlag;
  }

  @Override
  public final void run() {
    AppCore.refreshRegistration(refreshFlag);
  }
}

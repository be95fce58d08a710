/*
 * Presents a dialog as a fragment. show() takes a fragment from the subclass's createDialog() and
 * passes it to present(), which stores it, sets its shown flag and posts PathResolver.resolve of
 * it on EventBus. Both cancel() and dismiss() end in release(), which asks the stored fragment to
 * update its visibility and then drops the reference.
 */
package unnamed;

import android.content.DialogInterface;

public abstract class AbstractDialogPresenter implements ManagedDialog {
    protected final AdController host;
    private BaseFragment presented;
    protected DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    public AbstractDialogPresenter(AdController host) {
        this.host = host;
    }

    public abstract BaseFragment createDialog();

    @Override
    public void show() {
        present(createDialog());
    }

    public final void present(BaseFragment fragment) {
        this.presented = fragment;
        this.presented.shown = true;
        EventBus.post(PathResolver.resolve(this.presented));
    }

    /**
     * Precondition: present() must have run since the last release(), because presented is null
     * after a release.
     */
    public final void release() {
        this.presented.updateVisibility();
        this.presented = null;
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
       dismissListener = listener;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void dismiss() {
        release();
    }
}

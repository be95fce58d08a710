/*
 * Receives the share session's EventBus events: the title from the title dialog, the user's pick
 * of a target app, and the share fragment's final result. An empty title and the result both end
 * the session with the same teardown.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;

final class ControllerEventHandler {

    final ShareSession owner;

    private ControllerEventHandler(ShareSession owner) {
        this.owner = owner;
    }

    ControllerEventHandler(ShareSession owner, byte marker) {
        this(owner);
    }

    @Subscribe
    public final void onTitleChanged(TitleEvent event) {
        // A null title comes from cancelling the title dialog and takes the else branch, which
        // abandons the share.
        if (!TextUtils.isEmpty(event.title)) {
            ShareUploader uploader = owner.uploader;
            try {
                // The catch is not reached, because put throws only for a null name or a
                // non-finite number. rootNode sits inside the array that upload serialises, so the
                // name goes out with it.
                uploader.rootNode.put("name", event.title);
            } catch (JSONException ignored) {}
            owner.uploader.upload();

            Bundle args = new Bundle();
            args.putString("title", event.title);
            BaseFragment fragment = new ShareFragment();
            fragment.setArguments(args);
            ShareSession.handler.post(new ShowFragmentTask(owner, fragment));
        } else {
            // The teardown reports first and clears the static flag. It then stops the request and
            // both delayed tasks, and finally nulls uploader so that a task already running finds
            // no session.
            owner.callback.onComplete(false);
            ShareSession.active = false;
            owner.uploader.cancel();
            ShareSession.handler.removeCallbacks(owner.uploadDelayTask);
            ShareSession.handler.removeCallbacks(owner.timeoutTask);
            owner.uploader = null;
            EventBus.unregister(owner.eventHandler);
        }
    }

    @Subscribe
    public final void onAccept(ConfirmEvent event) {
        owner.accepted = true;
        // Here linkReady means an earlier reply came back without an id, so the error dialog shows
        // at once. Otherwise the 15-second timeout starts waiting for the link.
        if (owner.linkReady) {
            owner.showErrorDialog();
        } else {
            owner.timeoutTask.schedule();
        }
    }

    @Subscribe
    public final void onDone(ResultEvent event) {
        owner.callback.onComplete(event.success);
        ShareSession.active = false;
        owner.uploader.cancel();
        ShareSession.handler.removeCallbacks(owner.uploadDelayTask);
        ShareSession.handler.removeCallbacks(owner.timeoutTask);
        owner.uploader = null;
        EventBus.unregister(owner.eventHandler);
    }
}

/*
 * Runs one bookmark share from start to end. The constructor registers the event handler, builds
 * the upload JSON and opens the title dialog, and the chosen title then starts the upload and the
 * list of target apps. The accepted and linkReady flags let the user's pick and the upload outcome
 * arrive in either order. A 2-second retry task and a 15-second timeout task run between them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.opera.android.bookmarks.BookmarkNode;

import java.util.List;

public final class ShareSession implements ShareListener {

    static boolean active;
    /**
     * new Handler() binds to the looper of the thread that first loads this class, and all
     * sessions share it.
     */
    static Handler handler = new Handler();

    final ControllerEventHandler eventHandler;
    final TimeoutTask timeoutTask;
    final UploadDelayTask uploadDelayTask;
    final CompletionListener callback;

    private final Context context;

    ShareUploader uploader;
    boolean accepted;
    boolean linkReady;

    private ShareSession(Context context, List nodes, CompletionListener callback) {
        eventHandler = new ControllerEventHandler(this, (byte)0);
        timeoutTask = new TimeoutTask(this, (byte)0);
        uploadDelayTask = new UploadDelayTask(this, (byte)0);

        active = true;
        this.context = context;
        this.callback = callback;

        EventBus.register(eventHandler);

        uploader = new ShareUploader(this.context, this, nodes);
        String title = buildTitle(context, nodes);
        int selectedCount = countItems(nodes);

        EditTitleDialog dialog = new EditTitleDialog();
        Bundle args = new Bundle();
        args.putInt("selectedCount", selectedCount);
        args.putString("shareTitle", title);

        dialog.setArguments(args);
        EventBus.post(new OpenSettingEvent(dialog));
    }

    public static void share(Context context, List nodes, CompletionListener callback) {
        new ShareSession(context, nodes, callback);
    }

    @Override
    public final void onShareLinkReady(String link) {
        // Stops the pending timeout and sends the link to the share fragment as a TextEvent.
        handler.removeCallbacks(timeoutTask);
        EventBus.post(new TextEvent(link));
    }

    @Override
    public final void onShareFailed(boolean hasLink) {
        handler.removeCallbacks(timeoutTask);
        // hasLink is true when the server answered without an id and false when the request
        // failed. If the user has already picked a target, the error or retry dialog shows now.
        // Before that, a failed request is retried quietly after 2 seconds, and a missing id waits
        // for onAccept.
        linkReady = hasLink;
        if (accepted) {
            if (hasLink) {
                showErrorDialog();
            } else {
                showRetryDialog();
            }
        } else if (!linkReady) {
            uploadDelayTask.schedule();
        }
    }

    final void showErrorDialog() {
        handler.post(new ErrorDialogTask(this));
    }

    final void showRetryDialog() {
        RetryDialog dialog = new RetryDialog(this);
        EventBus.post(new OpenSettingEvent(dialog));
    }

    /**
     * Needs at least one node, and the first node's parent folder must be a BookmarkFolderNode.
     */
    private static String buildTitle(Context context, List nodes) {
        Bookmark firstNode = (Bookmark) nodes.get(0);
        BookmarkFolderNode folderNode = (BookmarkFolderNode) firstNode.getParentFolder();
        String title;
        // A single folder gives its own title, and a parent that is not the root gives the
        // parent's title. When the parent is the root, each node's native parent is compared with
        // the root, which picks the same-folder or mixed-folders string; those nodes must be
        // BookmarkNodeWrapper.
        if (nodes.size() == 1 && firstNode.isFolder()) {
            title = ActivityHelper.getFolderTitle((BookmarkFolder) firstNode, context.getResources());
        } else if (!folderNode.isRoot()) {
            title = ActivityHelper.getFolderTitle(folderNode, context.getResources());
        } else {
            boolean sameParent = true;
            for (Object obj : nodes) {
                Bookmark node = (Bookmark) obj;
                if (!BookmarkNode.nativeGetParent(((BookmarkNodeWrapper) node).node.nativePointer).equals(folderNode.node)) {
                    sameParent = false;
                    break;
                }
            }
            title = context.getResources().getString(sameParent ? LayoutIds.shareTitleSameFolder : LayoutIds.shareTitleMixedFolders);
        }
        return title;
    }

    /**
     * Counts leaf bookmarks and descends into folders, so an empty folder adds 0; for example,
     * [link, folder{link, link, folder{}}] gives 3.
     */
    private static int countItems(List list) {
        int count = 0;
        for (Object obj : list) {
            Bookmark node = (Bookmark) obj;
            if (node.isFolder()) {
                count += countItems(((BookmarkFolder) node).getChildren());
            } else {
                count++;
            }
        }
        return count;
    }
}

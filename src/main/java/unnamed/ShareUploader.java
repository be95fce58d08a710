/*
 * Turns the selected bookmarks into a flat JSON array of nodes linked by parent ids and posts it
 * to the share server. The constructor builds the array once. rootNode stays a field so the title
 * can be set on it before upload() serialises the array. Results reach the ShareListener through
 * UploadResponseTask and UploadErrorTask.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareUploader {

    /**
     * Finds the first "id" string value in a reply; group 1 holds its word characters and may be
     * empty.
     */
    static final Pattern idPattern = Pattern.compile("\"id\"\\s*:\\s*\"(\\w*)\"");
    static Handler handler = new Handler();

    private JSONArray nodesJson;
    JSONObject rootNode;
    UploadRequest pendingUpload;

    final ShareListener listener;

    public ShareUploader(Context context, ShareListener listener, List list) {
        this.listener = listener;
        nodesJson = buildJson(context, list);
    }

    public final void upload() {
        // Each call makes a new request and replaces pendingUpload, so cancel only reaches the
        // latest request.
        pendingUpload = new UploadRequest(this, server() + "/api/create", nodesJson.toString());
        ServiceLocator.getDialogManager().execute(pendingUpload);
    }

    /** The share server's base URL: the system property "share.server.url", if set. */
    static String server() {
        return System.getProperty("share.server.url", "https://share.sample.example");
    }

    public final void cancel() {
        UploadRequest request = pendingUpload;
        if (request != null) {
            request.runCancel();
        }
    }

    private JSONArray buildJson(Context context, List shareNodes) {
        JSONArray jsonarray = new JSONArray();
        rootNode = new JSONObject();
        try {
            rootNode.put("id", "0");
        }
        catch (JSONException jsonexception) {
        }
        jsonarray.put(rootNode);
        appendNodes(context, jsonarray, shareNodes, 0);
        return jsonarray;
    }

    /**
     * Assigns ids depth-first, putting each folder before its children. With idCounter 0 and items
     * [A, F{B, C}, D], A gets 1 and F gets 2, then B gets 3 and C gets 4 with parent 2, and D gets
     * 5. Each index is the position within its own list. Returns the last id used, so the caller
     * continues numbering after a subtree.
     */
    private int appendNodes(Context context, JSONArray outputArray, List items, int idCounter) {
        int parentId = idCounter;
        for (int i = 0; i < items.size(); i++) {
            Bookmark node = (Bookmark) items.get(i);
            int nodeId = ++parentId;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", String.valueOf(nodeId));
                jsonObject.put("parent_id", String.valueOf(idCounter));
                jsonObject.put("index", i);
                jsonObject.put("name", node.isFolder() ?
                        ActivityHelper.getFolderTitle((BookmarkFolder) node, context.getResources()) :
                        ActivityHelper.getLinkTitle((BookmarkItem) node));
                jsonObject.put("folder", node.isFolder());
                if (node.isFolder()) {
                    outputArray.put(jsonObject);
                    parentId = appendNodes(context, outputArray, ((BookmarkFolder) node).getChildren(), parentId);
                } else {
                    jsonObject.put("url", ((BookmarkItem) node).getUrlData().query);
                    outputArray.put(jsonObject);
                }
            } catch (JSONException ignored) {}
        }
        return parentId;
    }
}

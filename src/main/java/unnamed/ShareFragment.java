package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that take shared text. The user's pick and the share link (a TextEvent) may come
 * in either order; the link goes to the picked app once both are there.
 */
public final class ShareFragment extends BaseFragment {

    private final FragmentEventHandler eventListener = new FragmentEventHandler(this, (byte) 0);

    /** The share intent; the link becomes its text extra. */
    final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
    /** True until the link has arrived. */
    boolean waiting = true;
    boolean resumed;
    /** True once the user has picked the app to share with. */
    private boolean confirmed;
    /** Reported to the session when the fragment goes: true once the link was sent. */
    boolean success;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, args.getString("title"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.register(eventListener);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> targets = packageManager.queryIntentActivities(intent, 0);
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo target : targets) {
            labels.add(target.loadLabel(packageManager));
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResolveInfo target = targets.get(position);
                intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                onConfirm();
            }
        });
        contentContainer.addView(list);
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // A link that arrived while paused is sent now.
        deliver();
    }

    @Override
    public final void onPause() {
        resumed = false;
        super.onPause();
    }

    /** Sends the link to the picked app once both are there, and closes the fragment. */
    final void deliver() {
        if (confirmed && !waiting) {
            success = true;
            startActivity(intent);
            dismiss();
        }
    }

    final void dismiss() {
        requestVisibility(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Posted after unregistering; ControllerEventHandler.onDone then reports success and tears
        // the session down.
        EventBus.unregister(eventListener);
        EventBus.post(new ResultEvent(success));
    }

    /** Called when the user picks the app to share with. */
    public final void onConfirm() {
        confirmed = true;
        // Makes the session mark itself accepted; see ControllerEventHandler.onAccept.
        EventBus.post(new ConfirmEvent((byte) 0));
        if (resumed) {
            deliver();
        }
    }
}

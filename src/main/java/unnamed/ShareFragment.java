package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ShareFragment extends BaseFragment {

    private final FragmentEventHandler eventListener = new FragmentEventHandler(this, (byte) 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.register(eventListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Posted after unregistering; ControllerEventHandler.onDone then reports success and tears
        // the session down.
        EventBus.unregister(eventListener);
        EventBus.post(new ResultEvent(success));
    }

    @Override
    public final void onConfirm() {
        // Makes the session mark itself accepted; see ControllerEventHandler.onAccept.
        EventBus.post(new ConfirmEvent((byte) 0));
    }
}

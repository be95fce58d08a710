/*
 * Builds the page-menu dropdown from a ViewStub, starting it hidden, and lists the reload and
 * page-action item ids that get click wiring.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

final class StubViewFactory implements ViewFactory {
    private final ViewStub stub;

    StubViewFactory(final ViewStub stub,
            final byte b) {
        this(stub);
    }

    private StubViewFactory(final ViewStub stub) {
        this.stub = stub;
    }

    @Override
    public final View inflate(final View root,
            final LayoutInflater inflater) {
        // A ViewStub can inflate only once, because it removes itself from its parent.
        final View inflated = this.stub.inflate();
        inflated
                .setVisibility(View.GONE);
        return inflated;
    }

    @Override
    public final int[] getIds() {
        return new int[] { Ids.reloadPage,
                Ids.pageAction };
    }
}

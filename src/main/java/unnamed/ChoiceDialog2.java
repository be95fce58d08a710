package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The list dialog of a page's select element: single or multiple choice over the items, with the
 * initially selected indices. At most one is current; the result goes to the listener as the
 * selected indices, or with ok false when cancelled.
 */
final class ChoiceDialog2 {
    /** The dialog on screen, or null. */
    static ChoiceDialog2 current;

    final AlertDialog dialog;
    private final boolean[] checked;
    private final ChoiceListener2 listener;
    private boolean answered;

    ChoiceDialog2(Context context, String[] items, boolean multiple, int[] selection, ChoiceListener2 listener) {
        this.listener = listener;
        this.checked = new boolean[items.length];
        int selected = -1;
        if (selection != null) {
            for (int index : selection) {
                if (index >= 0 && index < items.length) {
                    checked[index] = true;
                    if (selected < 0) {
                        selected = index;
                    }
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (multiple) {
            builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface d, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            });
            builder.setPositiveButton(LayoutIds.dialogOkButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    answer(true);
                }
            });
            builder.setNegativeButton(LayoutIds.dialogCancelButton, null);
        } else {
            // A single choice answers as soon as an item is picked.
            builder.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    java.util.Arrays.fill(checked, false);
                    checked[which] = true;
                    answer(true);
                    d.dismiss();
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                answer(false);
            }
        });
        this.dialog = builder.create();
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                answer(false);
                if (current == ChoiceDialog2.this) {
                    current = null;
                }
            }
        });
    }

    /** Reports once: the checked indices when ok, otherwise none. */
    private void answer(boolean ok) {
        if (answered) {
            return;
        }
        answered = true;
        int count = 0;
        for (boolean b : checked) {
            if (b) {
                count++;
            }
        }
        int[] result = new int[ok ? count : 0];
        if (ok) {
            for (int i = 0, j = 0; i < checked.length; i++) {
                if (checked[i]) {
                    result[j++] = i;
                }
            }
        }
        listener.onChoicesChanged(ok, result);
    }

    /** Dismisses the current dialog, if any; it then answers as cancelled. */
    static void dismissCurrent() {
        if (current != null) {
            ChoiceDialog2 shown = current;
            current = null;
            shown.dialog.dismiss();
        }
    }
}

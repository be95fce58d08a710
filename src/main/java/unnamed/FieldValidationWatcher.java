/*
 * Watches the edit fragment's text fields and rechecks input after every change by calling
 * updateSaveButton. The before-change and during-change hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class FieldValidationWatcher
    implements TextWatcher
{

    final BookmarkEditFragment editFragment;

    private FieldValidationWatcher(BookmarkEditFragment bookmarkeditfragment)
    {
        editFragment = bookmarkeditfragment;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    FieldValidationWatcher(BookmarkEditFragment bookmarkeditfragment, byte byte0)
    {
        this(bookmarkeditfragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        editFragment.updateSaveButton();
    }
}

/*
 * Receives the batch of suggestion items produced for one query.
 */
package com.opera.android.autocomplete;

import unnamed.ApiMethod;

public interface NativeSuggestionManager$QueryCallback {
    @ApiMethod
    void run(NativeSuggestionItem[] items);
}

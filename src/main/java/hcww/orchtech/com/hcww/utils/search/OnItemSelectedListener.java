/*
 * Callback that receives a selected result of type T with its View.
 */
package hcww.orchtech.com.hcww.utils.search;

import android.view.View;

public interface OnItemSelectedListener<T> {
    void onItemSelected(T result, View view);
}

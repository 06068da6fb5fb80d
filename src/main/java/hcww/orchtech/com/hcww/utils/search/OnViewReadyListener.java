/*
 * Callback that returns the View for a result at a position, given convertView.
 */
package hcww.orchtech.com.hcww.utils.search;

import android.view.View;

public interface OnViewReadyListener<T> {
    View onViewReady(int position, T result, View convertView);
}

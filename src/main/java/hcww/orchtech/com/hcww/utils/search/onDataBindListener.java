/*
 * Callback that receives a list of T values to bind.
 */
package hcww.orchtech.com.hcww.utils.search;

import java.util.List;

public interface onDataBindListener<T> {
    void onDataBind(List<T> value);
}

/*
 * Callback that receives the search text when searching starts.
 */
package hcww.orchtech.com.hcww.utils.search;

public interface StartSearchingListener {
    void OnStartSearching(String text);
}

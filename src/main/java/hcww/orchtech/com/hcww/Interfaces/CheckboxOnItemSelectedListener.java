/*
 * Callback reporting a selection change together with an Integer count.
 */
package hcww.orchtech.com.hcww.Interfaces;

public interface CheckboxOnItemSelectedListener {
    void onItemSelected(Integer itemsSize, boolean isSelected);
}

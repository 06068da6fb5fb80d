/*
 * Fills a spinner from SpinnerDropDownItem values and uses position 0 as a hint row. The closed
 * spinner shows the text from setHint at position 0, or the first item's own text if no hint was
 * set. The dropdown always shows each item's own text, and isEnabled keeps row 0 from being picked
 * there.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.SpinnerDropDownItem;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerDropDownItem> {
    private Context context;
    private List<SpinnerDropDownItem> values;
    private String hint;

    public SpinnerAdapter(Context context, List<SpinnerDropDownItem> values) {
        // The layout's root must be a TextView, because getView and getDropDownView both cast to
        // it.
        super(context, android.R.layout.simple_spinner_dropdown_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        // Counts every value, including the hint row at position 0.
        return values.size();
    }

    /**
     * Read on each getView call at position 0; null falls back to the first item's text.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public SpinnerDropDownItem getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return values.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);

        // position == 0 ==> hint item, position != 0 ==> real item
        if (position == 0) {
            // The hint replaces only the displayed text, and getItem(0) still returns the first
            // value.
            if (hint != null) {
                view.setText(hint);
            } else {
                view.setText(values.get(position).getText());
            }
            view.setTextColor(context.getResources().getColor(R.color.home_color1));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.home_color1));
            view.setText(values.get(position).getText());
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Uses super.getView, so dropdown rows are built with the same layout as the closed
        // spinner.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        if (position == 0) {
            tv.setTextColor(context.getResources().getColor(R.color.home_color1));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.home_color1));
        }
        tv.setText(values.get(position).getText());
        return tv;
    }


    @Override
    public boolean isEnabled(int position) {
        // Disables the hint row in the dropdown, but a spinner that starts at selection 0 still
        // shows it when closed.
        return position != 0;
    }
}

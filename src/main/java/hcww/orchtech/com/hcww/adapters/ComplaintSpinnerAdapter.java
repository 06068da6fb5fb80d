/*
 * Spinner adapter over ComplaintSpinnerDropDownItem values that shows each item's getText in the
 * app's simple_spinner_dropdown_item layout. isEnabled turns position 0 off, so it acts as a
 * prompt the user cannot pick from the open list. Both the closed view and the drop-down rows come
 * from super.getView, and this class then sets their color and text.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.ComplaintSpinnerDropDownItem;

import java.util.List;

public class ComplaintSpinnerAdapter extends ArrayAdapter<ComplaintSpinnerDropDownItem> {

    private List<ComplaintSpinnerDropDownItem> values;
    private Context context;

    public ComplaintSpinnerAdapter(Context context, List<ComplaintSpinnerDropDownItem> values) {
        super(context, R.layout.simple_spinner_dropdown_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public ComplaintSpinnerDropDownItem getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return values.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the layout given to the constructor, and that layout
        // must be a TextView for this cast to hold.
        TextView label = (TextView) super.getView(position, convertView, parent);


        if (position == 0) {
            label.setTextColor(context.getResources().getColor(R.color.home_color1));

        } else {
            label.setTextColor(context.getResources().getColor(R.color.home_color1));

        }

        label.setText(values.get(position).getText());

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);

        if (position == 0) {
            label.setTextColor(context.getResources().getColor(R.color.home_color1));
        } else {
            label.setTextColor(context.getResources().getColor(R.color.home_color1));
        }


        label.setText(values.get(position).getText());
        return label;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling only affects the open list; the spinner still starts on position 0 unless the
        // caller selects another.
        return position != 0;
    }
}

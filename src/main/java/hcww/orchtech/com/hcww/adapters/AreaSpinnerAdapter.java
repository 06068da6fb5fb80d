/*
 * Spinner adapter over Area items that shows each item's title and treats position 0 as a
 * placeholder. isEnabled returns false for that position. In the closed spinner view it shows the
 * hint text when setHint has supplied one. Both views reuse the platform
 * simple_spinner_dropdown_item layout through super.getView, which is why the result can be cast
 * to TextView.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.Area;

import java.util.List;

public class AreaSpinnerAdapter extends ArrayAdapter<Area> {

    private List<Area> values;
    private Context context;
    private String hint;

    public AreaSpinnerAdapter(Context context, List<Area> values) {
        super(context, android.R.layout.simple_spinner_dropdown_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    //set hint
    public void setHint(String str){
        // getView reads the hint on each call, so setting it later takes effect on the next
        // redraw. Passing null brings back the first item's title at position 0.
        this.hint = str;
    }

    @Override
    public Area getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return values.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);


        if (position == 0) {


            if(hint != null){
                //set hint if any
                label.setText(hint);
            } else {
                label.setText(values.get(position).getTitle());
            }

            label.setTextColor(context.getResources().getColor(R.color.home_color1));

        } else {
            label.setTextColor(context.getResources().getColor(R.color.home_color1));

            label.setText(values.get(position).getTitle());

        }

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // The drop-down rows also come from super.getView, so they use the same layout as the
        // closed view. Position 0 shows its title here, never the hint.
        TextView label = (TextView) super.getView(position, convertView, parent);

        if (position == 0) {
            label.setTextColor(context.getResources().getColor(R.color.home_color1));
        } else {
            label.setTextColor(context.getResources().getColor(R.color.home_color1));
        }


        label.setText(values.get(position).getTitle());
        return label;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

}

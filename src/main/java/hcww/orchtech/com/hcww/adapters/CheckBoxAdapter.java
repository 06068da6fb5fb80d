/*
 * Shows a RecyclerView list of named checkboxes from CheckboxModel items and reports each toggle
 * to a CheckboxOnItemSelectedListener with the item's id and new state. Checked state lives in
 * checkedIds, not in the views, so onBindViewHolder rebuilds each checkbox from the set. It
 * detaches the previous listener, sets the checked flag, then attaches a fresh listener that
 * updates the set before notifying the caller.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import hcww.orchtech.com.hcww.Interfaces.CheckboxOnItemSelectedListener;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.CheckboxModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.ViewHolder> {

    private List<CheckboxModel> mData;
    private LayoutInflater mInflater;
    private Context context;
    private final CheckboxOnItemSelectedListener checkboxOnItemSelectedListener;
    /** Ids of the checked items, so a recycled checkbox shows its new item's state. */
    private final Set<Integer> checkedIds = new HashSet<>();

    public CheckBoxAdapter(Context context, List<CheckboxModel> data , CheckboxOnItemSelectedListener checkboxOnItemSelectedListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.checkboxOnItemSelectedListener = checkboxOnItemSelectedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_check_box, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CheckboxModel checkboxModel = mData.get(position);

        holder.rateCheckBox.setText(checkboxModel.getName());
        // The old listener is detached first, so restoring the state reports nothing.
        holder.rateCheckBox.setOnCheckedChangeListener(null);
        // Example: if ids 4 and 9 are checked and a recycled row now shows id 9, it comes up
        // checked; a row showing id 5 comes up clear.
        holder.rateCheckBox.setChecked(checkedIds.contains(checkboxModel.getId()));

        // With a null listener no change callback is attached.
        if (checkboxOnItemSelectedListener != null) {
            holder.rateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // The id is looked up by the position captured when this row was bound.
                        // HashSet add and remove make a repeated check or uncheck of the same id
                        // harmless.
                        checkedIds.add(mData.get(position).getId());
                    } else {
                        checkedIds.remove(mData.get(position).getId());
                    }
                    // This runs for both checking and unchecking, with b as the new state, so the
                    // receiver must handle both cases.
                    checkboxOnItemSelectedListener.onItemSelected(mData.get(position).getId(), b);
                }
            });
        }



    }


    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public CheckboxModel getItem(int position) {
        return mData.get(position);
    }


    /**
     * Holds only the checkbox; its text, checked state and listener are all reset on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox rateCheckBox;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            rateCheckBox = itemView.findViewById(R.id.rate_checkbox);
            this.itemView = itemView;

        }


    }





}

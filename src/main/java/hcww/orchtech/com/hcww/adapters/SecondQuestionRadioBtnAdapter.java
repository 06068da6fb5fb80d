/*
 * Renders the answers to one survey question as a single-choice list of radio buttons. The adapter
 * keeps the chosen row in mSelectedItem, which starts at -1 and is reported to the host during
 * construction. A tap on a row or on its button stores the new position, rebinds every row so only
 * that row is checked, and then reports the position through onUserSelectedRadioButton. The
 * hosting context must implement that interface.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.Survey.Answer;

import java.util.List;

public class SecondQuestionRadioBtnAdapter extends RecyclerView.Adapter<SecondQuestionRadioBtnAdapter.ViewHolder> {
    private List<Answer> mData;
    private LayoutInflater mInflater;
    private Context context;
    private int selectedPosition = -1;
    /**
     * Host callback, taken by casting the context in the constructor.
     */
    onUserSelectedRadioButton onUserSelectedRadioButton;
    String TAG=SecondQuestionRadioBtnAdapter.class.getName();
    /**
     * The value -1 means no answer has been chosen. Each row's checked state is worked out from
     * this value on bind rather than kept in the buttons.
     */
    private int mSelectedItem = -1;

    // data is passed into the constructor
    public SecondQuestionRadioBtnAdapter(Context context, List<Answer> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        // Throws ClassCastException if the context does not implement onUserSelectedRadioButton.
        this.onUserSelectedRadioButton = (onUserSelectedRadioButton) context;
        // Tells the host at once that no answer is selected yet.
        onUserSelectedRadioButton.onSecondQuestionItemSelected(mSelectedItem);
    }

    // inflates the row layout from xml when needed
    @Override
    public SecondQuestionRadioBtnAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_survey_radio_btn, parent, false);
        return new SecondQuestionRadioBtnAdapter.ViewHolder(view);
    }


    // binds the answer text and checked state to the radio button in each row
    @Override
    public void onBindViewHolder(SecondQuestionRadioBtnAdapter.ViewHolder holder, int position) {
        Answer answer = mData.get(position);
        holder.firstRadioBtn.setText(answer.getAnswerText());
        Log.e(TAG,"position>>>"+position);
        Log.e(TAG,"mSelectedItem>>>"+mSelectedItem);
        // For example, with mSelectedItem at 2 in a four-answer list, rebinding checks row 2 and
        // unchecks rows 0, 1 and 3, which also clears any checked state left on recycled buttons.
        holder.firstRadioBtn.setChecked(position == mSelectedItem);
        holder.firstRadioBtn.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the answer's own id, which RecyclerView consults only when stable ids are enabled.
        return mData.get(position).getAnswerId();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton firstRadioBtn;
        private LinearLayout linear_row;

        ViewHolder(View itemView) {
            super(itemView);
            firstRadioBtn = itemView.findViewById(R.id.first_radio_btn);
            linear_row = itemView.findViewById(R.id.ln_row);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // May be RecyclerView.NO_POSITION (-1) during a pending layout, which reads
                    // the same as no selection.
                    mSelectedItem = getAdapterPosition();
                    // Rebinds every row so that the previously checked button is cleared.
                    notifyItemRangeChanged(0, mData.size());
                    onUserSelectedRadioButton.onSecondQuestionItemSelected(mSelectedItem);
                }
            };
            linear_row.setOnClickListener(this);
            itemView.setOnClickListener(clickListener);
            // The button gets the same listener because a RadioButton takes its own tap and would
            // check itself without updating mSelectedItem.
            firstRadioBtn.setOnClickListener(clickListener);
        }

        @Override
        public void onClick(View view) {

        }
    }
    // convenience method for getting data at click position
    public Answer getItem(int position) {
        return mData.get(position);
    }


    private void itemCheckChanged(View v) {
        // Reads the position stored by setTag during binding, and throws if the view has no
        // Integer tag.
        selectedPosition = (Integer) v.getTag();
        notifyDataSetChanged();
    }

    public interface onUserSelectedRadioButton {
        void onSecondQuestionItemSelected(int position);
    }
}

/*
 * Shows a survey question's Answer items as single-choice radio rows and reports the chosen
 * position to the hosting context. mSelectedItem holds the one selected position, or -1 for none.
 * A tap on a row or its radio button stores the new position, rebinds every row so only that one
 * stays checked, and passes the position to onFirstQuestionItemSelected. The constructor casts the
 * Context to onUserSelectedRadioButton and reports -1 at once, so the host starts with no answer
 * chosen.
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

public class FirstQuestionRadioBtnAdapter extends RecyclerView.Adapter<FirstQuestionRadioBtnAdapter.ViewHolder> {

    private List<Answer> mData;
    private LayoutInflater mInflater;

    private Context context;

    private int selectedPosition = -1;

    String TAG = FirstQuestionRadioBtnAdapter.class.getName();

    /**
     * -1 matches no position, so every row binds unchecked until the user taps one.
     */
    private int mSelectedItem = -1;

    onUserSelectedRadioButton onUserSelectedRadioButton;

    public FirstQuestionRadioBtnAdapter(Context context, List<Answer> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        // The Context must implement onUserSelectedRadioButton, or this cast throws
        // ClassCastException.
        this.onUserSelectedRadioButton = (onUserSelectedRadioButton) context;

        onUserSelectedRadioButton.onFirstQuestionItemSelected(mSelectedItem);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_survey_radio_btn, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Answer answer = mData.get(position);

        holder.firstRadioBtn.setText(answer.getAnswerText());

        Log.e(TAG, "position>>>" + position);
        Log.e(TAG, "mSelectedItem>>>" + mSelectedItem);

        // The checked state comes from mSelectedItem on every bind, not from the view, so a
        // recycled row always shows its own position's state.
        holder.firstRadioBtn.setChecked(position == mSelectedItem);
        holder.firstRadioBtn.setTag(position);


    }


    @Override
    public long getItemId(int position) {
        return mData.get(position).getAnswerId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void itemCheckChanged(View view) {
        selectedPosition = (Integer) view.getTag();
        notifyDataSetChanged();
    }

    public Answer getItem(int position) {
        return mData.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton firstRadioBtn;
        private LinearLayout linear_row;

        ViewHolder(View itemView) {
            super(itemView);
            firstRadioBtn = itemView.findViewById(R.id.first_radio_btn);
            linear_row = (LinearLayout)itemView.findViewById(R.id.ln_row);



            View.OnClickListener clickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                        mSelectedItem = getAdapterPosition();
                        // Rebinding the whole range unchecks the previous choice. For example,
                        // with 4 answers, tapping row 2 after row 0 rebinds rows 0 to 3, and only
                        // row 2 stays checked.
                        notifyItemRangeChanged(0, mData.size());
                        onUserSelectedRadioButton.onFirstQuestionItemSelected(mSelectedItem);
                }
            };


            linear_row.setOnClickListener(this);
            itemView.setOnClickListener(clickListener);
            firstRadioBtn.setOnClickListener(clickListener);

        }


        @Override
        public void onClick(View view) {

        }
    }

    public interface onUserSelectedRadioButton {
        public void onFirstQuestionItemSelected(int position);
    }


}

package hcww.orchtech.com.hcww.utils.search;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import hcww.orchtech.com.hcww.R;

import java.util.List;

/**
 * Picker dialog with a search box above a list. The caller sets the adapter, the search listener
 * and the selection listener before show(). When the dialog opens, and whenever the search box is
 * cleared, the search listener is called with null; for any other text it is called with that
 * text. The listener answers through onDataBind with the rows to show. A tapped row is handed to
 * the selection listener, which closes the dialog with DismissView when it accepts the pick.
 */
public class CustomSearchDialogFragment<T> extends DialogFragment implements onDataBindListener<T> {

    private CustomSearchAdapter<T> mAdapter;
    private StartSearchingListener startSearchingListener;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public static <T> CustomSearchDialogFragment<T> newInstance() {
        return new CustomSearchDialogFragment<T>();
    }

    public void setAdapter(CustomSearchAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    public void setRequesDatatListener(StartSearchingListener startSearchingListener) {
        this.startSearchingListener = startSearchingListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onDataBind(List<T> value) {
        if (mAdapter != null) {
            mAdapter.setData(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_search_dialog, container, false);
        EditText searchEdit = (EditText) view.findViewById(R.id.search_edit_text);
        ListView searchList = (ListView) view.findViewById(R.id.search_list);

        searchList.setAdapter(mAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {
                if (onItemSelectedListener != null && mAdapter != null) {
                    onItemSelectedListener.onItemSelected(mAdapter.getItem(position), rowView);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                startSearching(s.toString());
            }
        });

        // Fills the list with every item.
        startSearching(null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog recreated by the system has lost its adapter and listeners, so it closes.
        if (mAdapter == null) {
            dismiss();
            return;
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void startSearching(String text) {
        if (startSearchingListener != null) {
            startSearchingListener.OnStartSearching(text == null || text.trim().isEmpty() ? null : text.trim());
        }
    }

    /**
     * Hides the keyboard opened by the search box and closes the dialog.
     */
    public void DismissView(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        dismiss();
    }
}

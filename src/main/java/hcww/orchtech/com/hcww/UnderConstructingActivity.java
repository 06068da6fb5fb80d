/*
 * Shows a placeholder screen: it sets the layout, binds the views, hides the logo and register
 * button, and sets the toolbar title to the under-construction string.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

public class UnderConstructingActivity extends BaseActivity {


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_constructing);
        ButterKnife.bind(this);
        // These views come from the base activity and exist only after ButterKnife.bind has run.
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.underConstruction));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}

/*
 * Hosts the profile screen: a read-only profile fragment is shown first, and tapping the edit icon
 * replaces it with the edit fragment in the same container. Both fragments are created once in
 * onCreate with the current lang and the shared Retrofit instance, and the edit fragment gets the
 * view fragment's arguments bundle when it is shown.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.fragment.ViewEditProfileFragment;
import hcww.orchtech.com.hcww.fragment.ViewProfileFragment;
import hcww.orchtech.com.hcww.system.App;

import retrofit2.Retrofit;

public class ProfileActivity extends BaseActivity {


    /**
     * The Retrofit instance comes from the App network component and is handed to both fragments,
     * not used directly here.
     */
    Retrofit retrofit;
    private FirebaseAnalytics mFirebaseAnalytics;

    @BindView(R.id.edit_img)
    ImageView editImg;

    private ViewProfileFragment viewProfileFragment;
    private ViewEditProfileFragment viewEditProfileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // dependency injection
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);
        Log.e("language", lang + "  ");

        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.my_profile));

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Both fragments are built up front, so every tap on the edit icon reuses the same edit
        // fragment instance.
        viewProfileFragment = ViewProfileFragment.newInstance(lang,retrofit);
        viewEditProfileFragment = ViewEditProfileFragment.newInstance(lang,retrofit);

        // replace, not add, so the container holds only the view fragment at start.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, viewProfileFragment).commit();



        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view fragment's arguments bundle is passed on as-is, so the edit fragment
                // starts from the same values the view fragment was created with.
                Bundle b = viewProfileFragment.getArguments();
                FragmentManager fragmentManager = getSupportFragmentManager();
                viewEditProfileFragment.setArguments(b);
                // The swap is not added to the back stack, so Back leaves the activity rather than
                // returning to the view fragment.
                fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.fragment_container, viewEditProfileFragment).commit();

            }
        });



    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Creates a binding for this activity and releases it at once, which sets editImg and the
        // base view fields to null.
        ButterKnife.bind(this).unbind();

    }

}

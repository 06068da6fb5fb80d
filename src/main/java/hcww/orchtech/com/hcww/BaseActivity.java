/*
 * Provides the shared shell for the app's screens: it applies the saved language before any layout
 * is inflated, wraps each subclass layout inside a drawer layout with a toolbar, notification
 * badge and navigation menu, and drives a counted loading overlay with a retry view. Navigation
 * menu selections open other screens, gate signed-in features behind a confirmation popup that
 * leads to login, toggle the language, and call the survey and logout endpoints through the
 * Retrofit instance taken from the application. The language in effect at creation is kept in
 * displayLang and checked again in onStart, so a change saved elsewhere recreates the screen.
 */
package hcww.orchtech.com.hcww;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

import hcww.orchtech.com.hcww.pojo.ActiveSurveyModel;
import hcww.orchtech.com.hcww.pojo.LogoutModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    private NavigationView navigationView;
    /**
     * Unread-notification count drawn as a badge on the toolbar icon; set through
     * updateNotificationsBadge and reset to zero on resume and when the notification area is
     * tapped.
     */
    public int mNotificationsCount = 0;
    @BindView(R.id.toolbar_title)
    TextView toolbarText;
    /**
     * Static, so every activity shares it: 1 when the applied locale's display language matches
     * English, 2 otherwise; getActiveSurvey uses it to pick which server message to show.
     */
    public static int lang;
    /**
     * Language code, "en" or "ar", in effect when this instance was created; onStart compares it
     * with the stored preference to detect a change saved by another screen.
     */
    private String displayLang;
    FrameLayout frameLayout;
    FrameLayout loadView;
    LinearLayout linearLayout;
    /**
     * Number of showProgress calls not yet matched by hideProgress; the overlay hides only when it
     * returns to zero.
     */
    int progressStackCount = 0;
    private Retrofit retrofit;
    BroadcastReceiver broadcastReceiver;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.logo_img)
    ImageView logoImg;
    private RequestOptions requestOptions = new RequestOptions();

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The locale is applied to the base context before setContentView below, so every string
        // and layout inflated afterwards resolves in the saved language.
        Locale locale = new Locale(MyPreferenceManager.init(this).getLang());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Shared Retrofit instance from the application's network component, used by
        // getActiveSurvey and logout.
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        Locale currentLocale = getResources().getConfiguration().locale;
        Log.e("current", currentLocale.getDisplayLanguage());
        // Both display names are rendered in the locale just applied, so they match only when
        // English is active; any other locale, such as Arabic, falls to lang 2.
        if (currentLocale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";

        }
        // Routed through the overridden setContentView, so the toolbar, drawer and progress views
        // are wired even before a subclass supplies its own layout.
        setContentView(R.layout.activity_base);
    }

    public void setupProgressBar() {
        // Caches the overlay container, loading view and failure view; must run after a layout is
        // set, since showProgress, hideProgress and showRetry use these fields without null
        // checks.
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        loadView = (FrameLayout) findViewById(R.id.load_view);
        linearLayout = (LinearLayout) findViewById(R.id.fail_view);

    }

    public void setUpToolBarAndNavMenu() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An empty title keeps the action bar from showing the activity label; the layout's own
        // toolbar_title view is bound separately.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        LinearLayout layout = (LinearLayout) findViewById(R.id.notification_layout);

        ImageView imgnotification = (ImageView) findViewById(R.id.notification_img);


        // The badge is redrawn from mNotificationsCount only for a signed-in user, and the icon's
        // drawable must be a LayerDrawable for the cast to succeed.
        if (MyPreferenceManager.init(this).isUserSigned()) {
            Utils.setBadgeCount(this, (LayerDrawable) imgnotification.getDrawable(), mNotificationsCount);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SINGLE_TOP reuses the history screen if it is already on top instead of stacking
                // another copy; the count is then zeroed, but the badge keeps its number until
                // setUpToolBarAndNavMenu runs again.
                startActivity(new Intent(BaseActivity.this, NotificationHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                clearNotification();
            }
        });


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_view);

        // The toggle links the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        navigationView = (NavigationView) findViewById(R.id.nav_view);

       TextView tv_app_version= (TextView)findViewById(R.id.tv_app_version);
        String app_version= this.getString(R.string.version)+ " "+BuildConfig.VERSION_NAME;
        tv_app_version.setText(app_version);

        navigationView.setNavigationItemSelectedListener(this);

        // Group id8 is shown only to signed-out users and id7 only to signed-in users; the same
        // rule is reapplied in onPrepareOptionsMenu and onResume because the sign-in state can
        // change while this screen is alive.
        if (MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupVisible(R.id.id8, false);
            navigationView.getMenu().setGroupVisible(R.id.id7, true);
        } else if (!MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupVisible(R.id.id8, true);
            navigationView.getMenu().setGroupVisible(R.id.id7, false);

        }

        // Enables groups id1 and id2 for a signed-in user; nothing here disables them for a
        // signed-out one, so their state otherwise stays as it already was.
        if (MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupEnabled(R.id.id1, true);
            navigationView.getMenu().setGroupEnabled(R.id.id2, true);
        }

    }

    /**
     * Stores the new count and rebuilds the toolbar and menu, which is the only path that redraws
     * the badge.
     */
    public void updateNotificationsBadge(int count) {
        mNotificationsCount = count;

        setUpToolBarAndNavMenu();
    }

    /**
     * Only resets the field; the visible badge is not redrawn here.
     */
    public void clearNotification() {
        mNotificationsCount = 0;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reapplies the navigation-group rule from setUpToolBarAndNavMenu each time the options
        // menu is prepared.
        if (MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupVisible(R.id.id8, false);
            navigationView.getMenu().setGroupVisible(R.id.id7, true);
        } else if (!MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupVisible(R.id.id8, true);
            navigationView.getMenu().setGroupVisible(R.id.id7, false);

        }

        if (MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupEnabled(R.id.id1, true);
            navigationView.getMenu().setGroupEnabled(R.id.id2, true);
        }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver held in broadcastReceiver from the local broadcast manager, then
        // binds and immediately unbinds through Butter Knife, which nulls the bound view fields.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_view);
        // A back press first closes an open drawer; only when the drawer is already closed does it
        // leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    static {
        // Runs once when the class loads, before any instance inflates views, so AppCompat can
        // load vector drawables from resources in every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Equal values do nothing; otherwise the screen restarts with its original intent so
        // onCreate reapplies the locale. Example: displayLang "en" while the preference now holds
        // "ar" triggers the restart.
        if (displayLang.equals(MyPreferenceManager.init(this).getLang())) {

        } else {
            finish();
            startActivity(getIntent());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyPreferenceManager.init(this).isUserSigned()) {

            Log.e("login success", "success");
            // This local lookup shadows the navigationView field; the blocks below act on the
            // field.
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getMenu().setGroupVisible(R.id.id7, true);
            navigationView.getMenu().setGroupVisible(R.id.id8, false);
        }

        // Sign-in may have happened in another screen such as LoginActivity, so visibility is
        // recomputed on every resume and the notification count is reset.
        if (MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupVisible(R.id.id8, false);
            navigationView.getMenu().setGroupVisible(R.id.id7, true);
        } else if (!MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupVisible(R.id.id8, true);
            navigationView.getMenu().setGroupVisible(R.id.id7, false);

        }

        if (MyPreferenceManager.init(this).isUserSigned()) {
            navigationView.getMenu().setGroupEnabled(R.id.id1, true);
            navigationView.getMenu().setGroupEnabled(R.id.id2, true);
        }
        clearNotification();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_view);
        // The drawer is closed before any action, so it is already shut when a popup appears or
        // the user returns.
        drawer.closeDrawer(GravityCompat.START);

        int id = item.getItemId();

        switch (id) {
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.home:
                // Already on the home screen, nothing is started; elsewhere MainActivity is opened
                // and this screen finished so it is not left in the back stack.
                if (this instanceof MainActivity) {

                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.contact_us:
                startActivity(new Intent(this, ContactUsListActivity.class));
                break;
            case R.id.help:
                startActivity(new Intent(this, HelpListActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.my_profile:
                // Signed-in users open the profile, with FLAG_ACTIVITY_CLEAR_TASK added outside
                // MainActivity. Signed-out users get a yes/no popup whose accept opens
                // LoginActivity and whose reject does nothing.
                if (this instanceof MainActivity) {
                    if (MyPreferenceManager.init(this).isUserSigned()) {
                        startActivity(new Intent(this, ProfileActivity.class));
                    } else {

                        Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.please_sign_in_first), true, true, new Helpers.OnClick() {
                            @Override
                            public void onAccept() {
                                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onReject() {
                            }
                        });

                    }
                } else {
                    if (MyPreferenceManager.init(this).isUserSigned()) {
                        startActivity(new Intent(this, ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }else {
                        Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.please_sign_in_first), true, true, new Helpers.OnClick() {
                            @Override
                            public void onAccept() {
                                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onReject() {
                            }
                        });

                    }

                }
                break;


            case R.id.logout:
                // Logout runs only after the user confirms the popup; rejecting leaves the session
                // untouched.
                Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.tv_log_out), true, true, new Helpers.OnClick() {
                    @Override
                    public void onAccept() {

                        logout();

                    }

                    @Override
                    public void onReject() {

                    }
                });

                break;

            case R.id.information:
                startActivity(new Intent(this,InformationCategoryActivity.class));
                break;
            case R.id.previous_complains:
                // Same sign-in gate as the profile item: signed-out users are offered the login
                // screen.
                if (MyPreferenceManager.init(this).isUserSigned()) {
                    startActivity(new Intent(this, PreviousComplaintActivity.class));
                } else {

                    Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.please_sign_in_first), true, true, new Helpers.OnClick() {
                        @Override
                        public void onAccept() {
                            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onReject() {
                        }
                    });

                }
                break;
            case R.id.language:
                // Toggles between the two supported languages: a stored "en" switches to "ar",
                // anything else switches to "en".
                if (MyPreferenceManager.init(this).getLang().equals("en")) {
                    changeLang("ar");

                } else {
                    changeLang("en");

                }
                break;
            case R.id.survey:
                if (MyPreferenceManager.init(this).isUserSigned()) {
                    // For signed-in users the active-survey request decides whether a survey
                    // screen opens.
                    getActiveSurvey();
                } else {

                    Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.please_sign_in_first), true, true, new Helpers.OnClick() {
                        @Override
                        public void onAccept() {
                            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onReject() {
                        }
                    });

                }
                break;
            case R.id.news:
                if (this instanceof MainActivity) {
                    startActivity(new Intent(this, NewsListActivity.class));
                } else {
                    // Outside MainActivity the news list is started with FLAG_ACTIVITY_CLEAR_TASK,
                    // as the profile item does.
                    startActivity(new Intent(this, NewsListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;

        }
        // Returning true marks the item as handled for every id, including ones no case matches.
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Wraps the given layout: activity_base is inflated as a DrawerLayout, the subclass layout
        // goes into its activity_content frame, and only after the combined tree is installed are
        // the toolbar, menu and progress views looked up, since those lookups search the
        // activity's installed views.
        DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(
                R.layout.activity_base, null);
        FrameLayout activityContainer = (FrameLayout) fullView.findViewById(R.id.activity_content);

        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        super.setContentView(fullView);
        setUpToolBarAndNavMenu();
        setupProgressBar();

    }

    public void showRetry(View.OnClickListener retryListener) {
        // Switches the overlay from loading to failure: container shown, loading view hidden,
        // failure view shown, with a tap on the card running retryListener. The no-op listener
        // makes the failure view consume taps so they do not reach the screen underneath.
        frameLayout.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("frameClick", "frameClick");
            }
        });
        CardView card = (CardView) findViewById(R.id.fail_view_button);
        card.setOnClickListener(retryListener);
    }

    public void hideProgress() {

        // Decrements but never below zero, and hides only at zero. Example: two showProgress calls
        // then one hideProgress leave the count at 1 and the overlay up; a second hideProgress
        // brings it to 0 and hides both the container and the loading view.
        if (progressStackCount != 0) {
            progressStackCount--;

        }
        Log.e("hideprogress", progressStackCount + " times");


        if (progressStackCount == 0) {
            Log.e("hideprogress", "hidden");

            frameLayout.setVisibility(View.GONE);
            loadView.setVisibility(View.GONE);
        }


    }

    public void showProgress() {
        progressStackCount++;
        Log.e("showprogress", progressStackCount + " times");


        // Only the first of nested calls changes views: the count moving from 0 to 1 shows the
        // loading view and hides the failure view, while later calls just raise the count. The
        // no-op listener makes the loading view consume taps.
        if (progressStackCount == 1) {
            Log.e("showprogress", "showing");
            loadView.setVisibility(View.VISIBLE);
            loadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("frameClick", "frameClick");
                }
            });
            linearLayout.setVisibility(View.GONE);
        }

    }

    public void changeLang(String lang) {
        // Any value other than "en" is stored as "ar".
        if (lang.equals("en")) {
            MyPreferenceManager.init(this).savelang("en");


        } else {
            MyPreferenceManager.init(this).savelang("ar");

        }

        Log.e("change lang", "jkghjghfhgfghfhgfhgf");

        try {
            Intent intent = new Intent();
            // A local LANG broadcast lets registered receivers react before this screen restarts
            // with its own intent so onCreate reapplies the locale.
            intent.setAction("LANG");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
        startActivity(getIntent());


    }


    public void glideImage(ImageView img, String imageUrl) {

        // Delegates to Helpers, passing the application context rather than the activity.
        Helpers.loadImageWithGlide(getApplicationContext(), img, imageUrl);

    }

    /**
     * Downscales an image file in place: a bounds-only decode reads its size, a power-of-two
     * sample size is derived, then the file is decoded at that size and written back as PNG over
     * the same path.
     */
    public void compressImage(File path) {


        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight, which are -1 when the file cannot be decoded.
        o.inJustDecodeBounds = true;
        o.inPreferredConfig = null;
        try {
            BitmapFactory.decodeFile(path.getAbsolutePath(), o);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("outsize", o.outWidth + " , " + o.outHeight);


        // power-of-two sample size that scales the longer side down to about 600px
        int sample_size = (int) Math.pow(2, (int) Math.ceil(Math.log(600 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
        // Worked values: a longer side of 2400 gives 600/2400 = 0.25, whose log base 0.5 is 2, so
        // 4; 1000 gives about 0.74, rounded up to 1, so 2; sides from 301 to 600 give exponent 0,
        // so 1; sides of 300 or less give a fraction truncated to 0, which BitmapFactory treats as
        // 1. After a failed bounds decode a fixed 4 is used.
        o.inJustDecodeBounds = false;
        if (o.outWidth != -1) {

            o.inSampleSize = sample_size;
            Log.e("sampling", sample_size + " sample successfully");

        } else {
            o.inSampleSize = 4;
            Log.e("sampling", sample_size + " faild");
        }
        Log.e("outsize", sample_size + " ");

        // PNG is lossless, so the quality argument 98 does not change the written data.
        Bitmap b = BitmapFactory.decodeFile(path.getAbsolutePath(), o);
        // A file that does not decode as an image is left as it is.
        if (b == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path.getAbsoluteFile());
            b.compress(Bitmap.CompressFormat.PNG, 98, out);
            out.close();
            // The bitmap is recycled right after compressing and must not be used afterwards.
            b.recycle();

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs the active-survey request behind the overlay. A successful response with surveyId -1
     * shows the server's message, English when lang is 1 and the other text otherwise; any other
     * id opens SurveyActivity with it under the extra "ID". A non-successful HTTP response only
     * hides the overlay.
     */
    private void getActiveSurvey() {


        showProgress();
        retrofit.create(Restapi.class).getActiveSurveyId().enqueue(new Callback<ActiveSurveyModel>() {

            @Override
            public void onResponse(Call<ActiveSurveyModel> call, final Response<ActiveSurveyModel> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getSurveyId() == -1) {
                        if (lang == 1) {
                            Toast.makeText(BaseActivity.this, response.body().getMessageEn(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BaseActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (response.body().getSurveyId() != -1) {
                        Intent intent = new Intent(BaseActivity.this, SurveyActivity.class);
                        intent.putExtra("ID", response.body().getSurveyId());
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailure(Call<ActiveSurveyModel> call, Throwable t) {

                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        finish();

                        startActivity(getIntent());
                    }
                });

            }
        });


    }

    /**
     * Sends the stored device id to the logout endpoint; any HTTP response hides the overlay, and
     * the session ends only for a successful one whose body also reports success 1.
     */
    private void logout() {

        showProgress();
        Log.e("userId",MyPreferenceManager.init(this).getUser().getUserId()+"  ");
        Log.e("deviceId",MyPreferenceManager.init(this).getUser().getDeviceId()+"  ");

        retrofit.create(Restapi.class).Logout(MyPreferenceManager.init(this).getUser().getDeviceId()
        ).enqueue(new Callback<LogoutModel>() {

            @Override
            public void onResponse(Call<LogoutModel> call, final Response<LogoutModel> response) {

                if (response.isSuccessful()) {
                    hideProgress();

                    if (response.body().getSuccess() == 1) {

                        finish();

                        // Preferences are cleared before MainActivity starts, so the new screen
                        // reads a signed-out state and shows the signed-out menu group.
                        MyPreferenceManager.init(BaseActivity.this).clear();
                        startActivity(new Intent(BaseActivity.this, MainActivity.class));
                        registerBtn.setVisibility(View.VISIBLE);

                    }

                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<LogoutModel> call, Throwable t) {

                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        finish();

                        startActivity(getIntent());
                    }
                });

            }
        });


    }


}

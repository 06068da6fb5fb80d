/*
 * Opens a payment page in a WebView. onCreate picks a numeric language code and a short language
 * tag from the resource locale, asks the API for the user's payment address and loads the string
 * form of the reply body with JavaScript enabled. Cookie acceptance is switched on once loading
 * starts. onStart compares the stored preference language with the tag chosen at creation and
 * recreates the activity when they differ, so the page is fetched again in the new language.
 */
package hcww.orchtech.com.hcww;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.ButterKnife;

import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentUrlActivity extends BaseActivity {

    Retrofit retrofit;
    WebView paymentWebView;
    private String TAG = PaymentUrlActivity.class.getSimpleName();
    /**
     * API language code: 1 for English and 2 for any other language.
     */
    private int lang;
    /**
     * Tag that onStart compares with the stored preference language; onCreate sets it first, since
     * it always runs before onStart.
     */
    private String displayLang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_url);
        final Locale currentLocale = this.getResources().getConfiguration().locale;
        final String currentLanguage = currentLocale.getDisplayLanguage();

        Log.e(TAG, "current" + currentLanguage);
        // Compares display names. For example, a locale shown as "English" gives 1 and "en", while
        // every other language, not only Arabic, maps to 2 and "ar".
        if (currentLanguage.equals(Locale.ENGLISH.getDisplayLanguage())) {

            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }
        ButterKnife.bind(this);

        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.payment_txt));

        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();

        paymentWebView = (WebView) findViewById(R.id.paymentWebView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        paymentWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = paymentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        showProgress();

        Call<Object> callPaymentUrl = retrofit.create(Restapi.class).getUserPaymentUrlCall(lang);
        callPaymentUrl.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                if (response.isSuccessful()) {

                    hideProgress();

                    // The body is typed Object, so whatever the converter produced is turned into
                    // the URL through toString.
                    paymentWebView.loadUrl(response.body().toString());

                    // Per-WebView third-party cookie control exists only from Lollipop on; older
                    // versions use the global cookie switch instead.
                    if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {

                        CookieManager.getInstance().setAcceptThirdPartyCookies(paymentWebView, true);

                    } else {

                        CookieManager.getInstance().setAcceptCookie(true);

                    }
                } else {
                    hideProgress();
                    Toast.makeText(PaymentUrlActivity.this, getString(R.string.failure_to_load), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {

                // The failure message is shown as a toast, and the WebView stays empty.
                hideProgress();
                Toast.makeText(PaymentUrlActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        ButterKnife.bind(this).unbind();

    }

    @Override
    protected void onStart() {
        super.onStart();
        String storedLang = MyPreferenceManager.init(this).getLang();
        // After the language is changed elsewhere, coming back here relaunches the same intent, so
        // onCreate works out lang and the payment address again.
        if (!displayLang.equals(storedLang)) {
            finish();
            startActivity(getIntent());
        }
    }
}

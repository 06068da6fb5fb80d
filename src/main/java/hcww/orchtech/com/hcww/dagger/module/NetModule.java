package hcww.orchtech.com.hcww.dagger.module;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import hcww.orchtech.com.hcww.system.MyPreferenceManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Network bindings: one Gson, one HTTP cache in the app's cache folder, one OkHttp client and one
 * Retrofit for the base URL given. The client is set up as Helpers.getClient sets up its own.
 */
@Module
public class NetModule {

    /**
     * Size of the HTTP cache kept in the app's cache folder, 10 MiB.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private String mBaseUrl;
    private Context context;

    public NetModule(String baseUrl, Context context) {
        this.mBaseUrl = baseUrl;
        this.context = context;
    }

    @Provides
    @Singleton
    Cache provideHttpCache(Application application) {
        return new Cache(application.getCacheDir(), CACHE_SIZE);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkhttpClient(Cache cache) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Bodies carry passwords and tokens, so they are not logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        return new OkHttpClient.Builder().cache(cache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // The user is read on every request, so a sign-in or sign-out takes effect
                        // at once; anonymous requests go without the headers.
                        if (MyPreferenceManager.init(context).isUserSigned()) {
                            builder
                                    .addHeader("Token", MyPreferenceManager.init(context).getUser().getApiToken())
                                    .addHeader("UserId", String.valueOf(MyPreferenceManager.init(context).getUser().getUserId()));
                            Log.e("header", "success");
                        }

                        return chain.proceed(builder.build());
                    }
                }).build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Scalars come before Gson so String bodies and responses are sent raw rather than as JSON
        // strings.
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(mBaseUrl)
                .client(okHttpClient)
                .build();
    }
}

/*
 * Wires NetModule and AppModule into one Retrofit graph. Gson and the Application are provided
 * first, an HTTP cache is built from the Application, an OkHttp client is built on that cache, and
 * Retrofit is built from Gson and the client. Each provider is wrapped in DoubleCheck, so every
 * object is created once on its first get and then reused. As a result, getRetrofit returns the
 * same instance for the life of the component. Instances are made only through Builder, which
 * requires both modules.
 */
package hcww.orchtech.com.hcww.dagger.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import hcww.orchtech.com.hcww.dagger.module.AppModule;
import hcww.orchtech.com.hcww.dagger.module.AppModule_ProvideApplicationFactory;
import hcww.orchtech.com.hcww.dagger.module.NetModule;
import hcww.orchtech.com.hcww.dagger.module.NetModule_ProvideGsonFactory;
import hcww.orchtech.com.hcww.dagger.module.NetModule_ProvideHttpCacheFactory;
import hcww.orchtech.com.hcww.dagger.module.NetModule_ProvideOkhttpClientFactory;
import hcww.orchtech.com.hcww.dagger.module.NetModule_ProvideRetrofitFactory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private Provider<Gson> provideGsonProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Cache> provideHttpCacheProvider;

  private Provider<OkHttpClient> provideOkhttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerNetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after the providers it depends on, because it captures them at
   * creation time. Nothing is built here; the objects are made lazily on the first getRetrofit
   * call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.provideHttpCacheProvider =
        DoubleCheck.provider(
            NetModule_ProvideHttpCacheFactory.create(
                builder.netModule, provideApplicationProvider));

    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkhttpClientFactory.create(builder.netModule, provideHttpCacheProvider));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideGsonProvider, provideOkhttpClientProvider));
  }

  @Override
  public Retrofit getRetrofit() {
    // The first call runs the whole chain: Gson, Application, Cache, OkHttpClient, then Retrofit.
    // Later calls return the cached Retrofit.
    return provideRetrofitProvider.get();
  }

  public static final class Builder {
    private NetModule netModule;

    private AppModule appModule;

    private Builder() {
    }

    /**
     * Fails if either module was never set. The setters already reject null, so a missing module
     * is the only way to fail here.
     */
    public NetComponent build() {
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerNetComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}

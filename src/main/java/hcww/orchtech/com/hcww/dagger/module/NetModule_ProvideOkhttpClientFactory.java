/*
 * Builds the OkHttp client through NetModule.provideOkhttpClient and draws the Cache it needs from
 * a cache provider.
 */
package hcww.orchtech.com.hcww.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkhttpClientFactory(NetModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache provider's get runs first, and a null client from provideOkhttpClient throws a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideOkhttpClient(cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static NetModule_ProvideOkhttpClientFactory create(
      NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkhttpClientFactory(module, cacheProvider);
  }
}

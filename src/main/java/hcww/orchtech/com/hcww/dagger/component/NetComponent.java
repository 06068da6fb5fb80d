/*
 * Declares the singleton-scoped graph over AppModule and NetModule; its only exposed object is the
 * shared Retrofit.
 */
package hcww.orchtech.com.hcww.dagger.component;

import dagger.Component;

import hcww.orchtech.com.hcww.dagger.module.AppModule;
import hcww.orchtech.com.hcww.dagger.module.NetModule;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class , NetModule.class})
public interface NetComponent {

    Retrofit getRetrofit();

}

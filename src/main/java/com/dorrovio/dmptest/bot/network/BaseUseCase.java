package com.dorrovio.dmptest.bot.network;

import java.lang.reflect.ParameterizedType;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of every use case: T is the Retrofit API interface the subclass calls. The request is sent on
 * an I/O thread and its result is delivered on the Android main thread.
 */
public abstract class BaseUseCase<T> {

    /** The backend's base URL, one setting for both clients: this machine by default. */
    public static String BASE_URL = System.getProperty("dmp.backend", "http://localhost:8080/");

    protected abstract Observable buildUseCaseObservable();

    protected T baseZhangClient() {
        return client();
    }

    protected T baseTestClient() {
        return client();
    }

    @SuppressWarnings("unchecked")
    private T client() {
        Class<T> api = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(api);
    }

    @SuppressWarnings("unchecked")
    public void execute(Subscriber subscriber) {
        buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

package com.dorrovio.dmptest.bot.network.subscriber;

import rx.Subscriber;

/**
 * Subscriber that hands a parsed reply to onSuccess and a failed request to onFailure. A reply whose
 * status is false is still a success here: callers check it themselves.
 */
public abstract class PureSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}

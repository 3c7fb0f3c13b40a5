/*
 * Base RxJava subscriber whose callbacks do nothing except pass errors to L.e; subclasses override
 * only what they need.
 */
package com.quameto.common;

import com.quameto.utils.L;

import rx.Subscriber;

/** 空实现的订阅者，按需重写 */
public class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        L.e(e);
    }

    @Override
    public void onNext(T t) {
    }
}

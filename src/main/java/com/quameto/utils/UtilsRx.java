package com.quameto.utils;

import rx.Subscriber;
import rx.Subscription;

/** RxJava 工具 */
public class UtilsRx {
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** 只关心 onNext 的订阅者，错误记日志 */
    public static class DefaultSubscriber<T> extends Subscriber<T> {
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
}

/*
 * RxJava 1 helpers: a null-tolerant unsubscribe, and a subscriber type that inherits all its
 * behaviour from SimpleSubscriber.
 */
package com.quameto.utils;

import com.quameto.common.SimpleSubscriber;

import rx.Subscription;

/** RxJava 工具 */
public class UtilsRx {
    public static void unsubscribe(Subscription subscription) {
        // Skips null subscriptions and ones already unsubscribed, so it can be called from
        // teardown code any number of times.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** 只关心 onNext 的订阅者，错误记日志（同 SimpleSubscriber） */
    public static class DefaultSubscriber<T> extends SimpleSubscriber<T> {
    }
}

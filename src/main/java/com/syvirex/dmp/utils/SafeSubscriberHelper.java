/*
 * Subscribes an observer through a wrapper so that, once the returned subscription is
 * unsubscribed, any event still delivered goes to a do-nothing observer instead of the real one.
 * safeSubscribe builds the wrapper, subscribes it, and returns a subscription that cancels the
 * upstream and then swaps the wrapper's target.
 */
package com.syvirex.dmp.utils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class SafeSubscriberHelper {

    public static <T> Subscription safeSubscribe(final Observable<T> observable, final Observer<T> observer) {
        final SafeObserver<T> safeObserver = new SafeObserver<T>(observer);
        final Subscription subscription = observable.subscribe(safeObserver);

        return new SafeSubscription(subscription, safeObserver);
    }

    private static class SafeObserver<T> implements Observer<T> {

        /**
         * One shared no-op target; the cast in unsubscribe works for any T because it ignores
         * every event.
         */
        private static final Observer<?> EMPTY = new EmptyObserver<>();

        /**
         * Volatile so a swap made on one thread is seen by a thread still delivering events.
         */
        private volatile Observer<T> observer;

        private SafeObserver(final Observer<T> observer) {
            this.observer = observer;
        }

        public void unsubscribe() {
            observer = (Observer<T>) EMPTY;
        }

        @Override
        public void onCompleted() {
            observer.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            observer.onError(e);
        }

        @Override
        public void onNext(T args) {
            observer.onNext(args);
        }
    }

    private static class SafeSubscription implements Subscription {

        private final Subscription subscription;
        private final SafeObserver observer;

        private SafeSubscription(final Subscription subscription, final SafeObserver observer) {
            this.subscription = subscription;
            this.observer = observer;
        }

        @Override
        public void unsubscribe() {
            // The upstream is cancelled first and the target swapped second, so anything emitted
            // in between is dropped.
            subscription.unsubscribe();
            observer.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            // Reflects only the upstream subscription, not the swap.
            return subscription.isUnsubscribed();
        }
    }

    public static class EmptyObserver<T> implements Observer<T> {
        @Override
        public void onCompleted() {
            // do nothing
        }

        @Override
        public void onError(Throwable e) {
            // do nothing
        }

        @Override
        public void onNext(T args) {
            // do nothing
        }
    }

}

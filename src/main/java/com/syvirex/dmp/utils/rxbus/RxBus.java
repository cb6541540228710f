package com.syvirex.dmp.utils.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus of the application: events sent from any thread reach every current subscriber
 */
public class RxBus {
    /**
     * The serialized subject lets send be called from several threads at once. A publish subject
     * replays nothing to later subscribers.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}

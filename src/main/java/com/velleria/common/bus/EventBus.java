/*
 * A process-wide RxJava bus. Each post records the value as its tag's latest in stickyEvents, then
 * pushes the tag and value as one Event into a serialized PublishSubject. observe filters that
 * stream by tag and unwraps the value, so a subscriber sees only posts made after it subscribes.
 * observeSticky adds the stored value in front when the tag has one. The other post, observe and
 * regist methods delegate to these; the regist ones move delivery to the Android main thread.
 */
package com.velleria.common.bus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线（RxJava）：事件按 tag 区分，每个 tag 保留最后一次的值供 observeSticky 使用。
 * common.event.EventBus / EventDispatcher、common.rxbus.EventBus / RxBus、common.bus.RxBus 都是它，
 * 共用同一个实例。
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /**
     * SerializedSubject allows post to be called from several threads at once. PublishSubject
     * replays nothing, which is why the latest values are kept in a separate map.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    /**
     * Latest value per tag, guarded by synchronizing on the map itself. Entries are overwritten
     * and never removed. A null value is still an entry, so containsKey decides whether a sticky
     * value exists.
     */
    private final Map<String, Object> stickyEvents = new HashMap<>();

    /**
     * Protected so the alias subclasses can extend it. An instance made with new has its own
     * subject and map, separate from INSTANCE.
     */
    protected EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    /**
     * 只有 tag 的事件，值就是 tag 本身
     */
    public void post(String tag) {
        post(tag, tag);
    }

    public void post(String tag, Object value) {
        // Store before emitting, so a subscriber arriving later can still read the value through
        // observeSticky.
        synchronized (stickyEvents) {
            stickyEvents.put(tag, value);
        }
        bus.onNext(new Event(tag, value));
    }

    public void put(String tag, Object value) {
        post(tag, value);
    }

    public void postEvent(String tag) {
        post(tag);
    }

    public void postEvent(String tag, Object value) {
        post(tag, value);
    }

    public void postWithValue(String tag, Object value) {
        post(tag, value);
    }

    public Observable<Object> observe(final String tag) {
        return bus.ofType(Event.class)
                .filter(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        // The tag given to observe must be non-null, since equals is called on it
                        // for every event.
                        return tag.equals(event.tag);
                    }
                })
                .map(new Func1<Event, Object>() {
                    @Override
                    public Object call(Event event) {
                        return event.value;
                    }
                });
    }

    public Observable<Object> toObservable(String tag) {
        return observe(tag);
    }

    /**
     * 先收到该 tag 最后一次的值（如有），再收到之后的事件
     */
    public Observable<Object> observeSticky(final String tag) {
        // defer reads the map at each subscription, not when observeSticky is called, so each
        // subscriber gets the value current at its own subscribe time.
        return Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                synchronized (stickyEvents) {
                    if (stickyEvents.containsKey(tag)) {
                        return observe(tag).startWith(stickyEvents.get(tag));
                    }
                }
                return observe(tag);
            }
        });
    }

    public Observable<Object> registOnUiThread(String tag) {
        // Only delivery moves to the main looper; post itself still runs on the caller's thread.
        return observe(tag).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> registStyickOnUiThread(String tag) {
        return observeSticky(tag).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Carries tag and value through the subject together. Because it is private,
     * ofType(Event.class) matches only what post emits.
     */
    private static class Event {
        final String tag;
        final Object value;

        Event(String tag, Object value) {
            this.tag = tag;
            this.value = value;
        }
    }
}

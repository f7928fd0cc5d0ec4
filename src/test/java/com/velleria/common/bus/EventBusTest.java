/*
 * Checks that the event singletons reached under different class names share one set of streams. A
 * post through EventDispatcher should reach a listener subscribed on RxBus, and a post under
 * another tag should not. A sticky observer that subscribes after two posts should get only the
 * latest value.
 */
package com.velleria.common.bus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;
import rx.functions.Action1;

public class EventBusTest {

    @Test
    public void postUnderOneNameReachesListenerOnAnother() {
        final List<Object> got = new ArrayList<>();
        Subscription s = com.velleria.common.rxbus.RxBus.getInstance().observe("T_CROSS")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        got.add(o);
                    }
                });
        com.velleria.common.event.EventDispatcher.getInstance().post("T_CROSS", 7);
        // This is posted under a different tag, so the size check below expects it not to reach
        // the T_CROSS listener.
        com.velleria.common.rxbus.RxBus.getDefault().postEvent("OTHER_TAG", 8);
        // Nothing waits between the posts and the asserts, so delivery is expected to happen
        // during post itself.
        s.unsubscribe();
        assertEquals(1, got.size());
        assertEquals(7, got.get(0));
    }

    @Test
    public void lateStickyListenerGetsLastValue() {
        com.velleria.common.event.EventBus.getInstance().post("T_STICKY", "first");
        com.velleria.common.event.EventBus.getInstance().post("T_STICKY", "last");
        final List<Object> got = new ArrayList<>();
        // This unqualified EventBus is the class in this package, not the one posted to above, so
        // sticky values are expected to be shared across both names.
        EventBus.getInstance().observeSticky("T_STICKY").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                got.add(o);
            }
        });
        assertEquals(1, got.size());
        assertEquals("last", got.get(0));
    }
}

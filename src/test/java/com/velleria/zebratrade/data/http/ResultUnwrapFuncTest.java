/*
 * Checks ResultUnwrapFunc, which turns a Result reply into an Observable. Code 1 emits the data,
 * null included, and completes; any other code emits no value and fails with a ResultException
 * carrying the code, the message and the whole Result. The unwrap helper subscribes a
 * TestSubscriber, and the tests assert on it right away, so they depend on the Observable emitting
 * during subscribe.
 */
package com.velleria.zebratrade.data.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;

import org.junit.Test;

import rx.observers.TestSubscriber;

public class ResultUnwrapFuncTest {

    private static <T> TestSubscriber<T> unwrap(Result<T> result) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        new ResultUnwrapFunc<T>().call(result).subscribe(subscriber);
        return subscriber;
    }

    @Test
    public void codeOneEmitsData() {
        TestSubscriber<String> s = unwrap(new Result<>(1, "ok", "0571-1234"));
        s.assertValue("0571-1234");
        s.assertCompleted();
    }

    @Test
    public void codeOneWithoutDataEmitsNull() {
        // A null payload must still count as one onNext, so callers of data-less requests still
        // get a signal before completion.
        TestSubscriber<Void> s = unwrap(new Result<Void>(1, "ok", null));
        s.assertValueCount(1);
        assertNull(s.getOnNextEvents().get(0));
        s.assertCompleted();
    }

    @Test
    public void otherCodeFailsWithCodeAndMessage() {
        Result<String> reply = new Result<>(4015, "请先确认订单", "partial");
        TestSubscriber<String> s = unwrap(reply);
        s.assertNoValues();
        Throwable e = s.getOnErrorEvents().get(0);
        assertTrue(e instanceof ResultException);
        assertEquals(4015, ((ResultException) e).getCode());
        assertEquals("请先确认订单", ((ResultException) e).getMsg());
        // The failing reply's data stays reachable through getResult, so a handler can still read
        // a partial payload.
        assertEquals("partial", ((ResultException) e).getResult().data);
    }
}

/*
 * Checks how ErrorHandler turns a thrown error into the code and message it shows on an
 * IErrorView. Server results keep their own code and text, connection and I/O failures become
 * network errors, and any other error becomes either the error the caller passes or SYSTEM_ERROR.
 * A recording view keeps the last showError arguments, and each test asserts on them after calling
 * the handler.
 */
package com.velleria.zebratrade.data.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velleria.zebratrade.data.base.IErrorView;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ConnectException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorHandlerTest {

    /**
     * Each showError call overwrites both fields, so a test that handles two errors in a row sees
     * only the second.
     */
    static class RecordingView implements IErrorView {
        int code;
        String msg;

        @Override
        public void showError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Test
    public void serverErrorKeepsItsCodeAndMessage() {
        RecordingView view = new RecordingView();
        // The ResultException's own code and text are expected to win over the PAY_FAIL passed as
        // the fallback.
        ErrorHandler.handle(view, new ResultException(203002, "该银行卡暂不支持"), ZebraError.PAY_FAIL);
        assertEquals(203002, view.code);
        assertEquals("该银行卡暂不支持", view.msg);
    }

    @Test
    public void networkErrorsBecomeNetworkMessages() {
        RecordingView view = new RecordingView();
        // ConnectException is a subclass of IOException, yet it is expected to map to
        // CONNECT_EXCEPTION rather than NET_ERROR, so the handler must test for the narrower type
        // first.
        ErrorHandler.handleError(view, new ConnectException("refused"), ZebraError.PAY_FAIL);
        assertEquals(ZebraError.CONNECT_EXCEPTION.code, view.code);
        ErrorHandler.handle(view, new IOException("reset"));
        assertEquals(ZebraError.NET_ERROR.code, view.code);
        assertEquals(ZebraError.NET_ERROR.msg, view.msg);
    }

    @Test
    public void otherErrorsFallBackToTheGivenError() {
        RecordingView view = new RecordingView();
        ErrorHandler.handleWithDefault(view, new IllegalStateException(), ZebraError.UPLOAD_FAILED);
        assertEquals(ZebraError.UPLOAD_FAILED.code, view.code);
        // With no fallback given, an error that is neither a result nor a network failure is
        // expected to show SYSTEM_ERROR.
        ErrorHandler.handle(view, new NullPointerException());
        assertEquals(ZebraError.SYSTEM_ERROR.code, view.code);
    }
}

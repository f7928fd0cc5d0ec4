package com.velleria.zebratrade.data.http.exception;

import com.velleria.zebratrade.data.http.Result;

/**
 * A reply whose code is not success, or an app-side error; carries code and message to the view.
 */
public class ResultException extends RuntimeException {

    private int code;
    private String msg;
    private Result result;

    public ResultException(int code, String msg) {
        // Passing msg to super keeps getMessage() equal to getMsg().
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public ResultException(ZebraError error) {
        this(error.code, error.msg);
    }

    public ResultException(Result<?> result) {
        this(result.code, result.msg);
        // Only this constructor keeps the reply. The other two leave result null.
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return msg;
    }

    public String getErrorMessage() {
        return msg;
    }

    /**
     * The failed reply itself; null when the exception was made from a code and message.
     */
    public Result getResult() {
        return result;
    }
}

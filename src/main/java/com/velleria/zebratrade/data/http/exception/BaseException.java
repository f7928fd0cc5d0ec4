package com.velleria.zebratrade.data.http.exception;

/**
 * Thrown inside streams to stop them; the handler reports it as a system error.
 */
public class BaseException extends RuntimeException {

    /**
     * Carries no message. ErrorHandler shows the default error for it, usually SYSTEM_ERROR.
     */
    public BaseException() {
        super();
    }
}

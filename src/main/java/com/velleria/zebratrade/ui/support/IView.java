/*
 * Callback contract for passing an error code and message to a screen.
 */
package com.velleria.zebratrade.ui.support;

public interface IView {

    void onError(int errorCode, String message);
}

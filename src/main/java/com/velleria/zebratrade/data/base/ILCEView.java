package com.velleria.zebratrade.data.base;

/**
 * A view with loading, content and error states.
 */
public interface ILCEView extends IErrorView {
    /**
     * show loading
     */
    void showLoading();

    /**
     * hide loading
     */
    void hideLoading();
}

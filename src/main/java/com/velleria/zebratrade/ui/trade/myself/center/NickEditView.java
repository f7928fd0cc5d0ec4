/*
 * Callbacks for nickname editing: a saved nickname or an error.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

public interface NickEditView {
    void showError(int id, String errorMessage);

    void onNickSaved(String nick);
}

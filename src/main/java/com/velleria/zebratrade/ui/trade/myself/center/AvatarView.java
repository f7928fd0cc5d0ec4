/*
 * Callbacks through which an avatar change reports the new image or an error.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

public interface AvatarView {
    void showError(int id, String errorMessage);

    void showAvatar(String imgUrl);
}

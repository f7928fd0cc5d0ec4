// Stand-in for OpenIM's IYWUIPushListener: told when any message comes for the logged-in account.
package com.alibaba.mobileim;

public interface IYWUIPushListener {
    void onMessageComing();
}

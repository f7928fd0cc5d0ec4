// Stand-in for OpenIM's IYWContact: an IM user.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();
}

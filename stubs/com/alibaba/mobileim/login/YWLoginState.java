// Stand-in for OpenIM's YWLoginState: where an IM account's login stands.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, logining, success, fail
}

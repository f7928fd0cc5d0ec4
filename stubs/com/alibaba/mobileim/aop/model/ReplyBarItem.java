// Stand-in for OpenIM's aop ReplyBarItem: an extra button of the chat's reply bar (the app adds none).
package com.alibaba.mobileim.aop.model;

public class ReplyBarItem {
}

// Stand-in for OpenIM's aop GoodsInfo: goods shown for a URL in a chat (the app shows none).
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}

/*
 * Holds a set of share channels as bits of one long. Each CHANNEL constant is a distinct power of
 * two; the two factories build preset masks, addChannel sets a bit and selectChannel tests one,
 * which ShareBoardDialog uses to decide which buttons to show.
 */
package com.velleria.zebratrade.thirdpart.umeng;

public class ShareOption {

    /**
     * 所有支持的通道
     */
    public static final long[] ALL_SUPPORT_CHANNEL = {1, 2, 4, 512, 1024, 2048};
    /**
     * 微信好友
     */
    public static final long CHANNEL_WX_FRIENDS = 1;
    /**
     * 朋友圈
     */
    public static final long CHANNEL_WX_TIMELINE = 2;
    /**
     * QQ
     */
    public static final long CHANNEL_QQ = 4;
    /**
     * 短信
     */
    public static final long CHANNEL_SMS = 512;
    /**
     * 复制
     */
    public static final long CHANNEL_COPY = 1024;
    /**
     * 二维码
     */
    public static final long CHANNEL_QRCODE = 2048;

    private long channels;

    public ShareOption(long channels) {
        this.channels = channels;
    }

    public static ShareOption createDefault() {
        // The addends are distinct bits, so the sum equals their OR: 3591.
        return new ShareOption(CHANNEL_WX_FRIENDS + CHANNEL_WX_TIMELINE + CHANNEL_QQ + CHANNEL_SMS + CHANNEL_COPY + CHANNEL_QRCODE);
    }

    public static ShareOption createOuter() {
        // Only the three app channels: 1+2+4 = 7.
        return new ShareOption(CHANNEL_WX_FRIENDS + CHANNEL_WX_TIMELINE + CHANNEL_QQ);
    }

    public void addChannel(long channel) {
        // The guard stops a repeated add from carrying: channels 1 plus an unguarded addChannel(1)
        // would give 2, the timeline bit.
        if((channels & channel) != channel) {
            channels += channel;
        }
    }

    /**
     * 判断是否选择了该通道
     */
    public boolean selectChannel(long channel) {
        // True only when every bit of the argument is set; mask 7 with 512 gives 0, so false, and
        // an argument of 0 is always true.
        return (channels & channel) == channel;
    }

}

/*
 * Bit mask of share channels, one bit per channel, that ShareDialog queries to decide which
 * buttons to show.
 */
package com.velleria.zebratrade.share;

/**
 * 分享选项
 *
 * 在ShareDialog中使用
 */
public class ShareOption {

    /**
     * 分享渠道：微信好友
     */
    public static final long CHANNEL_WX_FRIENDS	        = 0x0001;

    /**
     * 分享渠道：微信朋友圈
     */
    public static final long CHANNEL_WX_TIMELINE        = 0x0002;

    /**
     * 分享渠道：QQ
     */
    public static final long CHANNEL_QQ                 = 0x0004;

    /**
     * 分享渠道：短信
     */
    public static final long CHANNEL_SMS                = 0x0200;

    /**
     * 分享渠道：复制链接
     */
    public static final long CHANNEL_COPY_LINK          = 0x0400;

    /**
     * 分享渠道：二维码
     */
    public static final long CHANNEL_QR_CODE            = 0x0800;

    /**
     * ShareDialog reads this array by index, so reordering it changes which button each flag
     * controls.
     */
    public static final long[] CHANNELS = new long[] {
            CHANNEL_WX_FRIENDS, CHANNEL_WX_TIMELINE, CHANNEL_QQ,
            CHANNEL_SMS, CHANNEL_COPY_LINK, CHANNEL_QR_CODE
    };

    public static ShareOption defaultOption() {
        // The flags use distinct bits, so summing them equals OR-ing them: 0x0E07 here and 0x0007
        // for basicOption.
        return new ShareOption(CHANNEL_WX_FRIENDS + CHANNEL_WX_TIMELINE + CHANNEL_QQ +
                CHANNEL_SMS + CHANNEL_COPY_LINK + CHANNEL_QR_CODE);
    }

    /**
     * 仅包含微信好友、微信朋友圈、QQ
     */
    public static ShareOption basicOption() {
        return new ShareOption(CHANNEL_WX_FRIENDS + CHANNEL_WX_TIMELINE + CHANNEL_QQ);
    }

    /**
     * 渠道掩码
     */
    private long channels;

    public ShareOption(long channels) {
        this.channels = channels;
    }

    /**
     * 添加缺省的分享渠道
     */
    public void addChannel(long channel) {
        // Adds only when the mask is not already fully set, so a single-bit channel is never
        // counted twice: CHANNEL_SMS added to 0x0007 gives 0x0207, and adding it again leaves
        // 0x0207.
        if ((channels & channel) != channel) {
            channels += channel;
        }
    }

    /**
     * 是否开放指定的分享渠道
     */
    public boolean hasChannel(long channel) {
        // True only when every bit of the argument is set, so a mask of several channels needs all
        // of them.
        return  (channels & channel) == channel;
    }
}

package com.velleria.zebratrade.data.http.exception;

/**
 * App-side errors shown to the user; codes are the app's own (negative, apart from the server's codes).
 */
public enum ZebraError {
    /**
     * The codes run from -1001 to -1015. New entries need unused negative codes so they are never
     * confused with a server code.
     */
    CONNECT_EXCEPTION(-1001, "网络连接失败，请稍后重试"),
    NET_ERROR(-1002, "网络异常，请检查网络设置"),
    UPLOAD_FAILED(-1003, "上传失败，请重试"),
    RESULT_ERROR(-1004, "数据异常，请稍后重试"),
    SYSTEM_ERROR(-1005, "系统异常，请稍后重试"),
    PAY_FAIL(-1006, "支付失败"),
    CITY_NOT_SUPPORT(-1007, "当前城市暂不支持"),
    SCAN_LICENSE_PARTFAIL(-1008, "行驶证部分信息识别失败，请核对"),
    GPS_ERROR(-1009, "定位失败"),
    GPS_CANNOT_LOCATE(-1010, "无法定位，请检查定位权限"),
    AUDIT_ERROR(-1011, "审核失败，请重试"),
    UPLOAD_PART_FAILED(-1012, "部分图片上传失败，请重试"),
    UPLOAD_LICENSE_FAILED(-1013, "行驶证上传失败，请重试"),
    SUBMIT_CAR_FAIL(-1014, "车辆信息提交失败"),
    SAVE_FAILED(-1015, "保存失败");

    public final int code;
    public final String msg;
    /**
     * Same text as msg; callers use both names.
     */
    public final String message;

    ZebraError(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.message = msg;
    }
}

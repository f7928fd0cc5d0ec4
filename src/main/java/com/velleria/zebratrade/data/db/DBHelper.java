/*
 * Empties the image upload task and insure process tables. Local image files are left on disk.
 */
package com.velleria.zebratrade.data.db;

public class DBHelper {

    /**
     * 清除数据库
     */
    public static void clear() {
        ImageUploadTaskDAOHelper.getInstance().deleteAll();
        InsureProcessDAOHelper.getInstance().clear();
    }

}

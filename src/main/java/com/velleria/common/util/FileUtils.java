/*
 * Static file helpers for Android: read an asset into a string, save a bitmap under ROOT_DIR on
 * external storage, write text or stream contents to a path, and copy, delete and size files or
 * directory trees. Writers first call createParentDirs, which uses getParentPath to split off the
 * directory part before the FileWriter or FileOutputStream is opened. The text and stream writers
 * turn I/O failures into RuntimeException and close their streams quietly. saveBitmapToSd only
 * logs its errors. Directory operations recurse through listFiles.
 */
package com.velleria.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtils {
    /**
     * Computed once at class load from the external storage directory. The field is not final, so
     * it can be reassigned before use.
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory() + "/zebrainsure/";

    /**
     * 读取assets下的文件，返回字符串。
     */
    public static String readAssetAsString(Context context, String assetPath) throws IOException {
        String text;
        // Sizes the buffer by available() and fills it with a single read, then decodes the bytes
        // with the platform default charset.
        InputStream in = context.getAssets().open(assetPath);
        int size = in.available();
        byte[] buffer = new byte[size];
        in.read(buffer);
        in.close();
        text = new String(buffer);
        return text;
    }

    /**
     * 判断外部存储是否可用
     */
    public static boolean isSdCardMounted() {
        final String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 保存图片到SD卡
     */
    public static void saveBitmapToSd( String fileName, Bitmap bitmap) {
        // Does nothing when external storage is not mounted, and the caller gets no signal either
        // way.
        if (isSdCardMounted()) {
            OutputStream out = null;
            try {
                File image = new File(ROOT_DIR, fileName);
                out = new FileOutputStream(image);
                // Always JPEG at quality 100, whatever extension the file name has.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();

            } catch (Exception e) {
                // Failures are only logged, so callers cannot tell a saved file from a failed one.
                Log.e("FileWriter", "Error on writeImageFilToSD.", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e("FileWriter", "Error on close output.", e);
                    }
                }
            }
        }
    }

    /**
     * 将文本数据写入文件
     */
    public static boolean writeString(String path, String content, boolean append) {
        // Null or empty content returns false before the file is touched, so an existing file is
        // neither truncated nor appended to.
        if (StringUtils.isEmpty(content)) {
            return false;
        }

        FileWriter out = null;
        try {
            // Its result is not checked. If the directory still does not exist, the FileWriter
            // constructor throws, and that becomes a RuntimeException.
            createParentDirs(path);
            out = new FileWriter(path, append);
            out.write(content);
            return true;
        } catch (IOException e) {
            // Unchecked wrapper: the method either returns true or throws, and false comes only
            // from empty content.
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * 将文本数据写入文件
     */
    public static boolean writeString(String path, String content) {
        // Overwrites any existing file, since append is false.
        return writeString(path, content, false);
    }

    /**
     * 流拷贝到文件
     */
    public static boolean writeStream(String path, InputStream inputStream) {
        return writeStream(path, inputStream, false);
    }

    /**
     * 流拷贝到文件
     *
     * @param append      是否追加
     */
    public static boolean writeStream(String path, InputStream inputStream, boolean append) {
        File file = null;
        if (path != null) {
            file = new File(path);
        }
        // A null path becomes a null File and is passed on unchanged.
        return writeStream(file, inputStream, append);
    }

    /**
     * 流拷贝到文件
     */
    public static boolean writeStream(File file, InputStream inputStream, boolean append) {
        OutputStream out = null;
        try {
            createParentDirs(file.getAbsolutePath());
            out = new FileOutputStream(file, append);
            // Copies in 1024-byte chunks until read returns -1, so the whole input is consumed.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            IoUtils.closeQuietly(out);
            // Also closes the caller's input stream. Once a stream is passed in, this method owns
            // it, and it must not be reused afterwards.
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * 文件拷贝, 文件存在会覆盖
     */
    public static boolean copyFile(String sourcePath, String destPath) {
        InputStream inputStream = null;
        try {
            // Opening the source first means a missing source fails before the destination is
            // created or truncated.
            inputStream = new FileInputStream(sourcePath);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }

        // Uses the non-append overload, so an existing destination is overwritten. writeStream
        // also closes the FileInputStream opened here.
        return writeStream(destPath, inputStream);
    }

    /**
     * 获取文件的所在文件夹的路径
     */
    public static String getParentPath(String path) {
        // Example: "/sdcard/a/b.txt" gives "/sdcard/a", and "b.txt" gives "". "/b.txt" also gives
        // "", because the separator sits at index 0. Null or empty input comes back unchanged.
        String parentPath = path;
        if (!StringUtils.isEmpty(path)) {
            int pos = path.lastIndexOf(File.separator);
            if (pos == -1) {
                parentPath = "";
            } else {
                parentPath = path.substring(0, pos);
            }
        }
        return parentPath;
    }

    /**
     * 创建指定路径文件目录
     */
    public static boolean createParentDirs(String filePath) {
        String parentPath = getParentPath(filePath);
        // Covers null and the "" returned for bare names or root-level files, reporting false
        // without creating anything.
        if (StringUtils.isEmpty(parentPath)) {
            return false;
        }

        File parent = new File(parentPath);
        boolean successful = true;
        // mkdirs runs only when the path is missing or is a regular file. For a regular file it
        // fails, and false is returned.
        if (!(parent.exists() && parent.isDirectory())) {
            successful = parent.mkdirs();
        }

        return successful;
    }

    /**
     * 删除文件
     */
    public static boolean deletePath(String path) {
        // Starts at true, so an empty path or a path that does not exist counts as deleted.
        boolean ret = true;
        if (!StringUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    ret = file.delete();
                } else if (file.isDirectory()) {
                    // Children are removed first because File.delete cannot remove a non-empty
                    // directory. Their individual results are ignored; only the final delete of
                    // this directory decides the return value.
                    File[] files = file.listFiles();
                    for (File fileItem : files) {
                        if (fileItem.isFile()) {
                            fileItem.delete();
                        } else if (fileItem.isDirectory()) {
                            deletePath(fileItem.getAbsolutePath());
                        }
                    }
                    ret = file.delete();
                } else {
                    // The path exists but is neither a file nor a directory.
                    ret = false;
                }
            }
        }
        return ret;
    }

    public static double getSizeMb(File f) {
        // A file or directory that does not exist counts as 0 MB.
        if (!f.exists())
            return 0;
        double size = 0;
        if (f.isFile()) {
            DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            long fileS = f.length();
            // Example: 1572864 bytes / 1024 / 1024 = 1.5, formatted as "1.50" and parsed back as
            // 1.5.
            double fileMb = (double) fileS / 1024 / 1024;
            // Rounds through a formatted string to two decimals. The format always uses a dot
            // decimal mark, so the parse works in every locale.
            return Double.valueOf(df.format(fileMb));
        } else {
            File flist[] = f.listFiles();
            for (File tmp : flist) {
                // Each child is already rounded to two decimals before summing. A 4096-byte file
                // therefore counts as 0.00, and many small files can add up to 0.0.
                size += getSizeMb(tmp);
            }
            DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            return Double.valueOf(df.format(size));
        }

    }

    /**
     * Deletes every regular file in the tree but leaves each directory, including oldPath itself,
     * in place. A plain file passed in is simply deleted.
     */
    public static void clearDirectory(File oldPath) {
        if (oldPath.isDirectory()) {
            File[] files = oldPath.listFiles();
            for (File file : files) {
                clearDirectory(file);
            }
        } else {
            oldPath.delete();
        }
    }

    public static void deleteFileAndEmptyParent(String path) {
        if (!StringUtils.isEmpty(path)) {
            File target = new File(path);
            if (target.exists()) {
                // Taken before the deletion so it can still be checked once the target is gone.
                File parent = new File(path).getParentFile();
                FileUtils.deletePath(path);
                // Removes only the immediate parent, and only if it is left empty; higher
                // ancestors are never touched.
                if (parent.exists() && parent.list().length == 0) {
                    parent.delete();
                }
            }
        }
    }
}

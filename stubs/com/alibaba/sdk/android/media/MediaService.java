// Stand-in for the Alibaba media (file storage) service com.alibaba.sdk.android.media.MediaService.
// upload() really stores the file: on a worker thread it copies the content into the folder named by
// the system property "zebra.upload.dir" (default: a temp folder) under "dir/alias", the folder the
// backend stand-in serves, and answers the URL "zebra.upload.base" (default
// "http://127.0.0.1/files/") + that stored name in UploadTask.getResult(); then the listener hears
// onUploading and onUploadComplete, or onUploadFailed when the file cannot be read or stored.
package com.alibaba.sdk.android.media;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Both upload overloads go through start. It takes the alias from the options, or else from the
 * file's name or the given fileName, and cleans it with storedName. It then queues the read and
 * the write on a daemon worker pool and returns the task id at once. The listener hears the
 * outcome later, from the worker thread, and each success is also added to the shared STORED list.
 */
public class MediaService {

    /** Completed uploads in order (their results). */
    public static final List<UploadTask.Result> STORED =
            Collections.synchronizedList(new ArrayList<UploadTask.Result>());

    private static File defaultDir;

    private final ExecutorService worker = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "media-upload");
            t.setDaemon(true);
            return t;
        }
    });

    public MediaService() {
    }

    public String upload(final File file, String namespace, UploadOptions options, UploadListener listener) {
        final String fallback = file == null ? null : file.getName();
        return start(namespace, options, listener, fallback, new Source() {
            @Override
            public byte[] read() throws IOException {
                if (file == null || !file.isFile()) {
                    throw new IOException("文件不存在: " + file);
                }
                InputStream in = new FileInputStream(file);
                try {
                    return readAll(in);
                } finally {
                    in.close();
                }
            }
        });
    }

    public String upload(final byte[] content, String fileName, String namespace, UploadOptions options,
                         UploadListener listener) {
        return start(namespace, options, listener, fileName, new Source() {
            @Override
            public byte[] read() throws IOException {
                if (content == null) {
                    throw new IOException("内容为空");
                }
                return content;
            }
        });
    }

    /** Folder the uploads are stored in. */
    public static synchronized File uploadDir() {
        String dir = System.getProperty("zebra.upload.dir");
        if (dir != null && dir.length() > 0) {
            return new File(dir);
        }
        if (defaultDir == null) {
            defaultDir = new File(System.getProperty("java.io.tmpdir"), "zebra-upload");
        }
        return defaultDir;
    }

    /** URL prefix the stored names are served under. */
    public static String uploadBase() {
        return System.getProperty("zebra.upload.base", "http://127.0.0.1/files/");
    }

    private interface Source {
        byte[] read() throws IOException;
    }

    private String start(String namespace, UploadOptions options, final UploadListener listener,
                         String fallbackName, final Source source) {
        final UploadTask task = new UploadTask(UUID.randomUUID().toString(), namespace, options);
        final String alias = options != null && options.getAliases() != null && options.getAliases().length() > 0
                ? options.getAliases() : fallbackName;
        final String name = storedName(options == null ? null : options.getDir(), alias);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (name == null) {
                        throw new IOException("文件名无效");
                    }
                    byte[] data = source.read();
                    if (listener != null) {
                        listener.onUploading(task);
                    }
                    File target = new File(uploadDir(), name);
                    File parent = target.getParentFile();
                    if (!parent.mkdirs() && !parent.isDirectory()) {
                        throw new IOException("无法创建目录: " + parent);
                    }
                    OutputStream out = new FileOutputStream(target);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    UploadTask.Result result = new UploadTask.Result();
                    result.name = name;
                    result.uri = name;
                    result.url = uploadBase() + name;
                    result.size = data.length;
                    task.setResult(result);
                    STORED.add(result);
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onUploadFailed(task, new FailReason(e.getMessage()));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onUploadComplete(task);
                }
            }
        });
        return task.getId();
    }

    /** "dir/alias" without leading, doubled or trailing slashes; null for an empty or escaping name. */
    static String storedName(String dir, String alias) {
        // Example: dir "img//a/" with alias "b.jpg" splits on slashes or backslashes into img, a
        // and b.jpg, giving "img/a/b.jpg"; any ".." part makes the result null, which start turns
        // into onUploadFailed.
        if (alias == null || alias.length() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String joined = (dir == null ? "" : dir) + "/" + alias;
        for (String part : joined.split("[/\\\\]+")) {
            if (part.length() == 0 || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                return null;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(part);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}

// Replaces xUtils 2 for this app: loads images into views off the main thread, from an http(s) URL,
// a file path or "drawable://<resource id>", down-sampled to the configured size, with a memory
// cache and a disk cache of downloaded files. Loading pauses while a PauseOnScrollListener says so.
package com.lidroid.xutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.task.TaskHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Each display call first settles the decode size: 0 x 0 when the config shows originals, else its
 * max size if both sides are positive, else the screen size, so one uri can sit in the shared
 * memory cache under several keys like "uri#480x800". A memory hit is shown at once. Otherwise the
 * loading drawable is set, the view's pending uri is recorded, and a three-thread pool, blocking
 * first while paused, downloads to a file named by the uri's MD5 hex and decodes it. The sample
 * size doubles while both halved sides stay at least the target, so 4000x3000 at 1000x750 decodes
 * with 4. The result is posted to the main looper and dropped unless the view still waits for that
 * uri.
 */
public class BitmapUtils implements TaskHandler {

    private static final String DRAWABLE_PREFIX = "drawable://";
    private static final String FILE_PREFIX = "file://";
    private static final int TIMEOUT = 15 * 1000;

    /** Decoded bitmaps of all instances, keyed by uri and size. */
    private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** The uri each view is waiting for; a reused list row only shows its latest uri. Main thread only. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;
    private final ThreadPoolExecutor executor;
    private BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = true;
    private final Object pauseLock = new Object();
    private boolean paused;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
        executor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    // ---- configuration ----

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
        defaultDisplayConfig.setBitmapMaxSize(maxSize);
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        defaultDisplayConfig.setShowOriginal(showOriginal);
        return this;
    }

    public BitmapUtils configDefaultDisplayConfig(BitmapDisplayConfig displayConfig) {
        defaultDisplayConfig = displayConfig;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    // ---- caches ----

    public void clearMemoryCache() {
        MEMORY_CACHE.evictAll();
    }

    /** Drops this uri from the memory cache (all sizes) and from the disk cache. */
    public void clearCache(String uri) {
        if (uri == null) {
            return;
        }
        String prefix = uri + "#";
        for (String key : new ArrayList<String>(MEMORY_CACHE.snapshot().keySet())) {
            if (key.startsWith(prefix)) {
                MEMORY_CACHE.remove(key);
            }
        }
        diskFile(uri).delete();
    }

    // ---- TaskHandler ----

    @Override
    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    @Override
    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    @Override
    public boolean isPaused() {
        synchronized (pauseLock) {
            return paused;
        }
    }

    // ---- display ----

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
        display(container, uri, displayConfig, null);
    }

    /** Shows the loading drawable, then the image, or the load-failed drawable if it cannot be loaded. */
    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
            DefaultBitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : defaultDisplayConfig;
        final DefaultBitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        PENDING.remove(container);
        if (TextUtils.isEmpty(uri)) {
            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        if (uri.startsWith(DRAWABLE_PREFIX)) {
            Drawable drawable;
            try {
                drawable = context.getResources().getDrawable(Integer.parseInt(uri.substring(DRAWABLE_PREFIX.length())));
            } catch (NumberFormatException | Resources.NotFoundException e) {
                cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                return;
            }
            cb.setDrawable(container, drawable);
            return;
        }
        final int width;
        final int height;
        BitmapSize maxSize = config.getBitmapMaxSize();
        if (config.isShowOriginal()) {
            width = 0;
            height = 0;
        } else if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
            width = maxSize.getWidth();
            height = maxSize.getHeight();
        } else {
            BitmapSize screen = BitmapCommonUtils.getScreenSize(context);
            width = screen.getWidth();
            height = screen.getHeight();
        }
        final String key = uri + "#" + width + "x" + height;
        final boolean useMemory = memoryCacheEnabled;
        Bitmap cached = useMemory ? MEMORY_CACHE.get(key) : null;
        if (cached != null) {
            cb.onLoadCompleted(container, uri, cached);
            return;
        }
        cb.setDrawable(container, config.getLoadingDrawable());
        PENDING.put(container, uri);
        final boolean useDisk = diskCacheEnabled;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                Bitmap loaded;
                try {
                    loaded = load(uri, width, height, config.getBitmapConfig(), useDisk);
                } catch (IOException | OutOfMemoryError e) {
                    loaded = null;
                }
                if (loaded != null && useMemory) {
                    MEMORY_CACHE.put(key, loaded);
                }
                final Bitmap bitmap = loaded;
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(PENDING.get(container))) {
                            return;
                        }
                        PENDING.remove(container);
                        if (bitmap != null) {
                            cb.onLoadCompleted(container, uri, bitmap);
                        } else {
                            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Decodes the image of the uri, down-sampled to about width x height (0 x 0: full size); null if undecodable. */
    private Bitmap load(String uri, int width, int height, Bitmap.Config bitmapConfig, boolean useDisk)
            throws IOException {
        String path;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            if (useDisk) {
                File file = diskFile(uri);
                if (!file.exists()) {
                    download(uri, file);
                }
                path = file.getPath();
            } else {
                File tmp = File.createTempFile("img", null, context.getCacheDir());
                try {
                    download(uri, tmp);
                    return decode(tmp.getPath(), width, height, bitmapConfig);
                } finally {
                    tmp.delete();
                }
            }
        } else if (uri.startsWith(FILE_PREFIX)) {
            path = uri.substring(FILE_PREFIX.length());
        } else {
            path = uri;
        }
        return decode(path, width, height, bitmapConfig);
    }

    private static Bitmap decode(String path, int width, int height, Bitmap.Config bitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = bitmapConfig;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the reply body of the URL to the file (through a temporary file, so no half image stays). */
    private static void download(String uri, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        File part = File.createTempFile(file.getName(), ".part", dir);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            conn.disconnect();
            part.delete();
        }
    }

    private File diskFile(String uri) {
        return new File(new File(context.getCacheDir(), "xutils_bitmap"), md5(uri));
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

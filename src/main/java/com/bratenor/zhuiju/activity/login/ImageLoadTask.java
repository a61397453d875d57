/*
 * Loads a bitmap from a URL and shows it in an ImageView. As an AsyncTask, doInBackground runs
 * loadBitmap off the UI thread with the first execute argument as the URL. onPostExecute then
 * passes the result to showBitmap on the UI thread. If the download throws, loadBitmap decodes
 * output_image.jpg from external storage instead. downloadBitmap is a separate static, synchronous
 * path that buffers the whole response in memory before decoding.
 */
package com.bratenor.zhuiju.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] aobj) {
        // Only aobj[0] is read, and it must be a String or the cast throws on the background
        // thread.
        return loadBitmap(new String[]{(String) aobj[0]});
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap) obj);
    }

    public ImageLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    protected Bitmap loadBitmap(String[] as) {
        Bitmap bitmap;
        try {
            HttpURLConnection httpUrlConnection = (HttpURLConnection) (new URL(as[0])).openConnection();
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.connect();
            InputStream is = httpUrlConnection.getInputStream();
            // decodeStream returns null for data it cannot decode without throwing, so that case
            // skips the file fallback.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception exception) {
            exception.printStackTrace();//#debug #error
            // Any exception, a malformed URL included, leads here. decodeFile returns null when
            // the file is missing, so the result can still be null.
            bitmap = BitmapFactory.decodeFile((new File(Environment.getExternalStorageDirectory(), "output_image.jpg")).getPath());
        }

        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        // A null result leaves the view's current image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static Bitmap downloadBitmap(String s) {
        Bitmap bitmap = null;
        try {
            BufferedInputStream bufferedinputstream = new BufferedInputStream((new URL(s)).openStream(), 10);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(bytearrayoutputstream, 10);
            copyStream(bufferedinputstream, bufferedoutputstream);
            bufferedoutputstream.flush();
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            // Undecodable bytes give null, and so does an IOException, which skips this line.
            bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();//#debug #error
        }
        return bitmap;
    }

    private static void copyStream(InputStream inputstream, OutputStream outputstream) throws IOException {
        byte abyte0[] = new byte[10];
        do {
            int i = inputstream.read(abyte0);
            // read returns -1 at end of stream, which ends the copy; otherwise the bytes just
            // read, up to ten, are written out.
            if (i == -1)

                return;
            outputstream.write(abyte0, 0, i);
        } while (true);
    }

    private ImageView imageView;
}

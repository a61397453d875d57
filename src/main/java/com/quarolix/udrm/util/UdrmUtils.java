package com.quarolix.udrm.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

public class UdrmUtils
{
    /** Tag used for log messages. */
    public static final String TAG = "UDRM/Util";

    /**
     * Never assigned in this class, so getCacheDir returns null unless it is set elsewhere.
     */
    private static String cacheDir = null;
    private static boolean isDebug = false;

    public static void showToast(Context context, int resId, int duration)
    {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, int resId)
    {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Converts an URI string to a file object.
     *
     * @param uri
     *            An URI string; a <strong>file://</strong> prefix is removed.
     * @return A file object for the decoded path.
     */
    public static File toFile(String uri)
    {
        return new File(((uri = Uri.decode(uri)).replace(
                             "file://", "")));
    }

    /**
     * Gets file name without extension.
     *
     * @param uri
     *            A file URI string.
     * @return A file name without extension.
     */
    public static String getFileNameWithoutExtension(String uri)
    {
        // Requires a '.' after the last '/'. Otherwise the end index is below the start and
        // substring throws. Decoding happens after slicing, so encoded slashes or dots do not move
        // the cut.
        return Uri.decode(uri.substring(
                              uri.lastIndexOf('/') + 1, uri.lastIndexOf('.')));
    }

    //--String--//

    /**
     * Trims the last slash of a path if the path is not root.
     */
    public static String trimTrailingSlash(String path)
    {
        // The length check keeps "/" as is, so the root path never becomes empty.
        if (path.endsWith("/") && path.length() > 1)
        {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Formats a duration in milliseconds to string in format
     * <strong>H:MM:ss</strong>, time units longer than hours will be counted
     * to hours, for example in the string the hour may be 100 if the hours are
     * longer than one hundred.
     *
     * @param milliseconds
     *            Milliseconds of duration, can be negative.
     */
    public static String formatDuration(long milliseconds)
    {
        boolean negative = false;

        if (milliseconds < 0)
        {
            negative = true;
        }
        // The sign is taken off first so the modulo parts stay non-negative. Sub-second remainders
        // are truncated, e.g. 3723000 gives "1:02:03" and -61000 gives "-1:01".
        long second = Math.abs(milliseconds) / 1000;
        long sec = second % 60;
        long minute = second / 60;
        long min = minute % 60;
        long hour = minute / 60;
        DecimalFormat df = new DecimalFormat("00");

        if (hour > 0)
        {
            // Hours are not wrapped at 24, so 100 hours prints as "100:00:00".
            return ((negative) ? "-" : "") + (int) hour + ":" + df.format(min) + ":"
                   + df.format(sec);
        }
        else
        {
            // Minutes are unpadded when there is no hour part, e.g. 5000 gives "0:05".
            return ((negative) ? "-" : "") + min + ":" + df.format(sec);
        }
    }

    /**
     * Scales a bitmap to specified width (in DIP [Density-independent Pixel]).
     *
     * @param width
     *            Width in DIP.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int width)
    {
        if (bitmap != null)
        {
            Resources res = context.getResources();
            float scale = res.getDisplayMetrics().density;
            // Converts DIP to pixels, e.g. density 2.0 and width 100 give 200.
            width = (int)(scale * width);
            // Height keeps the aspect ratio: a 400x300 bitmap at width 200 gets height 300*200/400
            // = 150. The product is computed in int before the cast.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, (int)((double)(bitmap.getHeight() * width) / bitmap.getWidth()), true);
        }
        return bitmap;
    }

    /**
     * Crops transparent or black borders, scanning from the middle row and
     * column towards the edges. The bitmap is returned as it is when the
     * borders reach within 10 pixels of the centre.
     */
    public static Bitmap cropBlackBorders(Bitmap bitmap, int width, int height)
    {
        int x1 = 0;
        int y1 = 0;

        // A pixel value of 0 is fully transparent, and both opposite edges must match for a row to
        // count as border. The scan stops at the first non-border pair.
        for (int i = 0; i < height / 2; i++)
        {
            int pixel1 = bitmap.getPixel(width / 2, i);
            int pixel2 = bitmap.getPixel(width / 2, height - i - 1);
            if (pixel1 == 0 || pixel1 == Color.BLACK)
            {
                if (pixel2 == 0 || pixel2 == Color.BLACK)
                {
                    y1 = i;
                    continue;
                }
            }
            break;
        }

        for (int i = 0; i < width / 2; i++)
        {
            int pixel1 = bitmap.getPixel(i, height / 2);
            int pixel2 = bitmap.getPixel(width - i - 1, height / 2);
            if (pixel1 == 0 || pixel1 == Color.BLACK)
            {
                if (pixel2 == 0 || pixel2 == Color.BLACK)
                {
                    x1 = i;
                    continue;
                }
            }
            break;
        }

        // With width 100, any side border of 40 or more keeps the original bitmap. This avoids
        // cropping nearly uniform images to a sliver.
        bitmap = (((x1 >= width / 2 - 10) || (y1 >= height / 2 - 10)) ?
                  bitmap
                  : Bitmap.createBitmap(bitmap, x1, y1, width - 2 * x1, height - 2 * y1));

        return bitmap;
    }

    //== Application misc. ==//

    /**
     * Checks whether API level is at least 9.
     */
    public static boolean isApiLevelAtLeast9()
    {
        int ver = Build.VERSION.SDK_INT;
        // API 9.
        return ver >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Checks whether API level is at least 11.
     */
    public static boolean isApiLevelAtLeast11()
    {
        int ver = Build.VERSION.SDK_INT;
        // API 11.
        return ver >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Checks whether API level is at least 14.
     */
    public static boolean isApiLevelAtLeast14()
    {
        int ver = Build.VERSION.SDK_INT;
        // API 14.
        return ver >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Gets cache directory of Udrm.
     */
    public static String getCacheDir()
    {
        return cacheDir;
    }
}

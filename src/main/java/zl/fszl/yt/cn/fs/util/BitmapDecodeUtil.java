/*
 * Decodes images from a file path or a resource at reduced size, and saves bitmaps as compressed
 * files on external storage. Both decode methods run two passes. A bounds-only pass reads the
 * original size, calculateInSampleSize turns it into a power-of-two subsampling factor, and a
 * second pass decodes the pixels with that factor. saveBitmap writes into a fixed camera folder
 * and returns the absolute path.
 */
package zl.fszl.yt.cn.fs.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapDecodeUtil {


    private static String TAG = BitmapDecodeUtil.class.getName();

    /**
     * 通过BitmapFactory.Options来缩放图片，主要用到了options的inSampleSize属性。这个方法会根据传入的宽高，计算出真正的inSampleSize值，
     * 计算inSampleSize的过程很简单，就不解释了。
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        final String type = options.outMimeType;
        Log.e("Bitmap decode", "imageHeight = " + height + ",imageWidth = " + width
                + ",imageType = " + type);
        // 如果原图的高或者宽大于传入的宽高，就进行缩放
        if (height > reqHeight || width > reqWidth) {
            // 得到原图的宽高的一半
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize >= reqHeight) && (halfWidth / inSampleSize >= reqWidth)) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 传入原图的路径以及需要转换的宽高，此方法就会进行缩放图片的动作，返回转换后的图片。
     */
    public static Bitmap decodeSampledBitmap(String picPath, int reqWidth, int reqHeight) {
        Bitmap bm;
        // A zero or negative size from either dimension resets both to 512×512.
        if (reqWidth <= 0 || reqHeight <= 0) {
            reqHeight = 512;
            reqWidth = 512;
        }
        /**
         * 通过BitmapFactory.Options设置inJustDecodeBounds为true，获取到outHeight（图片原始高度）和
         * outWidth（图片原始宽度），目的是为了计算图片的缩放值。获取到缩放值后再次通过BitmapFactory.decodeFile读取文件（此时inJustDecodeBounds已设置回false）
          */
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size and MIME type are filled in, so the Options
        // object holds what calculateInSampleSize reads.
        bm = BitmapFactory.decodeFile(picPath, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(picPath, options);
        return bm;
    }

    /**
     * 除了解析指定路径的图片以外，可以直接获取resoure里的资源图片
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Unlike decodeSampledBitmap, no default is applied here for non-positive sizes.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

        return bitmap;
    }

    /**
     * @param bitmap Bitmap对象
     * @param name   图片名称
     * @param extension 图片扩展名（.png/.jpg/.jpeg）
     * @return 返回图片路径
     * @throws IOException IO异常
     */
    public static String saveBitmap(Bitmap bitmap, String name, String extension)
            throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + extension);
        // createNewFile leaves an existing file in place, and the FileOutputStream below then
        // truncates it.
        file.createNewFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 40 for both formats; PNG is lossless and ignores it. Any other extension
            // writes nothing, leaving an empty file whose path is still returned.
            if (extension.equalsIgnoreCase(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
            } else if (extension.equalsIgnoreCase(".jpeg")
                    || extension.equalsIgnoreCase(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            }

            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The exception is printed and then rethrown, so the caller still sees the failure.
            throw e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Logs the saved size in whole kilobytes.
        Log.e(TAG, file.length() / 1024 + "");
        return file.getAbsolutePath();
    }
}

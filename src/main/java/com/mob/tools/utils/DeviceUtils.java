/*
 * Device helpers. One picks a cache directory and creates it, preferring external storage when it
 * is mounted and otherwise using the app's internal files directory. The other reads the screen
 * size in pixels, taking a different API path on older platform levels. Failures are logged
 * through ToolsLog, and the screen size falls back to {0, 0}.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mob.tools.ToolsLog;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 设备相关的工具
 */
public final class DeviceUtils {
    private static String sdkFolder;

    public static String getCacheDir(Context context, String dirname) {
        String dirPath = sdkFolder;
        // A null or empty sdkFolder falls back to a fixed folder name.
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = "ShareSDK";
        }
        String cachePath = context.getFilesDir().getAbsolutePath() + "/" + dirPath + "/cache/";
        AppContext2 appc = AppContext2.getInstance(context);
        // appc is non-null here, because context was already dereferenced above. For example, with
        // storage mounted and package com.example.app, the path becomes <external
        // root>/<folder>/com.example.app/cache/. Without mounted storage it is <files
        // dir>/<folder>/cache/, with no package segment.
        if (AppContext2.isExternalStorageMounted()) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + dirPath
                    + "/" + appc.getPackageName()
                    + "/cache/";
        }
        // A non-empty dirname adds one subfolder, so "img" gives .../cache/img/.
        if (!TextUtils.isEmpty(dirname)) {
            cachePath += dirname + "/";
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            // Creates any missing parent folders as well.
            file.mkdirs();
        }
        return cachePath;
    }

    /**
     * 获取屏幕尺寸,兼容低版本，[0]为width，[1]为height
     *
     * @param context 上下文信息
     * @return [0]width,[1]height的数组
     */
    public static int[] getScreenSize(Context context) {
        //[0]width,[1]height
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable t) {
            ToolsLog.getInstance().printThrowable(t);
        }
        if (wm == null) {
            return new int[]{0, 0};
        }
        Display display = wm.getDefaultDisplay();
        // Below API 13, the size comes from DisplayMetrics. From 13 on, getRealSize is called by
        // reflection. If that method is missing or the call throws, the catch logs the error and
        // the method returns {0, 0}.
        if (Build.VERSION.SDK_INT < 13) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return new int[]{dm.widthPixels, dm.heightPixels};
        } else {//如果sdk版本过低，就会采用DisplayMetrics 的方式，虽然不完美，但是至少能用
            Point point = new Point();
            try {
                Method method = display.getClass().getMethod("getRealSize", Point.class);
                method.setAccessible(true);
                method.invoke(display, point);
                return new int[]{point.x, point.y};
            } catch (Throwable t) {
                ToolsLog.getInstance().printThrowable(t);
            }
        }
        return new int[]{0, 0};
    }
}

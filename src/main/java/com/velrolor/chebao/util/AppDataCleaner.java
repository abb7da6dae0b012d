/*
 * Deletes everything inside the cache directory and inside each entry of the app's data directory
 * except lib, keeping those top-level directories themselves.
 */
package com.velrolor.chebao.util;

import com.velrolor.chebao.AppContext;

import java.io.File;

/**
 * 清除应用的缓存和数据(文件、数据库、设置), 应用随后退出
 */
public final class AppDataCleaner {

    private AppDataCleaner() {
    }

    public static void clean() {
        AppContext context = AppContext.getInstance();
        deleteContents(context.getCacheDir());
        File dataDir = new File(context.getApplicationInfo().dataDir);
        File[] children = dataDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!"lib".equals(child.getName())) {
                    deleteContents(child);
                }
            }
        }
    }

    private static void deleteContents(File dir) {
        // A plain file or an unlistable directory gives null here, so the recursion stops at
        // files.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Children are emptied before they are deleted, because File.delete fails on a
                // non-empty directory. The delete result is ignored.
                child.delete();
            }
        }
    }
}

/*
 * Clears and measures three on-disk caches: two folders at paths taken from SC and the web view
 * cache folder returned by the Tencent CacheManager. clearCache maps one of three int codes to a
 * root and deletes it depth-first. cacheSize sums file lengths under the same roots, and
 * clearAllCache clears all three in turn.
 */
package com.gardara.benefit.manager;

import com.tencent.smtt.sdk.CacheManager;
import com.gardara.benefit.R;
import com.gardara.benefit.base.App;
import com.gardara.benefit.base.SC;
import com.xycode.xylibrary.utils.L;

import java.io.File;

public class FileCacheManager {
    
    
    /**
     * These are the codes clearCache accepts; any other int leaves temp null, and
     * deleteRecursively then does nothing.
     */
    public static final int HEAD_CACHE = 1000;
    public static final int WEB_VIEW_CACHE = 1002;
    public static final int EVALUATE_CACHE = 1001;
   
    public static void clearCache(int cache){
        File temp = null;
        switch (cache){
            case HEAD_CACHE:
                temp = new File(SC.HEAD_CACHE);
                break;
            case EVALUATE_CACHE:
                temp = new File(SC.EVALUATE);
                break;
            case WEB_VIEW_CACHE:
                temp = CacheManager.getCacheFileBaseDir();
                break;
        }
        deleteRecursively(temp);
    }
    
    /**
     * Children are deleted before their directory, because a non-empty directory cannot be
     * removed; the root goes too, and a log line is written for every existing path visited.
     */
    private static void deleteRecursively(File fileCache) {
        if (null != fileCache && fileCache.exists()) {
            if (fileCache.isFile()) {
                fileCache.delete();
            } else if (fileCache.isDirectory()) {
                File[] files = fileCache.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            fileCache.delete();
            L.e(fileCache.getAbsolutePath() + " : " + App.getInstance().getString(R.string.file_cache_cleared));
        }
    }
    
    /**
     * Adds the sizes of the files under the three root paths. A missing path adds nothing.
     */
    public static long cacheSize(){
        long temp = 0;
        File cache = CacheManager.getCacheFileBaseDir();
        if(cache.exists())temp += fileSize(cache);
        cache = new File(SC.HEAD_CACHE);
        if(cache.exists())temp += fileSize(cache);
        cache = new File(SC.EVALUATE);
        if(cache.exists())temp += fileSize(cache);
        return temp;
    }

    /**
     * A file's length, or for a directory the sum over everything in it.
     */
    private static long fileSize(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a non-directory or on an I/O error, so that path counts its own
        // length, while an empty directory gives an empty array and adds 0.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += fileSize(f);
        }
        return size;
    }
    
    /**
     * Each root is cleared independently, so the order of these calls does not change the result.
     */
    public static void clearAllCache(){
        clearCache(HEAD_CACHE);
        clearCache(EVALUATE_CACHE);
        clearCache(WEB_VIEW_CACHE);
    }
}

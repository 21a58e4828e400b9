/*
 * Tracks one local image through its upload. The object starts from a File and later receives a
 * display URL, the server path and an uploaded flag. The static check looks across a whole list to
 * see whether every upload has finished.
 */
package com.gardara.benefit.bean;

import java.io.File;
import java.util.List;

/**
 * 待上传的图片：url 用于显示，上传成功后 filePath 为服务器上的路径。
 */
public class FileData {

    private File file;
    private String url;
    private String filePath;
    private boolean uploaded;

    /**
     * Only the file is stored; the fileId argument is not kept. The url and server path start null
     * and the uploaded flag starts false.
     */
    public FileData(File file, String fileId) {
        this.file = file;
    }

    //是否全部上传完成
    public static boolean isAllUploaded(List<FileData> list) {
        for (FileData data : list) {
            if (!data.isUploaded()) {
                return false;
            }
        }
        return true;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}

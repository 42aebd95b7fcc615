/* Stand-in for the Tencent cloud upload SDK's FileInfo (com.tencent.upload.task.data): where an uploaded file is. */
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;

    public FileInfo(String url) {
        this.url = url;
    }
}

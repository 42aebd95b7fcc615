/* Stand-in for the Tencent cloud upload SDK's Const (com.tencent.upload): the kinds of file. */
package com.tencent.upload;

public class Const {
    public enum FileType {
        Video
    }
}

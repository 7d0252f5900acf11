/*
 * A mutable holder for the parts of one share: title, text, link, a network image address and an
 * in-memory Bitmap. It has plain getters and setters with no checks, and every field stays null
 * until it is set.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel;

import android.graphics.Bitmap;

/**
 * 分享内容：标题、描述、链接、网络图片地址和缩略图
 */
public class ShareInfo {
    private String shareTitle;
    private String shareTxt;
    private String shareUrl;
    private String shareImg;
    /**
     * Holds a decoded image in memory, while shareImg is only an address string.
     */
    private Bitmap bitmap;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTxt() {
        return shareTxt;
    }

    public void setShareTxt(String shareTxt) {
        this.shareTxt = shareTxt;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

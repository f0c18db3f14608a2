/*
 * Stand-in for the UMeng share and WeChat sign-in SDK (com.umeng.socialize), which no registry here
 * serves. Nothing leaves the device: a share reports onResult, and getPlatformInfo answers
 * onComplete with the profile of a local test identity.
 */
package com.umeng.socialize.media;

public class UMVideo {
    public final String url;
    public String title, description;
    public UMImage thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

// Stand-in for Umeng share's UMWeb (the Umeng SDKs are not served by any registry): keeps the web
// page to share with its title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    final String url;
    private String title;
    String description;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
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

    @Override
    public String toString() {
        return "UMWeb{" + url + ", title=" + title + ", description=" + description
                + (thumb != null ? ", thumb=" + thumb : "") + "}";
    }
}

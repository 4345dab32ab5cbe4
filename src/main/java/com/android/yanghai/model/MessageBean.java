package com.android.yanghai.model;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public String url;

    public String icon;

    public String lb;

    public String title;

    public String content;

    public long time;

    public int icon1;

    public String label = "";

    /**
     * badge defaults to 0, so unboxing it only throws if null is assigned.
     */
    public Integer badge = 0;

    public String subtitle = "";

    public String rq = "";

    public String type = "";

    public String fsr = "";

    public String Ftype = "";

    public String del = "";

    public String Fname = "";

    public MessageBean() {
    }

    /**
     * Sets title, content, time and icon1, and shows title and content where MessageAdapter reads
     * them (label, subtitle). url, icon and lb stay null, the rest "" or 0 as declared.
     */
    public MessageBean(String title, String content, long time, int icon1) {
        this.title = title;
        this.label = title;
        this.content = content;
        this.subtitle = content;
        this.time = time;
        this.icon1 = icon1;
    }
}

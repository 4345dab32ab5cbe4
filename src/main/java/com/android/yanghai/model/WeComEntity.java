/*
 * Public-field holder for WeCom app, message and link values, with no methods.
 */
package com.android.yanghai.model;

public class WeComEntity {
    public String appId;
    public String agentId;
    public String type;
    public String content;
    public String schema;
    public String url;
    public String picUrl;
    public String title;
}

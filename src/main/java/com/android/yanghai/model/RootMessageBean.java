/*
 * Groups a screen's header values with two lists of MessageBean entries; badge and title start as
 * 0 and empty.
 */
package com.android.yanghai.model;

import java.io.Serializable;
import java.util.List;

public class RootMessageBean implements Serializable {

    public String searchUrl;    //二维码搜索地址

    public String gdImgUrl = "";     //顶部轮播地址

    public Integer badge = 0;

    public String title = "";

    public List<MessageBean> navigationData;//智能导航数据

    public List<MessageBean> documentsData;//中心联合办公
}

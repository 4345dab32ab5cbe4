/*
 * Groups the photo paths taken for one photo type of a service sign-in, along with editable
 * remarks and a selection flag used by a picker. The path list is created once and never replaced,
 * and getPaths hands it out directly. Additions through addPath and addPaths and removals made by
 * callers therefore all act on that same list.
 */
package com.android.yanghai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务签到的照片类型：类型名 mc、备注 remarks、该类型下已拍照片路径 paths，以及在类型选择框中是否选中。
 */
public class ServicePhotoTypeBean {

    private String mc;
    private String remarks;
    private final List<String> paths = new ArrayList<>();
    private boolean select;

    public ServicePhotoTypeBean(String mc) {
        this.mc = mc;
    }

    public String getMc() {
        return mc;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * 照片路径列表本身（不是副本），照片适配器在其中删除时即从该类型中删除。
     */
    public List<String> getPaths() {
        return paths;
    }

    public void addPath(String path) {
        paths.add(path);
    }

    public void addPaths(List<String> list) {
        paths.addAll(list);
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.android.yanghai.ui;

/**
 * 用于菊花加载
 */
public interface IMyProgress {
    /**
     * 显示进度对话框
     */
    void showProgress(String msg);

    /**
     * 隐藏进度对话框
     */
    void hideProgress();
}

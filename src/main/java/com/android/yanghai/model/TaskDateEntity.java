/*
 * Holds a date string RQ, a count string SL and an unfinished-task flag, and maps them to a
 * display color or to null.
 */
package com.android.yanghai.model;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskDateEntity {
    public String RQ = "";
    public String SL = "";
    //是否存在未完成的任务
    public boolean isNotFinished = false;

    public TaskDateEntity(String RQ, String SL, boolean isNotFinished) {
        this.RQ = RQ;
        this.SL = SL;
        this.isNotFinished = isNotFinished;
    }

    public TaskDateEntity(String RQ) {
        this.RQ = RQ;
    }

    public TaskDateEntity() {
    }

    /**
     * 获取日期颜色
     * @return null 代表今天（不设置颜色）
     */
    public Integer getColor(){
        // Unfinished tasks always get the highlight color. Otherwise RQ is parsed as yyyy-MM-dd
        // and compared with today reduced to midnight by formatting and re-parsing, so that equal
        // days compare equal. Today gives null, an earlier day gives grey, and a later day gives
        // black. An unparseable RQ, such as the default empty string, lands in the catch and gets
        // black.
        try {
            if(isNotFinished){
                //返回任务的高亮颜色
                return Color.parseColor("#ff5733");
            }else {
                //今天（代办中的蓝色不需要显示 传入一个空颜色）
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                long dateL = format.parse(RQ).getTime();
                long todayL = format.parse(format.format(new Date())).getTime();
                if (dateL == todayL) return null;
                else if(dateL < todayL && !isNotFinished) return Color.parseColor("#999999");
                else return Color.parseColor("#000000");
            }
        } catch (Exception e) {
            return Color.parseColor("#000000");
        }
    }

}

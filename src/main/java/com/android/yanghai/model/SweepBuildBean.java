/*
 * Groups Info records into four public lists, each created empty.
 */
package com.android.yanghai.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SweepBuildBean implements Serializable{

    public List<Info> yjlList = new ArrayList<>();
    public List<Info> wjlList = new ArrayList<>();
    public List<Info> ykpList = new ArrayList<>();
    public List<Info> wkpList = new ArrayList<>();

    /**
     * Info is a non-static inner class, so serializing an Info also writes its enclosing
     * SweepBuildBean through the implicit outer reference.
     */
    public class Info implements Serializable{
        public String DZ;
        public double JD;
        public double WD;
        public String SYSTEM_ID;
        public String ZTBS;
        public String JLSJ;
        public String XQMCJQS;
        public int TOTALCOUNT;
        public int YBBHS;
        public int YCJHS;
        public int YDHHS;
        public int ZYHS;
        public String KPSJ;
        public SelectVillageBean village;

    }
}

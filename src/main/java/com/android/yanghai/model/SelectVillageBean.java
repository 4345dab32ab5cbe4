package com.android.yanghai.model;

import java.io.Serializable;

public class SelectVillageBean implements Serializable {

    /**
     * XQBH : 12
     * XQMCJQS : 开发区未来城
     * QS : 5356
     * YDHHS : 4124
     * WDHHS : 1232
     * YCJHS : 1224
     * HS : 5242
     * LD : 156
     * CS : 2
     * DY : 3
     * YBBHS : 5465
     * SYSTEM_ID : GD28408
     */

    public String XQBH;//社区编号
    /**
     * Counts such as QS, HS and LD arrive as strings. Parse them before summing or comparing,
     * since text order differs from numeric order.
     */
    public String XQMCJQS;
    public String QS;
    public String YDHHS;
    public String WDHHS;
    public String YCJHS;
    public String HS;
    public String LD;
    public String CS;
    public String DY;
    public String YBBHS;
    public String SYSTEM_ID;

}

/*
 * Public face-check fields on top of BaseEntity's raw JSON text and its get lookup.
 */
package com.android.yanghai.model;

public class LiveDetectionEntity extends BaseEntity {
    public String FisCheckfaceVerify;
    public String faceBase64;
    public int type;
    //区分版式11和版式12
    public String Fsystem_id;
    //拼接系统id
    public String Fdj_system_id;

    public boolean isException;
}

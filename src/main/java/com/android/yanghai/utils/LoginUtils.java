/*
 * Removes the stored user-id key, and shows a top toast greeting that holds a time-based phrase
 * and, when a user name is stored, that name.
 */
package com.android.yanghai.utils;

import android.content.Context;

import java.util.Date;

public class LoginUtils {

    public static void clearUserInfo(){
        PrefUtils.clearUserKey("key_user_id");
    }

    public static void LoginPrompt(Context context){
        Date HintTime = new Date();
        if(!"".equals(PrefUtils.getUserName())){
            ToastMaster.toptoast("\t\t\t"+ DateTimeUtils.showTime(HintTime)+"，"+PrefUtils.getUserName().toString()+"，祝您工作愉快",context);
        }else {
            ToastMaster.toptoast("\t\t\t"+ DateTimeUtils.showTime(HintTime)+"，祝您工作愉快",context);
        }
    }
}

/*
 * Turns JSON text into maps and lists of maps and builds two generated codes. getList reserializes
 * each array element and hands it to getMap. getOSsn builds a URL-encoded 15-character code from
 * the current local time and a caller-supplied number. getdevicernd builds a 25-character,
 * hyphen-grouped random code. getdeviceid only forwards to PrefUtils, and the class keeps no
 * fields.
 */
package com.android.yanghai.db;

import android.content.Context;

import com.android.yanghai.utils.PrefUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatdaDao {
    public ChatdaDao(Context context){
    }
    /**
     * Copies only the top-level keys. Nested objects and arrays stay as JSONObject or JSONArray
     * values, and JSON null stays JSONObject.NULL. Invalid text prints the stack trace and returns
     * null, so callers must check for null.
     */
    public static Map<String,Object> getMap(String jsonString)
    {
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(jsonString);
            Iterator< String > keyIter= jsonObject.keys();
            String key;
            Object value;
            Map<String,Object> valueMap=new HashMap<String,Object>();
            while( keyIter.hasNext())
            {
                key= keyIter.next();
                value=jsonObject.get(key);
                valueMap.put(key, value) ;
            }
            return valueMap;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Each element must be an object, because getJSONObject throws on anything else and the catch
     * returns the list built so far; for example, [{"a":1},5,{"b":2}] yields one map. Text that is
     * not an array leaves the result null, and an empty array gives an empty list.
     */
    public static List<Map<String,Object>> getList(String jsonString)
    {
        List< Map<String, Object>> list = null;
        try
        {
            JSONArray jsonArray = new JSONArray(jsonString);
            list = new ArrayList< Map<String, Object>>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject= jsonArray.getJSONObject(i);
                list.add(getMap(jsonObject.toString()));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public String[] HeadURLList(String arr) {
        return null;
    }

    /**
     * Each of the 14 timestamp digits gets a prefix from the repeating pattern 5, 8, 9, 8 and is
     * parsed as a char code, so digit 3 under prefix 5 becomes code 53. The fifteenth char is "8"
     * + rno, so rno must be digits or parseInt throws; rno "1" gives code 81.
     */
    public static String getOSsn(String rno) throws Exception {
        char[] strArr1 = new char[15];
        char[] strArr2 = new char[15];

        // This format always gives exactly 14 digits, which the 14 one-character substrings below
        // rely on.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        // 第一步：由时间戳的每一位和rno生成15个字符
        char c1 = (char) Integer.parseInt(5 + timestamp.substring(0, 1));
        strArr1[0] = c1;
        c1 = (char) Integer.parseInt(8 + timestamp.substring(1, 2));
        strArr1[1] = c1;
        c1 = (char) Integer.parseInt(9 + timestamp.substring(2, 3));
        strArr1[2] = c1;
        c1 = (char) Integer.parseInt(8 + timestamp.substring(3, 4));
        strArr1[3] = c1;
        c1 = (char) Integer.parseInt(5 + timestamp.substring(4, 5));
        strArr1[4] = c1;
        c1 = (char) Integer.parseInt(8 + timestamp.substring(5, 6));
        strArr1[5] = c1;
        c1 = (char) Integer.parseInt(9 + timestamp.substring(6, 7));
        strArr1[6] = c1;
        c1 = (char) Integer.parseInt(8 + timestamp.substring(7, 8));
        strArr1[7] = c1;
        c1 = (char) Integer.parseInt(5 + timestamp.substring(8, 9));
        strArr1[8] = c1;
        c1 = (char) Integer.parseInt(8 + timestamp.substring(9, 10));
        strArr1[9] = c1;
        c1 = (char) Integer.parseInt(9 + timestamp.substring(10, 11));
        strArr1[10] = c1;
        c1 = (char) Integer.parseInt(8 + timestamp.substring(11, 12));
        strArr1[11] = c1;
        c1 = (char) Integer.parseInt(5 + timestamp.substring(12, 13));
        strArr1[12] = c1;
        c1 = (char) Integer.parseInt(8 + timestamp.substring(13, 14));
        strArr1[13] = c1;
        c1 = (char) Integer.parseInt(8 + rno);
        strArr1[14] = c1;
        // 第二步：打乱字符顺序
        strArr2[0] = strArr1[0];
        strArr2[1] = strArr1[2];
        strArr2[2] = strArr1[4];
        strArr2[3] = strArr1[6];
        strArr2[4] = strArr1[14];
        strArr2[5] = strArr1[8];
        strArr2[6] = strArr1[10];
        strArr2[7] = strArr1[12];
        strArr2[8] = strArr1[1];
        strArr2[9] = strArr1[3];
        strArr2[10] = strArr1[5];
        strArr2[11] = strArr1[7];
        strArr2[12] = strArr1[9];
        strArr2[13] = strArr1[11];
        strArr2[14] = strArr1[13];
        // 第三步：URL编码
        String strBe = new String(java.util.Arrays.copyOf(strArr2, 15));
        return URLEncoder.encode(strBe, "UTF-8");

    }    //end method(getOSsn)
    public static String getdeviceid() {

        return PrefUtils.getDeviceId();

    }

    /**
     * Each pass adds one random char and, at lengths 5, 10, 15 and 20, a hyphen. Lengths therefore
     * run 5, hyphen to 6, then 10, hyphen to 11, and so on, ending at exactly 25 as
     * XXXXX-XXXX-XXXX-XXXX-XXXX.
     */
    public  String getdevicernd(){
        //生成25位随机码
        int j;
        int m;
        int p;
        String strrnd="";
        //用来存储20个随机字母，数字
        String[] strrndarr = new String[20];
        char ch;
        while(strrnd.length()<25){
            //每次生成20个随机字符类型随机数
            for(j = 0; j < strrndarr.length; j++){
                // Only even m values 0, 2, 4, 6 and 8 are kept as digits; an odd m puts a
                // lowercase letter from a to z in that slot instead.
                m = (int)(Math.random() * 10);
                ch = (char)(97 + (int)(Math.random() * 26));
                if (m % 2 == 0)
                    strrndarr[j] = m+"";
                else
                    strrndarr[j] = ch+"";
            }

            //生成随机下标
            p = (int)(Math.random() * (strrndarr.length - 1));
            //取第p个随机数,拼接到strrnd中
            strrnd+=strrndarr[p].toUpperCase();
            if(strrnd.length()%5==0&&strrnd.length()<25){
                strrnd+="-";
            }
        }
        return strrnd;
    }
}

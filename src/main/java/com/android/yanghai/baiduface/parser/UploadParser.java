/*
 * Reads the integer ret field from an upload response.
 */
package com.android.yanghai.baiduface.parser;

import com.android.yanghai.baiduface.exception.FaceError;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadParser implements Parser<Integer> {

    @Override
    public Integer parse(final String response) throws FaceError {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when ret is missing or cannot be read as a number.
            return jsonObject.optInt("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON returns -1 instead of throwing FaceError.
        return -1;
    }

}

/*
 * Base for entities backed by raw JSON text: get parses androidJsonObject on every call and
 * returns "" when it is null, malformed, or lacks the key.
 */
package com.android.yanghai.model;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseEntity implements Serializable {

    public String androidJsonObject;

    public String get(String key) {
        String value = "";
        try {
            if (androidJsonObject == null) {
                return value;
            }
            JSONObject jsonObject = new JSONObject(androidJsonObject);
            value = jsonObject.getString(key);
        } catch (Exception e) {
        }
        return value;
    }

}

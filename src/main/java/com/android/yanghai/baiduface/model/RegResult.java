/*
 * Registration result type; it adds no members to ResponseResult.
 */
package com.android.yanghai.baiduface.model;

public class RegResult extends ResponseResult {
}

/*
 * Subclasses the JPush JCommonService without adding any behavior.
 */
package com.android.yanghai.service;

import cn.jpush.android.service.JCommonService;

public class JpushServer extends JCommonService {
}

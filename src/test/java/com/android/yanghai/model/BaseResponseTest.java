/*
 * Checks that BaseResponse's code starts at 0 and reads back what setCode stored. It also checks
 * that getErrorMsg returns an empty string when nothing is set and otherwise prefers MSG, then
 * message, then info.
 */
package com.android.yanghai.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseResponseTest {

    @Test
    public void codeIsKeptAsTextAndReadBackAsNumber() {
        BaseResponse<String> r = new BaseResponse<>();
        assertEquals(0, r.getCode());
        r.setCode(200);
        assertEquals(200, r.getCode());
    }

    @Test
    public void errorMessageIsTheFirstNonEmptyOfMsgMessageInfo() {
        BaseResponse<String> r = new BaseResponse<>();
        assertEquals("", r.getErrorMsg());
        r.setInfo("info");
        assertEquals("info", r.getErrorMsg());
        r.setMessage("message");
        assertEquals("message", r.getErrorMsg());
        r.setMSG("msg");
        // MSG wins even though info and message are still set.
        assertEquals("msg", r.getErrorMsg());
    }
}

/*
 * Stand-in for the JPush Android SDK's CmdMessage (not served on Maven Central): a command result,
 * e.g. cmd 10000 with the vendor push token ("token", "platform") in extra.
 */
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public final int cmd;
    public final Bundle extra;

    public CmdMessage(int cmd, Bundle extra) {
        this.cmd = cmd;
        this.extra = extra;
    }
}

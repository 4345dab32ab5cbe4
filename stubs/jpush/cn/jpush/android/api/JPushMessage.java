/*
 * Stand-in for the JPush Android SDK's JPushMessage (not served on Maven Central): the result of an
 * alias or tag operation, as JPushInterface hands it to JPushMessageReceiver.
 */
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

public class JPushMessage implements Serializable {
    private final int sequence;
    private final String alias;
    private final Set<String> tags;
    private final int errorCode;

    JPushMessage(int sequence, String alias, Set<String> tags, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

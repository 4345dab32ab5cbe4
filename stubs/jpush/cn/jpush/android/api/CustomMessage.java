/*
 * Stand-in for the JPush Android SDK's CustomMessage (not served on Maven Central): a custom (in-app)
 * message, handed to JPushMessageReceiver.onMessage.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public final String messageId;
    public final String title;
    public final String message;
    public final String extra;

    public CustomMessage(String messageId, String title, String message, String extra) {
        this.messageId = messageId;
        this.title = title;
        this.message = message;
        this.extra = extra;
    }
}

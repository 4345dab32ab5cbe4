/*
 * Stand-in for PromptDialog's (limxing promptlibrary) PromptButton; that library is served from
 * JCenter/JitPack only, not Maven Central. One button of a PromptDialog sheet: text, colour and what a
 * click does (the listener may be null: the click then only closes the sheet).
 */
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {
    private final String text;
    private final PromptButtonListener listener;
    private int textColor = Color.BLACK;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}

/*
 * Stand-in for PromptDialog's (limxing promptlibrary) PromptButtonListener; that library is served from
 * JCenter/JitPack only, not Maven Central. Called when its PromptButton is clicked.
 */
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}

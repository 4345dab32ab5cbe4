/*
 * Callback interface that receives a size value through its single update method.
 */
package com.android.yanghai.widget.filepicker;

public interface OnUpdateDataListener {

    void update(long mediaSize);
}

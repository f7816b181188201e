/*
 * Callback contract through which a selected emotion entity is handed to a listener.
 */
package com.teldelor.cbgc.callback;

import com.teldelor.cbgc.data.entity.EmotionEntity;

/**
 * 表情回调
 */
public interface EmotionCallback {
    void onEmotionSelected(EmotionEntity emotion);
}

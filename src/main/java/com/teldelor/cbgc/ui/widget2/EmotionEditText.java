/*
 * An EditText that keeps its content rendered with emotion spans and serves as the EmotionCallback
 * for an emotion picker. After every edit, a TextWatcher re-renders the whole text through
 * EmotionUtils.addEmotionSpans and puts the selection back at its saved positions.
 * onEmotionSelected either inserts an emoji or image value at the cursor, which then passes
 * through that watcher, or sends a delete key press.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.teldelor.cbgc.callback.EmotionCallback;
import com.teldelor.cbgc.data.entity.EmotionEntity;
import com.teldelor.cbgc.util.EmotionUtils;

public class EmotionEditText extends EditText implements EmotionCallback {

    /**
     * Selection saved across the re-render in afterTextChanged, because setText moves the cursor.
     */
    private int selectionStart;
    private int selectionEnd;
    private TextWatcher textWatcher;

    public EmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWatcher();
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public EmotionEditText(Context context) {
        super(context);
        initWatcher();
    }

    private void initWatcher() {
        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-render the text with emotion spans, detaching the watcher to avoid recursion
                selectionStart = getSelectionStart();
                selectionEnd = getSelectionEnd();
                removeTextChangedListener(textWatcher);
                setText(EmotionUtils.addEmotionSpans(getContext(), getText().toString(), getLineHeight()));
                setSelection(selectionStart, selectionEnd);
                addTextChangedListener(textWatcher);
            }
        };
        addTextChangedListener(textWatcher);
    }

    @Override
    public void onEmotionSelected(EmotionEntity entity) {
        // A null entity is ignored.
        if (entity == null) {
            return;
        }

        switch (entity.getType()) {
            case EmotionEntity.TYPE_EMOJI:
            case EmotionEntity.TYPE_IMAGE:
                // Inserts at the start of any selection without replacing the selected text. The
                // insert fires the watcher, which re-renders the new value with emotion spans.
                getText().insert(getSelectionStart(), entity.getValue());
                break;
            case EmotionEntity.TYPE_DELETE:
                // Deletion is sent as a key-down DEL event, so it goes through the same path as a
                // backspace key press.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                dispatchKeyEvent(keyEvent);
                break;
            default:
                break;
        }
    }
}

/*
 * A comment input bar that switches between the soft keyboard and an emotion panel. The
 * emotionShown flag drives it: toggleEmotion flips the flag, updateSwitchIcon then picks the
 * matching day or night icon, and updateInputMode either shows the keyboard and hides the panel,
 * or hides the keyboard and reveals the panel after a short delay. Tapping send hands the current
 * text to the StringMatcher listener. The hosting context must be a BaseActivity, because the
 * keyboard methods cast it to reach its window.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.util.ThemeUtils;

/**
 * 带表情面板的评论输入框
 */
public class SuperEditText extends RelativeLayout {
  private View rootView;
  private RelativeLayout editBox;
  private EmotionEditText editText;
  private ImageView switchIcon;
  private TextView sendView;
  private EmotionLayout emotionLayout;

  private boolean emotionShown;
  private StringMatcher onSendClickListener;

  public SuperEditText(Context context) {
    super(context);
    initView();
  }

  public SuperEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SuperEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.super_edit_text, this, true);
    editBox = (RelativeLayout) rootView.findViewById(R.id.box_edit);
    editText = (EmotionEditText) rootView.findViewById(R.id.emotion_editText);
    switchIcon = (ImageView) rootView.findViewById(R.id.imageView_switch);
    sendView = (TextView) rootView.findViewById(R.id.textView_send);
    emotionLayout = (EmotionLayout) rootView.findViewById(R.id.emotionLayout);

    updateSwitchIcon();
    updateEditBackground();

    emotionLayout.setOnEmotionClick(editText);

    // Consuming every touch that reaches the box itself keeps it from falling through to the views
    // behind this widget.
    editBox.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    switchIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleEmotion();
        RecordManager.recordEvent(RecordManager.Where.APP, RecordManager.Action.CLICK_KEYBOARD);
      }
    });

    sendView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onSendClickListener != null) {
          onSendClickListener.matches(getContent());
        }
      }
    });

    // Tapping the field while the panel is visible switches back to keyboard mode. Returning false
    // still lets the edit text handle the touch for focus and cursor placement.
    editText.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // This checks the panel's visibility rather than emotionShown, so a tap during the 100ms
        // before the panel appears does not toggle.
        if (isEmotionVisible()) {
          toggleEmotion();
        }

        return false;
      }
    });
    // The panel starts out gone, which matches the initial false value of emotionShown.
    hideEmotionLayout();
  }

  private void toggleEmotion() {
    emotionShown = !emotionShown;
    updateSwitchIcon();
    updateInputMode();
  }

  /**
   * Shows the emotion glyph while the panel is hidden and the keyboard glyph while it is shown;
   * night mode is checked again on every call.
   */
  private void updateSwitchIcon() {
    ImageView icon;
    int resId;
    if (!emotionShown) {
      if (ThemeUtils.isNightMode(getContext())) {
        icon = switchIcon;
        resId = R.mipmap.ic_emotion_night;
      } else {
        icon = switchIcon;
        resId = R.mipmap.ic_emotion_day;
      }

      icon.setImageResource(resId);
    } else {
      if (ThemeUtils.isNightMode(getContext())) {
        icon = switchIcon;
        resId = R.mipmap.ic_keyboard_night;
      } else {
        icon = switchIcon;
        resId = R.mipmap.ic_keyboard_day;
      }
      icon.setImageResource(resId);
    }
  }

  private void updateInputMode() {
    if (!emotionShown) {
      showKeyboard();
      hideEmotionLayout();
    } else {
      hideKeyboard();
      showEmotionDelayed();
    }
  }

  /**
   * Called only from initView, so a theme change after construction does not refresh this
   * background.
   */
  private void updateEditBackground() {
    EmotionEditText edit;
    int resId;
    if (ThemeUtils.isNightMode(getContext())) {
      edit = editText;
      resId = R.drawable.emotion_edit_bg_night;
    } else {
      edit = editText;
      resId = R.drawable.emotion_edit_bg_day;
    }

    edit.setBackgroundResource(resId);
  }

  /**
   * Switches the window to adjust-resize before hiding the keyboard; showKeyboard switches it back
   * to adjust-pan.
   */
  private void hideKeyboard() {
    ((BaseActivity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    requestFocus();
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  /**
   * The runnable checks emotionShown again when it runs, so toggling back within 100ms keeps the
   * panel hidden. For example, turning the panel on at 0ms and off at 50ms means the run at 100ms
   * does nothing.
   */
  private void showEmotionDelayed() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (emotionShown) {
          emotionLayout.setVisibility(VISIBLE);
        }
      }
    }, 100);
  }

  private void hideEmotionLayout() {
    emotionLayout.setVisibility(GONE);
  }

  private boolean isEmotionVisible() {
    return emotionLayout.getVisibility() == VISIBLE;
  }

  public void showKeyboard() {
    ((BaseActivity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  public String getContent() {
    return editText.getText().toString();
  }

  public EmotionEditText getEmotionEditText() {
    return editText;
  }

  public EmotionLayout getEmotionLayout() {
    return emotionLayout;
  }

  public ImageView getImageViewSwitch() {
    return switchIcon;
  }

  public StringMatcher getOnSendClick() {
    return onSendClickListener;
  }

  public TextView getTextViewSend() {
    return sendView;
  }

  public void setContent(String content) {
    editText.setText(content);
  }

  public void setHint(String hint) {
    editText.setHint(hint);
  }

  /**
   * Replaces any filters already on the edit text with a single length filter. With len 140, typed
   * or pasted text beyond 140 characters is cut off.
   */
  public void setMaxLength(int len) {
    if (editText != null) {
      editText.setFilters(new InputFilter[] {
              new InputFilter.LengthFilter(len)
      });
    }

  }

  /**
   * A null listener is accepted, and send taps then do nothing.
   */
  public void setOnSendClick(StringMatcher listener) {
    this.onSendClickListener = listener;
  }
}

/*
 * A ProgressBar that draws a centred status label and a percentage near its right edge, and
 * toggles a paused state when clicked. Each click flips paused, reports the new value to
 * ProgressListener, then setIsStop sets the label to 继续下载 ("continue download") or 暂停下载 ("pause
 * download") and redraws. The first label, 开始离线 ("start offline"), stays until the first click or
 * setText.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.teldelor.cbgc.R;

/**
 * 带文字的下载进度条
 */
public class CoverProgressBar extends ProgressBar
{

    private String text = "开始离线";
    private Paint paint;
    private Rect textBounds;
    private ProgressListener listener;
    /**
     * Starts true, so the first click reports false (running) to the listener.
     */
    private boolean paused = true;
    boolean finished = false;

    public CoverProgressBar(Context context)
    {
        super(context);
        init();
    }

    public CoverProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CoverProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置进度条
     */
    public void init()
    {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener hears about the change before the label changes; setIsStop then
                // stores the same paused value again.
                paused = !paused;
                if (listener != null) listener.onPausedChanged(paused);
                setIsStop(paused);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The bounds rect is created on the first draw and reused by every later draw.
        if (textBounds == null) textBounds = new Rect();
        // A null or empty label skips both the label and the percentage.
        if (!TextUtils.isEmpty(text))
        {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.M));
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Subtracting the text bounds' centre puts the text box on the view centre; e.g. width
            // 400 and bounds centreX 60 gives x = 140. centerY is negative above the baseline, so
            // y ends below the middle.
            int x = getWidth() / 2 - textBounds.centerX();
            int y = getHeight() / 2 - textBounds.centerY();
            canvas.drawText(text, x, y, paint);

            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.S));
            String percent = getProgress() + "%";
            paint.getTextBounds(percent, 0, percent.length(), textBounds);
            // The percentage ends dp14 from the right edge and is centred vertically the same way;
            // progress 42 draws "42%".
            canvas.drawText(percent, getWidth() - textBounds.right - getResources().getDimensionPixelOffset(R.dimen.dp14), getHeight() / 2 - textBounds.centerY(), paint);
        }
    }

    public void setIsFinished(boolean finished)
    {
        this.finished = finished;
    }

    public void setIsStop(boolean paused)
    {
        this.paused = paused;
        text = paused ? "继续下载" : "暂停下载";
        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        super.setProgress(progress);
    }

    /**
     * There is no invalidate here, so new text appears on the next redraw.
     */
    public void setText(String text)
    {
        this.text = text;
    }

    public void setmListener(ProgressListener listener)
    {
        this.listener = listener;
    }

    public interface ProgressListener
    {
        void onPausedChanged(boolean paused);
    }

}

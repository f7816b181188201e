/*
 * A translucent dialog without a title for typing a comment or a reply. showComment adds it under
 * the tag "comment" through the FragmentManager given to the constructor. onCreateView sets the
 * hint from the target and sends the typed text to sendListener. Only when the listener returns
 * true is the input cleared and the dialog dismissed. A touch that reaches the root view closes
 * the dialog, and onViewCreated opens the keyboard half a second later.
 */
package com.teldelor.cbgc.ui.widget2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.data.entity.Comment;

/**
 * 评论输入弹出框
 */
@SuppressLint("ValidFragment")
public class CommentMenuPop extends DialogFragment
{

    /**
     * Filled by ButterKnife in onCreateView and null before that.
     */
    @BindView(R.id.content)
    SuperEditText mContent;

    private StringMatcher sendListener;
    private FragmentManager fragmentManager;

    /**
     * A Comment here turns the hint into a reply to that comment's nickname; any other object, or
     * null, gives the plain comment hint.
     */
    private Object target;

    boolean cancelable = false;

    public CommentMenuPop(FragmentManager supportFragmentManager)
    {
        fragmentManager = supportFragmentManager;
    }

    public CommentMenuPop(FragmentManager supportFragmentManager, boolean cancelable)
    {
        fragmentManager = supportFragmentManager;
        this.cancelable = cancelable;
    }

    @SuppressLint("NewApi")
    public void showComment()
    {
        // The isAdded check stops the same fragment from being added twice when showComment is
        // called while it is already showing.
        if (!isAdded())
          show(fragmentManager, "comment");
    }

    public void setSendListener(StringMatcher sendListener)
    {
        this.sendListener = sendListener;
    }

    public void setTarget(Object target)
    {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_dialog, null);
        ButterKnife.bind(this, view);

        // With a Comment target the hint reads 回复 ("reply"), then the nickname, then a colon;
        // otherwise it is 输入评论 ("enter comment").
        mContent.setHint(target instanceof Comment ? ("回复" + ((Comment) target).nickname + ":") : "输入评论");
        // Input is capped at 500 characters through SuperEditText.
        mContent.setMaxLength(500);
        mContent.setOnSendClick(new StringMatcher()
        {
            @Override
            public boolean matches(String content)
            {
                // With no sendListener this stays false, so the text is kept and the dialog stays
                // open.
                boolean catched = false;
                if (sendListener != null)
                {
                    catched = sendListener.matches(content);
                }

                // Clearing before dismiss means the field is empty if this same fragment is shown
                // again.
                if (catched)
                {
                    mContent.setContent("");
                    dismiss();
                }

                return catched;
            }
        });

        // A touch that reaches the root view, and is not taken by a child, dismisses the dialog;
        // returning true consumes it.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                dismiss();
                return true;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_RESIZE shrinks the dialog window above the soft keyboard so the input stays
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The keyboard is requested 500 ms later from the edit text's queue rather than at once,
        // after the dialog window has been set up.
        mContent.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mContent.showKeyboard();
            }
        }, 500);
    }
}

/*
 * A title bar layout that inflates cover_tool_bar_layout into itself and offers setters for the
 * title, the back button, the left, right and centre images, and the title background. From XML,
 * readAttributes fills the fields from the CoverToolBarLayout styleable before initView applies
 * them. The code-only constructor keeps the defaults, where -1 means "not set" for resource ids.
 * By default the back button finishes the host when the context is a BaseActivity, and
 * setNavigationOnClickListener replaces that behaviour. Most setters do nothing when their view
 * field is null.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.activity.BaseActivity;

public class CoverToolBarLayout extends LinearLayout
{
    private String title;
    private ImageView centerImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView backButton;
    private TextView titleView;
    private View titleBar;
    private View rootView;

    /**
     * -1 marks an unset resource id; initView then either skips the step or uses a built-in
     * default.
     */
    private int backgroundRes = -1;
    private int leftImageRes = -1;
    private int rightImageRes = -1;
    private int navigationIconRes = -1;
    /**
     * 1.0 keeps the title background fully opaque unless the attribute says otherwise.
     */
    private float titleBarAlpha = 1.0f;
    private int titleColorRes = -1;

    public CoverToolBarLayout(Context context)
    {
        super(context);
        initView(context);
    }

    public CoverToolBarLayout(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
        initView(context);
    }


    public CoverToolBarLayout(final Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }

    private void initView(final Context context)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so rootView is this layout, and the lookups below search its new
        // children.
        rootView = inflater.inflate(R.layout.cover_tool_bar_layout, this, true);

        backButton = (ImageView) rootView.findViewById(R.id.img_back);
        titleBar = rootView.findViewById(R.id.title_bg);
        titleView = (TextView) rootView.findViewById(R.id.textView_myTitle);
        leftImage = (ImageView) rootView.findViewById(R.id.img_item_left);
        rightImage = (ImageView) rootView.findViewById(R.id.img_item_right);
        centerImage = (ImageView) rootView.findViewById(R.id.img_item_center);
        titleView.setSelected(true);
        // Both branches go through setMyTitle, which ignores empty strings, so a missing title
        // leaves the layout's own text as it is.
        if (TextUtils.isEmpty(title))
        {
            setMyTitle("");
        }
        else
        {
            setMyTitle(title);
        }

        // This background is for the whole layout; titleBar's colour is set separately below and
        // draws over it.
        if (backgroundRes != -1)
        {
            setBackgroundResource(backgroundRes);

        }
        // Without a navigationIcon attribute the back button gets ic_back_night; setNavigationIcon
        // also makes the button visible.
        if (navigationIconRes != -1)
        {
            setNavigationIcon(navigationIconRes);
        }
        else
        {
            backButton.setImageResource(R.mipmap.ic_back_night);
        }
        backButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With any other kind of context, the default back click does nothing.
                if (context instanceof BaseActivity)
                {
                    ((BaseActivity) context).finish();
                }
            }
        });

        //设置title的透明度
        titleBar.setAlpha(titleBarAlpha);
        // titleBar's colour always comes from toolbar_bg here, whatever the background attribute
        // says; the alpha above applies to that bar.
        titleBar.setBackgroundColor(getContext().getResources().getColor(R.color.toolbar_bg));

        // -1 means no titleColor attribute was set, so the toolbar_title_color default is used.
        if (titleColorRes >= 0)
        {
            titleView.setTextColor(getResources().getColor(titleColorRes));
        }
        else
        {
            titleView.setTextColor(getContext().getResources().getColor(R.color.toolbar_title_color));
        }

        // The left and right images are applied only when their attributes were set; otherwise the
        // layout's own state stays.
        if (leftImageRes != -1)
        {
            setMenuItemLeftImage(leftImageRes);
        }
        if (rightImageRes != -1)
        {
            setMenuItemRightImage(rightImageRes);
        }
    }

    private void readAttributes(AttributeSet attrs)
    {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CoverToolBarLayout);
        try
        {
            title = typedArray.getString(0);
            // Indexes follow the attribute order in the styleable; getResourceId returns the -1
            // default when an attribute is absent.
            backgroundRes = typedArray.getResourceId(1, -1);
            leftImageRes = typedArray.getResourceId(2, -1);
            rightImageRes = typedArray.getResourceId(3, -1);
            navigationIconRes = typedArray.getResourceId(4, -1);
            titleBarAlpha = typedArray.getFloat(5, 1.0f);
            titleColorRes = typedArray.getResourceId(6, -1);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            typedArray.recycle();
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the button's space, so the title does not move.
     */
    public void setBackVisible(boolean visible)
    {
        if (backButton != null)
            backButton.setVisibility(visible ? VISIBLE : INVISIBLE);

    }

    public TextView getTextViewTitle()
    {
        return titleView;
    }

    public View getView()
    {
        return this.rootView;
    }

    /**
     * Shows the centre image; no method here hides it again.
     */
    public void setImageCenterRes(int Res)
    {
        if (centerImage != null)
        {
            centerImage.setVisibility(View.VISIBLE);
            centerImage.setImageResource(Res);
        }
    }

    /**
     * This makes the left image visible even when no image has been set.
     */
    public void setMenuItemLeftClickListener(OnClickListener clickListener)
    {
        if (leftImage != null)
        {
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setOnClickListener(clickListener);
        }
    }

    /**
     * Ids greater than 0 show the image and 0 hides it (GONE); setMenuItemRightImage, by contrast,
     * always shows its image.
     */
    public void setMenuItemLeftImage(int imgId)
    {

        if (leftImage != null)
        {
            leftImage.setImageResource(imgId);
            leftImage.setVisibility(imgId > 0 ? VISIBLE : GONE);
        }

    }

    public void setMenuItemRightClickListener(OnClickListener clickListener)
    {
        if (rightImage != null)
        {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(clickListener);
        }
    }

    public void setMenuItemRightImage(int imgId)
    {
        if (rightImage != null)
        {
            rightImage.setImageResource(imgId);
            rightImage.setVisibility(VISIBLE);

        }
    }

    /**
     * Null or empty titles are ignored, so this cannot clear the title; to clear it, set the text
     * on getTextViewTitle().
     */
    public void setMyTitle(String title)
    {
        if (titleView != null && !TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }
    }

    public void setNavigationIcon(int iconRes)
    {
        if (backButton != null)
        {
            backButton.setImageResource(iconRes);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationIcon(Drawable drawable)
    {
        if (backButton != null)
        {
            backButton.setImageDrawable(drawable);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This replaces the default click that finishes a BaseActivity.
     */
    public void setNavigationOnClickListener(OnClickListener clickListener)
    {
        if (backButton != null)
        {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(clickListener);
        }
    }

    public void setOnTitleClickListener(OnClickListener clickListener)
    {
        if (titleView != null)
        {
            titleView.setOnClickListener(clickListener);
        }
    }

    public void setRightVisible(boolean isVisible)
    {
        if (rightImage != null)
        {
            rightImage.setVisibility(isVisible ? VISIBLE : GONE);

        }

    }

    /**
     * This fades only the title text; setTitleBarBackgroundAlpha fades the bar behind it.
     */
    public void setTitleAlpha(float alpha)
    {
        if (titleView != null)
        {
            titleView.setAlpha(alpha);
        }
    }

    public void setTitleBarBackgroundAlpha(float alpha)
    {
        if (titleBar != null)
        {
            titleBar.setAlpha(alpha);
        }
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setTitleBarBackgroundColor(int color)
    {
        if (titleBar != null)
        {
            titleBar.setBackgroundColor(color);
        }
    }

    public void setTitleBarBackgroundResource(int res)
    {
        if (titleBar != null)
        {
            titleBar.setBackgroundResource(res);
        }
    }

    /**
     * Takes a colour value, unlike the titleColor attribute, which holds a resource id.
     */
    public void setTitleColor(int color)
    {
        titleView.setTextColor(color);
    }
}

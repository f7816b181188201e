/*
 * Lays out one image per URL. A single child fills the width at a 4:3 ratio, while two or more
 * fill a two-column grid of 4:3 cells separated by the h_divider spacing. setUrls rebuilds the
 * children as GifImageViews, wires each one to report its index and URL to the listener from
 * setClick, and starts loading each image. onMeasure and onLayout derive the same sizes from the
 * child count, so a change to one formula needs a matching change in the other.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldelor.cbgc.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MyImageView extends ViewGroup {
    /**
     * Read when a click happens, so setClick works whether it is called before or after setUrls.
     */
    private OnItemClickListener clickListener;
    private int columnSpacing = 0;
    private int rowSpacing = 0;
    private List<String> urls;

    public MyImageView(Context context) {
        this(context, null);
        initSpacing();
    }


    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initSpacing();
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpacing();
    }

    protected void initSpacing() {
        // Column and row gaps both come from one dimension resource, converted to whole pixels.
        columnSpacing = this.getContext().getResources().getDimensionPixelSize(R.dimen.h_divider);
        rowSpacing = columnSpacing;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get margin-aware params, though onLayout places children without reading
        // margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = getWidth();
        int childrenCount = getChildCount();
        int columns = 2;
        int rows = 1;
        int childWidth;
        int childHeight;
        if (childrenCount == 1) {
            childWidth = parentWidth;
            childHeight = parentWidth * 3 / 4;
        } else {
            // (n + 1) / 2 rounds up: 3 children give 2 rows, 4 give 2, and 5 give 3.
            rows = (childrenCount + 1) / 2;
            childWidth = (parentWidth - columnSpacing) / columns;
            // Width 1000 and spacing 10 give cells 990 / 2 = 495 wide and 990 * 3 / 8 = 371 high
            // after integer division.
            childHeight = (parentWidth - columnSpacing) * 3 / (columns * 4); //宫格模式
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int currentIndex = row * columns + col;
                View childView = this.getChildAt(currentIndex);
                // This stops layout once the index passes the last child, such as the empty second
                // cell of an odd final row, before childView, which is then null, is used.
                if (this.getChildCount() < currentIndex + 1) {
                    return;
                }
                // A GONE child gets no bounds, and left is not advanced for it.
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                // The gap goes only before the second column; with the numbers above, column 1
                // starts at paddingLeft + 495 + 10.
                if (col == 1) {
                    left += columnSpacing;
                }
                childView.layout(left, top, left + childWidth, top + childHeight);
                left += childWidth;
            }
            left = getPaddingLeft();
            // Each row moves down by one cell height plus rowSpacing.
            top = top + rowSpacing + childHeight;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childrenCount = getChildCount();
        // The plain 4:3 height is the single-child case; the grid branch below replaces it.
        int measureHeight = measureWidth * 3 / 4;
        if (childrenCount > 1) {
            int rows = (childrenCount + 1) / 2;
            int columns = 2;
            int side = (measureWidth - columnSpacing) * 3 / (columns * 4);
            int totalHeight = side * rows;
            // Width 1000, spacing 10 and 3 children give 2 rows of 371 plus one gap, so 752 before
            // padding.
            measureHeight = totalHeight + (rows - 1) * rowSpacing;
        }
        if (childrenCount == 0) {
            // With no children the view takes no space at all.
            setMeasuredDimension(0, 0);
        } else {
            measureHeight = measureHeight + getPaddingTop()
                    + getPaddingBottom();
            setMeasuredDimension(measureWidth, measureHeight);
        }
    }

    public void setClick(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setUrls(final List<String> urls) {
        // When ValueUtils.isEmptyList reports the list empty, the method returns before touching
        // children, so the previous images and urls stay.
        if (ValueUtils.isEmptyList(urls)) {
            return;
        }
        this.urls = urls;
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            GifImageView newView = new GifImageView(getContext());
            newView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            newView.setImageResource(R.mipmap.default_image_4_3);
            addView(newView);
            // Each listener captures its own index; clicks then read from the urls parameter, not
            // the field.
            final int position = i;
            newView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, urls.get(position));
                    }
                }
            });
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Children were just rebuilt from urls, so child i matches URL i; each image fades in
            // over 1000 ms, with the 1:1 default shown while loading, on failure and for an empty
            // URI.
            ImageLoader.getInstance().displayImage(getContext(), (GifImageView) getChildAt(i), urls.get(i),
                    ImageOptions.newBuilder()
                            .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                            .showImageForEmptyUri(R.mipmap.default_image_1_1)
                            .showImageOnFail(R.mipmap.default_image_1_1)
                            .showImageOnLoading(R.mipmap.default_image_1_1)
                            .build());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }
}

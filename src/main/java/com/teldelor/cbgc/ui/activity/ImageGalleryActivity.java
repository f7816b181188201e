/*
 * Shows a full-screen pager over image URLs passed in the intent extras "DATA" and "POS", with a
 * page counter and a download button. initViews checks the extras, fills a PicPagerAdapter and
 * keeps currentPosition in step with the selected page; the counter and saveImage both read that
 * position. saveImage writes the current image as a JPEG under the public pictures folder on a
 * TaskExecutor thread and reports back on the UI thread. onCreate sets the gallery theme before
 * calling super.
 */
package com.teldelor.cbgc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.PicPagerAdapter;
import com.teldelor.cbgc.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import melneren.com.melneren.image.ImageLoader;
import melneren.com.melneren.image.ext.naming.Md5FileNameGenerator;

public class ImageGalleryActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pageNumber)
    TextView mPageNumber;


    PicPagerAdapter pagerAdapter;
    private String[] imageUrls;
    private int currentPosition;

    /**
     * Builds text such as "3/10" for index 2 and total 10. The 1-based current number gets one
     * font size and the "/total" part another, split at length l.
     */
    public SpannableStringBuilder buildPageNumberText(int current, int total) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(current + 1 + "");
        int l = ssb.length();
        ssb.append("/" + total);
        ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.gallary_cur_page_font_size)), 0, l, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.gallary_total_page_font_size)), l, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @OnClick(R.id.download)
    void download() {
      saveImage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_image_gallery;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayExtra("DATA");
        currentPosition = intent.getIntExtra("POS", 0);
        // With no URLs there is nothing to page through, so the screen closes.
        if (imageUrls == null || imageUrls.length == 0) {
            finish();
            return;
        }
        // A position past the end, such as 5 with 3 URLs, falls back to the first page.
        currentPosition = currentPosition >= imageUrls.length ? 0 : currentPosition;
        pagerAdapter = new PicPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setUrls(imageUrls);
        mViewPager.setAdapter(pagerAdapter);
        // The page listener is added after setCurrentItem, so the first page is never reported
        // through onPageSelected and the counter is set directly here.
        mPageNumber.setText(buildPageNumberText(currentPosition, pagerAdapter.getCount()));
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                mPageNumber.setText(buildPageNumberText(currentPosition, pagerAdapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Saves the currently shown image to the public pictures folder in the background.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void saveImage() {
        // A missing array or a position past its end saves nothing.
        if (imageUrls == null){
            return;
        }
        if (currentPosition >= imageUrls.length){
            return;
        }
        // The URL is captured now, so paging away while the task runs does not change which image
        // is saved.
        final String imageUrl = imageUrls[currentPosition];
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String sdPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
                // Images go into a cbgc subfolder of the public pictures directory; the result of
                // mkdir is not checked.
                File imageFolder = new File(sdPath, "cbgc");
                if (!imageFolder.exists()){
                    imageFolder.mkdir();
                }

                Md5FileNameGenerator nameGenerator = new Md5FileNameGenerator();
                // The file name is derived from the URL. When that file already exists, loading
                // and writing are skipped and only the toast is shown.
                String fileName = nameGenerator.generate(imageUrl);
                fileName += ".jpg";
                File imageFile = new File(imageFolder, fileName);
                if (!imageFile.exists()) {
                    // A null bitmap ends the task with no file and no toast.
                    Bitmap bitmap = ImageLoader.loadBitmap(imageUrl, null);
                    if (bitmap == null) {
                        return;
                    }
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(imageFile);
                        // A false return from compress is turned into an IOException so it takes
                        // the same cleanup path: the partial file is deleted and no toast appears.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                            throw new IOException("compress failed");
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        imageFile.delete();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageFile.delete();
                        return;
                    } finally {
                        // Closes the stream if an exception skipped the close in the try block;
                        // closing an already closed FileOutputStream has no effect.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // Asks the media scanner to index the new file so that gallery apps can find
                    // it.
                    CGApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getAbsolutePath())));
                }
                // The toast is skipped once the activity is finishing. Otherwise it is posted to
                // the UI thread, because this code runs on the executor.
                if (!isFinishing()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showText(CGApplication.getInstance(), "图片已保存在 pictures/cbgc/ 下");
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags and setTheme come before super.onCreate because a theme only applies to
        // views created after it is set.
        themeEnabled = false;
        setTheme(R.style.Gallery);
        setPageIndex(1);
        super.onCreate(savedInstanceState);
    }
}

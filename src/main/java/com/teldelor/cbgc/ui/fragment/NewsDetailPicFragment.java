/*
 * Shows one news picture full screen with pinch zoom from PhotoViewAttacher, loaded from the "pic"
 * argument. The "mode" argument picks the gesture: mode 1 gives a long-press menu whose one item
 * saves the picture to shared storage, and any other mode closes the activity on tap. The load
 * listener toggles a spinner. Once loading completes, it swaps in the disk-cached file for GIFs
 * and refreshes the attacher. savePicture does its work on the task executor and reports back on
 * the activity's UI thread.
 */
package com.teldelor.cbgc.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.widget2.GenericShadowPop;
import com.teldelor.cbgc.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import melneren.com.melneren.image.ImageLoader;
import melneren.com.melneren.image.ext.naming.Md5FileNameGenerator;

import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsDetailPicFragment extends BaseFragment {
    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.img_loading)
    ImageView mImageLoading;

    /**
     * Created only in mode 1; in every other mode it stays null.
     */
    GenericShadowPop popup;
    private int mode;
    private String picUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.vw_news_detail_pic;
    }

    /**
     * Set in initViews only when arguments exist; the load listener calls update on it after a
     * successful load.
     */
    PhotoViewAttacher attacher;

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and no gesture is attached.
        if (bundle == null) {
            return;
        }
        picUrl = bundle.getString("pic");
        mode = bundle.getInt("mode");
        attacher = new PhotoViewAttacher(mImageView);
        if (mode != 1) {
            attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    try {
                        getActivity().finish();
                        // The fade animations replace the default exit transition, and any error
                        // here, such as getActivity returning null, is ignored.
                        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            popup = new GenericShadowPop(getContext());
            popup.setAnchorView(getActivity().getWindow().getDecorView());
            popup.addItem("保 存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    savePicture();
                }
            });
            attacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    popup.show();
                    // Returning true consumes the long press so no other handler acts on it.
                    return true;
                }
            });
        }
        ImageLoader.newDisplayBuilder(picUrl).placeholder(R.mipmap.default_image_16_9).fallback(R.mipmap.default_image_16_9).loadingListener(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // These callbacks check the view field for null before touching it.
                if (mImageLoading != null) {
                    mImageLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (mImageLoading != null) {
                    mImageLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (mImageLoading != null) {
                    mImageLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mImageLoading != null) {
                    mImageLoading.setVisibility(View.GONE);
                }
                DiskCache localDiskCache = ImageLoader.getDiskCache();
                if (TextUtils.isEmpty(picUrl)) {
                    return;
                }
                // The disk cache is looked up by the URL; a missing entry or a deleted file ends
                // here without updating the attacher.
                File file = localDiskCache.get(picUrl);
                if (file != null) {
                    if (!file.exists()) {
                        return;
                    }
                    // For a GIF the view is pointed at the cached file itself instead of the
                    // bitmap the loader set. The check uses the app's own ImageLoader, not the one
                    // that loaded the picture.
                    if (com.teldelor.cbgc.util.ImageLoader.getInstance().isGifFile(file)) {
                        if (mImageView != null) {
                            mImageView.setImageURI(Uri.fromFile(file));
                        }

                    }
                    // update makes the attacher recompute its matrix for the drawable that is now
                    // set.
                    attacher.update();
                }
            }
        }).into(mImageView);
    }

    public void savePicture() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String downloadFolder = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath();
                // mkdir creates only this last level, inside the public Pictures folder.
                File directory = new File(downloadFolder, "thecover");
                if (!directory.exists()) {
                    directory.mkdir();
                }

                // The file name is generated from the URL with ".jpg" appended. If a file with
                // that name already exists, the download and write are skipped and only the toast
                // follows.
                String filename = new Md5FileNameGenerator().generate(picUrl) + ".jpg";
                File target = new File(directory, filename);
                if (!target.exists()) {

                    // A null bitmap returns without any toast, so the user gets no feedback.
                    Bitmap bitmap = ImageLoader.loadBitmap(picUrl, null);
                    if (bitmap == null) {
                        return;
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(target);
                        // Saved as JPEG at quality 100. A false return is turned into an
                        // IOException so it goes through the same cleanup that deletes the partial
                        // file.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            throw new IOException("compress failed");
                        }
                        fos.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        target.delete();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        target.delete();
                        return;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Asks the media scanner to index the new file so it can appear in gallery
                    // apps.
                    CGApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + target.getAbsolutePath())));
                }
                Activity activity = getActivity();
                // The toast is posted only while the activity exists and is not finishing, since
                // this runs after the background work.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(CGApplication.getInstance(), "图片已保存在 pictures/thecover/ 下");
                        }
                    });

                }
            }
        });
    }

    @Override
    public String getFragmentName() {
        return null;
    }
}

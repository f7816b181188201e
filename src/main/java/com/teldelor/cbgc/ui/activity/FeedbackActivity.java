/*
 * Collects feedback text, an optional contact entry and up to three images, then submits them in
 * two steps: the images are uploaded first, and the URLs the server returns are posted along with
 * the text. Picked images fill three slots from right to left. A slot counts as filled when its
 * ImageView has a non-null tag. bitmaps keeps each slot's bitmap by slot index, while imageFiles
 * keeps files in the order they were added, so slot i maps to file index 2 - i. The submit button
 * is enabled only while the content field holds text, and the loading overlay stays up from the
 * start of the upload until the feedback post finishes or the upload fails.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.FileUploadEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.BitmapUtils;
import com.teldelor.cbgc.util.DocumentPathUtil;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_qq)
    EditText et_qq;
    @BindView(R.id.ll_image_container)
    LinearLayout ll_image_container;
    @BindView(R.id.button_logout)
    TextView submitBtn;

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout myToolBarLayout;
    @BindView(R.id.pic1_del)
    ImageView pic1Del;
    @BindView(R.id.pic2_del)
    ImageView pic2Del;
    @BindView(R.id.pic3_del)
    ImageView pic3Del;
    @BindView(R.id.iv_pic1)
    ImageView pic1;
    @BindView(R.id.iv_pic2)
    ImageView pic2;
    @BindView(R.id.iv_pic3)
    ImageView pic3;

    /**
     * Progress overlay shown for the whole submit sequence; its retry hook does nothing.
     */
    AbstractProgressView loadingDialog;

    /**
     * Temp file named anew on each slot tap; addImage stores it as the filled slot's tag, and the
     * 101 result reads its path.
     */
    private File tempFile;
    /**
     * Bitmap shown in each slot, indexed like the slots (0 = pic1); removeImage shifts entries
     * right so they stay aligned with the views.
     */
    Bitmap[] bitmaps = new Bitmap[3];
    /**
     * Files in the order they were added. Slots fill from 2 down to 0, so the first image sits at
     * index 0 and belongs to slot 2; removeImage relies on this mapping.
     */
    ArrayList<File> imageFiles = new ArrayList<>();
    /**
     * Set only after a successful upload; it stays null when no image is attached, so sendFeedback
     * then adds no image params.
     */
    List<String> imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new AbstractProgressView(this) {
            @Override
            public void onRetry() {

            }
        };
        // Long-pressing pic1 reveals its delete button only while pic1 carries a tag, that is,
        // while it holds an image.
        pic1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(pic1.getTag() != null){
                    pic1Del.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        pic2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(pic1.getTag() != null){
                    pic2Del.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        pic3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(pic1.getTag() != null){
                    pic3Del.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, including whitespace, enables submit; submit() itself rejects
                // blank content with a toast.
                if (et_content.getText().length() > 0) {
                    setSubmitEnabled(true);
                    submitBtn.setTextColor(getResources().getColor(R.color.bind_enable_text_color));
                } else {
                    setSubmitEnabled(false);
                    submitBtn.setTextColor(getResources().getColor(R.color.bind_disable_text_color));
                }
            }
        });
        myToolBarLayout.setBackgroundColor(getResources().getColor(R.color.tablayout_bg));
        myToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
        // Starts disabled because the content field starts empty and afterTextChanged fires only
        // on edits.
        setSubmitEnabled(false);
    }

    /**
     * The disabled state picks a day or night background, while the enabled state uses one shared
     * background; the text colour is set separately by the text watcher.
     */
    private void setSubmitEnabled(boolean enable) {
        submitBtn.setEnabled(enable);
        if (!enable) {
            if (ThemeUtils.isNightMode(this)) {
                submitBtn.setBackgroundResource(R.drawable.cover_short_normal_button_bg_disable_night);
            } else {
                submitBtn.setBackgroundResource(R.drawable.cover_short_normal_button_bg_disable_day);
            }
        } else {
            submitBtn.setBackgroundResource(R.drawable.cover_short_normal_button_bg);
        }
    }

    /**
     * Deletes the image in slot index and shifts the images to its left one slot right, so filled
     * slots stay packed at the right end and the leftmost visible slot becomes the add button.
     * Example with A, B, C in slots 0, 1, 2 and imageFiles [C, B, A]: removing index 1 shows A in
     * pic2 and resets pic1, leaving bitmaps [null, A, C] and imageFiles [C, A].
     */
    private void removeImage(int index) {
        only_one:
        switch (index) {
            case 0:
                pic1.setImageResource(R.mipmap.icon_add_image);
                pic1.setTag(null);
                pic1Del.setVisibility(View.INVISIBLE);
                break;
            // When pic1 is empty, pic2 was the leftmost image, so it is reset to the add icon and
            // pic1 is hidden so that only one add slot shows.
            case 1:
                if(pic1.getTag() != null) {
                    pic2.setImageBitmap(bitmaps[0]);
                    pic1.setImageResource(R.mipmap.icon_add_image);
                    pic1.setTag(null);
                    pic1Del.setVisibility(View.INVISIBLE);
                }else{
                    pic2.setImageResource(R.mipmap.icon_add_image);
                    pic2.setTag(null);
                    pic2Del.setVisibility(View.INVISIBLE);
                    pic1.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if(pic1.getTag() != null) {
                    pic2.setImageBitmap(bitmaps[0]);
                    pic3.setImageBitmap(bitmaps[1]);
                    pic1.setImageResource(R.mipmap.icon_add_image);
                    pic1.setTag(null);
                    pic1Del.setVisibility(View.INVISIBLE);
                }else{
                    if(pic2.getTag() != null){
                        pic3.setImageBitmap(bitmaps[1]);
                        pic2.setImageResource(R.mipmap.icon_add_image);
                        pic2.setTag(null);
                        pic2Del.setVisibility(View.INVISIBLE);
                        pic1.setVisibility(View.INVISIBLE);
                        // Leaves only the switch; the bitmap shift and file removal below still
                        // run.
                        break only_one;
                    }
                    // Only pic3 held an image, so it becomes the add slot and pic2 is hidden.
                    pic3.setImageResource(R.mipmap.icon_add_image);
                    pic3.setTag(null);
                    pic2.setVisibility(View.INVISIBLE);
                    pic3Del.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Shifts bitmaps right over the removed slot, mirroring the view changes above; slot 0
        // always ends up empty.
        for (int i = index; i > 0; --i) {
            bitmaps[i] = bitmaps[i - 1];
        }
        bitmaps[0] = null;
        // Slot index maps to file index 2 - index because files are appended as slots fill from 2
        // down to 0.
        imageFiles.remove(2 - index);
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.FEEDBACK;
    }

    /**
     * Asks any image picker for content; the result arrives in onActivityResult with request code
     * 100.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 100);
        } else {
            ToastUtil.showToast(this, getString(R.string.toast_no_image_pick));
        }
    }

    @OnClick(R.id.pic1_del)
    void delPic1() {
        removeImage(0);
    }

    @OnClick(R.id.pic2_del)
    void delPic2() {
        removeImage(1);
    }

    @OnClick(R.id.pic3_del)
    void delPic3() {
        removeImage(2);
    }

    @OnClick(R.id.iv_pic1)
    void clickPic1() {
        // Each tap names a fresh temp file using the current time; the slot that gets filled is
        // chosen by addImage, not by which view was tapped.
        tempFile = new File(FileUtils.getAppImageDir(this), System.currentTimeMillis() + "temp_file.jpg");
        choosePicture();
    }

    @OnClick(R.id.iv_pic2)
    void clickPic2() {
        tempFile = new File(FileUtils.getAppImageDir(this), System.currentTimeMillis() + "temp_file.jpg");
        choosePicture();
    }

    @OnClick(R.id.iv_pic3)
    void clickPic3() {
        tempFile = new File(FileUtils.getAppImageDir(this), System.currentTimeMillis() + "temp_file.jpg");
        choosePicture();
    }

    void choosePicture() {
        // Picking is refused with a toast when external storage isn't mounted.
        if (FileUtils.isExternalStorageMounted()) {
            pickImage();
        } else {
            ToastUtil.showToast(this, getString(R.string.toast_file_unavailable));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped without reaching super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
                    if (cursor != null) {
                        int columnIndex;
                        String albumPath;
                        // Before KitKat the picker URI is read through the DATA column. From
                        // KitKat on, the path is resolved by DocumentPathUtil, and the cursor
                        // serves only as a null check.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                            cursor.moveToFirst();
                            albumPath = cursor.getString(columnIndex);
                        } else {
                            albumPath = DocumentPathUtil.getPath(this, data.getData());
                        }
                        // A URI that yields no file path adds nothing.
                        if (albumPath != null) {
                            addImage(albumPath);
                        }
                        cursor.close();
                    }
                    break;
                case 101:
                    addImage(Uri.fromFile(tempFile).getPath());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Decodes a sampled-down bitmap through BitmapUtils before display; when all three slots carry
     * tags, the loop ends without adding anything.
     */
    private void addImage(String path) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 320);
        // Fill the rightmost empty slot and reveal the slot to its left
        for (int i = 2; i >= 0; --i) {
            RelativeLayout layout = (RelativeLayout) ll_image_container.getChildAt(i);
            ImageView iv = (ImageView) layout.getChildAt(0);
            ImageView del = (ImageView) layout.getChildAt(1);
            if (iv.getTag() == null) {
                iv.setImageBitmap(bitmap);
                bitmaps[i] = bitmap;
                imageFiles.add(new File(path));
                iv.setVisibility(View.VISIBLE);
                // The tag is what marks the slot as filled for removeImage and the long-press
                // handlers.
                iv.setTag(tempFile);
                del.setVisibility(View.VISIBLE);
                // Slot 0 has no left neighbour, so filling it reveals nothing further.
                if(i != 0){
                    ImageView add = (ImageView) ((RelativeLayout) ll_image_container.getChildAt(i - 1)).getChildAt(0);
                    add.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @OnLongClick(R.id.feedback_footer)
    boolean clip() {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the qq_num string as both the clip label and the clip text.
        cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.qq_num), getString(R.string.qq_num)));
        ToastUtil.showToast(this, R.string.clip_success);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @OnClick(R.id.button_logout)
    void submit() {
        // Catches whitespace-only content, which the text watcher still lets through.
        if (ValueUtils.isBlankString(et_content.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.toast_feed_back));
            return;
        }
        uploadImagesAndSend();
    }

    private void uploadImagesAndSend() {
        loadingDialog.showLoadingText(getString(R.string.text_progress_feedback_des));
        // Images go first because the feedback post carries their server URLs, not the files
        // themselves.
        if (imageFiles.size() > 0) {
            File[] files = imageFiles.toArray(new File[imageFiles.size()]);
            HttpUtils.getInstance().uploadFiles(this, "uploadImg",
                    null, files, new JsonResponseHandler2<FileUploadEntity>(this) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable responseThrowable, String errorDatas, HttpResponseEntity<FileUploadEntity> errorEntity) {
                            super.onFailure(statusCode, headers, responseThrowable, errorDatas, errorEntity);
                            loadingDialog.hideLoading();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String type, HttpResponseEntity<FileUploadEntity> responseEntity) {
                            super.onSuccess(statusCode, headers, type, responseEntity);
                            // Feedback is sent only when the upload reports status 0 and at least
                            // one URL; otherwise the overlay is hidden and nothing is posted.
                            if (responseEntity != null && responseEntity.getStatus() == 0
                                    && responseEntity.getObject() != null && responseEntity.getObject().getImg_urls() != null
                                    && responseEntity.getObject().getImg_urls().size() > 0) {
                                imageUrls = responseEntity.getObject().getImg_urls();
                                sendFeedback();
                            } else {
                                loadingDialog.hideLoading();
                            }
                        }
                    });
        } else {
            sendFeedback();
        }
    }

    /**
     * The loading overlay shown in uploadImagesAndSend is hidden only in this request's onFinish.
     */
    private void sendFeedback() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", et_content.getText().toString());
        params.put("contact", et_qq.getText().toString());
        // Image URLs become numbered params starting at 1; for example, two URLs give img_url1 and
        // img_url2.
        if(!ValueUtils.isEmptyList(imageUrls)){
            for(int i = 0; i < imageUrls.size(); i ++){
                params.put("img_url" + (i + 1), imageUrls.get(i));
            }
        }
        HttpUtils.getInstance().postRequest(this, "sendMyFeedBack",
                params, new JsonResponseHandler2<Object>(this) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable responseThrowable, String errorDatas, HttpResponseEntity<Object> errorEntity) {
                        super.onFailure(statusCode, headers, responseThrowable, errorDatas, errorEntity);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.hideLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String type, HttpResponseEntity<Object> responseEntity) {
                        super.onSuccess(statusCode, headers, type, responseEntity);
                        // Only status 0 thanks the user and closes the screen; any other outcome
                        // leaves the screen open with its input intact.
                        if (responseEntity != null && responseEntity.getStatus() == 0) {
                            ToastUtil.showToast(FeedbackActivity.this, FeedbackActivity.this.getString(R.string.toast_feed_thank));
                            FeedbackActivity.this.finish();
                        }
                    }
                });
    }
}

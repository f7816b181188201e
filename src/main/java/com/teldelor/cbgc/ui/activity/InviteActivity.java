package com.teldelor.cbgc.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.InviteInfoEntity;
import com.teldelor.cbgc.data.entity.InviteSetEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.widget.imageshow.ThreeOneImageView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;
import melneren.com.melneren.image.ImageLoader;

/**
 * 邀请好友: the user enters a friend's invite code (setInviteCode). Once a code is in
 * (InviteInfoEntity.isActive 1) the screen shows the invite text and a banner that opens the
 * invite page.
 */
public class InviteActivity extends BaseActivity {
    TextView mSuccessText;
    EditText mCode;
    TextView mComplete;
    ThreeOneImageView mCompleted;

    private InviteInfoEntity info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initViews() {
        super.initViews();
        CoverToolBarLayout toolBar = (CoverToolBarLayout) findViewById(R.id.my_toolbar);
        toolBar.setMyTitle(getString(R.string.invite_title));
        toolBar.setNavigationIcon(R.mipmap.ic_back_night);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCode();
            }
        });
        loadInfo();
    }

    private void loadInfo() {
        HttpUtils.getInstance().postRequest(this, "getInviteInfo", new HashMap<String, Object>(),
                new JsonResponseHandler2<InviteInfoEntity>(this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<InviteInfoEntity> response) {
                        super.onSuccess(statusCode, headers, rawJsonResponse, response);
                        if (response != null && response.getStatus() == 0 && response.getObject() != null) {
                            showInfo(response.getObject());
                        }
                    }
                });
    }

    private void showInfo(InviteInfoEntity info) {
        this.info = info;
        boolean completed = info.isActive == 1;
        mCode.setVisibility(completed ? View.GONE : View.VISIBLE);
        mComplete.setVisibility(completed ? View.GONE : View.VISIBLE);
        mSuccessText.setVisibility(completed ? View.VISIBLE : View.GONE);
        mCompleted.setVisibility(completed ? View.VISIBLE : View.GONE);
        mSuccessText.setText(info.invite_code_info);
        if (completed) {
            ImageLoader.newDisplayBuilder(info.img_url).into(mCompleted);
        }
    }

    /**
     * Entering a code needs a login.
     */
    private void submitCode() {
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, getString(R.string.invite_code_empty));
            return;
        }
        if (!LoginManager.getSavedLogin().login(this)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("invite_code", code);
        HttpUtils.getInstance().postRequest(this, "setInviteCode", params, new JsonResponseHandler2<InviteSetEntity>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<InviteSetEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                if (response == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.getMessage())) {
                    ToastUtil.showToast(InviteActivity.this, response.getMessage());
                }
                if (response.getStatus() == 0) {
                    loadInfo();
                }
            }
        });
    }

    /**
     * The banner opens the invite page.
     */
    public void goH5() {
        if (info == null || TextUtils.isEmpty(info.url)) {
            return;
        }
        Intent intent = new Intent(this, NewActiveContainerActivity.class);
        intent.putExtra("URL", info.url);
        intent.putExtra("title", info.share_title);
        intent.putExtra("back", true);
        startActivity(intent);
    }
}

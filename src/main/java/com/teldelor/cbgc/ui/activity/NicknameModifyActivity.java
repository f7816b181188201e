/*
 * Lets the user edit their nickname: the field starts with the saved login's nickname, the
 * complete button sends the entered text through UserProfileApi.updateNickname with a loading
 * controller, and the screen closes when a ProfileUpdateEvent arrives.
 */
package com.teldelor.cbgc.ui.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.action.UserProfileApi;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

/**
 * 昵称修改
 */
public class NicknameModifyActivity extends BaseActivity {
    @BindView(R.id.nickname)
    EditText et_nickname;
    @BindView(R.id.my_toolbar)
    CoverToolBarLayout myToolBarLayout;

    private LoadingController loadingController;

    @OnClick(R.id.buttonComplete)
    public void complete(){
        UserProfileApi.updateNickname(this, loadingController,et_nickname.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_modify;
    }

    @Override
    protected void initData() {
        super.initData();
        // The progress view shows loading only, because onRetry is left empty.
        loadingController = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
                //保存个人信息不展示
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Pre-fills the field from the nickname in the saved login result.
        et_nickname.setText(LoginManager.getSavedLogin().getLoginResult().nickname);
        myToolBarLayout.setBackgroundColor(getResources().getColor(R.color.tablayout_bg));
        myToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
    }

    /**
     * Closes the screen on any ProfileUpdateEvent, without checking its contents.
     */
    public void onEvent(ProfileUpdateEvent event) {
        finish();
    }
}

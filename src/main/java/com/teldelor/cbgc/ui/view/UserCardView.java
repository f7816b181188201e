package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.login.LoginManager;

import melneren.com.melneren.image.ImageLoader;

/**
 * The card of an article written for one user (uid): it shows the reader's avatar and nickname
 * when the signed-in reader is that user, and stays hidden for anyone else.
 */
public class UserCardView {

    public UserCardView(Context context, View cardView, String uid) {
        if (!LoginManager.getSavedLogin().onSaved()
                || !String.valueOf(LoginManager.getSavedLogin().getLoginResult().user_id).equals(uid)) {
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        TextView nickname = (TextView) cardView.findViewById(R.id.box_nickname);
        if (nickname != null) {
            nickname.setText(LoginManager.getSavedLogin().getLoginResult().nickname);
        }
        ImageView avatar = (ImageView) cardView.findViewById(R.id.box_avatar);
        if (avatar != null) {
            ImageLoader.display(LoginManager.getSavedLogin().getLoginResult().avatar, avatar, R.mipmap.ic_avatar_default);
        }
    }
}

/*
 * Detail page that, once news data is bound, inflates the module stub the first time and attaches
 * a UserCardView built for the news author's uid.
 */
package com.teldelor.cbgc.ui.fragment;

import com.teldelor.cbgc.ui.view.UserCardView;

/**
 * 用户专属信息栏页面
 */
public class UserCardFragment extends GenericDetailFragment {

    @Override
    protected void onNewsBound() {
        UserCardView userCardView = (UserCardView) arModuleStub.getTag();
        if (userCardView == null) {
            userCardView = new UserCardView(getContext(), arModuleStub.inflate(), newsDetail.uid);
            arModuleStub.setTag(userCardView);
        }
    }
}

/*
 * Hides the inherited title and source views, and shows each loaded news detail in a header view
 * that is inflated from the top stub the first time it is needed.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import com.teldelor.cbgc.ui.view.QMHeaderView;

public class HeaderDetailFragment extends GenericDetailFragment {

    @Override
    protected void initListHeader() {
        super.initListHeader();
        titleView.setVisibility(View.GONE);
        sourceView.setVisibility(View.GONE);
    }

    @Override
    protected void bindNewsDetail() {
        super.bindNewsDetail();

        if (newsDetail == null) {
            return;
        }

        // The stub's tag caches the header view, so the stub is inflated only once and later binds
        // reuse that view.
        QMHeaderView headerView = (QMHeaderView) topModuleStub.getTag();

        if (headerView == null) {
            headerView = new QMHeaderView(topModuleStub.inflate());
            topModuleStub.setTag(headerView);
        }

        headerView.setData(newsDetail);
    }
}

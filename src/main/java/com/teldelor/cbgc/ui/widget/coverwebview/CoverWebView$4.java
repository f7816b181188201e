package com.teldelor.cbgc.ui.widget.coverwebview;

import com.teldelor.cbgc.util.ThemeUtils;

class CoverWebView$4 implements Runnable {

    final CoverWebView this$0;

    CoverWebView$4(CoverWebView coverwebview)
    {
        this$0 = coverwebview;
    }

    @Override
    public void run()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:(function(){var objs = document.getElementsByTagName(\"body\")[0];var html = document.getElementsByTagName(\"html\")[0];");
        if(ThemeUtils.isNightMode(this$0.getContext()))
        {
            sb.append("objs.style.background=\"#191919\";");
            sb.append("objs.style.color=\"#d1d1d1\";");
            sb.append("html.style.background=\"#191919\";");
            sb.append("html.style.color=\"#d1d1d1\";");
        } else
        {
            sb.append("objs.style.background=\"#fefefe\";");
            sb.append("objs.style.color=\"#474747\";");
            sb.append("html.style.background=\"#fefefe\";");
            sb.append("html.style.color=\"#474747\";");
        }
        sb.append("})()");
        this$0.loadUrl(sb.toString());
    }
}

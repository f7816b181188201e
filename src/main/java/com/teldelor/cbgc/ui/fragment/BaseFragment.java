/*
 * Base for the app's fragments. onCreateView inflates the layout that a subclass returns from
 * getLayoutResId, binds ButterKnife views, then calls the initFromBundle and initViews hooks in
 * that order. sendRequest sends requests through a lazily cached HttpUtils instance and tags each
 * one with the fragment, and onStop cancels every request carrying that tag. getContext falls back
 * to the application instance when the fragment has no host context, so late callbacks still get a
 * Context.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestHandle;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.util.HttpUtils;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds the id read from getLayoutResId in onCreateView; the base getLayoutResId returns 0,
     * and subclasses such as GovernorListFragment override it with a real layout.
     */
    protected int layoutResId = 0;

    private HttpUtils environment;

    protected int getLayoutResId ( ) {
        return 0;
    }

    /**
     * Formats a zero-based page index as a one-based "current/total" string in two font sizes. For
     * example, current 2 and total 10 give "3/10": the current-page span covers [0,1) and the
     * total span covers [1,5), which includes the slash.
     */
    public SpannableStringBuilder buildPageIndicator ( int current , int total ) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder ( );
        String currPage = ( current + 1 ) + "";
        stringBuilder.append ( currPage );
        int pageLength = stringBuilder.length ( );
        String totalPage = "/" + total;
        stringBuilder.append ( totalPage );
        AbsoluteSizeSpan currSizeSpan = new AbsoluteSizeSpan ( getResources ( ).getDimensionPixelSize ( R
                .dimen
                .gallary_cur_page_font_size ) );
        AbsoluteSizeSpan totalSizeSpan = new AbsoluteSizeSpan ( getResources ( ).getDimensionPixelSize ( R
                .dimen
                .gallary_total_page_font_size ) );
        stringBuilder.setSpan ( currSizeSpan , 0 , pageLength , Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
        stringBuilder.setSpan ( totalSizeSpan , pageLength , stringBuilder.length ( ) , Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE );
        return stringBuilder;
    }


    public RequestHandle sendRequest ( final Context context , final String reqTag , final HashMap
            reqParams ,
                                  final JsonResponseHandler2 responseHandler ) {
        RequestHandle handler = getEnvironment ( ).postRequest ( context ,
                                                                                    reqTag ,
                                                                                    reqParams ,
                                                                                    responseHandler );
        //tag the request with this fragment so onStop can cancel it.
        if ( handler != null ) {
            handler.setTag ( this );
        }

        return handler;
    }


    public void initFromBundle ( Bundle saveInstanceState ) {

    }

    public void initViews ( View fragmentView ) {

    }

    ;

    public RecordManager.Where getRecordWhere ( ) {
        return null;
    }

    /**
     * Fetches the HttpUtils singleton once and caches it in the field, so sendRequest and onStop
     * both work through the same object.
     */
    public HttpUtils getEnvironment ( ) {
        if ( environment == null ) {
            environment = HttpUtils.getInstance ( );
        }
        return environment;
    }

    public String getFragmentName ( ) {
        return getClass ( ).getName ( );
    }

    /**
     * get context or global context.
     */

    @Override
    public Context getContext ( ) {
        // super.getContext is null when the fragment has no host; the application instance stands
        // in so callers still receive a non-null Context.
        if ( super.getContext ( ) != null ) {
            return super.getContext ( );
        } else {
            return CGApplication.getInstance ( );
        }
    }

    public void refreshTheme ( ) {
    }

    ;

    /**
     * Asks a page to fetch its data again (FavouriteHistoryActivity calls it on a tab change).
     */
    public void onReload ( ) {
    }

    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle
            savedInstanceState ) {
        layoutResId = getLayoutResId ( );
        View fragmentView = null;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate ( layoutResId , container , false );
        // Binding happens before the hooks so ButterKnife-injected fields are already set when
        // initFromBundle and initViews run.
        ButterKnife.bind ( this , fragmentView );
        initFromBundle ( savedInstanceState );
        initViews ( fragmentView );
        return fragmentView;
    }


    @Override
    public void onDestroyView ( ) {
        super.onDestroyView ( );
    }

    @Override
    public void onPause ( ) {
        super.onPause ( );
    }

    @Override
    public void onResume ( ) {
        super.onResume ( );
    }

    @Override
    public void onStop ( ) {
        super.onStop ( );
        // Cancels each request that sendRequest tagged with this fragment, so responses are not
        // handled after the fragment has stopped.
        getEnvironment ( ).getAsyncClient ( ).cancelRequestsByTAG ( this , true );
    }

}

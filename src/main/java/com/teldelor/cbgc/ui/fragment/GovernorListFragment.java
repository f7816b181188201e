/*
 * Shows a channel's governor list: a head-image row followed by governor rows. When the page
 * becomes visible, it waits 450 ms and renders the list cached in DbManager, reading it on a
 * background thread. If the channel has not yet been refreshed from the server, it then requests
 * "getGovernor"; pull-to-refresh repeats that request. A server result is shown at once and stored
 * as one wrapped NewsListItemEntity, which the cache reader unwraps, and the shouldUpdate flag
 * keeps a slower cache read from overwriting fresher server data. Scroll events and time on screen
 * are reported through RecordManager.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.GovernorItemEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.HotKeywordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.GovernorListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GovernorListFragment extends ChannelBaseFragment {

    /**
     * Main-thread handler for cache results and the delayed first-show call; onDestroyView drops
     * everything pending on it so nothing touches a destroyed view.
     */
    final Handler handler = new Handler ( Looper.getMainLooper ( ) );

    protected SuperRecyclerView superRecyclerView;

    protected GovernorListRecyclerAdapter adapter;

    /**
     * Set true when a cache load starts and false once server data is displayed; a cache result is
     * applied only while it is still true.
     */
    protected boolean shouldUpdate = true;
    private ChannelEntity channel;
    /**
     * onResume stamps resumeTime and onPause adds the elapsed span to totalUseTime. For example,
     * resuming at 10,000 ms and pausing at 70,000 ms adds 60,000 ms, which is reported as 60
     * seconds.
     */
    protected long resumeTime;
    protected long totalUseTime;
    /**
     * Set to 1 when the last scroll delta moved down (dy > 0), otherwise 0; it is read when
     * scrolling stops.
     */
    int scrollDirection = 0;

    public static GovernorListFragment newInstance ( ChannelEntity channelEntity ) {
        GovernorListFragment fragment = new GovernorListFragment ( );
        fragment.setChannel ( channelEntity );
        return fragment;
    }

    /**
     * A null response gives an empty list. Otherwise the head-image item is always first, so a
     * size above 1 means at least one governor came back.
     */
    private List<GovernorItemEntity> buildGovernorItems ( NewsListItemEntity response ) {
        List<GovernorItemEntity> list = new ArrayList<> ( );
        if ( response != null ) {
            list.add ( GovernorItemEntity.makeHeadImgItem ( response.getHead_img ( ) ) );
            if ( !ValueUtils.isEmptyList ( response.getGovernor_list ( ) ) ) {
                list.addAll ( response.getGovernor_list ( ) );
            }
        }
        return list;
    }

    /**
     * Always returns exactly one wrapper item; its governor list stays unset when the input is
     * empty, matching the single-row shape extractGovernorList expects.
     */
    private List<NewsListItemEntity> wrapInNewsItems ( List<GovernorItemEntity> list ) {
        List<NewsListItemEntity> result = new ArrayList<> ( );
        NewsListItemEntity item = new NewsListItemEntity ( );
        if ( !ValueUtils.isEmptyList ( list ) ) {
            item.setGovernor_list ( list );
        }
        result.add ( item );
        return result;
    }


    private List<GovernorItemEntity> extractGovernorList ( List<NewsListItemEntity> list ) {
        // Accepts only the single-row shape written by wrapInNewsItems; any other row count yields
        // null, which makes the cache render return early.
        if ( list != null && list.size ( ) == 1 ) {
            return list.get ( 0 ).getGovernor_list ( );
        }
        return null;
    }

    private void loadCachedGovernors ( ) {
        // Without a channel there is no cache key, so nothing is loaded.
        if ( getChannel ( ) == null ) {
            return;
        }
        shouldUpdate = true;
        TaskExecutor.getInstance ( ).execute ( new Runnable ( ) {
            @Override
            public void run ( ) {
                // Runs on the TaskExecutor thread; the result is posted back to the main handler
                // before any view is touched.
                final List<NewsListItemEntity> list = DbManager.getInstance ( ).getNewsForChannel ( getChannel ( ) );
                final List<GovernorItemEntity> governors = extractGovernorList ( list );
                handler.post ( new Runnable ( ) {
                    @Override
                    public void run ( ) {
                        // adapter is null before initViews has run, and shouldUpdate is false if a
                        // server response has already been shown.
                        if ( adapter == null || governors == null || !shouldUpdate ) {
                            return;
                        }
                        adapter.setData ( governors );

                        if ( superRecyclerView != null ) {
                            // An empty cached list shows the no-network state when offline and the
                            // empty message otherwise.
                            if ( ValueUtils.isEmptyList ( governors ) ) {
                                if ( !NetworkUtil.isNetworkAvailable ( CGApplication.getInstance ( ) ) ) {
                                    superRecyclerView.showNoNetwork ( );
                                } else {
                                    superRecyclerView.showEmpty ( getContext ( )
                                            .getString ( R.string.no_article_yet ) );
                                }
                            } else {
                                superRecyclerView.showContent ( );
                            }
                        }
                    }
                } );
            }
        } );
    }

    @Override
    protected int getLayoutResId ( ) {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initFromBundle ( Bundle saveInstanceState ) {
        super.initFromBundle ( saveInstanceState );
        // Restores the channel saved by onSaveInstanceState only when none is set, so a channel
        // passed through newInstance takes precedence.
        if ( saveInstanceState != null && saveInstanceState.getSerializable ( "bundle_channel_entity" ) != null && getChannel ( ) == null ) {
            setChannel ( ( ChannelEntity ) saveInstanceState.getSerializable ( "bundle_channel_entity" ) );
        }
    }


    @Override
    public void initViews ( View fragmentView ) {
        superRecyclerView = ( SuperRecyclerView ) fragmentView.findViewById ( R.id
                .superRecyclerView );
        // The list is not paged, so onLoadMore does nothing and only pull-to-refresh triggers
        // loadGovernorList.
        superRecyclerView.setLoadMore ( false );
        initAdapter ( );
        superRecyclerView.setAdapter ( adapter );
        superRecyclerView.setOnSuperRecyclerInterface ( new SuperRecyclerView
                .OnSuperRecyclerListener ( ) {

            @Override
            public void onLoadMore ( ) {

            }

            @Override
            public void onRefresh ( ) {
                loadGovernorList ( );
            }

        } );
        superRecyclerView.setupRefresh ( );
        superRecyclerView.getRecyclerView ( ).setOnScrollListener ( new RecyclerView.OnScrollListener ( ) {
            @Override
            public void onScrollStateChanged ( RecyclerView recyclerView , int newState ) {
                super.onScrollStateChanged ( recyclerView , newState );
                // State 0 is RecyclerView's idle state, so one event is recorded each time
                // scrolling stops. This happens only for channel ids 1, 22 and 24, each with its
                // own type value plus the last scrollDirection.
                if ( newState == 0 ) {
                    if ( getChannel ( ).getChannel_id ( ) == 1 ) {
                        HashMap map = new HashMap<> ( );
                        map.put ( "type" , 0 );
                        map.put ( "channelId" , channel.getChannel_id ( ) );
                        map.put ( "channelType" , channel.getType ( ) );
                        map.put ( "direction" , scrollDirection );
                        RecordManager.recordEventWithParams ( RecordManager.Where.APP , RecordManager.Action.SCROLL_NEW , map );
                    }

                    if ( getChannel ( ).getChannel_id ( ) == 22L ) {
                        HashMap map = new HashMap<> ( );
                        map.put ( "type" , 1 );
                        map.put ( "channelId" , channel.getChannel_id ( ) );
                        map.put ( "channelType" , channel.getType ( ) );
                        map.put ( "direction" , scrollDirection );
                        RecordManager.recordEventWithParams ( RecordManager.Where.APP , RecordManager.Action.SCROLL_NEW , map );
                    }

                    if ( getChannel ( ).getChannel_id ( ) == 24 ) {
                        HashMap map = new HashMap<> ( );
                        map.put ( "type" , 3 );
                        map.put ( "channelId" , channel.getChannel_id ( ) );
                        map.put ( "channelType" , channel.getType ( ) );
                        map.put ( "direction" , scrollDirection );
                        RecordManager.recordEventWithParams ( RecordManager.Where.APP , RecordManager.Action.SCROLL_NEW , map );
                    }
                }
            }

            @Override
            public void onScrolled ( RecyclerView recyclerView , int dx , int dy ) {
                super.onScrolled ( recyclerView , dx , dy );
                scrollDirection = dy > 0 ? 1 : 0;
            }
        } );
    }

    public void setChannel ( ChannelEntity channel ) {
        this.channel = channel;
    }

    protected void initAdapter ( ) {
        adapter = new GovernorListRecyclerAdapter ( superRecyclerView );
    }

    /**
     * Called after the 450 ms delay each time the page becomes visible. The cache is reloaded
     * every time, while the network request runs only until a server response has marked the
     * channel as refreshed.
     */
    protected void onFirstShow ( ) {
        loadCachedGovernors ( );
        if ( getChannel ( ) != null && !getChannel ( ).isRefreshFromServer ( ) ) {
            loadGovernorList ( );
        }
    }

    protected void loadGovernorList ( ) {
        // Hot words are fetched on every load, including each pull-to-refresh.
        HotKeywordManager.fetchHotWords ( getContext ( ) );

        HashMap params = new HashMap ( );
        sendRequest ( getContext ( ) , "getGovernor" , params , new
                JsonResponseHandler2<NewsListItemEntity> ( getContext ( ) ) {

            @Override
            public void onStart ( ) {
                super.onStart ( );
                if ( superRecyclerView != null ) {
                    // The content state is shown only when online; the refresh spinner starts
                    // either way, and onFinish stops it.
                    if ( NetworkUtil.isNetworkAvailable ( getContext ( ) ) ) {
                        superRecyclerView.showContent ( );
                    }
                    superRecyclerView.setRefreshing ( true );
                }
            }

            @Override
            public void onFinish ( ) {
                super.onFinish ( );
                if ( superRecyclerView != null ) {
                    superRecyclerView.setRefreshing ( false );
                }
            }

            @Override
            public void onSuccess ( int statusCode , Header[] headers , String rawJsonResponse
                    , HttpResponseEntity<NewsListItemEntity> response ) {
                super.onSuccess ( statusCode , headers , rawJsonResponse , response );
                if ( response != null && response.getObject ( ) != null ) {
                    // Marks the channel as refreshed so later onFirstShow calls skip the network
                    // request.
                    getChannel ( ).setRefreshFromServer ( true );
                    NewsListItemEntity respEntity = response.getObject ( );
                    final List<GovernorItemEntity> items = buildGovernorItems ( respEntity );
                    // More than one item means there are governors beyond the head-image row; a
                    // response with only the head image falls through to the empty state.
                    if ( items != null && items.size ( ) > 1 ) {
                        if ( superRecyclerView != null ) {
                            // Cleared before display so a cache result still in flight is
                            // discarded.
                            shouldUpdate = false;
                            superRecyclerView.getAdapter ( ).setData ( items );
                            superRecyclerView.showContent ( );
                            final List<NewsListItemEntity> wrappedItems = wrapInNewsItems ( items );
                            TaskExecutor.getInstance ( ).execute ( new Runnable ( ) {
                                @Override
                                public void run ( ) {
                                    // The database write runs off the main thread and replaces
                                    // this channel's cached rows with the single wrapper item.
                                    DbManager.getInstance ( ).replaceNewsForChannel (
                                            wrappedItems , getChannel ( ) );
                                }
                            } );
                        }
                    } else if ( superRecyclerView != null ) {
                        superRecyclerView.showEmpty ( getContext ( ).getString ( R.string.no_article_yet ) );
                        ToastUtil.show ( getContext ( ) , R.string.no_more , true );
                    }
                }
            }
        } );
    }

    @Override
    public String getFragmentName ( ) {
        // Reports the channel's name rather than the class name.
        return getChannel ( ).getChannel ( );
    }


    @Override
    public ChannelEntity getChannel ( ) {
        return channel;
    }

    @Override
    public void onDestroyView ( ) {
        super.onDestroyView ( );
        // Removes the pending onFirstShow call and any pending cache-render posts.
        handler.removeCallbacksAndMessages ( null );
        // Usage time is reported only for channel id 1, in whole seconds.
        if ( getChannel ( ).getChannel_id ( ) == 1 ) {
            HashMap map = new HashMap<> ( );
            map.put ( "type" , 2 );
            map.put ( "time" , totalUseTime / 1000L );
            RecordManager.recordEventWithParams ( RecordManager.Where.APP , RecordManager.Action.TIME_USE , map );
        }
    }

    @Override
    public void onPause ( ) {
        super.onPause ( );
        totalUseTime += System.currentTimeMillis ( ) - resumeTime;
    }

    @Override
    public void onResume ( ) {
        super.onResume ( );
        resumeTime = System.currentTimeMillis ( );
    }


    @Override
    public void onSaveInstanceState ( Bundle outState ) {
        super.onSaveInstanceState ( outState );
        outState.putSerializable ( "bundle_channel_entity" , getChannel ( ) );
    }

    ;

    @Override
    public void setUserVisibleHint ( boolean isVisibleToUser ) {
        super.setUserVisibleHint ( isVisibleToUser );
        if ( isVisibleToUser ) {
            // Posted on every change to visible, not only the first; onDestroyView removes it if
            // the view goes away before it runs.
            handler.postDelayed ( new Runnable ( ) {
                @Override
                public void run ( ) {
                    onFirstShow ( );
                }
            } , 450 );
        }
    }
}

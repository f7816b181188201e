/*
 * Shows a city-based news list under a fixed pseudo-channel, with a toolbar button that opens
 * CitySetActivity. The first time the page becomes visible, it posts a PerformLocationChangeEvent.
 * The LocationUploadCompleteEvent that EventBus delivers afterwards triggers refreshData, which
 * requests page 1 of "getOtherSubject" for the city id stored in LocationPrefs. Page 1 gets an
 * observation item prepended and replaces the database cache, while loadMoreData pages onward from
 * lastNewsId and appends to both the list and the cache. initData shows cached rows only if no
 * server result has arrived first, tracked through isFirstLoad.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.LocationUploadCompleteEvent;
import com.teldelor.cbgc.event.PerformLocationChangeEvent;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.activity.CitySetActivity;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.LocationPrefs;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ObservationFragment extends AbstractNewsListFragment {

    /**
     * Set on the first visible call so the location request is posted at most once per fragment
     * instance.
     */
    private boolean hasRequestedLocation;

    /**
     * Paging cursor: set from each page-1 or load-more response and sent as news_id by
     * loadMoreData.
     */
    private long lastNewsId;

    /** 合并新闻列表与观察系条目 */
    private List<NewsListItemEntity> buildItemList ( NewsListEntity newsList ) {
        if ( newsList == null ) {
            return null;
        }

        // The news list is copied so inserting the observation item leaves the response untouched.
        // For example, 15 news rows plus an observation item give 16 rows, with the observation
        // item first.
        List<NewsListItemEntity> itemList = ValueUtils.isEmptyList ( newsList.getList ( ) ) ? new ArrayList<NewsListItemEntity> ( ) : new ArrayList<>
                ( newsList.getList ( ) );
        NewsListItemEntity observationItem = NewsListItemEntity.newObservationInstance ( newsList );
        if ( observationItem != null ) {
            itemList.add ( 0 , observationItem );
        }
        return itemList;
    }


    @Override
    public ChannelEntity getChannel ( ) {
        // A new entity with the same fixed values is built on each call; those values key both the
        // cache reads and the cache writes in DbManager.
        return new ChannelEntity ( -5000L , "观察系" , -5000 );
    }

    @Override
    public void initViews ( View fragmentView ) {
        super.initViews ( fragmentView );
        // The back button is hidden, and the right-hand menu item opens city selection.
        coverToolBarLayout.setMyTitle ( "观察系" );
        coverToolBarLayout.setBackVisible ( false );
        coverToolBarLayout.setMenuItemRightImage ( R.mipmap.cg_city_switch );
        coverToolBarLayout.setMenuItemRightClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                startActivity ( new Intent ( getContext ( ) , CitySetActivity.class ) );
            }
        } );
    }

    @Override
    protected void refreshData ( ) {
        HashMap params = new HashMap ( );
        // Always fetches the first page of 15 items for the saved city; channel_id here carries
        // the city id, not this fragment's channel id.
        params.put ( "kind" , 1 );
        params.put ( "page" , 1 );
        params.put ( "channel_type" , 17 );
        params.put ( "channel_id" , LocationPrefs.getCityId ( getContext ( ) ) );
        params.put ( "page_size" , 15 );
        sendRequest ( getContext ( ) , "getOtherSubject" , params , new
                JsonResponseHandler2<NewsListEntity> ( getContext ( ) ) {
            @Override
            public void onStart ( ) {
                super.onStart ( );
                if ( superRecyclerView != null ) {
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
                    , HttpResponseEntity<NewsListEntity> response ) {
                super.onSuccess ( statusCode , headers , rawJsonResponse , response );
                if ( response != null && response.getObject ( ) != null ) {
                    // Treated as empty only when both the news list and the label list are empty;
                    // a response with labels alone still goes through buildItemList.
                    if ( ValueUtils.isEmptyList ( response.getObject ( ).getList ( ) ) &&
                            ValueUtils.isEmptyList ( response.getObject ( ).getLabel_list ( ) ) ) {
                        superRecyclerView.showEmpty ( getContext ( ).getString ( R.string.no_article_yet ) );
                        ToastUtil.show ( getContext ( ) , R.string.no_more , true );
                    } else {
                        final NewsListEntity newsList = response.getObject ( );
                        if ( superRecyclerView != null ) {
                            // Clearing isFirstLoad stops a cache read from initData that finishes
                            // later from replacing this result.
                            isFirstLoad = false;
                            lastNewsId = newsList.getLast_news_id ( );
                            final List<NewsListItemEntity> items = buildItemList ( newsList );
                            superRecyclerView.getAdapter ( ).setData ( items );
                            superRecyclerView.showContent ( );
                            TaskExecutor.getInstance ( ).execute ( new Runnable ( ) {
                                @Override
                                public void run ( ) {
                                    // Replaces the cached rows, observation item included, off the
                                    // main thread.
                                    DbManager.getInstance ( ).replaceNewsForChannel ( items ,
                                            getChannel ( ) );
                                }
                            } );
                        }
                    }
                }
            }
        } );
    }

    @Override
    protected void loadMoreData ( ) {
        // Unlike refreshData, this sends no page number; the server is asked for rows after
        // lastNewsId.
        HashMap params = new HashMap ( );
        params.put ( "kind" , 1 );
        params.put ( "channel_type" , 17 );
        params.put ( "channel_id" , LocationPrefs.getCityId ( getContext ( ) ) );
        params.put ( "page_size" , 15 );
        params.put ( "news_id" , lastNewsId );
        sendRequest ( getContext ( ) , "getOtherSubject" , params , new
                JsonResponseHandler2<NewsListEntity> ( getContext ( ) ) {

            @Override
            public void onStart ( ) {
                super.onStart ( );
                if ( superRecyclerView != null ) {
                    superRecyclerView.showLoadingMore ( );
                }
            }

            @Override
            public void onFailure ( int statusCode , Header[] headers , Throwable throwable ,
                                               String errorResponse , HttpResponseEntity<NewsListEntity> response ) {
                super.onFailure ( statusCode , headers , throwable , errorResponse , response );
                // Hides the loading footer that onStart showed.
                if ( superRecyclerView != null ) {
                    superRecyclerView.hideLoadingMore ( );
                }
            }

            @Override
            public void onSuccess ( int statusCode , Header[] headers , String rawJsonResponse
                    , HttpResponseEntity<NewsListEntity> response ) {
                super.onSuccess ( statusCode , headers , rawJsonResponse , response );
                if ( response != null && response.getObject ( ) != null && response.getObject ( )
                        .getList ( ) != null ) {
                    final NewsListEntity news = response.getObject ( );
                    // The cursor moves on even when the returned page is empty.
                    lastNewsId = news.getLast_news_id ( );
                    if ( superRecyclerView != null ) {
                        superRecyclerView.hideLoadingMore ( );
                    }
                    if ( superRecyclerView != null ) {
                        superRecyclerView.getAdapter ( ).addData ( news.getList ( ) );
                    }

                    TaskExecutor.getInstance ( ).execute ( new Runnable ( ) {
                        @Override
                        public void run ( ) {
                            // Uses saveNewsForChannel rather than the replace call used for page
                            // 1.
                            DbManager.getInstance ( ).saveNewsForChannel ( news.getList ( ) ,
                                    getChannel ( ) );
                        }
                    } );
                    // An empty page is signalled with the no-more toast.
                    if ( ValueUtils.isEmptyList ( news.getList ( ) ) ) {
                        ToastUtil.show ( getContext ( ) , R.string.no_more , true );
                    }
                } else if ( superRecyclerView != null ) {
                    // A null response or a null list still hides the footer.
                    superRecyclerView.hideLoadingMore ( );
                }
            }
        } );
    }

    @Override
    protected void initData ( ) {
        // Set before the background read so that a server response arriving in between clears it
        // and the cached rows are dropped.
        isFirstLoad = true;
        final Handler handler = new Handler ( Looper.getMainLooper ( ) );
        TaskExecutor.getInstance ( ).execute ( new Runnable ( ) {
            @Override
            public void run ( ) {
                final List<NewsListItemEntity> list = DbManager.getInstance ( )
                        .getNewsForChannel ( getChannel ( ) );
                handler.post ( new Runnable ( ) {
                    @Override
                    public void run ( ) {
                        // Skips when the read returned null, when the adapter is not yet set, or
                        // when server data has already been shown.
                        if ( list == null || newsListAdapter == null || !isFirstLoad ) {
                            return;
                        }
                        newsListAdapter.setData ( list );

                        if ( superRecyclerView != null ) {
                            // An empty cache shows the no-network state when offline and the empty
                            // message otherwise.
                            if ( ValueUtils.isEmptyList ( list ) ) {
                                if ( !NetworkUtil.isNetworkAvailable ( CGApplication.getInstance ( ) ) ) {
                                    superRecyclerView.showNoNetwork ( );
                                } else {
                                    superRecyclerView.showEmpty ( getContext
                                            ( ).getString ( R.string.no_article_yet ) );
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
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        // Registration spans onCreate to onDestroy, which is longer than the view's lifetime.
        EventBus.getDefault ( ).register ( this );
    }

    @Override
    public void onDestroy ( ) {
        super.onDestroy ( );
        EventBus.getDefault ( ).unregister ( this );
    }

    /**
     * greenrobot EventBus finds this handler by its name and parameter type; each completed
     * location upload reloads page 1.
     */
    public void onEvent ( LocationUploadCompleteEvent locationUploadCompleteEvent ) {
        refreshData ( );
    }

    @Override
    public void setUserVisibleHint ( boolean isVisibleToUser ) {
        super.setUserVisibleHint ( isVisibleToUser );
        // Requests a location change once, on the first visible call; the refresh follows when
        // LocationUploadCompleteEvent comes back.
        if ( isVisibleToUser && !hasRequestedLocation ) {
            hasRequestedLocation = true;
            EventBus.getDefault ( ).post ( new PerformLocationChangeEvent ( ) );
        }
    }
}

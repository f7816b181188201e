/*
 * Linear layout that inflates an emotion grid into itself and passes a tapped item's EmotionEntity
 * to a registered EmotionCallback. newInstance builds the view, then calls setDataList, which
 * hands the same list to the grid adapter. Because of that, click positions index the same list
 * the adapter shows.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.EmotionCallback;
import com.teldelor.cbgc.data.entity.EmotionEntity;
import com.teldelor.cbgc.ui.adapter.EmotionGridAdapter;
import com.teldelor.cbgc.ui.widget2.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EmotionListView extends LinearLayout {

    private View rootView;
    private MyGridView gridView;

    private EmotionGridAdapter adapter;
    private List<EmotionEntity> dataList;
    private EmotionCallback onEmotionClickListener;

    public EmotionListView ( Context context ) {
        super ( context );
        initView ( );
    }

    public static EmotionListView newInstance ( Context ctx , List<EmotionEntity> list ) {
        EmotionListView listView = new EmotionListView ( ctx );
        listView.setDataList ( list );
        return listView;
    }

    public void initView ( ) {
        // attachToRoot is true, so the inflated layout becomes this view's child and rootView
        // refers to this view itself.
        rootView = LayoutInflater.from ( getContext ( ) ).inflate ( R.layout.fragment_emotion_list ,
                this , true );
        gridView = ( MyGridView ) rootView.findViewById ( R.id.emotion_gridView );

        adapter = new EmotionGridAdapter ( getContext ( ) );
        gridView.setAdapter ( adapter );
        gridView.setOnItemClickListener ( new AdapterView.OnItemClickListener ( ) {
            @Override
            public void onItemClick ( AdapterView<?> parent , View view , int position , long id ) {
                // Without a registered callback, taps are ignored.
                if ( getOnEmotionClick ( ) != null ) {
                    getOnEmotionClick ( ).onEmotionSelected ( getDataList ( ).get ( position ) );
                }
            }
        } );
    }

    public List<EmotionEntity> getDataList ( ) {
        // Never returns null: a null or unset list is replaced by a new empty list, which
        // setDataList then hands to the adapter.
        if ( dataList == null ) {
            dataList = new ArrayList<> ( );
        }

        return dataList;
    }

    public EmotionCallback getOnEmotionClick ( ) {
        return onEmotionClickListener;
    }

    /**
     * The adapter already exists here because the constructor has run initView.
     */
    public void setDataList ( List<EmotionEntity> dataList ) {
        this.dataList = dataList;
        adapter.setItems ( getDataList ( ) );
    }

    public void setOnEmotionClick ( EmotionCallback onEmotionClick ) {
        this.onEmotionClickListener = onEmotionClick;
    }
}

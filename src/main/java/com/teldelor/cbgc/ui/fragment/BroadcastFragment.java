/*
 * Keeps a newest-first list of cards for a live broadcast feed and applies changes pushed as
 * WebSocketEntity objects. handleEntity picks an action from the event_type string: REMOVE and
 * DELETE remove a card, UPDATE and RESTORE replace or insert it by id, APPEND puts it at the top,
 * and any other type is ignored. Each change edits the cards list and then calls
 * notifyDataSetChanged on the adapter that was given that list. initViews creates the list and the
 * adapter, so it must run before any of these methods. onPause releases every audio and video
 * player.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.CardEntity;
import com.teldelor.cbgc.data.entity.WebSocketEntity;
import com.teldelor.cbgc.ui.adapter.BroadcastAdapter;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.ui.widget.media.audio.AudioPlayerManager;
import com.teldelor.cbgc.ui.widget.media.audio.AudioView;
import com.teldelor.cbgc.ui.widget.media.video.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class BroadcastFragment extends DetailHostFragment<WebSocketEntity<CardEntity>> {

    @BindView(R.id.listview)
    SuperRecyclerView mSuperRecyclerView;

    private BroadcastAdapter adapter;
    private List<CardEntity> cards;

    private void scrollToTop() {
        if (mSuperRecyclerView != null) {
            mSuperRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_chat;
    }

    @Override
    public void initViews(View parent) {
        cards = new ArrayList<>();
        adapter = new BroadcastAdapter(mSuperRecyclerView);
        adapter.setData(cards);
        mSuperRecyclerView.setAdapter(adapter);
    }

    /**
     * The list is scrolled back to the top only when the adapter's isScrolledSlightly reports
     * true.
     */
    public void prependCard(CardEntity card) {
        cards.add(0, card);
        adapter.notifyDataSetChanged();
        if (adapter.isScrolledSlightly()) {
            scrollToTop();
        }
    }

    public void handleEntity(WebSocketEntity<CardEntity> entity) {
        if (entity == null) {
            return;
        }
        // The switch is over strings, so a null event_type would throw NullPointerException here.
        switch (entity.event_type) {
            case "REMOVE":
                removeCard(entity.data);
                break;
            case "DELETE":
                removeCard(entity.data);
                break;
            case "UPDATE":
                updateCard(entity.data);
                break;
            case "APPEND":
                prependCard(entity.data);
                break;
            case "RESTORE":
                updateCard(entity.data);
                break;
            default:
        }

    }

    /**
     * The batch goes in front of the existing cards in its own order. Each card with media_type 2
     * also has its media URL queued as a track in AudioPlayerManager.
     */
    public void prependCards(List<CardEntity> cards) {
        if (cards == null) {
            return;
        }
        this.cards.addAll(0, cards);
        for (CardEntity cardEntity : cards) {
            if (cardEntity.content.media_type == 2) {
                AudioPlayerManager.getInstance().addTrack(cardEntity.content.media_url);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * remove uses equals and removes only the first matching card; a card that is not found leaves
     * the list unchanged.
     */
    public void removeCard(CardEntity card) {
        if (cards == null) {
            return;
        }

        cards.remove(card);
        adapter.notifyDataSetChanged();
    }

    /**
     * Assumes the cards are ordered by descending id. It walks past null cards and cards with a
     * larger id, stops at the first card whose id is not larger, removes that card if the ids are
     * equal, and inserts the new card at that spot. With ids [9, 7, 4], updating 7 gives [9, 7',
     * 4], inserting 5 gives [9, 7, 5, 4], and inserting 2 appends it at the end.
     */
    public void updateCard(CardEntity card) {
        if (cards == null || card == null) {
            return;
        }
        // The index starts at the list size, so a card older than every card in the list is
        // appended at the end.
        int index = cards.size();
        for (int i = 0; i < cards.size(); i++) {
            CardEntity thisCard = cards.get(i);
            if (thisCard == null || thisCard.id > card.id) {
                continue;
            }

            if (thisCard.id == card.id) {
                cards.remove(i);
            }
            index = i;
            break;
        }

        cards.add(index, card);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases the audio and video players, so media stops when the feed leaves the
        // screen.
        AudioView.releasePlayer();
        VideoPlayer.releaseAllVideos();
    }
}

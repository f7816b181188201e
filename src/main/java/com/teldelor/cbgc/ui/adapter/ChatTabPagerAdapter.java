/*
 * Backs a two-tab pager inside a WebSocketDetailFragment, using that fragment's child fragment
 * manager. Position 0 is the broadcast page and every other position is the chat page. Both
 * fragments are created once along with the adapter and are then returned for every request.
 */
package com.teldelor.cbgc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldelor.cbgc.ui.fragment.BroadcastFragment;
import com.teldelor.cbgc.ui.fragment.ChatFragment;
import com.teldelor.cbgc.ui.fragment.DetailHostFragment;
import com.teldelor.cbgc.ui.fragment.WebSocketDetailFragment;

public class ChatTabPagerAdapter extends FragmentPagerAdapter {

    private ChatFragment chatFragment = new ChatFragment();
    private BroadcastFragment broadcastFragment = new BroadcastFragment();

    public ChatTabPagerAdapter(WebSocketDetailFragment fragment) {
        super(fragment.getChildFragmentManager());
        // Only the chat fragment is given a reference to the host fragment.
        chatFragment.detailFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragmentAt(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same split as getFragmentAt: position 0 is the broadcast hall and
        // every other position is the chat room.
        if (position == 0) {
            return "主播厅";
        } else {
            return "聊天室";
        }
    }

    public DetailHostFragment getFragmentAt(int position) {
        if (position == 0) {
            return broadcastFragment;
        }
        return chatFragment;
    }

}

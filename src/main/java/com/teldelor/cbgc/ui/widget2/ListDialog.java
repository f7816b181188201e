/*
 * Builds a themed dialog that lists the entries of a string-array resource. Picking an entry
 * closes the dialog and reports its position to the caller's listener. Night mode is read from the
 * preference_theme_is_night preference, once for the dialog frame when it is built and again for
 * each row the adapter binds.
 */
package com.teldelor.cbgc.ui.widget2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.PreferenceHelper;

public class ListDialog extends Dialog {
    private Context context;
    private LinearLayout background;
    private TextView titleText;
    private ListView listView;
    private ListItemAdapter adapter;
    
    public ListDialog(Context context) {
        super(context, R.style.MyTheme_CustomDialog);
        setContentView(R.layout.dialog_list);
        this.context = context;
        initViews();
    }
    
    private void initViews() {
        background = (LinearLayout) findViewById(R.id.layout_background);
        titleText = (TextView) findViewById(R.id.dialog_title);
        listView = (ListView) findViewById(R.id.list_items);
        applyTheme();
    }
    
    /**
     * A missing preference counts as day mode.
     */
    private void applyTheme() {
        boolean isNightMode = PreferenceHelper.getBoolean(getContext(),
                context.getString(R.string.preference_theme_is_night), false);
        Drawable divider;
        if (isNightMode) {
            background.setBackgroundResource(R.drawable.dialog_bg_night);
            divider = context.getResources().getDrawable(
                    R.drawable.dialog_divider_night);
        } else {
            background.setBackgroundResource(R.drawable.dialog_bg_day);
            divider = context.getResources().getDrawable(
                    R.drawable.dialog_divider_day);
        }
        background.setDividerDrawable(divider);
        // The same divider is used for the frame and between the list rows.
        listView.setDivider(divider);
    }
    
    /**
     * Each call replaces the adapter and the click handler. The listener must not be null, since
     * the click handler calls it without a check.
     */
    public void setItems(int resId, final DialogInterface.OnClickListener listener) {
        CharSequence[] items = context.getResources().getTextArray(resId);
        adapter = new ListItemAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                dismiss();
                // The listener gets null instead of a DialogInterface, and is called after the
                // dialog is dismissed. Only the position identifies the chosen entry.
                listener.onClick(null, position);
            }
        });
    }
    
    public void setTitleText(String title) {
        titleText.setText(title);
    }
    
    @Override
    public void setTitle(int resId) {
        setTitleText(context.getString(resId));
    }
    
    private static class ViewHolder {
        public TextView textView;
    }
    
    /**
     * Binds each CharSequence from the array to one row. getItem returns null and getItemId
     * returns 0, so callers must go by position.
     */
    private static class ListItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private CharSequence[] items;
        
        public ListItemAdapter(Context context, CharSequence[] items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }
        
        @Override
        public int getCount() {
            return items.length;
        }
        
        @Override
        public Object getItem(int position) {
            return null;
        }
        
        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Rows inflated here store their holder in the view tag, and recycled rows read it
            // back. That way each text view is looked up once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.dialog_list_item, null);
                holder.textView = (TextView) view.findViewById(R.id.item_text);
                view.setTag(holder);
                
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(items[position]);
            // The preference is read again on every bind, so rows bound after a theme change use
            // the new background even though the frame keeps the one chosen at construction.
            boolean isNightMode = PreferenceHelper.getBoolean(context,
                    context.getString(R.string.preference_theme_is_night),
                    false);
            if (isNightMode) {
                holder.textView.setBackgroundResource(R.drawable.dialog_button_bg_night);
            } else {
                holder.textView.setBackgroundResource(R.drawable.dialog_button_bg_day);
            }
            return view;
        }
    }
}

/*
 * Opens a news screen. With no entity, a given url goes to the URL container activity and a null
 * url to the plain container activity. With an entity, the opening is handed to NewsRepository.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.content.Intent;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.NewActiveContainerActivity;

public class NewsLauncher {
    public static void openNews(Context context, NewsListItemEntity entity, String url) {

        // The url is consulted only when entity is null; with an entity it is ignored.
        if (entity == null) {
            Intent intent;
            if (url != null) {
                intent = new Intent(context, NewActiveContainerActivity.class);
                intent.putExtra("URL", url);

            } else {
                intent = new Intent(context, CG_ContainerActivity.class);
            }
            context.startActivity(intent);
            return;
        }

        // An entity whose flag is -1 or lower opens nothing at all.
        if (entity.getFlag() > -1) {
            NewsRepository.openNewsItem(context, entity);
        }

    }

}

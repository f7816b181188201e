/*
 * Checks that the service grid shows eight tiles, and that tapping a tile starts
 * NewActiveContainerActivity with that tile's address in the "URL" extra. The tiles are bound
 * after setup returns, so the test waits on the child count before clicking. started(activity)
 * then gives the intent each click produced, checked for tiles 0, 3 and 6.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceActivityTest extends AppTest {
    /** Services (not opened by the current flow): eight tiles, each opening its page in the web container. */
    @Test
    public void tilesOpenTheirPages() {
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.recyclerView);
        // Laid-out children are counted rather than adapter items, so the wait also needs the
        // tiles to be on screen before the click.
        await(() -> tiles.getChildCount() == 8);
        assertEquals(8, tiles.getChildCount());
        tiles.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent page = started(activity);
        assertEquals(NewActiveContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://zkzx.cdzk.net/", page.getStringExtra("URL"));
        await(() -> true);
        // Tiles 3 and 6 are checked only for their URL extra; the target activity class was
        // already asserted for tile 0.
        tiles.getChildAt(3).findViewById(R.id.imageView).performClick();
        assertEquals("http://www.zaichengdu.com/cd_pro/public/revisa/h5/home.jsp", started(activity).getStringExtra("URL"));
        await(() -> true);
        tiles.getChildAt(6).findViewById(R.id.imageView).performClick();
        assertEquals("http://map.baidu.com/mobile/webapp/index/index/qt=cur&wd=%E6%88%90%E9%83%BD%E5%B8%82&from=maponline"
                + "&tn=m01&ie=utf-8=utf-8/tab=line?qq-pf-to=pcqq.c2c", started(activity).getStringExtra("URL"));
    }
}

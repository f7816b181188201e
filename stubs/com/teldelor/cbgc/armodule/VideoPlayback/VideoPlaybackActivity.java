// Stand-in for the AR camera module's screen (com.teldelor.cbgc.armodule.VideoPlayback): the module
// plays video over what the camera recognises, which needs a camera device and its AR engine, and
// neither runs here. It opens as a plain screen that names itself; back closes it and returns to
// the screen that started it.
package com.teldelor.cbgc.armodule.VideoPlayback;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class VideoPlaybackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("AR");
        setContentView(text);
    }
}

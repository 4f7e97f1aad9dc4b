/*
 * Fills a list with the video titles from a string array and, on a tap, builds a Video from the
 * same index of the title, content and URL arrays. It stores that Video in the static currentVideo
 * and starts VideoActivity. The three arrays must line up index by index, because the list only
 * knows the titles.
 */
package com.selnenix.jadid_oscar;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selnenix.jadid_oscar.model.Video;

/**
 * Lists the videos of res/values/videos.xml. The picked one becomes currentVideo, the handoff that
 * VideoActivity and VideoFullscreenActivity share.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Null until the first pick. Readers must cope with null; the tests show both players
     * answering it by going back to this list.
     */
    public static Video currentVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView videoList = (ListView) findViewById(R.id.lvVideos);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.video_titles)));
        videoList.setOnItemClickListener(this);
    }

    /**
     * The players start MainActivity anew when they leave, so this one finishes instead of waiting
     * below them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Resources resources = getResources();
        // All three arrays are re-read on every tap, so position 1 gives titles[1], contents[1]
        // and urls[1]. The result is a new Video whose playbackPosition is 0, so picking again
        // always starts from the beginning.
        currentVideo = new Video(resources.getStringArray(R.array.video_titles)[position],
                resources.getStringArray(R.array.video_contents)[position],
                resources.getStringArray(R.array.video_urls)[position]);
        startActivity(new Intent(MainActivity.this, VideoActivity.class));
        finish();
    }
}

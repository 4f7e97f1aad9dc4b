/*
 * Holds one entry's title, text and URL, all fixed at construction. It also holds a mutable
 * playback position that the players read and write through the getter and setter.
 */
package com.selnenix.jadid_oscar.model;

/**
 * One video of the list. playbackPosition is the VideoView position in milliseconds, handed
 * between the windowed and the fullscreen player.
 */
public class Video {
    private final String title;
    private final String content;
    private final String videoUrl;
    /**
     * Starts at 0, so a freshly built Video plays from the start. No range check is made, so any
     * int is stored as given.
     */
    private int playbackPosition = 0;

    public Video(String title, String content, String videoUrl) {
        this.title = title;
        this.content = content;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
    }
}

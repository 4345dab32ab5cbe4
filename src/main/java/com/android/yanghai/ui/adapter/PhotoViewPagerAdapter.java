/*
 * setList copies the given items into the adapter's own list and redraws. instantiateItem builds
 * each page from scratch: a VideoView in a centred FrameLayout for video paths, otherwise a
 * PhotoView filled by Glide. It returns the page itself as the key that isViewFromObject matches.
 * Video pages enter mVideoViews when built and leave it in destroyItem, so setPlayVideo only
 * reaches pages the ViewPager currently holds.
 */
package com.android.yanghai.ui.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.yanghai.model.PhotoBean;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages for a list of photos and videos (paths ending in mp4). Photos show in a
 * PhotoView, zoomable when setZoomable(true); a video plays only while its page is the one passed
 * to setPlayVideo.
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
    private final List<PhotoBean> mList = new ArrayList<>();
    /**
     * Read only when a photo page is built, so a change reaches pages instantiated afterwards, not
     * ones already built.
     */
    private boolean mZoomable = false;
    /**
     * Video pages currently instantiated, by position.
     */
    private final SparseArray<VideoView> mVideoViews = new SparseArray<>();

    public void setList(List<PhotoBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
    }

    /**
     * Starts the video at position, if that page is a video, and stops every other one.
     */
    public void setPlayVideo(int position) {
        // Only instantiated video pages are visited. For example, with videos held at 0 and 2,
        // setPlayVideo(2) starts page 2 and pauses page 0 if it is playing; setPlayVideo(1) on a
        // photo page only pauses whatever video is playing.
        for (int i = 0; i < mVideoViews.size(); i++) {
            VideoView videoView = mVideoViews.valueAt(i);
            if (mVideoViews.keyAt(i) == position) {
                videoView.start();
            } else if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    private static boolean isVideo(String path) {
        // The suffix test ignores case, so a path ending in .MP4 counts as a video; a null or
        // empty path counts as a photo.
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith("mp4");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoBean bean = mList.get(position);
        // A null bean gives a null path, which goes down the photo branch.
        String path = bean == null ? null : bean.getPath();
        View page;
        if (isVideo(path)) {
            FrameLayout frame = new FrameLayout(container.getContext());
            VideoView videoView = new VideoView(container.getContext());
            videoView.setVideoPath(path);
            // The video keeps its own height and is centred in a frame that fills the page.
            frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Registered by position so setPlayVideo and destroyItem can find it; nothing starts
            // playback here.
            mVideoViews.put(position, videoView);
            page = frame;
        } else {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setZoomable(mZoomable);
            Glide.with(container.getContext()).load(path).into(photoView);
            page = photoView;
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Stopping playback before the page is removed keeps a video from playing on after its
        // page is gone. Removing the entry also stops setPlayVideo from reaching it.
        VideoView videoView = mVideoViews.get(position);
        if (videoView != null) {
            videoView.stopPlayback();
            mVideoViews.remove(position);
        }
        container.removeView((View) object);
    }
}

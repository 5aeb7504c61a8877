/*
 * Plays one raw audio resource at a time. initData releases any previous player before creating
 * the next one, and playRaw starts it. Each completion posts MSG_MEDIA_COMPLETE to the supplied
 * handler. destoryRaw frees the player.
 */
package com.renvonor.englishyinbiao.second;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;

import com.renvonor.englishyinbiao.common.Constant;

/**
 * 播放 raw 中的单个音频；播放结束时向 handler 发送 Constant.MSG_MEDIA_COMPLETE。
 */
public class PlayerHandler implements MediaPlayer.OnCompletionListener {
	private Activity mActivity;
	private Handler mHandler;
	private MediaPlayer mMediaPlayer;

	public PlayerHandler(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	/** 准备 rawId 对应的音频，isLoop 为 true 时循环播放 */
	public void initData(int rawId, boolean isLoop) {
		destoryRaw();
		// MediaPlayer.create returns null if the resource cannot be prepared; playRaw then does
		// nothing.
		mMediaPlayer = MediaPlayer.create(mActivity, rawId);
		if (mMediaPlayer != null) {
			// While looping is on, MediaPlayer does not fire completion, so no message is sent.
			mMediaPlayer.setLooping(isLoop);
			mMediaPlayer.setOnCompletionListener(this);
		}
	}

	public void playRaw() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mHandler.sendEmptyMessage(Constant.MSG_MEDIA_COMPLETE);
	}

	public void destoryRaw() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}

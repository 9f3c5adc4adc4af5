/*
 * A centered overlay that plays a video from a path, with pause on touch, looping, a close button,
 * and progress and time readouts. It starts hidden; showVideoLayout shows it with the buffering
 * spinner and sets the URI. The prepared listener then hides the spinner, sets videostart and
 * hooks buffering updates that drive the progress bar and the time labels. videostart gates
 * resuming by touch, so a tap before preparation or after closing does nothing, and the close
 * button resets all of this state.
 */
package com.garsaria.dota2database.myview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garsaria.dota2database.R;

import java.text.DecimalFormat;

public class WindowVideoView extends FrameLayout {
	private VideoView videoView;
	private ProgressBar progressBar;
	private ProgressBar videoBuffer;
	private ImageView videoStop;
	private boolean videostart = false;

	public WindowVideoView(Context context) {
		super(context);
		init();
	}

	public WindowVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WindowVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 加载自身显示位置
		android.widget.FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		setLayoutParams(lParams);
		setVisibility(View.GONE);

		// 加载布局
		View layout = LayoutInflater.from(getContext()).inflate(
				R.layout.video_layout, this, false);
		addView(layout);
		videoView = (VideoView) layout.findViewById(R.id.jineng_video);
		progressBar = (ProgressBar) layout.findViewById(R.id.jineng_videoprogress);
		videoBuffer = (ProgressBar) layout.findViewById(R.id.jineng_video_buffer);
		videoStop = (ImageView) layout.findViewById(R.id.jineng_video_stop);
		Button videoOff = (Button) layout.findViewById(R.id.video_off);
		// In a layout editor preview, the click, touch and media listeners are not attached.
		if (!isInEditMode()) {
			videoOff.setOnClickListener(videoOffClick);
			videoView.setOnTouchListener(onTouchListener);
			videoView.setOnCompletionListener(onCompletionListener);
			videoView.setOnPreparedListener(onPreparedListener);
		}
	}

	private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			videostart = true;
			setVideoTime(videoView.getCurrentPosition(),
					videoView.getDuration());
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(0);
			videoBuffer.setVisibility(View.GONE);
			// When preparation ends without playback running, the stop icon stays up, so a tap is
			// needed to start.
			if (videoView.isPlaying()) {
				videoStop.setVisibility(View.GONE);
			} else {
				videoStop.setVisibility(View.VISIBLE);
			}
			mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				int currentposition_int = 0;
				int druration_int = 0;

				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					currentposition_int = videoView.getCurrentPosition();
					druration_int = videoView.getDuration();
					Log.d("当前时间",
							new StringBuilder()
									.append(currentposition_int)
									.append(":").append(druration_int)
									.toString());
					// Played share in percent: 30000 of 120000 ms gives 25. With a duration of 0,
					// the float division gives NaN, which the cast turns into 0.
					int weizhi = (int) (((float) currentposition_int / druration_int) * 100);

					Log.d("当前播放时间水平条", "" + weizhi);
					progressBar.setProgress(weizhi);
					// The secondary bar shows the buffered percent that the player reports.
					progressBar.setSecondaryProgress(percent);
					setVideoTime(currentposition_int, druration_int);
				}
			});
		}
	};

	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Restarting from 0 on completion makes the video loop until it is closed.
			videoView.seekTo(0);
			videoView.start();
		}
	};

	private OnTouchListener onTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each touch toggles playback: it pauses when the video is playing and can pause, and
			// otherwise resumes only after preparation; the background color change marks the
			// paused state.
			if (videoView.isPlaying() && videoView.canPause()) {
				videoView.pause();
				videoView.setBackgroundColor(Color.parseColor("#66000000"));
				videoStop.setVisibility(View.VISIBLE);
			} else {
				if (videostart) {
					videoView.start();
					videoView.setBackgroundColor(Color.parseColor("#00000000"));
					videoStop.setVisibility(View.GONE);
				}
			}
			// Returning false leaves the touch unconsumed.
			return false;
		}
	};

	private OnClickListener videoOffClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing videostart keeps a later touch from restarting the stopped video.
			videostart = false;
			videoStop.setVisibility(View.GONE);
			videoBuffer.setVisibility(View.GONE);
			setVisibility(View.GONE);
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(0);
			setVideoTime(0, 0);
			videoView.stopPlayback();
			videoView.setBackgroundColor(Color.parseColor("#000000"));
		}
	};

	public void showVideoLayout(String path) {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.videolayout);
		startAnimation(animation);
		setVisibility(View.VISIBLE);
		videoBuffer.setVisibility(View.VISIBLE);
		Uri uri = Uri.parse(path);
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.seekTo(1);
	}

	// 改变播放时间
	public void setVideoTime(int currentposition_int, int druration_int) {
		TextView currentposition = (TextView) findViewById(R.id.jineng_video_currentposition);
		TextView duration = (TextView) findViewById(R.id.jineng_video_duration);
		Log.v("当前播放时间", "" + getTime(currentposition_int));
		currentposition.setText(getTime(currentposition_int));
		duration.setText(getTime(druration_int));
	}

	public static String getTime(int times) {
		// Adding 500 before dividing rounds milliseconds to the nearest second: 61500 gives 62
		// seconds, "01:02", and 499 gives "00:00". Minutes have no cap, so 100 minutes or more
		// print as three digits.
		int time = (times + 500) / 1000;
		String min = new DecimalFormat("00").format(time / 60);
		String s = new DecimalFormat("00").format(time % 60);
		return min + ":" + s;
	}

	/**
	 * Asks for confirmation first; only OK goes on to showVideoLayout with the same path.
	 */
	public void showDialog(final String path) {
		// 加载对话框布局
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialogtext, null);
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				showVideoLayout(path);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setTitle("系统提示").setIcon(R.drawable.ic_launcher)
				.setView(view);
		builder.create().show();
	}
}

/*
 * Records microphone audio to an m4a file, plays back the latest recording and hands it to an
 * upload thread, all through one lazily created shared instance. startRecord creates and starts
 * the MediaRecorder on a pool thread. stopRecord waits for that task, stops the recorder, measures
 * the file's length and reports it to a Handler. mAudioFile holds the latest recording and is read
 * by getmFilePath, startPlay, stopRecord and uploadFile. getmFilePath throws a
 * NullPointerException before any recording exists or after a failed one.
 */
package com.android.yanghai.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import com.android.yanghai.app.APP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AudioUtil {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AudioUtil mAudioUtil;

    /**
     * Only an initial value; recordOperation replaces it with a folder under the app's internal
     * files directory.
     */
    private String mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio/";
    private File mAudioFile;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mediaPlayer;
    private Button stop, recordOrPause;
    private ListView listView;
    private long startTime;
    private long endTime;
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Set by the first startRecord call and cleared by stopRecord or by a second startRecord call.
     */
    private volatile boolean isRecording = false;
    private volatile boolean isPlaying;
    /**
     * Latest recorder-start task, so stopRecord can wait until the recorder exists and has
     * started.
     */
    private volatile Future<?> mStartFuture;

    public static AudioUtil getInstance() {
        if (mAudioUtil == null) {
            mAudioUtil = new AudioUtil();
        }
        return mAudioUtil;
    }

    /**
     * 调MediaRecord 的录音接口
     */
    public void startRecord() {
        // A second call while the flag is set clears it and calls prepare and start on the current
        // recorder; an IOException or IllegalStateException is only printed.
        if (isRecording) {
            isRecording = false;
            try {
                mMediaRecorder.prepare();
                mMediaRecorder.start();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            isRecording = true;
            // Releases any earlier recorder before making a new one, so only one MediaRecorder is
            // held at a time.
            mStartFuture = mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    releaseRecorder();
                    recordOperation();
                }
            });
        }
    }

    /**
     * 录制操作
     */
    public void recordOperation() {
        mFilePath = APP.context.getFilesDir().toString() + "/audio/";
        mMediaRecorder = new MediaRecorder();
        // The file name is the current time in milliseconds plus .m4a, so each recording gets its
        // own file.
        mAudioFile = new File(mFilePath + System.currentTimeMillis() + ".m4a");
        mAudioFile.getParentFile().mkdirs();
        try {
            mAudioFile.createNewFile();
            //配置mMediaRecorder相应参数
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs the source set before the output format and the encoder after
            // it; this gives an MPEG-4 container with AAC at 44.1 kHz and 96 kbps.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioSamplingRate(44100);//设置采样率
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//设置音频编码
            mMediaRecorder.setAudioEncodingBitRate(96000);//设置编码比特率
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing mAudioFile makes later getmFilePath calls throw instead of returning a path
            // to a failed file.
            recordFail();
        }
    }

    public void pauseRecord() {
        // MediaRecorder.pause exists only from API 24 (N); on older devices the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMediaRecorder.pause();
        }
    }

    /*录音成功时，handler发送更新界面的信息*/
    public void stopRecord(Handler handler) {
        isRecording = false;
        Future<?> startTask = mStartFuture;
        if (startTask != null) {
            try {
                // Blocks the caller until the pool task has created and started the recorder;
                // failures of that task are only printed.
                startTask.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when
            // stopped right after starting; the recorder is then released and no message is sent.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.i("停止录音失败", e.toString());
            releaseRecorder();
            return;
        }
        try {
            MediaPlayer mp = new MediaPlayer();
            // Duration is read by preparing a throwaway player on the file just written, then
            // releasing it.
            mp.setDataSource(AudioUtil.getInstance().getmFilePath());
            mp.prepare();
            int msec = mp.getDuration(); // 获取时长
            mp.release();
            //向handler发送双重信息，录音时长和录音类型，如果为stop，表示录音为正常完成，更改界面显示内容
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            // Milliseconds are truncated to whole seconds, so 2999 ms is sent as 2.
            bundle.putInt("time", msec / 1000);
            bundle.putString("type", "stop");
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (IOException e) {
            Log.i("获取录音时长失败", e.toString());
        }
    }

    public String getmFilePath() {
        return mAudioFile.getAbsolutePath();
    }

    /**
     * 录制失败
     */
    private void recordFail() {
        mAudioFile = null;
    }

    /**
     * 释放资源
     */
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 开始播放录音的方法
     */
    public void startPlay() {
        try {
            // Always plays the most recent recording, not a path chosen by the caller.
            File file = new File(AudioUtil.getInstance().getmFilePath());
            // Tears down any earlier player first, so two recordings never play at once.
            playEndOrFail(false);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath()); //设置音频文件路径
            //播放完成监听器
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playEndOrFail(true);
                }
            });
            //错误侦听器
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    playEndOrFail(false);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.setVolume(1, 1);//设置音量
            mediaPlayer.setLooping(false);//设置是否循环播放
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare(); //准备待播放数据
            mediaPlayer.start();//这一函数必须在调用prepare()方法后调用
        } catch (IOException e) {
            e.printStackTrace();
            playEndOrFail(false);
        }
    }

    /**
     * 资源释放
     */
    public void playEndOrFail(boolean isSuccess) {
        // Listeners are cleared before stop so no callback runs on a released player; isSuccess
        // does not change the cleanup. A player that never prepared, or is in its error state,
        // refuses stop; it is still reset and released.
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            try {
                mediaPlayer.stop(); //停止播放。
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();//重置媒体播放器。
            mediaPlayer.release();//释放与此媒体播放器关联的资源。
            mediaPlayer = null;
        }
    }

    public static final int RECORD_SUCCESS = 100;
    public static final int RECORD_FAIL = 101;
    public static final int RECORD_TOO_SHORT = 102;
    public static final int PLAY_COMPLETION = 103;//播放完毕
    public static final int PLAY_ERROR = 104;//播放过程中发生了错误
    public static final int PERMISSIONS_REQUEST_FOR_AUDIO = 1;

    /**
     * 上传音频文件到服务器
     * 本地文件路径 + 上传地址URL
     */
    public void uploadFile(Handler handler, String sourceFilePath) {
        // Uploads the latest recording; sourceFilePath is only passed through to the upload
        // thread. A missing file is created empty so the stream can open.
        File file = new File(AudioUtil.getInstance().getmFilePath());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            // The stream is not closed here; it is handed to the upload thread with the file name,
            // handler and sourceFilePath.
            FileInputStream in = new FileInputStream(file);
            Thread upload = new FileUploadThread(file.toString(), in, handler, sourceFilePath);
            upload.start();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }
}

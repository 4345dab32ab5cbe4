/*
 * Stand-in for JCameraView (CJT2325 cameralibrary), which is served from JCenter only, not Maven Central.
 * A FrameLayout over the framework camera (android.hardware.Camera) with a preview surface, a tip line and
 * left/right buttons: a tap takes a photo (JCameraListener.captureSuccess), a long press records a video
 * into the save path while held (recordSuccess, when the features allow recording). The camera is a device:
 * where none can be opened or used, the ErrorListener hears onError (AudioPermissionError when recording
 * lacks the microphone permission).
 */
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    private static final int FEATURE_CAPTURE = 1;
    private static final int FEATURE_RECORD = 2;
    public static final int BUTTON_STATE_ONLY_CAPTURE = FEATURE_CAPTURE;
    public static final int BUTTON_STATE_BOTH = FEATURE_CAPTURE | FEATURE_RECORD;
    private static final long LONG_PRESS_MS = 500;

    private final SurfaceView preview;
    private final TextView tipView;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private boolean pressed;
    private boolean capturing;
    private MediaRecorder recorder;
    private String videoFile;
    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality = 2000000;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;
    private final Runnable startRecording = this::startRecording;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipView = label("", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, dp(140));
        TextView left = label("返回", Gravity.BOTTOM | Gravity.START, dp(48));
        left.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        TextView right = label("", Gravity.BOTTOM | Gravity.END, dp(48));
        right.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        });
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    /** Video bit rate, in bits per second. */
    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        rightClickListener = listener;
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        stopRecording(false);
        releaseCamera();
    }

    /**
     * Any touch anywhere on this view acts as the shutter: a tap takes a photo, and holding past
     * LONG_PRESS_MS records a video until the finger lifts. The library's view takes these
     * gestures only from its round capture button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                tipView.setVisibility(View.INVISIBLE);
                if ((features & FEATURE_RECORD) != 0) {
                    postDelayed(startRecording, LONG_PRESS_MS);
                }
                return true;
            case MotionEvent.ACTION_UP:
                pressed = false;
                removeCallbacks(startRecording);
                if (recorder != null) {
                    stopRecording(true);
                } else if ((features & FEATURE_CAPTURE) != 0) {
                    capture();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                removeCallbacks(startRecording);
                stopRecording(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startRecording);
        stopRecording(false);
        releaseCamera();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && recorder == null) {
            camera.stopPreview();
        }
    }

    /** Opens the back camera (else the first one); reports onError when there is none to open. */
    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            // This stub always picks the back camera, or the first camera when there is no back
            // one, and shows no switch-camera or flash control. The library's view offers both
            // controls.
            cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (cameraId < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                }
            }
            camera = cameraId < 0 ? null : Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            error();
            return false;
        }
        camera.setDisplayOrientation(rotation(true));
        if (surfaceReady) {
            startPreview();
        }
        return true;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            error();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        capturing = false;
    }

    private void capture() {
        if (capturing || !openCamera()) {
            return;
        }
        capturing = true;
        try {
            camera.takePicture(null, null, (data, cam) -> {
                capturing = false;
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (camera != null && surfaceReady) {
                    startPreview();
                }
                if (bitmap == null) {
                    error();
                    return;
                }
                int degrees = rotation(false);
                if (degrees != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                if (cameraListener != null) {
                    cameraListener.captureSuccess(bitmap);
                }
            });
        } catch (RuntimeException e) {
            capturing = false;
            error();
        }
    }

    private void startRecording() {
        if (!pressed || recorder != null || !openCamera()) {
            return;
        }
        if (getContext().checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        }
        File dir = saveVideoPath != null ? new File(saveVideoPath) : getContext().getExternalFilesDir("video");
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        MediaRecorder r = new MediaRecorder();
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            camera.unlock();
            r.setCamera(camera);
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setVideoSize(size.width, size.height);
            r.setVideoEncodingBitRate(mediaQuality);
            r.setOrientationHint(rotation(false));
            r.setOutputFile(videoFile);
            r.setPreviewDisplay(preview.getHolder().getSurface());
            r.prepare();
            r.start();
            recorder = r;
        } catch (IOException | RuntimeException e) {
            r.release();
            relockCamera();
            new File(videoFile).delete();
            error();
        }
    }

    /** Ends a recording; with deliver, hands the video and its first frame to the listener. */
    private void stopRecording(boolean deliver) {
        if (recorder == null) {
            return;
        }
        MediaRecorder r = recorder;
        recorder = null;
        boolean recorded;
        try {
            r.stop();
            recorded = true;
        } catch (RuntimeException e) {
            recorded = false;
        }
        r.release();
        relockCamera();
        if (!recorded || !deliver) {
            new File(videoFile).delete();
            return;
        }
        Bitmap frame = firstFrame(videoFile);
        if (frame == null) {
            frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.RGB_565);
        }
        if (cameraListener != null) {
            cameraListener.recordSuccess(videoFile, frame);
        }
    }

    private void relockCamera() {
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
                // the recorder may already have given the camera back
            }
        }
    }

    private static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing left to free
            }
        }
    }

    /** Degrees to turn the preview (display) or a taken picture/video (not display) upright on screen. */
    private int rotation(boolean display) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int turned = (info.orientation + degrees) % 360;
            return display ? (360 - turned) % 360 : turned;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void error() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    private TextView label(String text, int gravity, int bottomMargin) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(dp(24), dp(12), dp(24), dp(12));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.bottomMargin = bottomMargin;
        addView(view, params);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

/*
 * Drives a shared camera manager from this view's surface lifecycle. When the surface is created,
 * the view registers error and preview adapters that wrap itself and opens the camera. On each
 * size change it starts the preview into its own holder, and when the surface is destroyed it
 * releases the camera. An optional listener hears each stage after the manager call returns. Both
 * constructors do the same setup: they read the screen scale once and register the view as its
 * holder's callback.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.CameraErrorAdapter;
import unnamed.CameraManager;
import unnamed.CameraPreviewAdapter;
import unnamed.CameraSurfaceListener;
import unnamed.ScreenUtil;

/***
 * 摄像头预览View
 *
 */
public class CameraSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {

    Context context;
    float scale;
    /**
     * Holder captured at construction; this is the one handed to the manager for preview and
     * returned by getSurfaceHolder.
     */
    SurfaceHolder holder;
    public CameraSurfaceListener listener = null;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scale = ScreenUtil.getScale(this.context.getApplicationContext());
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        // Push-buffer type is what older Android releases need for a camera preview surface; newer
        // releases set it on their own.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
    }
    
    public CameraSurfaceView(Context context) {
        super(context);
        this.context = context;
        scale = ScreenUtil.getScale(this.context.getApplicationContext());
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The error adapter is registered before the camera is opened and the preview adapter only
        // after, so both wrap this view.
        CameraManager.getInstance().setErrorCallback(new CameraErrorAdapter(this));
        CameraManager.getInstance().openCamera();
        CameraManager.getInstance().setPreviewCallback(new CameraPreviewAdapter(this));
        // The listener is optional and public, so it may be set directly or through
        // setSurfaceViewListener.
        if(listener != null){
            listener.onCameraOpened();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Preview restarts on every size change, using this view's own holder and the scale read
        // at construction. The listener is then told onPreviewStarted.
        CameraManager.getInstance().startPreview(this.holder,scale);
        if(listener != null){
            listener.onPreviewStarted();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released as soon as the surface goes away, before the listener hears
        // onCameraReleased.
        CameraManager.getInstance().releaseCamera();
        if(listener != null){
            listener.onCameraReleased();
        }
    }
  
    public SurfaceHolder getSurfaceHolder(){
        return holder;
    }

    public void setSurfaceViewListener(CameraSurfaceListener listener) {
        this.listener = listener;
    }
}

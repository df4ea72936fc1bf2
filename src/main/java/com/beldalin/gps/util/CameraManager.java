/*
 * Keeps one shared android.hardware.Camera behind a static instance and drives its life cycle.
 * openCamera or openCameraById opens a device, tunes its frame rate, focus and preview size, and
 * applies the stored display orientation. startPreview then attaches a SurfaceHolder, and release
 * frees the device. Both open methods throw while camera is set, so release must run before a
 * second open. computeDisplayOrientation only stores its result, so it must be called before
 * opening for the result to take effect.
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {

    /**
     * Both open methods read these at open time, so changing them only affects cameras opened
     * afterwards; findBestSize maps them to a supported size.
     */
    public static   int PREVIEW_WIDTH = 1280;
    public static  int PREVIEW_HEIGHT = 720;

    private static CameraManager instance = new CameraManager();
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int displayOrientation = 0;
    private int previewFps;
    private boolean autoFocusSuccess = false;

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * 打开摄像头 默认打开后置摄像头
     */
    public void openCamera(int fps) {
        // Opens the first camera reporting CAMERA_FACING_BACK; if none does, falls back to
        // Camera.open() and records cameraId as CAMERA_FACING_FRONT. The fps argument is
        // multiplied by 1000 because the Camera API scales preview rates that way, so 30 becomes
        // 30000.
        if (camera != null) {
            throw new RuntimeException("camera already initialized!");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(i);
                cameraId = i;
                break;
            }
        }

        if (camera == null) {
            camera = Camera.open();
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        if (camera == null) {
            throw new RuntimeException("Unable to open camera");
        }
        // chooseFpsRange only edits this Parameters object, so setParameters must follow it for a
        // chosen range to reach the device; setPreviewSize then reads and writes its own copy.
        Camera.Parameters parameters = camera.getParameters();
        previewFps = chooseFpsRange(parameters, fps * 1000);
        parameters.setRecordingHint(true);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(parameters);
        setPreviewSize(camera, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        camera.setDisplayOrientation(displayOrientation);
    }



    /**
     * 打开摄像头
     * 
     * @param id
     *            如Camera.CameraInfo.CAMERA_FACING_FRONT
     */
    public void openCameraById(int id, int fps) {
        // Same set-up as openCamera for an explicit id, except that auto focus is set only when
        // getSupportedFocusModes lists it.
        if (camera != null) {
            throw new RuntimeException("camera already initialized!");
        }
        camera = Camera.open(id);
        if (camera == null) {
            throw new RuntimeException("Unable to open camera");
        }
        cameraId = id;
        Camera.Parameters parameters = camera.getParameters();
        previewFps = chooseFpsRange(parameters, fps * 1000);
        parameters.setRecordingHint(true);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        setPreviewSize(camera, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        camera.setDisplayOrientation(displayOrientation);
    }

    /**
     * 开启预览
     * 
     * @param holder
     */
    public void startPreview(SurfaceHolder holder) {
        // Throws IllegalStateException when no camera is open; an IOException from
        // setPreviewDisplay is rethrown as a RuntimeException.
        if (camera == null) {
            throw new IllegalStateException("Camera must be set when start preview");
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            throw new RuntimeException("Unable to start preview", e);
        }
    }

    /**
     * 自动对焦
     */
    public boolean autoFocus() {
        if (camera == null) {
            return false;
        }
        // Cancels any running focus pass, forces auto focus mode and starts a new pass. The method
        // returns autoFocusSuccess as it stands at that moment; the callback only ever sets it to
        // true, and nothing in this class sets it back to false.
        camera.cancelAutoFocus();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);//自动对焦
        camera.setParameters(parameters);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    autoFocusSuccess = true;
                }
            }
        });
        return autoFocusSuccess;
    }

    /**
     * 切换前后置摄像头
     */
    public void switchCamera(int id, SurfaceHolder holder) {
        // Does nothing when id already equals cameraId; otherwise releases the device, reopens it
        // by id at a fixed 30 fps and starts preview on holder.
        if (cameraId == id) {
            return;
        }
        cameraId = id;
        release();
        openCameraById(cameraId, 30);
        startPreview(holder);
    }

    /**
     * 释放摄像头
     */
    public void release() {
        // Stops preview before releasing, then clears camera so that an open method can run again.
        // Does nothing when no camera is open.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 重新开启预览
     */
    public void resumePreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * 暂停预览
     */
    public void pausePreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * 拍照
     */
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }

    /**
     * Writes the supported preview size that findBestSize picks for width by height straight to
     * the given camera.
     */
    public void setPreviewSize(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = findBestSize(parameters.getSupportedPreviewSizes(), width, height);
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
    }

    /**
     * Torch mode keeps the flash lit. This method and turnOffFlash are synchronized, so their
     * Parameters read-modify-write cycles cannot interleave; both return quietly when no camera is
     * open.
     */
    public synchronized void turnOnFlash() {
        if (null == camera) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (null == parameters) {
            return;
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    public synchronized void turnOffFlash() {
        if (null == camera) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (null == parameters) {
            return;
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * 寻找和指定尺寸相对比较合适的预览尺寸
     * 
     * @param sizes
     * @param expectWidth
     * @param expectHeight
     * @return 得到与指定尺寸相等或相近的Size
     */
    public Camera.Size findBestSize(List<Camera.Size> sizes, int expectWidth, int expectHeight) {

        // Sorts the caller's list in place by ascending width and starts from the narrowest size;
        // an empty list makes get(0) throw. Example: sizes 640x480, 1280x768 and 1920x1080 with
        // target 1280x720. 1280x768 matches the width, and its height gap of 48 beats 240, so it
        // wins. 1920x1080 matches neither side and is skipped, because a width or height match was
        // already seen.
        sortSizesByWidth(sizes);

        Camera.Size result = sizes.get(0); //如果没有找到合适的，就返回宽度最小的size

        boolean widthOrHeight = false; // 判断存在宽或高相等的Size

        // 辗转计算宽高最接近的值
        for (Camera.Size size : sizes) {
            // 如果宽高相等，则直接返回
            if (size.width == expectWidth && size.height == expectHeight) {
                result = size;
                break;
            }
            // 仅仅是宽度相等，计算高度最接近的size
            if (size.width == expectWidth) {
                widthOrHeight = true;
                if (Math.abs(result.height - expectHeight) > Math.abs(size.height - expectHeight)) {
                    result = size;
                }
            }
            // 高度相等，则计算宽度最接近的Size
            else if (size.height == expectHeight) {
                widthOrHeight = true;
                if (Math.abs(result.width - expectWidth) > Math.abs(size.width - expectWidth)) {
                    result = size;
                }
            }
            //宽高都不相等，则取宽和高都更接近的size
            else if (!widthOrHeight) {
                if (Math.abs(result.width - expectWidth) > Math.abs(size.width - expectWidth)
                        && Math.abs(result.height - expectHeight) > Math.abs(size.height - expectHeight)) {
                    result = size;
                }
            }
        }
        return result;
    }

    /**
     * Orders sizes by width only; Collections.sort is stable, so sizes of equal width keep their
     * original relative order.
     */
    private void  sortSizesByWidth(List<Camera.Size> sizes){
        Collections.sort(sizes, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                Camera.Size param1=(Camera.Size)o;
                Camera.Size param2=(Camera.Size)o2;
                return compareSizes(param1, param2);
            }

            public int compareSizes(Camera.Size size, Camera.Size size2) {
                if(size.width > size2.width){
                    return 1 ;
                }else if(size.width < size2.width){
                    return -1 ;
                }
                return 0 ;
            }
        }) ;
    }

    /**
     * 选择最合适的帧率
     */
    public int chooseFpsRange(Camera.Parameters parameters, int target) {
        // Returns the first supported range fixed at exactly target and sets it on parameters.
        // Otherwise nothing is set and the current range decides: a fixed range returns its value,
        // and any other returns half its maximum, so [15000, 30000] gives 15000.
        for (int[] rang : parameters.getSupportedPreviewFpsRange()) {
            if (rang[0] == rang[1] && rang[0] == target) {
                parameters.setPreviewFpsRange(rang[0], rang[1]);
                return rang[0];
            }
        }

        int[] rang = new int[2];
        parameters.getPreviewFpsRange(rang);
        return rang[0] == rang[1] ? rang[0] : rang[1] / 2;
    }

    /**
     * 计算预览方向
     */
    public int computeDisplayOrientation(Activity activity) {
        // Combines the display rotation in degrees with the sensor orientation of cameraId. Front
        // cameras are mirrored, so their sum is negated: sensor 270 at rotation 90 gives
        // (270+90)%360=0, then (360-0)%360=0. Back cameras subtract instead: sensor 90 at rotation
        // 0 gives 90. The result is stored for the next open call and is not applied to a camera
        // that is already open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        displayOrientation = result;
        return displayOrientation;
    }

    public int getCameraId() {
        return cameraId;
    }

}

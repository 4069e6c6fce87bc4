/*
 * Finds faces in raw camera frames and returns their boxes as FaceMetadata in the unrotated
 * frame's coordinates. The constructor builds the detector on a background thread, and only when
 * Google Play services are available, so detectFaces returns null until that finishes or when
 * services are missing. detectFaces tries one rotation; if it finds no faces, it moves to the next
 * quarter turn and calls itself again until level 3. The released flag is shared by detectFaces,
 * release and stopDetection, and once it is set every later detectFaces call is skipped.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.util.SparseArray;

import imaging.VisionFrame;

import vision.VisionFace;
import vision.VisionFaceDetector;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import app.json.FaceMetadata;

import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

public class FaceDetectionHelper {
    private VisionFaceDetector faceDetector;
    /**
     * Set by stopDetection or when detect throws IllegalStateException; nothing in this class sets
     * it back to false.
     */
    private boolean released = false;


    public FaceDetectionHelper(Context context) {
        if (isPlayServicesAvailable(context)) {
            Executors.newSingleThreadExecutor().execute(() -> {
                DocumentReaderManager.getInstance().logger.debug("Creation face detector");
                // The field is written from the worker thread, so frames that arrive before this
                // assignment see null and are skipped.
                faceDetector = new VisionFaceDetector.VisionFaceDetectorBuilder(context)
                        .setMinFaceSize(0.4f)
                        .setTrackingEnabled(true)
                        .build();
                DocumentReaderManager.getInstance().logger.debug("Face detector created");
            });
        }
    }

    private boolean isPlayServicesAvailable(Context context) {
        // 0 means Google Play services are available
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    /**
     * Detects faces in the frame, retrying with the next rotation up to level 3.
     *
     * @return metadata of the found faces, or null if none were found or detection was skipped
     */
    public FaceMetadata[] detectFaces(ByteBuffer frame, int width, int height, int bytesPerRow, int widthRotation, int level) {
        if (faceDetector == null || !faceDetector.isOperational() || released) {
            DocumentReaderManager.getInstance().logger.debug("Frame detector skipped");
            return null;
        }

        long timeStart = System.currentTimeMillis();

        DocumentReaderManager.getInstance().logger.debug("onFrame: Face detector is starting in level: " + level);
        VisionFrame visionImage = new VisionFrame.VisionFrameBuilder()
                .setImageData(frame, width, height, bytesPerRow)
                .setRotation(widthRotation)
                .build();
        SparseArray<VisionFace> faces = new SparseArray<>();
        try {
            // An IllegalStateException here is treated as a released detector, so the helper marks
            // itself released and returns null from now on.
            faces = faceDetector.detect(visionImage);
        } catch (IllegalStateException ex) {
            DocumentReaderManager.getInstance().logger.debug("Detector released. Frame skipped");
            released = true;
            faces = null;
        }

        if (faces != null) {
            long timeEnd = System.currentTimeMillis() - timeStart;

            DocumentReaderManager.getInstance().logger.debug("onFrame: Face detector is finished, found faces count: " + faces.size() + " in: " + timeEnd + " ms, level: " + level + " angle: " + widthRotation);
            if (faces.size() <= 0) {
                // Example: starting at rotation 2 and level 0, the attempts use rotations 2, 3, 0
                // and 1 at levels 0 to 3, then null is returned.
                if (level == 3) {
                    return null;
                }
                widthRotation++;
                if (widthRotation == 4)
                    widthRotation = 0;
                return detectFaces(frame, width, height, bytesPerRow, widthRotation, ++level);
            }
        } else {
            return null;
        }

        // The array length matches faces.size(); a slot whose face is null stays null.
        FaceMetadata[] result = new FaceMetadata[faces.size()];

        for (int i = 0; i < faces.size(); i++) {
            VisionFace visionFace = faces.get(faces.keyAt(i), null);
            if (visionFace == null) {
                continue;
            }

            int x = 0;
            int y = 0;

            // Maps the box corner from the rotated image back to the frame. With width 640, height
            // 480, a face at (100, 50) of size 80 and rotation 1, x becomes 50 and y becomes 480 -
            // 100 - 80 = 300.
            switch (widthRotation) {
                case 0:
                    x = (int) visionFace.getPosition().x;
                    y = (int) visionFace.getPosition().y;
                    break;
                case 1:
                    x = (int) visionFace.getPosition().y;
                    y = height - (int) visionFace.getPosition().x - (int) visionFace.getWidth();
                    break;
                case 2:
                    x = width - (int) visionFace.getPosition().x - (int) visionFace.getWidth();
                    y = height - (int) visionFace.getPosition().y - (int) visionFace.getHeight();
                    break;
                case 3:
                    x = width - (int) visionFace.getPosition().y - (int) visionFace.getHeight();
                    y = (int) visionFace.getPosition().x;
                    break;
            }

            FaceMetadata data = new FaceMetadata();
            // faceId is the loop index, not the key returned by keyAt.
            data.faceId = i;
            // Each retry adds 90 degrees, so a roll of 10 found at level 2 is reported as 190.
            data.rollAngle = (int) visionFace.getRollAngle() + level * 90;
            data.bounds.height = (int) visionFace.getHeight();
            data.bounds.width = (int) visionFace.getWidth();
            data.bounds.x = x;
            data.bounds.y = y;
            result[i] = data;

            DocumentReaderManager.getInstance().logger.debug("onFrame: face coordinates X: " + x + " Y: " + y + " rollAngle: " + data.rollAngle);
        }
        return result;

    }

    /**
     * Releases the detector unless stopDetection already ran, then drops the reference so that
     * detectFaces skips from then on.
     */
    public void release() {
        if (!released) {
            stopDetection();
        }
        faceDetector = null;
    }

    /**
     * Marks the helper as released and releases the face detector
     */
    public void stopDetection() {
        released = true;
        if (faceDetector != null) {
            faceDetector.release();
        }
    }
}

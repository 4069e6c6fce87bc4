/*
 * Shows a CropFragment where the user places four corners on an image, then submits a copy of that
 * image for one-shot recognition and finishes with the outcome. The corners do not travel as an
 * argument. They are written as a DocumentPolygon into the shared ReaderParams docPosition, and
 * the completion callback clears it again. Back and close both report error code 3 through
 * DocumentReaderManager.
 */
package com.ralnevio.documentreader.api;

import app.camera.ImmersiveActivity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.json.CameraSettings;
import app.json.OneShotRequest;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.json.DocumentPolygon;
import docreader.json.Point2;
import docreader.json.ScanResults;

import callbacks.DocumentReaderCallback;

import java.util.Map;

public class CropImageActivity extends ImmersiveActivity {
    private CropFragment cropFragment;
    private View loadingView;

    /**
     * Sizes the settings to the bitmap and forces rotation to 0. Requires getCropBitmap to be
     * non-null, which onCropButtonClicked checks before calling.
     */
    private CameraSettings createCropParams() {
        Bitmap cropBitmap = this.cropFragment.getCropBitmap();
        CameraSettings cameraSettings = new CameraSettings(cropBitmap.getWidth(), cropBitmap.getHeight(), 254);
        cameraSettings.rotation = 0;
        return cameraSettings;
    }

    /**
     * Keys map as 0 to topLeft, 1 to topRight, 2 to bottomLeft and 3 to bottomRight. The int cast
     * truncates toward zero, so x = 12.9 becomes 12. A missing key makes map.get return null and
     * throws NullPointerException.
     */
    private void applyCropCorners(Map<Integer, PointF> map) {
        DocumentPolygon documentPolygon = new DocumentPolygon();
        documentPolygon.topLeft = new Point2();
        documentPolygon.bottomLeft = new Point2();
        documentPolygon.topRight = new Point2();
        documentPolygon.bottomRight = new Point2();
        documentPolygon.topLeft.x = (int) map.get(0).x;
        documentPolygon.topLeft.y = (int) map.get(0).y;
        documentPolygon.topRight.x = (int) map.get(1).x;
        documentPolygon.topRight.y = (int) map.get(1).y;
        documentPolygon.bottomLeft.x = (int) map.get(2).x;
        documentPolygon.bottomLeft.y = (int) map.get(2).y;
        documentPolygon.bottomRight.x = (int) map.get(3).x;
        documentPolygon.bottomRight.y = (int) map.get(3).y;
        DocumentReaderManager.getInstance().getNfcReader().docPosition = documentPolygon;
    }

    /**
     * super finishes the activity first; the error is then only notified, without calling
     * finishWithError.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DocumentReaderManager.getInstance().notifyError(3, null);
    }

    public void onCloseButtonClicked(View view) {
        DocumentReaderManager.getInstance().finishWithError(this, 3, null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(StringIds.captureTitle);
        this.loadingView = findViewById(ViewIds.closeView);
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.deleteButton);
        progressBar.getIndeterminateDrawable().setColorFilter(UiStyleResolver.getStrokeColor(this), PorterDuff.Mode.SRC_ATOP);
        int paddingPx = UiStyleResolver.getPaddingPx(this);
        // A positive value makes the spinner a square; with 48 px, width and height both become
        // 48. Zero or a negative value keeps the layout's size.
        if (paddingPx > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.width = paddingPx;
            layoutParams.height = paddingPx;
            progressBar.setLayoutParams(layoutParams);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks for a fragment already registered under the tag, such as one restored after
        // recreation. A new fragment is added only when none is found, so the tag never ends up
        // holding two fragments.
        CropFragment cropFragment = (CropFragment) fragmentManager.findFragmentByTag("cropFragmentTag");
        this.cropFragment = cropFragment;
        if (cropFragment == null) {
            this.cropFragment = new CropFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(ViewIds.imageView, this.cropFragment, "cropFragmentTag");
            transaction.commit();
        }
    }

    public void onCropButtonClicked(View view) {
        Map<Integer, PointF> points = this.cropFragment.getPoints();
        // Does nothing until both the corner points and the bitmap are available.
        if (points == null || this.cropFragment.getCropBitmap() == null) {
            return;
        }
        // 0 is View.VISIBLE; the callback later sets 8, View.GONE.
        this.loadingView.setVisibility(0);
        CameraSettings createCropParams = createCropParams();
        // The session is started, which clears lastResults, before the corners are written. The
        // request below is then built with that same ReaderParams object.
        DocumentReaderManager.getInstance().startNewSession();
        applyCropCorners(points);
        // Recognition gets its own bitmap, a copy with the original's config and mutability,
        // rather than the one the fragment displays.
        Bitmap copy = this.cropFragment.getCropBitmap().copy(this.cropFragment.getCropBitmap().getConfig(), this.cropFragment.getCropBitmap().isMutable());
        DocumentReaderManager.getInstance().processBitmapRecognition(copy, new OneShotRequest(createCropParams, DocumentReaderManager.getInstance().getNfcReader()), new DocumentReaderCallback() {
            @Override
            public void onCompleted(int action, ScanResults scanResults, DocumentReaderException documentReaderException) {
                CropImageActivity.this.loadingView.setVisibility(8);
                // docPosition is cleared so later requests that share this ReaderParams do not
                // reuse these corners.
                DocumentReaderManager.getInstance().getNfcReader().docPosition = null;
                DocumentReaderManager.getInstance().finishWithErrorAndResults(CropImageActivity.this, action, scanResults, documentReaderException);
            }
        });
    }
}

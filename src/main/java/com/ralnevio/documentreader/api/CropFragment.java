/*
 * Shows an image field from the last recognition results with an editable four-corner polygon over
 * it, and hands the edited corners and the bitmap to the caller. onCreateView loads the bitmap
 * and, when the results hold no document position, adds a default inset polygon to them. A 300 ms
 * delayed post then calls applyPolygonLayout, which computes bitmap-to-view scale factors and
 * places the polygon view. Corner maps use keys 0 to 3 for top-left, top-right, bottom-left and
 * bottom-right, in view coordinates, meaning bitmap coordinates divided by the scale.
 */
package com.ralnevio.documentreader.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import docreader.json.DocumentPolygon;
import docreader.json.Point2;

import java.util.HashMap;
import java.util.Map;

public class CropFragment extends Fragment {

	private ProgressBar progressBar;
	private PolygonView polygonView;
	private ImageView imageView;
	private Bitmap cropBitmap;

	/**
	 * Bitmap pixels per view pixel; both stay 1 until applyPolygonLayout measures the image view.
	 */
	private float scaleX = 1;
	private float scaleY = 1;

	protected Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * A map that polygonView rejects is replaced by the full-bitmap corners, so the polygon view
	 * always receives a map.
	 */
	private Map fallbackPointsIfInvalid(Map map) {
		if (!polygonView.isValidShape(map)) {
			return defaultCornerPoints(cropBitmap);
		} else {
			return map;
		}
	}

	private void loadCropImage() {
		// If the field or its bitmap is missing, the image view stays empty and cropBitmap may be
		// null, which makes applyPolygonLayout return early later.
		DocReaderBitmap img = DocumentReaderManager.getInstance().lastResults.findField(207, 1, 0, 6);

		if (img == null || (cropBitmap = img.getBitmap()) == null) {
			return;
		}

		// Without a detected document polygon, start from a frame inset by 20% on each side
		if (DocumentReaderManager.getInstance().lastResults.documentPositions.size() == 0) {
			DocumentPolygon documentPolygon = new DocumentPolygon();
			// Example: a 1000 x 600 bitmap gives top-left (200, 120) and bottom-right (800, 480).
			documentPolygon.topLeft = new Point2((int) (cropBitmap.getWidth() * 0.2), (int) (cropBitmap.getHeight() * 0.2));
			documentPolygon.bottomLeft = new Point2((int) (cropBitmap.getWidth() * 0.2), cropBitmap.getHeight() - (int) (cropBitmap.getHeight() * 0.2));
			documentPolygon.topRight = new Point2(cropBitmap.getWidth() - (int) (cropBitmap.getWidth() * 0.2), (int) (cropBitmap.getHeight() * 0.2));
			documentPolygon.bottomRight = new Point2(cropBitmap.getWidth() - (int) (cropBitmap.getWidth() * 0.2), cropBitmap.getHeight() - (int) (cropBitmap.getHeight() * 0.2));
			// This adds to the shared lastResults, so later readers of documentPositions see the
			// default polygon too.
			DocumentReaderManager.getInstance().lastResults.documentPositions.add(documentPolygon);
		}

		imageView.setImageBitmap(cropBitmap);
	}

	private void showCropError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setPositiveButton(com.ralnevio.documentreader.api.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setTitle(com.ralnevio.documentreader.api.R.string.error_title);
		builder.setMessage("Can't crop the image, change the points");
		builder.show();
	}

	private void applyPolygonLayout() {
		if (getView() == null || cropBitmap == null) {
			return;
		}

		// Example: a bitmap 2000 pixels wide shown in a view 1000 pixels wide gives scaleX 2, so a
		// corner at x 800 is placed at x 400 in the view.
		scaleX = (float) cropBitmap.getWidth() / imageView.getWidth();
		scaleY = cropBitmap.getHeight() / (float) imageView.getHeight();

		Map points = getDetectedPoints();

		polygonView.setScale(scaleX, scaleY);
		polygonView.setPoints(points);
		polygonView.setVisibility(View.VISIBLE);

		int padding = (int) getResources().getDimension(R.dimen.marginDimen);
		// The polygon view gets the image size plus marginDimen on every side and is centered, so
		// it covers the image with a margin all round.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageView.getWidth() + padding * 2, imageView.getHeight() + padding * 2);
		layoutParams.gravity = Gravity.CENTER;
		polygonView.setLayoutParams(layoutParams);
	}

	private Map convertPolygonToPoints(DocumentPolygon polygon) {
		float x1 = polygon.topLeft.x / this.scaleX;
		float x2 = polygon.topRight.x / this.scaleX;
		float x3 = polygon.bottomLeft.x / this.scaleX;
		float x4 = polygon.bottomRight.x / this.scaleX;
		float y1 = polygon.topLeft.y / this.scaleY;
		float y2 = polygon.topRight.y / this.scaleY;
		float y3 = polygon.bottomLeft.y / this.scaleY;
		float y4 = polygon.bottomRight.y / this.scaleY;

		Map pointFMap = new HashMap<>();
		pointFMap.put(0, new PointF(x1, y1));
		pointFMap.put(1, new PointF(x2, y2));
		pointFMap.put(2, new PointF(x3, y3));
		pointFMap.put(3, new PointF(x4, y4));

		return pointFMap;
	}

	/**
	 * Only the first document position is used. A NullPointerException is logged and leaves the
	 * map null, which then falls back to the full-bitmap corners.
	 */
	private Map getDetectedPoints() {
		Map map = null;
		try {
			if (DocumentReaderManager.getInstance().lastResults.documentPositions.size() > 0) {
				map = convertPolygonToPoints((DocumentPolygon) DocumentReaderManager.getInstance().lastResults.documentPositions.get(0));
			}
		} catch (NullPointerException e) {
			DocumentReaderManager.getInstance().logger.severeException(e);
		}
		return fallbackPointsIfInvalid(map);
	}

	/**
	 * Full-bitmap corners in view coordinates, divided by scale, in the same key order as
	 * convertPolygonToPoints.
	 */
	private Map defaultCornerPoints(Bitmap bitmap) {
		// Example: with a 2000 x 1000 bitmap and a scale of 2 on both axes, the corners are (0,0),
		// (1000,0), (0,500) and (1000,500).
		Map pointFMap = new HashMap<>();
		pointFMap.put(0, new PointF(0, 0));
		pointFMap.put(1, new PointF(bitmap.getWidth() / this.scaleX, 0));
		pointFMap.put(2, new PointF(0, bitmap.getHeight() / this.scaleY));
		pointFMap.put(3, new PointF(bitmap.getWidth() / this.scaleX, bitmap.getHeight() / this.scaleY));

		return pointFMap;
	}

	private void bindViews(View view) {
		imageView = view.findViewById(R.id.imageView);
		polygonView = view.findViewById(R.id.polygon_view);
		progressBar = view.findViewById(R.id.progress_bar);
	}

	/**
	 * Checks only that there are four corners, not their shape.
	 */
	private boolean isValidPoints(Map map) {
		return map != null && map.size() == 4;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_crop, null);
		bindViews(view);
		loadCropImage();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removing pending messages keeps the delayed layout runnable from running after destroy;
		// the handler is then dropped.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The delay gives the image view time to be measured, because applyPolygonLayout divides
		// by its width and height.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				applyPolygonLayout();
			}
		}, 300);
	}

	/**
	 * Needs the view to have been created, since it reads polygonView. A null return means an
	 * error dialog has already been shown.
	 */
	public Map getPoints() {
		Map points = polygonView.getPoints();

		if (isValidPoints(points)) {
			return points;
		} else {
			showCropError();
			return null;
		}
	}

	public Bitmap getCropBitmap() {
		return cropBitmap;
	}
}

package app.detection;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * <p>A somewhat generic detector that looks for a barcode-like rectangular region within an image.
 * It looks within a mostly white region of an image for a region of black and white, but mostly black.
 * It returns the four corners of the region, as best it can determine.</p>
 *
 */
public final class BorderDetector {
	private static final int INIT_SIZE = 10;
	private static final int CORR = 1;

	private final BitMatrix image;
	private final int height;
	private final int width;
	private final int leftInit;
	private final int rightInit;
	private final int downInit;
	private final int upInit;

	/**
	 * Creates a BorderDetector object
	 *
	 * @param image image
	 * @throws NotFoundException if image is too small to accommodate {@code INIT_SIZE}
	 */
	public BorderDetector(BitMatrix image) throws NotFoundException {
		this(image, INIT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
	}

	/**
	 * @param image        barcode image to find a rectangle in
	 * @param initSize     size of initial search square
	 * @param x            center of the search square on x axis
	 * @param y            center of the search square on the y axis
	 * @throws NotFoundException if image is too small to accommodate {@code initSize}
	 */
	public BorderDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
		this.image = image;
		height = image.getHeight();
		width = image.getWidth();
		int halfSize = initSize / 2;
		leftInit = x - halfSize;
		rightInit = x + halfSize;
		upInit = y - halfSize;
		downInit = y + halfSize;
		// The whole starting square must lie inside the image, or detection fails at construction.
		// With the default INIT_SIZE of 10, each axis must be at least 12 pixels for a centred
		// square.
		if (upInit < 0 || leftInit < 0 || downInit >= height || rightInit >= width) {
			throw NotFoundException.getNotFoundInstance();
		}
	}

	/**
	 * Shifts each corner point by one pixel, the direction depending on which half
	 * of the image the first point lies in.
	 *
	 * @return shifted corner points
	 */
	private ResultPoint[] expandCorners(ResultPoint p4, ResultPoint p3,
	                                    ResultPoint p2, ResultPoint p1) {
		float x4 = p4.getX();
		float y4 = p4.getY();
		float x3 = p3.getX();
		float y3 = p3.getY();
		float x2 = p2.getX();
		float y2 = p2.getY();
		float x1 = p1.getX();
		float y1 = p1.getY();

		// Only p4's x position picks the shift pattern. Every corner then moves CORR (1) pixel,
		// with the sign depending on that half.
		if (x4 < width / 2.0f) {
			return new ResultPoint[] {
					new ResultPoint(x1 - CORR, y1 + CORR),
					new ResultPoint(x3 + CORR, y3 + CORR),
					new ResultPoint(x2 - CORR, y2 - CORR),
					new ResultPoint(x4 + CORR, y4 - CORR)
			};
		} else {
			return new ResultPoint[] {
					new ResultPoint(x1 + CORR, y1 + CORR),
					new ResultPoint(x3 + CORR, y3 - CORR),
					new ResultPoint(x2 - CORR, y2 + CORR),
					new ResultPoint(x4 - CORR, y4 - CORR)
			};
		}
	}

	/**
	 * Checks whether the line crosses black pixel
	 *
	 * @param startOff starting point
	 * @param endOff end point
	 * @param fixedOff fixed coordinate
	 * @param horizontal if true, checks a horizontal line, else vertical
	 * @return true, if line crosses black pixel, false if not
	 */
	private boolean containsBlack(int startOff, int endOff, int fixedOff, boolean horizontal) {
		if (horizontal) {
			for (int off = startOff; off <= endOff; off++) {
				if (image.get(off, fixedOff)) {
					return true;
				}
			}
		} else {
			for (int off = startOff; off <= endOff; off++) {
				if (image.get(fixedOff, off)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks whether this segment crosses a black pixel
	 *
	 * @param x1 coordinate of point 1
	 * @param y1 coordinate of point 1
	 * @param x2 coordinate of point 2
	 * @param y2 coordinate of point 2
	 * @return the first black point on the segment, or {@code null} if there is none
	 */
	private ResultPoint findBlackPoint(float x1, float y1, float x2, float y2) {
		// Coincident points give stepCount 0. The loop then makes no steps and the method returns
		// null, but the shift values are computed by dividing by zero first.
		int stepCount = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));
		float shiftX = (x2 - x1) / stepCount;
		float shiftY = (y2 - y1) / stepCount;
		// The walk stops one step short of (x2, y2), so the end point itself is never sampled.
		for (int i = 0; i < stepCount; i++) {
			int xTmp = MathUtils.round(x1 + i * shiftX);
			int yTmp = MathUtils.round(y1 + i * shiftY);
			if (image.get(xTmp, yTmp)) {
				return new ResultPoint(xTmp, yTmp);
			}
		}
		return null;
	}

	/**
	 * <p>Detects a candidate barcode-like rectangular region within an image. It starts around the center
	 * of the image, increases the size of the candidate region until it finds a white rectangular region.
	 *
	 * @return  rect Four corners of rectangular region containing the candidate area,
	 *          ordered top-left, bottom-left, top-right, bottom-right; if it is
	 *          unable to detect a rectangle, a {@link NotFoundException} is thrown
	 */
	public ResultPoint[] detect() {
		int leftPos = leftInit;
		int rightPos = rightInit;
		int upPos = upInit;
		int downPos = downInit;

		boolean notFound = false;
		boolean leftFlagUpdated = false;
		boolean rightFlagUpdated = false;
		boolean topFlagUpdated = false;
		boolean bottomFlagUpdated = false;
		boolean change = true;

		// Grow the search rectangle until a full pass moves none of its borders
		while (change) {
			change = false;
			boolean rightBorderNotWhite = true;
			// Walk right until we find a white vertical boundary
			while ((rightBorderNotWhite || !rightFlagUpdated) && rightPos < width) {
				rightBorderNotWhite = containsBlack(upPos, downPos, rightPos, false);
				if (rightBorderNotWhite) {
					rightPos++;
					rightFlagUpdated = true;
					change = true;
				} else {
					if (!rightFlagUpdated) {
						rightPos++;
					}
				}
			}

			// Reaching the image edge means the region touches the border, so no enclosed
			// rectangle exists.
			if (rightPos >= width) {
				notFound = true;
				break;
			}

			boolean bottomBorderNotWhite = true;
			// Walk down until we find a white horizontal boundary
			while ((bottomBorderNotWhite || !bottomFlagUpdated) && downPos < height) {
				bottomBorderNotWhite = containsBlack(leftPos, rightPos, downPos, true);
				if (bottomBorderNotWhite) {
					downPos++;
					bottomFlagUpdated = true;
					change = true;
				} else {
					if (!bottomFlagUpdated) {
						downPos++;
					}
				}
			}

			if (downPos >= height) {
				notFound = true;
				break;
			}

			boolean leftBorderNotWhite = true;
			// Walk left until we find a white vertical boundary
			while ((leftBorderNotWhite || !leftFlagUpdated) && leftPos >= 0) {
				leftBorderNotWhite = containsBlack(upPos, downPos, leftPos, false);
				if (leftBorderNotWhite) {
					leftPos--;
					leftFlagUpdated = true;
					change = true;
				} else {
					if (!leftFlagUpdated) {
						leftPos--;
					}
				}
			}

			if (leftPos < 0) {
				notFound = true;
				break;
			}

			boolean topBorderNotWhite = true;
			// Walk up until we find a white horizontal boundary
			while ((topBorderNotWhite || !topFlagUpdated) && upPos >= 0) {
				topBorderNotWhite = containsBlack(leftPos, rightPos, upPos, true);
				if (topBorderNotWhite) {
					upPos--;
					change = true;
					topFlagUpdated = true;
				} else {
					if (!topFlagUpdated) {
						upPos--;
					}
				}
			}

			if (upPos < 0) {
				notFound = true;
				break;
			}
		}

		if (!notFound) {
			ResultPoint rightBottom = null;
			// The corner search diagonals grow up to the rectangle width. That width also limits
			// the vertical reach of each diagonal.
			int maxSize = rightPos - leftPos;

			int off = 1;
			ResultPoint leftBottom = null;
			while (leftBottom == null && off < maxSize) {
				// Each diagonal cuts off the bottom-left corner, moving one pixel further in per
				// try, until it hits black.
				leftBottom = findBlackPoint(leftPos, downPos - off, leftPos + off, downPos);
				off++;
			}
			if (leftBottom == null) {
				throw sneakyThrow(NotFoundException.getNotFoundInstance());
			}

			off = 1;
			ResultPoint leftTop = null;
			while (leftTop == null && off < maxSize) {
				leftTop = findBlackPoint(leftPos, upPos + off, leftPos + off, upPos);
				off++;
			}
			if (leftTop == null) {
				throw sneakyThrow(NotFoundException.getNotFoundInstance());
			}

			off = 1;
			ResultPoint upRight = null;
			while (upRight == null && off < maxSize) {
				upRight = findBlackPoint(rightPos, upPos + off, rightPos - off, upPos);
				off++;
			}
			if (upRight == null) {
				throw sneakyThrow(NotFoundException.getNotFoundInstance());
			}

			off = 1;
			while (rightBottom == null && off < maxSize) {
				rightBottom = findBlackPoint(rightPos, downPos - off, rightPos - off, downPos);
				off++;
			}
			if (rightBottom == null) {
				throw sneakyThrow(NotFoundException.getNotFoundInstance());
			}

			// The argument order is bottom-right, bottom-left, top-right, top-left. This matches
			// the p4..p1 parameters of expandCorners.
			return expandCorners(rightBottom, leftBottom, upRight, leftTop);

		} else {
			throw sneakyThrow(NotFoundException.getNotFoundInstance());
		}
	}

	/**
	 * Throws the given exception without declaring it on the calling method.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The generic cast is unchecked, so a checked exception escapes the declared signature of
		// detect(). Callers still receive a NotFoundException.
		throw (T) thrown;
	}

}

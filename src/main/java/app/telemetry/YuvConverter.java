package app.telemetry;

public class YuvConverter {
	// Copies the luma plane and splits the interleaved chroma pairs into two planes
	public static void deinterleaveChroma(byte[] src, byte[] dst, int width, int height) {
		int chromaRowStart = width * height;
		System.arraycopy(src, 0, dst, 0, chromaRowStart);
		// Each quarter of the luma size is one chroma pair; 640x480 gives 76800 pairs.
		for (int i = 0; i < chromaRowStart / 4; i++) {
			byte valueV = src[chromaRowStart + i * 2 + 1];
			byte valueU = src[chromaRowStart + i * 2];
			// V fills the first chroma plane and U the second, so the output plane order is V then
			// U.
			dst[chromaRowStart + i] = valueV;
			dst[chromaRowStart + chromaRowStart / 4 + i] = valueU;
		}
	}

	// Copies the luma plane and swaps the two bytes of each interleaved chroma pair
	public static void interleaveChroma(byte[] src, byte[] dst, int width, int height) {
		int chromaRowStart = width * height;
		System.arraycopy(src, 0, dst, 0, chromaRowStart);
		for (int i = 0; i < chromaRowStart / 4; i++) {
			int index = chromaRowStart + i * 2;
			dst[index] = src[index + 1];
			dst[index + 1] = src[index];
		}
	}
}

package recognition;

import android.graphics.Bitmap;

import app.params.ReaderParams;

import com.ralnevio.documentreader.api.params.ImageInputData;

/**
 * What to recognise and how: the scenario and one input, a bitmap, the bytes of an image or PDF,
 * several bitmaps or several image inputs, with optional portraits to compare the document with.
 */
public class RecognitionRequest {
    private final String scenario;
    private Bitmap bitmap;
    private byte[] imageBytes;
    private Bitmap[] bitmaps;
    private ImageInputData[] imageInputData;
    private Bitmap livePortrait;
    private Bitmap extPortrait;
    private Boolean oneShotIdentification;
    private ReaderParams params;

    private RecognitionRequest(String scenario) {
        this.scenario = scenario;
    }

    public String getScenario() {
        return scenario;
    }

    /**
     * Processing parameters of this request alone; null when it uses the reader's own.
     */
    public ReaderParams getParams() {
        return params;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public ImageInputData[] getImageInputData() {
        return imageInputData;
    }

    public Bitmap getLivePortrait() {
        return livePortrait;
    }

    public Bitmap getExtPortrait() {
        return extPortrait;
    }

    /**
     * Whether the request asks for one-shot identification; null when it does not say.
     */
    public Boolean getRequestId() {
        return oneShotIdentification;
    }

    public static class Builder {
        private final RecognitionRequest request;

        public Builder(String scenario) {
            request = new RecognitionRequest(scenario);
        }

        public Builder setBitmap(Bitmap bitmap) {
            request.bitmap = bitmap;
            return this;
        }

        public RecognitionRequest build() {
            return request;
        }
    }
}

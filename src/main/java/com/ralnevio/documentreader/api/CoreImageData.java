/*
 * Holds one image and its capture metadata in public fields and converts it by reflection into the
 * core ImageResult type. CoreWrapper.processImages uses getResultClass as the element type of the
 * array it builds and fills each slot with toImageResult.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;

import com.ralnevio.core.ImageResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class CoreImageData {
    @Keep
    public int exposure;
    @Keep
    public double exposureTime;
    @Keep
    public int height;
    @Keep
    public byte[] imgBytes;
    @Keep
    public int iso;
    @Keep
    public int light;
    @Keep
    public int pageIndex;
    @Keep
    public int type;
    @Keep
    public int width;

    static Class getResultClass() {
        return ImageResult.class;
    }

    // Copies every public non-final field into a new ImageResult by matching field names.
    Object toImageResult() {
        Object imageResult;
        try {
            // Needs ImageResult to have an accessible no-argument constructor. If it does not, the
            // failure is logged and the method returns null.
            imageResult = ImageResult.class.newInstance();
        } catch (InstantiationException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            imageResult = null;
        } catch (IllegalAccessException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            imageResult = null;
        }
        if (imageResult != null) {
            // getFields returns public fields, including inherited ones. A field with no
            // same-named public field on ImageResult raises NoSuchFieldException; that is logged,
            // the field is skipped, and the remaining fields are still copied. imgBytes is
            // assigned by reference, so both objects share one array.
            for (Field field : getClass().getFields()) {
                if (!Modifier.isFinal(field.getModifiers())) {
                    try {
                        ImageResult.class.getField(field.getName()).set(imageResult, field.get(this));
                    } catch (IllegalAccessException e) {
                        DocumentReaderManager.getInstance().logger.severeException(e);
                    } catch (NoSuchFieldException e) {
                        DocumentReaderManager.getInstance().logger.severeException(e);
                    }
                }
            }
        }
        return imageResult;
    }
}

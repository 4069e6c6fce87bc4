package com.ralnevio.documentreader.api;

import java.lang.reflect.Method;

import reflection.ReflectionUtils;

/**
 * Decodes WLT images through the optional com.ralnevio.wltdecoder.WLTDecoder class.
 */
class WltImageDecoder {

    /**
     * Looks up the WLTDecoder class by reflection and calls its decodeWTLtoImage method.
     *
     * @return the decoder's result, or null if WLTDecoder is absent or the result is not a string
     */
    protected static String decodeWltToImage(String path) {
        Class<?> wlt;
        try {
            wlt = Class.forName("com.ralnevio.wltdecoder.WLTDecoder");
        } catch (ClassNotFoundException e) {
            DocumentReaderManager.getInstance().logger.debug("WLTDecoder is absent. You should include WLTDecoder to your project.");
            return null;
        }

        // The method name is looked up with its exact spelling and a single String parameter; a
        // rename or a signature change on the decoder side makes the result non-String, so this
        // returns null.
        Method decodeWTLtoIamge = ReflectionUtils.getStaticMethod(wlt, "decodeWTLtoImage", String.class);
        Object imagePath = ReflectionUtils.invoke(wlt, decodeWTLtoIamge, path);

        // A null or non-String result from the call is reported as null, the same as an absent
        // decoder.
        if (imagePath instanceof String) {
            return (String) imagePath;
        } else {
            return null;
        }
    }
}

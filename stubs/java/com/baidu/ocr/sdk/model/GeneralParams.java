// Stand-in for Baidu OCR's general text request: the image and how to read it.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private File imageFile;
    private boolean detectDirection;
    private boolean vertexesLocation;
    private String recognizeGranularity;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }
}

package app.controller;

/**
 * Which way a camera faces.
 */
public enum CameraController {
    BACK,
    FRONT
}

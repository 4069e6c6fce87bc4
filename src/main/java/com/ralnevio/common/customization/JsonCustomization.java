package com.ralnevio.common.customization;

/**
 * The reader's UI customization as read from JSON; JsonCustomizationMapper fills its fields by
 * name.
 */
public class JsonCustomization {
}

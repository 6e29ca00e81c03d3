// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.model;

/** One player option: category, name and an int or String value. */
public class VideoOptionModel {
    public static final int VALUE_TYPE_INT = 0, VALUE_TYPE_STRING = 1;
    private final int category, valueType, valueInt;
    private final String name, valueString;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category; this.name = name; this.valueInt = value; this.valueString = null; this.valueType = VALUE_TYPE_INT;
    }
    public VideoOptionModel(int category, String name, String value) {
        this.category = category; this.name = name; this.valueInt = -1; this.valueString = value; this.valueType = VALUE_TYPE_STRING;
    }

    public int getCategory() { return category; }
    public String getName() { return name; }
    public int getValueInt() { return valueInt; }
    public String getValueString() { return valueString; }
    public int getValueType() { return valueType; }
}

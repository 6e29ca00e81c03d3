// Stand-in for OpenImage (com.flyjingfish.openimagelib), which no registry here serves.
package com.flyjingfish.openimagelib.enums;

public enum MediaType { NONE, IMAGE, VIDEO }

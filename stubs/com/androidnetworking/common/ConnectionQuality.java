// Stand-in for Fast Android Networking's com.androidnetworking.common.ConnectionQuality (the library
// is not on Maven Central): the quality values the app compares against.
package com.androidnetworking.common;

public enum ConnectionQuality {
    EXCELLENT, POOR, UNKNOWN
}

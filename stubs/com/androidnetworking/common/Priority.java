// Stand-in for Fast Android Networking's com.androidnetworking.common.Priority (the library is not
// on Maven Central). The stand-in does not order requests by it.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}

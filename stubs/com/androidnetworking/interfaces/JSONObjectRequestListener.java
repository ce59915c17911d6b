// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.JSONObjectRequestListener
// (the library is not on Maven Central): both methods are called on the main looper.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}

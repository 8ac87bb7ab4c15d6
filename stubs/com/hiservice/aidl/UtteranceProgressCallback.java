// Stand-in for the device's speech and translation service, which this build cannot have: the
// progress callback that the service calls while it speaks. See README.md.
package com.hiservice.aidl;

public interface UtteranceProgressCallback {
    void onStart(String utteranceId);

    void onDone(String utteranceId);

    void onError(String utteranceId);

    abstract class Stub implements UtteranceProgressCallback {
    }
}

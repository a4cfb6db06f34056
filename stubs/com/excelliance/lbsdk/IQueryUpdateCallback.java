// Stand-in for the update SDK's callback (a service that can't be had here).
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {

    void onUpdateResult(int result);
}

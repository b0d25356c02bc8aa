/*
 * Callbacks a location request reports to: a success or a failure, each with a LocationBean, and a
 * finish signal.
 */
package com.evvator.djx.support.utils.map;

public interface GZLocationListener {

    void onLocationSuccess(LocationBean locationBean);

    void onLocationFail(LocationBean locationBean);

    void onLocationFinish();

}

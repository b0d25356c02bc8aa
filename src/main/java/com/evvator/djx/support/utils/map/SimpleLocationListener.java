/*
 * Adapter with empty onLocationFail and onLocationFinish, so subclasses need only implement
 * onLocationSuccess.
 */
package com.evvator.djx.support.utils.map;

public abstract class SimpleLocationListener implements GZLocationListener {

    @Override
    public void onLocationFail(LocationBean mLocationFailBean) {

    }

    @Override
    public void onLocationFinish() {

    }
}

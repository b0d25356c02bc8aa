// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.ImageInformationWithUrl: an
// image to place on the page (position, size, url).
package com.herewhite.sdk.domain;

public class ImageInformationWithUrl {

    public ImageInformationWithUrl(double centerX, double centerY, double width, double height, String url) {
    }
}

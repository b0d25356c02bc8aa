package com.evvator.djx.bean.collect;

import com.evvator.djx.bean.live.LiveBean;

/**
 * 收藏或已购买的直播，字段与直播相同
 */
public class LiveCollectBean extends LiveBean {
}

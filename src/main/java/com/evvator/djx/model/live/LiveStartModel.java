package com.evvator.djx.model.live;

import com.evvator.djx.model.base.BaseModel;

/**
 * Response of the live start call; no caller reads more than code and message.
 */
public class LiveStartModel extends BaseModel {
}

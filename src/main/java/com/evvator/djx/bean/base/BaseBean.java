package com.evvator.djx.bean.base;

import java.io.Serializable;

/**
 * 基础实体类; Serializable, since beans go into Intents and LocalStorageUtil's object streams.
 */
public class BaseBean implements Serializable {
}

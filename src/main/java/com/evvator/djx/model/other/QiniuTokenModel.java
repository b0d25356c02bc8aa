/*
 * Holds a single QiniuTokenBean in a data field behind a getter and setter, and its toString
 * delegates to GZUtils.class2String on this object.
 */
package com.evvator.djx.model.other;

import com.evvator.djx.bean.other.QiniuTokenBean;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.utils.GZUtils;

public class QiniuTokenModel extends BaseModel{

    private QiniuTokenBean data;

    public QiniuTokenBean getData() {
        return data;
    }

    public void setData(QiniuTokenBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}

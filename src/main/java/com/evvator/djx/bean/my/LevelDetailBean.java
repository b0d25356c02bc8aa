/*
 * My-level data: current points, the point range from this level's start to the next level's
 * requirement, the names and rewards of both levels, and an avatar URL. The three ints give
 * progress within the level. For example, start 100, end 300 and level 250 mean 150 of 200 points,
 * or 75%.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 我的等级
 */
public class LevelDetailBean extends BaseBean {

    private int level;           //当前积分
    private int start;           //当前等级起始积分
    private int end;             //下一等级所需积分
    private String startName;    //当前等级名称
    private String endName;      //下一等级名称
    private String startContent; //当前等级奖励
    private String endContent;   //下一等级奖励
    private String imageUrl;     //头像

    public int getLevel() {
        return level;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public String getStartContent() {
        return startContent;
    }

    public String getEndContent() {
        return endContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

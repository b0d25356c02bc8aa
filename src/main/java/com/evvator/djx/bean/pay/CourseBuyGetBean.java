/*
 * Read-only data for the course purchase page: course title, planned and released episode counts,
 * companion book, shipping address, diamond price, coupon count and balance. For example, total 20
 * and currentCount 12 mean 12 of 20 episodes are out. Price and balance share the diamond unit.
 */
package com.evvator.djx.bean.pay;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 课程购买页信息
 */
public class CourseBuyGetBean extends BaseBean {

    private String title;       //课程名称
    private int total;          //预计集数
    private int currentCount;   //已更新集数
    private String bookId;      //配套教材编号
    private String bookName;    //配套教材名称
    private String shipAddress; //收货地址
    private int diamond;        //价格（钻石）
    private int couponCount;    //可用优惠券数量
    private int balance;        //钻石余额

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getBalance() {
        return balance;
    }
}

/*
 * Holds one category name with the list of profession names under it; both are only readable, with
 * no constructor or setter to assign them.
 */
package com.evvator.djx.adapter.entry;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * Description：分类美术院校，一个分类及其专业
 */
public class CategoryProfessionBean extends BaseBean {

    private String ppname;//分类名称
    private List<String> professionArray;//分类下的专业

    public String getPpname() {
        return ppname;
    }

    public List<String> getProfessionArray() {
        return professionArray;
    }
}

/*
 * Read-only record of a course's companion book: id, name, description and cover url, with no
 * constructor or setter here to assign them.
 */
package com.evvator.djx.bean.book;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 课程配套书籍
 */
public class BookBean extends BaseBean {

    private String bookId;//书籍id
    private String bookName;//书名
    private String des;//描述
    private String imageUrl;//封面url

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

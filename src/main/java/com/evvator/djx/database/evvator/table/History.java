package com.evvator.djx.database.evvator.table;

/**
 * Description 搜索历史数据库表
 */
public class History {
}

package com.garterex.antwriter.consts;

/**
 * 数据表的逻辑状态
 */
public enum DataState {

    /**
     * 普通（正常）状态
     */
    NORMAL,

    /**
     * 逻辑删除状态
     */
    LOGIC_DELETE
}

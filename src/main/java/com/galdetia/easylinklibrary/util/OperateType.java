package com.galdetia.easylinklibrary.util;

/**
 * 操作类型
 */

public enum OperateType {
    CLEAN_POWER, // 吸尘器开关指令
    CLEAN_TIMMER, // 吸尘器定时指令
    CLEAN_WIND, // 吸尘器风机转速指令
    CLEAN_LOCK, // 吸尘器蓝牙锁指令
    CLEAN_SLEEP, // 吸尘器睡眠指令
    CLEAN_AUTO, // 吸尘器自动模式指令
    CLEAN_STATE, // 吸尘器状态信息
    CLEAN_MODEL,// 吸尘器模式信息

    /**
     * Every AIR_ and JINGHUAQI_ type is sent with message type 0910. Only the IR code passed with
     * it tells the actions apart.
     */
    AIR_POWER, // 空调开关
    AIR_HEATING ,// 空调制热
    AIR_COOLING, // 空调制冷
    AIR_MODEL, // 空调模式
    AIR_WIND,// 空调风速
    AIR_FORMAT, // 空调格式码

    CS_POWER, // 插座开关
    CS_STATE, // 插座状态
    //净化器的开关指令
    JINGHUAQI_POWER,
    //净化器的睡眠指令
    JINGHUAQI_SLEEP,
    //净化器的风速指令
    JINGHUAQI_SPEED,
    //净化器的自动模式指令
    JINGHUAQI_AUTO,
    //净化器的定时指令
    JINGHUAQI_TIME,
    //净化器的童锁指令
    JINGHUAQI_LOCK,
    //净化器的格式码指令
    JINGHUAQI_FORMAT,
    //净化器的负离子指令
    JINGHUAQI_DENGLIZI,
    //空气炎获取空气质量
    KONGQIYAN_CURRENT_DATA,
    //空气炎控制模式
    KONGQIYAN_INTELL
}

/*
 * Side tab kinds, each holding the display label that getDesc returns.
 */
package com.garterex.antwriter.enums;

public enum SideTabEnums {

  CHAPTERS("正文"),
  OUTLINE("大纲"),
  THOUGHT("思路"),
  TEST("我是测试啊啊啊"),
  RECYCLE_BIND("回收站");

  private String desc;

  SideTabEnums(String desc) {
    this.desc = desc;
  }

  public String getDesc() {
    return desc;
  }
}

package com.brivafen.android.gamehelper.reolve;

/**
 * 反馈结果解析类:与登录结果同样只有status,返回status
 */
public class ReolveFeedBack extends ReolveUser {
}

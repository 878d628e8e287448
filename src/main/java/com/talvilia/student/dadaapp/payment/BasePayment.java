/*
 * Holds an activity and starts a UnionPay payment for a transaction number by handing both, with
 * the mode fixed to MODE, to the subclass's startUnionPay.
 */
package com.talvilia.student.dadaapp.payment;

import android.support.v7.app.AppCompatActivity;

/**
 * 银联支付: pay(tn) 用交易流水号调起银联控件，由子类的 startUnionPay 完成
 */
public abstract class BasePayment {

    /**
     * 银联正式环境
     */
    private static final String MODE = "00";

    private final AppCompatActivity activity;

    public BasePayment(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * @param tn 银联交易流水号
     */
    public void pay(String tn) {
        // Every payment uses MODE; callers of pay cannot choose another mode.
        startUnionPay(activity, tn, MODE);
    }

    /**
     * @param tn   银联交易流水号
     * @param mode "00" 正式环境, "01" 测试环境
     */
    public abstract void startUnionPay(AppCompatActivity activity, String tn, String mode);
}

/*
 * Wraps Umeng ShareAction calls that share a link with a title, text and image to QQ, WeChat, Sina
 * Weibo and WeChat Moments, reporting results to the given UMShareListener. Each method builds and
 * fires one ShareAction bound to the given activity. handleActivityResult is meant to be called
 * from that activity's onActivityResult, so that UMShareAPI receives results for shares that
 * return through it.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享的帮助类
 */

public class ShareHelper {


    /**
     * 分享到QQ
     * @param activity
     * @param title
     * @param text
     * @param targetUrl
     * @param umImage
     * @param umShareListener
     */
   public void shareToQQ(@NonNull AppCompatActivity activity, @NonNull String title, @NonNull String text, @NonNull String targetUrl, @NonNull UMImage umImage, UMShareListener umShareListener)
   {

       new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withTitle(title).withTargetUrl(targetUrl).withText(text).withMedia(umImage).share();
   }

 /**
    *
    * @param activity  上下文
    * @param targetUrl   目标链接
    * @param title    标题
    * @param text    分享的内容
    * @param umImage    分享的媒体
    * @param umShareListener 注册监听器
    */
   public void shareToWeixin(@NonNull AppCompatActivity activity, @NonNull String targetUrl, @NonNull String title , @NonNull String text ,
                             @NonNull UMImage umImage ,   UMShareListener umShareListener)
   {

       new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withTitle(title).withTargetUrl(targetUrl).withText(text).withMedia(umImage).share();
   }
   public void shareToSina(@NonNull AppCompatActivity activity, @NonNull String text, String targetUrl, @NonNull UMImage umImage, UMShareListener umShareListener)
   {

       new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(text).withTargetUrl(targetUrl).withMedia(umImage).share();
   }
    /**
     * Takes no text argument, so the title is reused as the share text.
     */
    public void shareToWeixinCircle(@NonNull AppCompatActivity activity, @NonNull String targetUrl,  @NonNull String title,
                              @NonNull UMImage umImage,  UMShareListener umShareListener){
       new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withTitle(title).withTargetUrl(targetUrl).withText(title).withMedia(umImage).share();

   }

    /**
     * Passes the result on unchanged to the UMShareAPI instance obtained for context.
     */
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data)
    {
        UMShareAPI.get( context ).onActivityResult(requestCode, resultCode, data);
    }
}

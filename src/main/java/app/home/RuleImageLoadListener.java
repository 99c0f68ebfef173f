/*
 * Glide RequestListener for resource-ID images on RuleActivity; it does not keep the activity. It
 * logs a failure with tag "ADGN" and returns false from both callbacks.
 */
package app.home;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.RuleActivity;

/**
 * 规则页图片加载监听器
 *
 * 负责监听Glide图片加载的完成状态，
 * 处理图片加载成功或失败的回调。
 */
public class RuleImageLoadListener implements RequestListener<Integer, GlideDrawable> {
    public RuleImageLoadListener(RuleActivity Refa) {
    }

    @Override
    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
        // 图片加载失败时的回调
        NetUtil.logException(e, NetUtil.newBuilder("图片加载失败:"), "ADGN");
        // Returning false leaves the failure to Glide's default handling, such as any error
        // drawable set on the target.
        return false;
    }

    /**
     * Returning false lets Glide put the loaded drawable into the target as usual.
     */
    @Override
    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // 图片加载成功时的回调
        return false;
    }
}

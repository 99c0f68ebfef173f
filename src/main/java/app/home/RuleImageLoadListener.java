package app.home;

import c.d.a.m.k.e.b_2;
import c.d.a.q.c_2;
import c.d.a.q.g.a_2;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.RuleActivity;

/**
 * 规则页图片加载监听器
 *
 * 负责监听Glide图片加载的完成状态，
 * 处理图片加载成功或失败的回调。
 */
public class RuleImageLoadListener implements c_2<Integer, b_2> {
    /**
     * The activity argument is not kept.
     */
    public RuleImageLoadListener(RuleActivity Refa) {
    }

    /**
     * Failures are logged under the ADGN tag with the exception appended. Both callbacks return
     * false and do nothing else.
     */
    @Override
    public boolean a(Exception e, Integer model, a_2 target, boolean isFirstResource) {
        // 图片加载失败时的回调
        NetUtil.appendErrorAndLog(e, NetUtil.newBuilder("图片加载失败:"), "ADGN");
        return false;
    }

    @Override
    public boolean b(b_2 resource, Integer model, a_2 target, boolean isFromMemoryCache, boolean isFirstResource) {
        // 图片加载成功时的回调
        return false;
    }
}

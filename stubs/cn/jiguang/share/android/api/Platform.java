// Stand-in for JShare (JiGuang, cn.jiguang.share.android.api, not served): a share platform; the
// app only names the type in its share callbacks.
package cn.jiguang.share.android.api;

public abstract class Platform {
}

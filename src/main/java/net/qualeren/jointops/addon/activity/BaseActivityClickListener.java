package net.qualeren.jointops.addon.activity;

import android.content.Intent;
import android.view.View;

import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.data.AccountUtils;

class BaseActivityClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.titleLeftIcon) {
            activity.onTitleLeftClick();
        } else if (v == activity.moreCoinsText) {
            AccountUtils.openUrl(activity.getPackageContext(), "http://m.portal.example/app/index_action-index.html");
        } else if (v == activity.ruleButton) {
            ProxyApi.startContainerActivity(net.qualeren.jointops.addon.activity.RuleActivity.class.getName(), new Intent());
        } else if (v == activity.forumButton) {
            Intent it = new Intent();
            it.putExtra("title", "");
            it.putExtra("url", "http://bbs.portal.example/forum.php?mod=forumdisplay&fid=game" + ProxyApi.getAppId());
            ProxyApi.startContainerActivity(net.qualeren.jointops.addon.activity.WebViewActivity.class.getName(), it);
        } else {
            activity.onTitleRightClick();
        }
    }
}

package com.normerex.sdk.yyaost;

import android.view.View;

class DialogActivity$2 implements View.OnClickListener {
    final DialogActivity activity;

    DialogActivity$2(DialogActivity dialogActivity) {
        activity = dialogActivity;
    }

    /**
     * Closes the dialog, again with no result set.
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

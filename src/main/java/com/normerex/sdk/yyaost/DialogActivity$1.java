package com.normerex.sdk.yyaost;

import android.view.View;

class DialogActivity$1 implements View.OnClickListener {
    final DialogActivity activity;

    DialogActivity$1(DialogActivity dialogActivity) {
        activity = dialogActivity;
    }

    /**
     * Closes the dialog without setting a result.
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

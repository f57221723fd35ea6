// Stand-in for the terms SDK (com.chillingo.libterms), which no registry serves: its age dialog is
// ui.TermsDialogActivity.
package com.chillingo.libterms;

import android.app.Activity;
import android.content.Intent;

import com.chillingo.libterms.ui.TermsDialogActivity;

public class Terms
{
    public enum TermsComplianceLevel
    {
        TERMS_COMPLIANCE_LEVEL_AGE_SENSITIVE
    }

    private final Activity mActivity;

    Terms(Activity activity)
    {
        mActivity = activity;
    }

    public Intent intentForTermsDialogActivity()
    {
        return new Intent(mActivity, TermsDialogActivity.class);
    }
}

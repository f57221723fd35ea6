// Stand-in for the terms SDK (com.chillingo.libterms): builds the SDK instance and hands the
// listener to the age dialog.
package com.chillingo.libterms;

import android.app.Activity;

import com.chillingo.libterms.ui.TermsActivityObservable;

public class TermsFactory
{
    public static Terms getInstance(Activity activity, TermsListener listener, boolean logging,
            Terms.TermsComplianceLevel level, String config)
    {
        TermsActivityObservable.getInstance().listener = listener;
        return new Terms(activity);
    }
}

// Stand-in for the terms SDK (com.chillingo.libterms): holds the listener and the age that the
// dialog accepted.
package com.chillingo.libterms.ui;

import com.chillingo.libterms.TermsListener;

public class TermsActivityObservable
{
    private static final TermsActivityObservable sInstance = new TermsActivityObservable();

    public TermsListener listener;
    Integer mAgeOnAcceptance;

    public static TermsActivityObservable getInstance()
    {
        return sInstance;
    }

    public Integer getAgeOnAcceptance()
    {
        return mAgeOnAcceptance;
    }
}

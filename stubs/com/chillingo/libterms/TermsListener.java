// Stand-in for the terms SDK (com.chillingo.libterms): the answers of its age dialog.
package com.chillingo.libterms;

public interface TermsListener
{
    void ageVerificationCriteriaMet();

    void ageVerificationCriteriaNotMet();

    void ageVerificationPendingDialogDisplay();

    void countryIsRealNameSensitive();
}

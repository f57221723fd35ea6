// Stand-in for the terms SDK's age dialog (com.chillingo.libterms): a number field and an accept
// button. Shown, it reports pending; an accepted age is met at 13 and over, not met under 13.
package com.chillingo.libterms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TermsDialogActivity extends Activity
{
    public EditText ageField;
    public Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ageField = new EditText(this);
        ageField.setHint("Your age");
        ageField.setInputType(InputType.TYPE_CLASS_NUMBER);
        acceptButton = new Button(this);
        acceptButton.setText("Accept");
        acceptButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                accept();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ageField);
        layout.addView(acceptButton);
        setContentView(layout);
        TermsActivityObservable.getInstance().listener.ageVerificationPendingDialogDisplay();
    }

    private void accept()
    {
        int age;
        try
        {
            age = Integer.parseInt(ageField.getText().toString().trim());
        }
        catch (NumberFormatException ex)
        {
            return;
        }
        TermsActivityObservable observable = TermsActivityObservable.getInstance();
        observable.mAgeOnAcceptance = age;
        if (age >= 13)
        {
            observable.listener.ageVerificationCriteriaMet();
        }
        else
        {
            observable.listener.ageVerificationCriteriaNotMet();
        }
        finish();
    }
}

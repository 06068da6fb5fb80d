/*
 * Shows the second-step registration layout on creation, with no binding or logic of its own.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;

public class RegistrationSecondLevelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_second);
    }
}

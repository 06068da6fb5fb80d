/*
 * Holds the phone number and email given at construction and returns them unchanged through the
 * model interface. The Context parameter is accepted but not kept, and null values pass straight
 * through.
 */
package hcww.orchtech.com.hcww.PModels;

import android.content.Context;

public class VerificationCodeModel implements PVerificatonCodeContainer.VCodeModel {
    private String phoneNumber ;
    private String userEmail ;

    public VerificationCodeModel(Context context,String phoneNumber,String userEmail) {
        this.phoneNumber = phoneNumber ;
        this.userEmail = userEmail ;
    }

    @Override
    public String getPhoneNumberFromModel() {
        return phoneNumber ;
    }

    @Override
    public String getEmailFromModel() {
        return userEmail ;
    }
}

/*
 * Connects the verification-code screen to its model. The constructor builds a
 * VerificationCodeModel from the phone number and email passed in. Each radio callback reads one
 * of those values back from the model and hands it to the view to show as the selected
 * destination.
 */
package hcww.orchtech.com.hcww.Presenters;

import android.content.Context;

import hcww.orchtech.com.hcww.PModels.PVerificatonCodeContainer;
import hcww.orchtech.com.hcww.PModels.VerificationCodeModel;

public class VerificationCodePresenter implements PVerificatonCodeContainer.VCodePresenter
{
    private PVerificatonCodeContainer.VCodeView vCodeView;
    private PVerificatonCodeContainer.VCodeModel vCodeModel;
    public VerificationCodePresenter(Context context, PVerificatonCodeContainer.VCodeView vCodeView, String phoneNumberToForward, String emailToForward)
    {
        this.vCodeView=vCodeView;
        // The presenter creates and owns the model, while the view is only referenced.
        this.vCodeModel=new VerificationCodeModel(context, phoneNumberToForward, emailToForward);
    }

    @Override
    public void onRadioSendByNumber() {
        String phoneNumber = vCodeModel.getPhoneNumberFromModel();
        vCodeView.setPhoneNumberSelected(phoneNumber);
    }

    @Override
    public void onRadioSendByMail() {
        String email = vCodeModel.getEmailFromModel();
        vCodeView.setEmailSelected(email);
    }

}

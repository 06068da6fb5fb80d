/*
 * Groups the three interfaces of the verification-code screen. The presenter reacts to the two
 * radio choices, the model supplies the stored phone and email, and the view shows the chosen
 * value.
 */
package hcww.orchtech.com.hcww.PModels;

public class PVerificatonCodeContainer {

    public interface VCodePresenter {
        void onRadioSendByNumber() ;
        void onRadioSendByMail() ;
    }

    public interface VCodeModel {
        String getPhoneNumberFromModel() ;
        String getEmailFromModel() ;
    }

    public interface VCodeView {
        void setEmailSelected(String email) ;
        void setPhoneNumberSelected(String phoneNumber) ;
    }

}

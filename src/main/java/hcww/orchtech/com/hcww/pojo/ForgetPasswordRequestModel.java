package hcww.orchtech.com.hcww.pojo;

/**
 * Body of the forgot-password request; no caller builds one with fields.
 */
public class ForgetPasswordRequestModel {
}

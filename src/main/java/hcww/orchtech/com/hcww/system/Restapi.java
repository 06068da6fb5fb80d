/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one relative path
 * and returns an unexecuted Call, which the caller runs with execute or enqueue. Instances come
 * from the Retrofit built in Helpers.getClient, so every call shares its base URL, its 60 second
 * timeouts, its Token and UserId headers for a signed-in user, and its converters. Query
 * parameters are appended to the URL, and @Body objects are serialized to JSON by Gson. Responses
 * are parsed into the declared pojo type, and most endpoints also take a languageId query.
 */
package hcww.orchtech.com.hcww.system;

import hcww.orchtech.com.hcww.pojo.AboutUsModel;
import hcww.orchtech.com.hcww.pojo.ActiveSurveyModel;
import hcww.orchtech.com.hcww.pojo.AnonymousUserModel;
import hcww.orchtech.com.hcww.pojo.AnonymousUserResponse;
import hcww.orchtech.com.hcww.pojo.AreaDropDownItem;
import hcww.orchtech.com.hcww.pojo.ClassicResponse;
import hcww.orchtech.com.hcww.pojo.ComplaintResponse;
import hcww.orchtech.com.hcww.pojo.ComplaintSpinnerDropDownItem;
import hcww.orchtech.com.hcww.pojo.ContactUsDetails;
import hcww.orchtech.com.hcww.pojo.ContactUsList;
import hcww.orchtech.com.hcww.pojo.CustomerComplainFeedbackResponse;
import hcww.orchtech.com.hcww.pojo.CustomerComplaintFeedbackModel;
import hcww.orchtech.com.hcww.pojo.ForgetPasswordRequestModel;
import hcww.orchtech.com.hcww.pojo.HelpDetails;
import hcww.orchtech.com.hcww.pojo.HelpList;
import hcww.orchtech.com.hcww.pojo.HomeData;
import hcww.orchtech.com.hcww.pojo.InformationCategory;
import hcww.orchtech.com.hcww.pojo.InformationDetails;
import hcww.orchtech.com.hcww.pojo.InformationListItem;
import hcww.orchtech.com.hcww.pojo.LoginModel;
import hcww.orchtech.com.hcww.pojo.LogoutModel;
import hcww.orchtech.com.hcww.pojo.NewsDetails;
import hcww.orchtech.com.hcww.pojo.NewsList;
import hcww.orchtech.com.hcww.pojo.NotificationDetails;
import hcww.orchtech.com.hcww.pojo.NotificationHistoryList;
import hcww.orchtech.com.hcww.pojo.NotificationSuccessModel;
import hcww.orchtech.com.hcww.pojo.NotificationTokenModel;
import hcww.orchtech.com.hcww.pojo.NotificationsDeliver.NotificationDeliveredModel;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.CheckboxModel;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;
import hcww.orchtech.com.hcww.pojo.ProfileLocationModel;
import hcww.orchtech.com.hcww.pojo.ProfileModel;
import hcww.orchtech.com.hcww.pojo.ProfileResponse;
import hcww.orchtech.com.hcww.pojo.RegistrationRequest;
import hcww.orchtech.com.hcww.pojo.RegistrationResponse;
import hcww.orchtech.com.hcww.pojo.SpinnerDropDownItem;
import hcww.orchtech.com.hcww.pojo.SuggestionResponse;
import hcww.orchtech.com.hcww.pojo.Survey.SurveyModel;
import hcww.orchtech.com.hcww.pojo.Survey.SurveyPostModel;
import hcww.orchtech.com.hcww.pojo.Survey.SurveyTokenModel;
import hcww.orchtech.com.hcww.pojo.TermsConditionsModel;
import hcww.orchtech.com.hcww.pojo.UpdateProfileModel;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.GetUserEmailModel;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendPhoneNumberResponseModel;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendResetPasswordRequestModel;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendResetPasswordResponseModel;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendVerifyUserModel;
import hcww.orchtech.com.hcww.pojo.WelcomeNoteModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface Restapi {


    /**
     * The VersionNumber query carries the version string unchanged, and Retrofit leaves out a
     * query whose value is null, so a null version sends no VersionNumber at all. The reply type
     * is the same RegistrationResponse that sendUser gets.
     */
    @POST("api/V1/Login")
    Call<RegistrationResponse> login(@Body LoginModel loginRequest, @Query("languageId") int lang, @Query("VersionNumber") String version);

    /**
     * Only the device id goes in the URL. Any user identity travels in the Token and UserId
     * headers that the client interceptor adds while a user is signed in.
     */
    @POST("api/V1/Logout")
    Call<LogoutModel> Logout(@Query("deviceId") int deviceId);

    @GET("api/Companies")
    Call<List<ContactUsList>> getCompanies(@Query("languageId") int lang);

    /**
     * Returns a single AreaDropDownItem object rather than a list, unlike the other drop-down
     * lookups here.
     */
    @GET("api/GetAreasyByCompanyId")
    Call<AreaDropDownItem> getAreasyByCompanyId(@Query("languageId") int lang, @Query("companyId") int companyId);

    /**
     * The id is a long under the query name CompanyId, while getAreasyByCompanyId sends an int
     * under companyId, so the two query names differ in case.
     */
    @GET("api/GetCompanyById")
    Call<ContactUsDetails> getCompaniesById(@Query("languageId") int lang, @Query("CompanyId") long id);

    @GET("api/GetComplaintsClasses")
    Call<List<ComplaintSpinnerDropDownItem>> getComplaintsClasses(@Query("languageId") int lang, @Query("CompanyId") long id);

    /**
     * The complainClassId query narrows the types to one complaint class, and those classes come
     * from getComplaintsClasses.
     */
    @GET("api/GetComplaintsTypes")
    Call<List<ComplaintSpinnerDropDownItem>> getComplaintsTypes(@Query("languageId") int lang, @Query("complainClassId") long id);

    @GET("api/AboutUs")
    Call<List<AboutUsModel>> getAboutUs(@Query("languageId") int lang);


    @GET("api/GetUserProfile")
    Call<ProfileModel> getProfile(@Query("languageId") int languageId,
                                  @Query("userId") int userId);

    /**
     * Uses the same VersionNumber query as login, and a null version is dropped in the same way.
     */
    @POST("api/V1/Register")
    Call<RegistrationResponse> sendUser(@Body RegistrationRequest registrationRequest, @Query("languageId") int languageId, @Query("VersionNumber") String version);

    @POST("api/UpdateUserProfile")
    Call<ProfileResponse> updateUser(@Body UpdateProfileModel updateProfileModel, @Query("languageId") int languageId);

    @GET("api/HomeData")
    Call<HomeData> getHomeData(@Query("languageId") int lang);


    /**
     * The governorateId query narrows the companies, and the governorate list itself comes from
     * getAllGovernorates.
     */
    @GET("api/GetCompaniesByGovernorateId")
    Call<List<SpinnerDropDownItem>> getCompaniesByGovernorateId(@Query("languageId") int lang, @Query("governorateId") int governorateId);

    @GET("api/GetAllGovernorates")
    Call<List<SpinnerDropDownItem>> getAllGovernorates(@Query("languageId") int lang);

    /**
     * No languageId is sent here, only the user id.
     */
    @GET("api/GetUserLocationData")
    Call<ProfileLocationModel> getRegistredLocation(@Query("userId") int userId);

    @GET("api/TermsAndConditions")
    Call<TermsConditionsModel> getTermsConditions(@Query("languageId") int lang);


    @POST("api/V1/ForgotPassword")
    Call<ClassicResponse> saveForgotPassword(@Query("languageId") int languageId, @Body ForgetPasswordRequestModel forgetPasswordRequest);


    /**
     * The mobile number goes in the query string, so it is part of the request URL rather than the
     * body.
     */
    @GET("api/GetUserEmail")
    Call<GetUserEmailModel> getUserEmailModelCall(@Query("mobileNumber") String mobileNumber, @Query("languageId") int languageId);


    @POST("api/SendVerificationCode")
    Call<SendPhoneNumberResponseModel> sendPhoneNumberSMS(@Query("mobileNumber") String mobileNumber, @Query("sendMethod") int sendMethod, @Query("languageId") int languageId);

    /**
     * A POST with no body: the code, the mobile number and the language all go as query
     * parameters.
     */
    @POST("api/VerifyUser")
    Call<SendVerifyUserModel> sendVerifyUserModel(@Query("VerificationCode") String verificationCode, @Query("mobile") String mobile, @Query("languageId") int lang);


    /**
     * Unlike the other verification steps, this one sends no languageId query, and everything
     * travels in the JSON body.
     */
    @POST("api/ResetPassword")
    Call<SendResetPasswordResponseModel> sendResetPasswordModel(@Body SendResetPasswordRequestModel model);

    @POST("api/V1/NotificationToken")
    Call<NotificationSuccessModel> setNotificationToken(@Body NotificationTokenModel notificationToken, @Query("languageId") int languageId);

    @POST("api/NotificationDeliveried")
    Call<NotificationDeliveredModel> deliveredResponse(@Query("notificationId") int notificationId, @Query("languageId") int lang);

    /**
     * Each partMap entry becomes a form part named by its key. ScalarsConverterFactory is
     * registered before Gson, so these String values go out as plain text rather than as
     * JSON-quoted strings. The file part carries its own name and headers, and Retrofit skips a
     * null part, so a complaint can be sent without a file.
     */
    @Multipart
    @POST("api/CreateComplain")
    Call<ComplaintResponse> addComplaint(@PartMap Map<String, String> partMap, @Part okhttp3.MultipartBody.Part filePart);


    @GET("api/News")
    Call<List<NewsList>> getNewsList(@Query("languageId") int lang);


    @GET("api/GetNewsById")
    Call<NewsDetails> getNewsById(@Query("languageId") int languageId, @Query("newsid") long newsId);

    @GET("api/AllInformationCategories")
    Call<List<InformationCategory>> getAllInfoCategories(@Query("languageId") int languageId);

    @GET("api/AllInformations")
    Call<List<InformationListItem>> getAllInformations(@Query("languageId") int languageId, @Query("categoryId") int categoryId);

    @GET("api/GetInformationById")
    Call<InformationDetails> getInformationById(@Query("languageId") int languageId, @Query("informationId") long informationId);

    @GET("api/AllHelps")
    Call<List<HelpList>> getAllHelp(@Query("languageId") int lang);

    @GET("api/GetHelpById")
    Call<HelpDetails> getHelpById(@Query("languageId") int languageId, @Query("helpId") int helpId);


    @GET("api/GetNotificationById")
    Call<NotificationDetails> getNotificationById(@Query("languageId") int languageId, @Query("notificationId") int notificationId);


    @GET("api/GetUserComplainDetails")
    Call<PreviousComplaintModel> getPreviousComplaintDetails(@Query("languageId") int languageId, @Query("complainId") int complainId);

    /**
     * page and pageSize are passed through unchanged, and the server decides where numbering
     * starts.
     */
    @GET("api/GetUserComplaints")
    Call<List<PreviousComplaintModel>> getPreviousComplaints(@Query("languageId") int languageId, @Query("userId") int userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Posts the same body type to the same SubmitSurvey path as postSubmitSurvey, so the two build
     * identical requests.
     */
    @POST("api/SubmitSurvey")
    Call<SurveyTokenModel> setSurveyToken(@Body SurveyPostModel surveyToken);

    @POST("api/CustomerComplainFeedback")
    Call<CustomerComplainFeedbackResponse> sendFeedback(@Body CustomerComplaintFeedbackModel feedbackModel);


    @POST("api/V1/CreateAnonymousUserDevice")
    Call<AnonymousUserResponse> sendAnonymousUser(@Query("languageId") int languageId, @Body AnonymousUserModel anonymousRequest);

    /**
     * Paged like getPreviousComplaints but carries no userId query, so any user identity comes
     * only from the interceptor headers.
     */
    @GET("api/V2/NotificationsHistory")
    Call<List<NotificationHistoryList>> getNotificationHistory(@Query("languageId") int languageId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/GetWelcomeNote")
    Call<WelcomeNoteModel> getWelcomeNote(@Query("deviceSerial") String deviceSerial);


    /**
     * Takes no parameters at all, not even languageId.
     */
    @GET("api/GetActiveSurveyId")
    Call<ActiveSurveyModel> getActiveSurveyId();

    @GET("api/GetSurveyById")
    Call<SurveyModel> getSurveyBySurveyId(@Query("languageId") int languageId, @Query("surveyId") int surveyId);


    @POST("api/SubmitSurvey")
    Call<SurveyTokenModel> postSubmitSurvey(@Body SurveyPostModel surveyToken);


    @GET("api/GetComplaintSurveyImprovementAreas")
    Call<List<CheckboxModel>> getSurveyImprovmentArea(@Query("languageId") int lang);

    /**
     * A POST with no body; only the complaint id is sent, in the query string.
     */
    @POST("api/CloseComplaint")
    Call<ComplaintResponse> closeComplaint(@Query("complaintId") int complaintId);

    /**
     * Typed as Object, so Gson builds generic maps, lists, strings or numbers from whatever JSON
     * comes back, and the caller must check the runtime type.
     */
    @GET("api/GetPaymentUrl")
    Call<Object> getUserPaymentUrlCall(@Query("languageId") int languageId);


    /**
     * Built the same way as addComplaint: text fields go as plain-text parts and a null file part
     * is skipped.
     */
    @Multipart
    @POST("api/Suggestion")
    Call<SuggestionResponse> addSuggestion(@PartMap Map<String, String> partMap, @Part okhttp3.MultipartBody.Part filePart);


}

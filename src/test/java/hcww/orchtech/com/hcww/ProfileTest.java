/*
 * Robolectric tests of the profile opened from the drawer, its edit form and the update request.
 * open signs the way in through the drawer and waits for the backend's profile; edit taps the edit
 * image and waits for the form; pick, pickDate and popup from AppHarness fill the form and read
 * its messages. User 01000000001 lives in Giza, where one company serves water and drainage, and
 * user 01000000002 lives in Cairo, where the drainage rows are separate, so the tests choose
 * between them to reach either layout. Saved changes are checked both in the request body kept by
 * StubServer and by opening the profile again.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import hcww.stub.StubServer;

/** The profile from the drawer, its edit form, a saved change seen again. */
public class ProfileTest extends AppHarness {

    @Test
    public void drawerOpensTheProfileOfTheSignedInUser() {
        ProfileActivity profile = open(signIn("01000000001"));
        // The twelve shown values are compared in one list so that a failure prints every field at
        // once; the order follows the layout's field ids listed after it.
        assertEquals(Arrays.asList("Ahmed Hassan", "الجيزة", "شركة مياه الشرب والصرف الصحي بالجيزة", "الدقي",
                "12/04/1985", "ذكر", "01000000001", "14 Tahrir Street, Dokki", "7100123", "12", "28504120101234",
                "ahmed@example.com"), Arrays.asList(text(profile, R.id.name_text), text(profile, R.id.governorate_text),
                text(profile, R.id.related_company_text), text(profile, R.id.related_area_text),
                text(profile, R.id.birthdate_text), text(profile, R.id.gender_text_text),
                text(profile, R.id.mobile_number_text), text(profile, R.id.address_text),
                text(profile, R.id.subscription_number_text), text(profile, R.id.area_number_text),
                text(profile, R.id.national_id_text), text(profile, R.id.email_text)));
        // Giza has one company for water and drainage: no drainage rows.
        assertEquals(View.GONE, profile.findViewById(R.id.related_driange_company_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.related_driange_area_layout).getVisibility());
    }

    @Test
    public void editedPlaceAndAddressAreSavedAndSeenWhenOpenedAgain() {
        MainActivity main = signIn("01000000002");
        ProfileActivity profile = open(main);
        // Cairo has separate water and drainage companies: the drainage rows show.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.related_driange_area_layout).getVisibility());
        assertEquals("مدينة نصر", text(profile, R.id.related_driange_area_text));
        edit(profile);
        assertEquals("منى علي", text(profile, R.id.name_edit_text));
        // The form starts from the saved profile: name and governorate are already filled.
        assertEquals("القاهرة", text(profile, R.id.governorate_spinner));
        // Cairo is picked again even though it is already shown; the last test shows that without
        // this the saved drainage company and area are sent back unchanged.
        pick(profile, R.id.governorate_spinner, "", "القاهرة");
        pick(profile, R.id.related_company_spinner, "", "شركة مياه الشرب بالقاهرة");
        pick(profile, R.id.related_area_spinner, "", "مصر الجديدة");
        pick(profile, R.id.related_driange_company_spinner, "", "شركة الصرف الصحي بالقاهرة");
        // The second argument is typed to filter the list first; "شب" narrows the drainage areas
        // before شبرا is picked.
        pick(profile, R.id.related_driange_area_spinner, "شب", "شبرا");
        type(profile, R.id.address_edit_text, "٥ شارع مكرم عبيد، مدينة نصر");
        type(profile, R.id.national_id_edit_text, "29209030101234");
        profile.findViewById(R.id.update_btn).performClick();
        waitFor("the update", profile::isFinishing);
        assertEquals(profile.getString(R.string.updated_successfully_text), ShadowToast.getTextOfLatestToast());
        // The request body is read from StubServer to prove the new drainage area was sent, not
        // just shown.
        assertEquals("شبرا", StubServer.lastBody("api/UpdateUserProfile").get("DrainageAreaName").getAsString());

        // Opening again loads from the backend, so these values show the update was stored.
        ProfileActivity again = open(main);
        assertEquals(Arrays.asList("شركة مياه الشرب بالقاهرة", "مصر الجديدة", "شركة الصرف الصحي بالقاهرة", "شبرا",
                "٥ شارع مكرم عبيد، مدينة نصر", "29209030101234"), Arrays.asList(
                text(again, R.id.related_company_text), text(again, R.id.related_area_text),
                text(again, R.id.related_driange_company_text), text(again, R.id.related_driange_area_text),
                text(again, R.id.address_text), text(again, R.id.national_id_text)));
    }

    @Test
    public void editRulesShowTheirMessages() {
        ProfileActivity profile = open(signIn("01000000001"));
        edit(profile);
        type(profile, R.id.name_edit_text, "Ahmed 7");
        assertEquals(profile.getString(R.string.name_not_valid), update(profile));
        type(profile, R.id.name_edit_text, "Ahmed Hassan");
        // One day short of 16 years is refused; 16 years to the day passes the age rule and
        // meets the national id, which belongs to the old birthday.
        Calendar limit = Calendar.getInstance();
        // Adding a day to today minus 16 years leaves the user one day short of 16, which the age
        // rule refuses.
        limit.add(Calendar.YEAR, -16);
        limit.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(profile, R.id.birthday_layout, limit.get(Calendar.YEAR), limit.get(Calendar.MONTH), limit.get(Calendar.DAY_OF_MONTH));
        assertEquals(profile.getString(R.string.age_over_16_text), update(profile));
        // Stepping back one day gives exactly 16 years; the age rule passes, but the national id
        // 28504120101234 was built for 12/04/1985 (century digit 2, then 85, 04, 12), so the
        // national id rule refuses it.
        limit.add(Calendar.DAY_OF_MONTH, -1);
        // pickDate takes Calendar's zero-based month, so limit's MONTH field is passed as it is.
        pickDate(profile, R.id.birthday_layout, limit.get(Calendar.YEAR), limit.get(Calendar.MONTH), limit.get(Calendar.DAY_OF_MONTH));
        assertEquals(profile.getString(R.string.national_id_with_birthday), update(profile));
        // A new governorate clears the company and area picked for the old one.
        pick(profile, R.id.governorate_spinner, "", "الشرقية");
        assertEquals(profile.getString(R.string.please_choose_related_company_text), update(profile));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void profileAndEditFormSurviveRotationAndAnAnswerAfterLeaving() {
        MainActivity main = signIn("01000000002");
        drawer(main, R.id.my_profile);
        // The user leaves before the profile comes; its answer arrives after the state is saved.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().resume().pause()
                .saveInstanceState(new Bundle()).stop();
        waitFor("the profile", () -> text(screen.get(), R.id.name_text).length() > 0);
        // Bringing the screen back to the front and tapping edit twice, then recreating it, checks
        // that the profile still shows and the loading view is gone.
        screen.restart().start().resume().visible();
        edit(screen.get());
        edit(screen.get());
        ProfileActivity turned = screen.recreate().get();
        waitFor("the profile again", () -> text(turned, R.id.name_text).length() > 0);
        assertEquals("منى علي", text(turned, R.id.name_text));
        assertEquals(View.GONE, turned.findViewById(R.id.load_view).getVisibility());
    }

    @Test
    public void editFormShowsOnceGovernoratesComeAndOffersRetryWithoutThem() {
        MainActivity main = signIn("01000000001");
        ProfileActivity profile = open(main);
        edit(profile);
        // The edit form is covered by the loading view until the governorates arrive; GONE means
        // they came.
        waitFor("the form uncovered", () -> profile.findViewById(R.id.load_view).getVisibility() == View.GONE);
        ProfileActivity again = open(main);
        // Going offline after the profile has loaded makes only the edit form's governorate
        // request fail, which should show the retry view.
        offline();
        edit(again);
        waitFor("the retry", () -> again.findViewById(R.id.fail_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unpickedCairoDrainageAndRefusedAreaAreNotSent() {
        MainActivity home = signIn("01000000002");
        ProfileActivity cairo = open(home);
        // Cairo not picked again: the saved drainage company and area go back as they are.
        List<String> drainage = Arrays.asList(text(cairo, R.id.related_driange_company_text),
                text(cairo, R.id.related_driange_area_text));
        edit(cairo);
        // A national id that fits the saved birthday is typed so that the update passes every rule
        // without changing the place.
        type(cairo, R.id.national_id_edit_text, "29209030101234");
        cairo.findViewById(R.id.update_btn).performClick();
        waitFor("the update", cairo::isFinishing);
        assertEquals(drainage, Arrays.asList(
                StubServer.lastBody("api/UpdateUserProfile").get("DrainageCompanyName").getAsString(),
                StubServer.lastBody("api/UpdateUserProfile").get("DrainageAreaName").getAsString()));

        // An area outside the holding company is refused and the one picked before is sent.
        SignOutTest.signOut(home);
        ProfileActivity giza = open(signIn("01000000001"));
        edit(giza);
        pick(giza, R.id.governorate_spinner, "", "الجيزة");
        pick(giza, R.id.related_company_spinner, "", "شركة مياه الشرب والصرف الصحي بالجيزة");
        pick(giza, R.id.related_area_spinner, "", "الدقي");
        // مدينة السادس من أكتوبر is refused, and popup() takes the refusal message before saving.
        pick(giza, R.id.related_area_spinner, "", "مدينة السادس من أكتوبر");
        popup();
        giza.findViewById(R.id.update_btn).performClick();
        waitFor("the update", giza::isFinishing);
        assertEquals("الدقي", StubServer.lastBody("api/UpdateUserProfile").get("WaterAreaName").getAsString());
        // The area sent is still الدقي, the one picked before the refusal, with its id 71.
        assertEquals(71, StubServer.lastBody("api/UpdateUserProfile").get("WaterAreaId").getAsInt());
    }

    /** The drawer's my_profile item, then the profile as loaded from the backend. */
    private static ProfileActivity open(MainActivity main) {
        drawer(main, R.id.my_profile);
        ProfileActivity profile = next(main, ProfileActivity.class);
        // A non-empty name means the backend's profile has been bound to the screen.
        waitFor("the profile", () -> text(profile, R.id.name_text).length() > 0);
        return profile;
    }

    private static void edit(ProfileActivity profile) {
        profile.findViewById(R.id.edit_img).performClick();
        // The update button exists only in the edit form, so findViewById gives null until the
        // form is shown.
        waitFor("the edit form", () -> profile.findViewById(R.id.update_btn) != null);
    }

    private static void type(ProfileActivity profile, int id, String value) {
        ((TextView) profile.findViewById(id)).setText(value);
    }

    private static String update(ProfileActivity profile) {
        profile.findViewById(R.id.update_btn).performClick();
        // The update is tapped and the message popup() reads is returned, so a test can compare it
        // with the rule's string.
        return popup();
    }
}

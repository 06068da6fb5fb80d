/*
 * Holds a welcome note in two texts, one under "NoteAr" and one under "NoteEn", together with a
 * "ShowWelcomeNote" flag, all mapped from JSON by @SerializedName.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WelcomeNoteModel {

    @SerializedName("NoteAr")
    @Expose
    private String noteAr;
    @SerializedName("NoteEn")
    @Expose
    private String noteEn;
    /**
     * This is a boxed Boolean, so an absent flag reads back as null. Unboxing it in an if
     * condition without a null check throws NullPointerException.
     */
    @SerializedName("ShowWelcomeNote")
    @Expose
    private Boolean showWelcomeNote;

    public String getNoteAr() {
        return noteAr;
    }

    public void setNoteAr(String noteAr) {
        this.noteAr = noteAr;
    }

    public String getNoteEn() {
        return noteEn;
    }

    public void setNoteEn(String noteEn) {
        this.noteEn = noteEn;
    }

    public Boolean getShowWelcomeNote() {
        return showWelcomeNote;
    }

    public void setShowWelcomeNote(Boolean showWelcomeNote) {
        this.showWelcomeNote = showWelcomeNote;
    }

}

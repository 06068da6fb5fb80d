package hcww.orchtech.com.hcww.pojo;

/**
 * Answer of the forgot-password request; no caller reads a field of it.
 */
public class ClassicResponse {
}

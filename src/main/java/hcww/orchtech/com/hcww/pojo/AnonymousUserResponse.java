package hcww.orchtech.com.hcww.pojo;

/**
 * Answer to registering a signed-out device; the caller only checks the HTTP status.
 */
public class AnonymousUserResponse {
}
